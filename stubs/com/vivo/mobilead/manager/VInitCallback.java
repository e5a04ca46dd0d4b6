/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError vivoAdError);
}
