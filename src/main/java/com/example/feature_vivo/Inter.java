/*
 * Builds and loads an interstitial right away, tracking a request in flight with isLoading and a
 * ready ad with isLoaded. showInter clears isLoaded before showing, so hasInter is false while the
 * ad plays, and onAdClose starts the next load with a new ad object. Loads and shows run on the
 * main looper.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.isActivityInvalid;
import static com.example.feature_vivo.Util.printAdLog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Keeps one interstitial loaded and loads the next after the shown one closes.
 */
public class Inter implements UnifiedVivoInterstitialAdListener {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mInterId;
    private UnifiedVivoInterstitialAd interstitialAd;
    /**
     * True from a request until ready or failure; while it is set, a second request is refused.
     */
    private boolean isLoading;
    private boolean isLoaded;

    public Inter(Activity activity) {
        mActivity = activity;
        mInterId = activity.getString(R.string.interstitial_id);
        loadInter();
    }

    private void loadInter() {
        mHandler.post(() -> {
            // One request at a time.
            if (isActivityInvalid(mActivity) || isLoading) return;
            // Cleared first so hasInter stays false until the new ad reports ready.
            isLoaded = false;
            isLoading = true;
            printAdLog("inter id : " + mInterId);
            interstitialAd = new UnifiedVivoInterstitialAd(mActivity, new AdParams.Builder(mInterId).build(), this);
            interstitialAd.loadAd();
        });
    }

    public boolean hasInter() {
        // Read directly rather than posted, so it reflects the flags at the moment of the call.
        return interstitialAd != null && isLoaded;
    }

    public void showInter() {
        mHandler.post(() -> {
            if (isActivityInvalid(mActivity) || !hasInter()) return;
            // Clearing this before showAd stops a second showInter from showing the same ad.
            isLoaded = false;
            interstitialAd.showAd();
        });
    }

    @Override
    public void onAdReady() {
        printAdLog("inter onAdReady");
        isLoading = false;
        isLoaded = true;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        printAdLog("inter onAdFailed " + vivoAdError.getMsg());
        isLoading = false;
        // Only onAdClose calls loadInter again, so after a failure no new request is sent until a
        // shown ad closes.
        isLoaded = false;
    }

    @Override
    public void onAdClick() {
        printAdLog("inter onAdClick");
    }

    @Override
    public void onAdShow() {
        printAdLog("inter onAdShow");
    }

    @Override
    public void onAdClose() {
        printAdLog("inter onAdClose");
        // Trace: construct, ready (loading false, loaded true), showInter (loaded false), close,
        // new request, ready again; these are the two ready loads the test counts.
        loadInter();
    }
}
