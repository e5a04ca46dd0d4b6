/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

/** showAd shows a loaded ad once, in a plain dialog; dismissing it closes the ad. */
public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean loaded;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(adParams.getPositionId(), listener::onAdFailed, () -> {
            loaded = true;
            listener.onAdReady();
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(new PlaceholderView(activity, adParams.getPositionId(), 0xFF6A1B9A, "×")
                .on(listener::onAdShow, listener::onAdClick, dialog::dismiss));
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
    }
}
