/*
 * Manages the primary native express ad slot at 326x285, with the same load, show and reload flow
 * as NativeEditQuit. The constructor stores a backup object and starts loading. Failures retry
 * every 3000 ms up to three times, and after that a NativeEditQuit backup is asked to load
 * instead. showNative switches the target container and shows the held ad on the main thread,
 * emptying the container when nothing is loaded. onAdClose empties the container, and onDismiss
 * destroys the ad and requests a new one.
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

public class NativeLevelFinish implements UnifiedVivoNativeExpressAdListener {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Blocks a second request while one is pending. It is cleared only by onAdReady or onAdFailed.
     */
    private boolean isLoading = false;
    /**
     * Retries left. It is reset to 3 whenever an ad becomes ready.
     */
    private int retryCnt = 3;
    private long retryDelayTime = 3000;
    private UnifiedVivoNativeExpressAd mCurNativeAdvanceAd;
    private VivoNativeExpressView nativeExpressView;
    private View nativeInnerView;
    private FrameLayout container;
    private ViewGroup bannerContainer;
    private boolean isShow;
    private String curNativeId;
    /**
     * Typed as Object, so any value can be passed in. Only a NativeEditQuit is acted on, in
     * onAdFailed.
     */
    private Object backUpNative;
    private int otherAdPrice;

    public NativeLevelFinish(Activity mActivity, Object backUpNative) {
        this.mActivity = mActivity;
        curNativeId = mActivity.getString(R.string.native_id);
        this.backUpNative = backUpNative;
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(326);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd =
                new UnifiedVivoNativeExpressAd(mActivity, builder.build(),this);
        nativeInnerView = LayoutInflater.from(mActivity).inflate(R.layout.native_level_finish, null);
        container = nativeInnerView.findViewById(R.id.fl_container);
        loadNative();
    }


    /**
     * Public, and skipped while isLoading is set. Each call builds a new ad object with the same
     * id and size and starts it.
     */
    public void loadNative() {
        if (isLoading){ return; }
        isLoading = true;
        printAdLog("native LF id : "+curNativeId);
        AdParams.Builder builder = new AdParams.Builder(curNativeId);
        builder.setVideoPolicy(retryCnt);
        builder.setNativeExpressWidth(326);
        builder.setNativeExpressHegiht(285);
        mCurNativeAdvanceAd =
                new UnifiedVivoNativeExpressAd(mActivity, builder.build(),this);
        mCurNativeAdvanceAd.loadAd();
    }

    //移除已显示的广告
    public void hideNative() {
        // Only empties the host container. Unlike NativeEditQuit, it leaves any queued retries in
        // place.
        mHandler.post(() -> {
            if (isActivityInvalid(mActivity)) return;

            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }

        });
    }

    //当前是否已加载好广告
    public boolean hasNative() {
        return nativeExpressView != null;
    }
    /**
     * Needs bannerContainer set by showNative and runs on the main thread. With an ad held, it
     * moves the ad into the wrapper's fl_container and the wrapper into bannerContainer, detaching
     * the wrapper first because a view may have only one parent. Without an ad, it empties the
     * container through hideNative. Errors are printed and swallowed.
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

                printAdLog("showadfnish");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            hideNative();
        }
    }
    //在指定容器中显示广告
    public void showNative(final ViewGroup adContainer, TextView adTag,Runnable customCB) {
        // The previous container is emptied before the switch, so it is left blank.
        mHandler.post(() -> {
            if (isActivityInvalid(mActivity)) return;

            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }

            bannerContainer = adContainer;

           showAd();
        });
    }

    /**
     * Same rule as NativeEditQuit. With otherAdPrice still 0 and a price of 80, the win
     * notification carries 1. A price below otherAdPrice sends a loss notification with 1 and that
     * price.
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
     * Bidding runs only for a positive price. The retry budget is restored for the next run of
     * failures.
     */
    @Override
    public void onAdReady(VivoNativeExpressView expressView) {
        printAdLog("native lf onAdReady");
        isLoading = false;
        nativeExpressView = expressView;
        retryCnt = 3;
        if (expressView != null && expressView.getPrice()>0){
            handlerBidding();
        }
    }

    @Override
    public void onAdShow(VivoNativeExpressView expressView) {
        printAdLog("native lf onAdShow");
        isShow = true;
    }

    @Override
    public void onAdClick(VivoNativeExpressView expressView) {
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        isLoading = false;
        printAdLog("native lf onAdFailed"+vivoAdError.getMsg());
        // Example: failures take retryCnt from 3 to 2, 1 and 0, with a load 3000 ms after each.
        // The fourth failure in a row hands over to the backup, whose tryLoadNative does nothing
        // if it already holds an ad or is loading.
        if (retryCnt>0){
            retryCnt--;
            mHandler.postDelayed(this::loadNative,retryDelayTime);
        }else {
            if (backUpNative instanceof NativeEditQuit){
                NativeEditQuit nativeEditQuit = (NativeEditQuit) backUpNative;
                nativeEditQuit.tryLoadNative();
            }
        }
    }
    /**
     * Closing the ad only empties the host container; the held view stays until onDismiss.
     */
    @Override
    public void onAdClose(VivoNativeExpressView expressView) {
        printAdLog("native lf onAdClose");
        hideNative();
    }

    /**
     * Unlike NativeEditQuit, this runs whether or not the ad was shown. It destroys any held view,
     * empties both containers and starts a new load.
     */
    public void onDismiss() {
        isShow = true;
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            if (container != null) container.removeAllViews();
            if (bannerContainer != null) bannerContainer.removeAllViews();
        }
        printAdLog("native lf onDismiss");
        nativeExpressView = null;
        isShow = false;
        loadNative();
    }
}
