/*
 * Stand-in for the vivo ad SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.function.Consumer;

/**
 * init answers suceess for a non-empty media id, else failed. Every stand-in ad loads through
 * answer(), which logs each answer under the tag "VivoAd", as log() does the bidding notices.
 * setFill and setPrice are a test's switches; the program never calls them.
 */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean initialised;
    private boolean fill = true;
    private int price;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        boolean ok = !TextUtils.isEmpty(config.getMediaId());
        initialised = ok;
        mainHandler.post(() -> {
            if (ok) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(402, "media id is empty"));
            }
        });
    }

    /** Answers a load on the main looper: failed, or ready when the SDK can fill it. */
    public void answer(String positionId, Consumer<VivoAdError> failed, Runnable ready) {
        mainHandler.post(() -> {
            VivoAdError error = !initialised ? new VivoAdError(401, "sdk not initialised")
                    : TextUtils.isEmpty(positionId) ? new VivoAdError(403, "position id is empty")
                    : !fill ? new VivoAdError(404, "no fill") : null;
            log("load " + positionId + ": " + (error == null ? "ready" : error.getMsg()));
            if (error == null) {
                ready.run();
            } else {
                failed.accept(error);
            }
        });
    }

    public static void log(String message) {
        Log.i("VivoAd", message);
    }

    public void setFill(boolean fill) {
        this.fill = fill;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }
}
