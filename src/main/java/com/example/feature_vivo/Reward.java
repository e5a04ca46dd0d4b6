/*
 * Loads a rewarded video ad, shows it on request, and passes each ad and video event to the engine
 * as a string message such as REWARD_LOADED or REWARD_CLOSE. Loading is posted to the main thread
 * and guarded by rewardIsLoading, while rewardIsLoaded marks when showing is possible. A load
 * starts in the constructor and again after each close. hasRewardVideo reports readiness and
 * starts a load when no ad is ready.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.isActivityInvalid;
import static com.example.feature_vivo.Util.printLog;
import static com.priletec.ads.AdsCallbackCenter.sendMessageToEngine;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class Reward implements UnifiedVivoRewardVideoAdListener,MediaListener {

    private final Activity activity;
    private final String mRewardId;
    private UnifiedVivoRewardVideoAd rewardVideoAd;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Blocks overlapping loads. It is cleared by onAdReady or onAdFailed.
     */
    private boolean rewardIsLoading;
    private boolean rewardIsLoaded;
    private AdParams adParams;

    public Reward(Activity activity) {
        this.activity = activity;
        mRewardId = activity.getString(R.string.reward_id);
        adParams = new AdParams.Builder(mRewardId).build();

        printLog("Unity==vivo==id", mRewardId+"--kk");
        loadRewardVideo();
    }

    //加载激励广告
    private void loadRewardVideo() {
        // Each load creates a new ad object with the shared params and registers this class for
        // both ad and video callbacks. The load is skipped if the activity is destroyed or a load
        // is already pending.
        mHandler.post(() -> {
            if (isActivityInvalid(activity)) return;
            if (rewardIsLoading) return;
            rewardIsLoaded = false;
            rewardIsLoading = true;
            rewardVideoAd = new UnifiedVivoRewardVideoAd(activity, adParams, this);
            rewardVideoAd.setMediaListener(this);
            rewardVideoAd.loadAd();
        });
    }

    //显示奖励视频
    public void showRewardVideo(Activity activity,String from) {
        // REWARD_SHOW goes to the engine before the readiness check, so it is sent even when no ad
        // is then shown.
        mHandler.post(() -> {
            onRewardVideoTrigger();
            if (rewardVideoAd != null && rewardIsLoaded) {
                rewardVideoAd.showAd(activity);
            }
        });
    }

    //通知引擎即将展示激励广告
    private void onRewardVideoTrigger() {
        sendMessageToEngine("REWARD_SHOW");
    }

    /**
     * When no ad is ready, it shows a wait toast, starts a load and returns false. The load itself
     * is posted, so the result reflects only the state at the moment of the call.
     */
    public boolean hasRewardVideo() {
        if (isActivityInvalid(activity)) return false;
        boolean ready = rewardVideoAd != null && rewardIsLoaded;
        if (!ready) {
            Toast.makeText(activity, "广告正在加载,请稍等...", Toast.LENGTH_SHORT).show();
            loadRewardVideo();
        }
        return ready;
    }

    @Override
    public void onVideoCached() {
    }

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
        sendMessageToEngine("REWARD_PLAY_ERROR");
    }

    @Override
    public void onVideoCompletion() {
        sendMessageToEngine("REWARD_COMPLETE");
    }

    @Override
    public void onAdReady() {
        rewardIsLoading = false;
        rewardIsLoaded = true;
        sendMessageToEngine("REWARD_LOADED");
        printLog("Unity==oppo==reward", "onAdReady");
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        // No retry is scheduled here; hasRewardVideo starts the next load when asked.
        rewardIsLoading = false;
        rewardIsLoaded = false;
        sendMessageToEngine("REWARD_FAILED");
        printLog("Unity==oppo==reward", "onAdFailed==" + vivoAdError);
    }

    @Override
    public void onAdClick() {
        sendMessageToEngine("REWARD_CLICK");
    }

    @Override
    public void onAdShow() {
        sendMessageToEngine("REWARD_OPEN");
    }



    /**
     * Marks the ad as spent and starts loading the next one, so each loaded ad is shown at most
     * once.
     */
    @Override
    public void onAdClose() {
        sendMessageToEngine("REWARD_CLOSE");
        rewardIsLoaded = false;
        loadRewardVideo();
    }

    @Override
    public void onRewardVerify() {

    }

}
