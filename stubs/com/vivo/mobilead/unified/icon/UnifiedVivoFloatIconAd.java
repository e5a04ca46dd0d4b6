/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

/** showAd puts a small placeholder over the activity's content; its close control removes it. */
public class UnifiedVivoFloatIconAd {
    private final AdParams adParams;
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean loaded;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(adParams.getPositionId(), listener::onAdFailed, () -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        ViewGroup content = activity.findViewById(android.R.id.content);
        PlaceholderView icon = new PlaceholderView(activity, adParams.getPositionId(), 0xFF00838F, "×");
        icon.on(listener::onAdShow, listener::onAdClick, () -> {
            content.removeView(icon);
            listener.onAdClose();
        });
        content.addView(icon, new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
