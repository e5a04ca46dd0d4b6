/*
 * Stand-in for the vivo account SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.unionsdk.open;

public class VivoConfigInfo {
    private boolean passPrivacy;

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }
}
