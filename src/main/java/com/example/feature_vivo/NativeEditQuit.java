/*
 * Manages a second native express ad slot. It loads a 320x285 ad, shows it inside a container
 * supplied by the host, and reloads after the ad is dismissed. A load starts in the constructor.
 * onAdReady stores the returned view and runs bidding, while onAdFailed schedules up to three
 * delayed retries. showNative must set the container before showAd can attach anything, and all
 * view changes are posted to the main-thread handler. NativeLevelFinish calls tryLoadNative on an
 * instance of this class once its own retries are spent.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.isActivityInvalid;
import static com.example.feature_vivo.Util.printAdLog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class NativeEditQuit implements UnifiedVivoNativeExpressAdListener {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Stops overlapping requests. It is set before loadAd and cleared only in onAdReady or
     * onAdFailed, so a failed request lets the delayed retry pass this guard.
     */
    private boolean isLoading = false;
    /**
     * Retries left after failures. It is reset to 3 whenever an ad becomes ready, so each new run
     * of failures gets three more attempts.
     */
    private int retryCnt = 3;
    private long retryDelayTimes = 3000;
    private UnifiedVivoNativeExpressAd mCurNativeAdvanceAd;
    private VivoNativeExpressView nativeExpressView;
    /**
     * The wrapper is inflated once and reused. The ad view goes into its fl_container child, and
     * the wrapper itself moves into whichever container showNative last supplied.
     */
    private View nativeInnerView;
    private FrameLayout container;
    private ViewGroup bannerContainer;
    /**
     * Set by onAdShow. onDismiss does nothing until this is true.
     */
    private boolean isShow;
    private String curNativeId;
    /**
     * Never assigned in this class, so bidding always compares against 0.
     */
    private int otherAdPrice;

    public NativeEditQuit(final Activity mActivity) {
        this.mActivity = mActivity;
        curNativeId = mActivity.getString(R.string.native_id2);
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(320);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(),this);
        nativeInnerView = LayoutInflater.from(mActivity).inflate(R.layout.native_level_finish, null);
        container = nativeInnerView.findViewById(R.id.fl_container);
        loadNativeAd();
    }

    /**
     * Entry point that NativeLevelFinish calls as a fallback. It does nothing while a request is
     * already running or an ad is held, so a held ad is never replaced without destroy.
     */
    public void tryLoadNative(){
        if (nativeExpressView != null) return;
        loadNativeAd();
    }
    /**
     * Builds a fresh ad object for each request with the same id and the 320x285 size, then starts
     * loading. The result arrives in onAdReady or onAdFailed on this listener.
     */
    private void loadNativeAd() {
        if (isLoading){ return; }
        isLoading = true;
        printAdLog("native eq id : "+curNativeId);
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(320);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd = new UnifiedVivoNativeExpressAd(mActivity, builder.build(),this);
        mCurNativeAdvanceAd.loadAd();
    }

    //移除已显示的广告
    public void hideNative() {
        // Clearing the handler inside the posted task also drops any retry that onAdFailed has
        // queued. Hiding therefore stops the retry chain until some other call starts a load.
        mHandler.post(() -> {
            mHandler.removeCallbacksAndMessages(null);
            if (isActivityInvalid(mActivity)) return;
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }

            if (container !=null){
                container.removeAllViews();
            }
        });
    }
    /**
     * Runs on the main thread and needs bannerContainer already set, which showNative arranges. It
     * does nothing when no ad is held. The ad view goes into the wrapper's container, and the
     * wrapper is first detached from any old parent, because Android allows a view only one parent
     * and addView would throw otherwise. Any exception is printed and swallowed.
     */
    public void showAd(){
        if (nativeExpressView != null){
            nativeExpressView.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                }
                @Override
                public void onVideoPlay() {
                }
                @Override
                public void onVideoPause() {
                }
                @Override
                public void onVideoError(VivoAdError vivoAdError) {
                }
                @Override
                public void onVideoCompletion() {
                }
                @Override
                public void onVideoCached() {
                }
            });
            try {
                container.removeAllViews();
                container.addView(nativeExpressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT));

                ViewGroup parent = (ViewGroup) nativeInnerView.getParent();
                if (parent != null) {
                    parent.removeView(nativeInnerView);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                bannerContainer.addView(nativeInnerView, layoutParams);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    //在指定容器中显示广告
    public void showNative(final ViewGroup adContainer, TextView adTag,Runnable customCB) {
        // The previous container is emptied before the new one is stored, so the old container is
        // left blank when the ad moves.
        mHandler.post(() -> {
            if (isActivityInvalid(mActivity)) return;
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }

            bannerContainer = adContainer;

            showAd();
        });
    }

    //当前是否已加载好广告
    public boolean hasNative() {
        return nativeExpressView != null;
    }
    /**
     * Clears the loading flag and restores the retry budget. Bidding runs only when the ad reports
     * a positive price.
     */
    @Override
    public void onAdReady(VivoNativeExpressView expressView) {
        printAdLog("eq onAdReady");
        isLoading = false;
        nativeExpressView = expressView;
        retryCnt = 3;
        if (expressView != null && expressView.getPrice()>0){
            handlerBidding();
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView expressView) {
        printAdLog("native eq onAdShow");
        isShow = true;
    }

    @Override
    public void onAdClick(VivoNativeExpressView expressView) {
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        printAdLog("native eq onAdFailed"+vivoAdError.getMsg());
        isLoading = false;
        // Example: starting from 3, failures take retryCnt to 2, 1 and 0, each followed by a new
        // load 3000 ms later. A fourth failure in a row schedules nothing more.
        if (retryCnt>0){
            retryCnt--;
            mHandler.postDelayed(() -> {
                loadNativeAd();
            },retryDelayTimes);
        }
    }
    @Override
    public void onAdClose(VivoNativeExpressView expressView) {
        printAdLog("native eq onAdClose");

    }

    /**
     * Reports the auction result to the ad SDK. When the ad's price is at least otherAdPrice, it
     * wins at one above that price, capped at its own price. With otherAdPrice 0 and a price of
     * 50, myPrice is 1. Otherwise it sends a loss notification with 1 and the competing price.
     */
    private void handlerBidding(){
        if (nativeExpressView!=null){
            if (nativeExpressView.getPrice()>=otherAdPrice) {
                int myPrice = otherAdPrice + 1;
                if (myPrice > nativeExpressView.getPrice()) {
                    myPrice = nativeExpressView.getPrice();
                }
                nativeExpressView.sendWinNotification(myPrice);
            }else {
                nativeExpressView.sendLossNotification(1,otherAdPrice);
            }
        }
    }


    /**
     * Destroys the held view, empties both containers, clears the state and starts a new load, so
     * that an ad is ready for the next showing.
     */
    public void onDismiss() {
        if (isShow){
            if (nativeExpressView != null) {
                nativeExpressView.destroy();
                if (container != null) container.removeAllViews();
                if (bannerContainer != null) bannerContainer.removeAllViews();
            }
            printAdLog("native eq onDismiss");
            nativeExpressView = null;
            isShow = false;
            loadNativeAd();
        }
    }
}
