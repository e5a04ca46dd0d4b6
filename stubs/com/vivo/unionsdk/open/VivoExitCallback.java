/*
 * Stand-in for the vivo account SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
