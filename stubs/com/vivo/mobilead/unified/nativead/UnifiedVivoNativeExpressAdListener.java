/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoNativeExpressAdListener {
    void onAdReady(VivoNativeExpressView view);

    void onAdShow(VivoNativeExpressView view);

    void onAdClick(VivoNativeExpressView view);

    void onAdFailed(VivoAdError vivoAdError);

    void onAdClose(VivoNativeExpressView view);
}
