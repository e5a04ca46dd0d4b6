/*
 * Stand-in for the vivo account SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String accountId, String name, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
