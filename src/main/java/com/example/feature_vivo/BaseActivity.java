/*
 * Subclasses supply the layout and two setup hooks; initView runs after initAdParams, so it can
 * use whatever ad parameters that hook set. showAd is an empty hook for subclasses to override.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the content view from getLayoutRes(), which may still request window features, then
 * initAdParams() and initView().
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initAdParams();
        initView();
    }

    protected abstract int getLayoutRes();

    protected abstract void initView();

    protected abstract void initAdParams();

    protected void showAd() {
    }
}
