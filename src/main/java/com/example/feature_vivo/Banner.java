/*
 * Both show and hide post their work to the main looper, so calls run in the order they were made
 * and touch bannerAd and bannerView on one thread. bannerAd marks a request in flight or an ad on
 * screen. The SDK callbacks set bannerView when the ad is ready, clear bannerAd on failure so a
 * later show can retry, and hide everything when the user closes the ad.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.isActivityInvalid;
import static com.example.feature_vivo.Util.printAdLog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Loads a banner when asked to show and puts its view at the bottom of the activity's content.
 * Hiding removes the view and destroys the ad, so the next show loads a new one.
 */
public class Banner implements UnifiedVivoBannerAdListener {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mBannerId;
    /**
     * Non-null from the request until failure or hide; while it is set, a second request is
     * refused.
     */
    private UnifiedVivoBannerAd bannerAd;
    /**
     * Set only when the ad is ready; hide detaches it from whatever parent it has.
     */
    private View bannerView;

    public Banner(Activity activity) {
        mActivity = activity;
        mBannerId = activity.getString(R.string.banner_id);
    }

    public void showBanner(boolean show) {
        if (!show) {
            hideBanner();
            return;
        }
        mHandler.post(() -> {
            // One banner at a time: a loading or shown one is kept.
            if (isActivityInvalid(mActivity) || bannerAd != null) return;
            printAdLog("banner id : " + mBannerId);
            // Passing this makes the SDK report to the listener methods below.
            bannerAd = new UnifiedVivoBannerAd(mActivity, new AdParams.Builder(mBannerId).build(), this);
            bannerAd.loadAd();
        });
    }

    public void hideBanner() {
        mHandler.post(() -> {
            if (bannerView != null && bannerView.getParent() != null) {
                ((ViewGroup) bannerView.getParent()).removeView(bannerView);
            }
            bannerView = null;
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
        });
    }

    @Override
    public void onAdReady(View view) {
        printAdLog("banner onAdReady");
        if (isActivityInvalid(mActivity)) return;
        bannerView = view;
        ViewGroup content = mActivity.findViewById(android.R.id.content);
        // android.R.id.content is a FrameLayout, so these params pin the banner to the bottom at
        // full width, on top of the content already there.
        content.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        printAdLog("banner onAdFailed " + vivoAdError.getMsg());
        // Clearing it lets the next showBanner(true) send a new request.
        bannerAd = null;
    }

    @Override
    public void onAdShow() {
        printAdLog("banner onAdShow");
    }

    @Override
    public void onAdClick() {
        printAdLog("banner onAdClick");
    }

    @Override
    public void onAdClose() {
        printAdLog("banner onAdClose");
        // Closing removes the view and destroys the ad, the same as a hide call.
        hideBanner();
    }
}
