/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/** Only the position id and the native size change what the stand-in shows. */
public class AdParams {
    private final String positionId;
    private final int nativeExpressWidth;
    private final int nativeExpressHeight;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
        nativeExpressWidth = builder.nativeExpressWidth;
        nativeExpressHeight = builder.nativeExpressHeight;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public int getNativeExpressHeight() {
        return nativeExpressHeight;
    }

    public static class Builder {
        private final String positionId;
        private int nativeExpressWidth;
        private int nativeExpressHeight;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * This stub ignores the timeout, and the back link, orientation and video policy below as
         * well; the vivo SDK fails a splash load that is still unshown after this many
         * milliseconds.
         */
        public Builder setFetchTimeout(int fetchTimeout) {
            return this;
        }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) {
            return this;
        }

        public Builder setSplashOrientation(int orientation) {
            return this;
        }

        public Builder setVideoPolicy(int videoPolicy) {
            return this;
        }

        public Builder setNativeExpressWidth(int width) {
            nativeExpressWidth = width;
            return this;
        }

        public Builder setNativeExpressHegiht(int height) {
            nativeExpressHeight = height;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
