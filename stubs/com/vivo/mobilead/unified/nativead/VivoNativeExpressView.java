/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.PlaceholderView;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/** A native ad's placeholder, sized as the params ask (dp); it plays no video. */
public class VivoNativeExpressView extends PlaceholderView {
    private MediaListener mediaListener;

    VivoNativeExpressView(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener listener) {
        super(context, adParams.getPositionId(), 0xFF2E7D32, "×");
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (adParams.getNativeExpressWidth() * density));
        setMinimumHeight((int) (adParams.getNativeExpressHeight() * density));
        on(() -> listener.onAdShow(this), () -> listener.onAdClick(this), () -> listener.onAdClose(this));
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getPrice() {
        return VivoAdManager.getInstance().getPrice();
    }

    public void sendWinNotification(int price) {
        VivoAdManager.log("native win " + price);
    }

    public void sendLossNotification(int reason, int winPrice) {
        VivoAdManager.log("native loss " + reason + " " + winPrice);
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
