/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;

/** After destroy, a pending answer is dropped and a shown view is removed. */
public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private PlaceholderView view;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.getInstance().answer(adParams.getPositionId(), error -> {
            if (!destroyed) {
                listener.onAdFailed(error);
            }
        }, () -> {
            if (destroyed) {
                return;
            }
            view = new PlaceholderView(activity, adParams.getPositionId(), 0xFFEF6C00, "×")
                    .on(listener::onAdShow, listener::onAdClick, listener::onAdClose);
            listener.onAdReady(view);
        });
    }

    public void destroy() {
        destroyed = true;
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
