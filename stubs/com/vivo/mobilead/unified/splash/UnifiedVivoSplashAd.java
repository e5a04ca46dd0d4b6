/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

/** The splash view has a skip control; it times over 5 s after it shows. */
public class UnifiedVivoSplashAd {
    private static final long SHOW_TIME = 5000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean over;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(adParams.getPositionId(), listener::onAdFailed,
                () -> listener.onAdReady(new PlaceholderView(activity, adParams.getPositionId(), 0xFF3949AB, "跳过").on(() -> {
                    listener.onAdShow();
                    handler.postDelayed(() -> end(false), SHOW_TIME);
                }, listener::onAdClick, () -> end(true))));
    }

    private void end(boolean skipped) {
        if (over) {
            return;
        }
        over = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    /**
     * Gives the price set on VivoAdManager, which is zero unless setPrice was called, where the
     * vivo SDK gives the bid price of the loaded ad.
     */
    public int getPrice() {
        return VivoAdManager.getInstance().getPrice();
    }

    public void sendWinNotification(int price) {
        VivoAdManager.log("splash win " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        VivoAdManager.log("splash loss " + reason + " " + winPrice);
    }
}
