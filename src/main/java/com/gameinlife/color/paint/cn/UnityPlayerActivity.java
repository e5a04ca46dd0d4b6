/*
 * Hosts the engine view and forwards resume, destroy and activity results to UnionManager. Once
 * the view is attached it shows a consent popup. Agreeing dismisses the popup, runs
 * KKApplication.init and then starts the ads with this activity; refusing dismisses it and
 * finishes, so no ad SDK starts.
 */
package com.gameinlife.color.paint.cn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalrevex.UnionManager;
import com.priletec.ads.AdsManager;
import com.priletec.ads.KKApplication;
import com.unity3d.player.PopPermission;
import com.unity3d.player.UnityPlayer;

/**
 * The launcher: the engine's view, with the consent popup over it. Agreeing starts the SDKs,
 * refusing leaves.
 */
public class UnityPlayerActivity extends Activity {
    private UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // UnionManager starts before consent is given; only the ad and analytics startup waits for
        // the popup.
        UnionManager.init(this);
        // Runs once the view is attached, when the popup has a window to sit on.
        mUnityPlayer.post(() -> {
            // true asks for the popup with its agree and refuse buttons; the tests build one with
            // false and find that button group hidden.
            PopPermission popPermission = new PopPermission(this, true);
            popPermission.setPopPermissionActionListener(new PopPermission.IPopPermissionActionListener() {
                @Override
                public void onPermissionGrant() {
                    popPermission.dismiss();
                    KKApplication.init();
                    AdsManager.instance().initAds(UnityPlayerActivity.this);
                }

                @Override
                public void onPermissionDeny() {
                    popPermission.dismiss();
                    finish();
                }
            });
            popPermission.show(mUnityPlayer);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionManager.onResume(this);
    }

    @Override
    protected void onDestroy() {
        // Called before super so UnionManager sees the activity before it is torn down.
        UnionManager.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionManager.onActivityResult(mUnityPlayer, this, requestCode, resultCode, data);
    }
}
