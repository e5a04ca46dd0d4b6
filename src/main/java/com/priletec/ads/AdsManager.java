/*
 * Wraps the vivo game-union SDK and the vivo ad SDK behind one shared object that the engine side
 * calls for splash, banner, interstitial, reward, icon and native ads. initAds reads the ids from
 * resources and queues union login and ad-SDK init on the UI thread. Only a successful ad-SDK init
 * creates the ad objects. Before that the has methods return false and the show and hide calls do
 * nothing. Results reach the engine as plain string messages through AdsCallbackCenter, and
 * onDestroy passes exit handling to the union SDK.
 */
package com.priletec.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.feature_event.EventManager;
import com.example.feature_vivo.Banner;
import com.example.feature_vivo.IconAd;
import com.example.feature_vivo.Inter;
import com.example.feature_vivo.NativeEditQuit;
import com.example.feature_vivo.NativeLevelFinish;
import com.example.feature_vivo.R;
import com.example.feature_vivo.Reward;
import com.example.feature_vivo.Splash;
import com.example.feature_vivo.Util;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class AdsManager {

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static AdsManager instance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    private static AdsManager instance;
    /**
     * These ad holders stay null until VInitCallback.suceess runs in initAdSDK, so the null checks
     * below turn earlier calls into no-ops or false results.
     */
    private Splash splash;
    private Banner banner;
    private Inter inter;
    private Reward reward;
    private IconAd iconAd;
    private NativeEditQuit mNativeEditQuit;
    private NativeLevelFinish nativeLevelFinish;

    public void initSdk(Application application) {

    }

    public void initAds(Activity activity) {
        Util.printLog("vivo sdk inittttttt");
        // This message is sent at once. The SDK setup below is only queued on the UI thread and
        // runs afterwards, so the union SDK starts before the ad SDK.
        AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
        activity.runOnUiThread(() -> {
            String appId = activity.getString(R.string.app_id);
            String mediakey = activity.getString(R.string.media_id);
            Util.printLog("vivo sdk init" + appId);
            initUnionSDK(activity, appId);
            initAdSDK(activity, mediakey);
        });
    }

    private void initAdSDK(Activity activity, String mediakey) {
        VAdConfig adConfig = new VAdConfig.Builder().setMediaId(mediakey).build();
        // The ad objects are built only in the success callback; after a failure nothing is
        // created and every guarded ad call stays a no-op. NativeLevelFinish is handed the
        // NativeEditQuit instance, so that one must be constructed first.
        VivoAdManager.getInstance().init(activity.getApplication(), adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                Util.printLog("vivo sdk suceess");
                banner = new Banner(activity);
                reward = new Reward(activity);
                inter = new Inter(activity);
                splash = new Splash(activity);
                iconAd = new IconAd(activity);
                mNativeEditQuit = new NativeEditQuit(activity);
                nativeLevelFinish = new NativeLevelFinish(activity, mNativeEditQuit);
                onPrivacyAgreed(activity);
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                Util.printLog("vivo sdk failed==" + vivoAdError);

            }
        });

    }

    private void initUnionSDK(Activity activity, String appId) {
        VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
        // Privacy is passed as accepted before initSdk, and login starts right after the account
        // callback is registered, so the login result reaches it.
        vivoConfigInfo.setPassPrivacy(true);
        VivoUnionSDK.initSdk(activity, appId, false, vivoConfigInfo);
        VivoAccountCallback vivoAccountCallback = new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String accountId, String name, String authToken) {
                Util.printLog("onVivoAccountLogin==" + accountId + "==" + name + "==" + authToken);
                // The engine receives INIT_SUCCEED only from a successful account login, not from
                // ad-SDK init; logout and cancel only log.
                AdsCallbackCenter.sendMessageToEngine("INIT_SUCCEED");
            }

            @Override
            public void onVivoAccountLogout(int i) {
                Util.printLog("onVivoAccountLogout==" + i);

            }

            @Override
            public void onVivoAccountLoginCancel() {
                Util.printLog("onVivoAccountLoginCancel==");

            }
        };
        VivoUnionSDK.registerAccountCallback(activity, vivoAccountCallback);
        VivoUnionSDK.login(activity);
    }

    public void setReYunResult(String duid) {

    }

    public void loadSplash(Activity activity, boolean show) {
        Util.printLog("Ads==loadSplash");
        activity.runOnUiThread(() -> {
            // The splash trigger event is recorded even when splash is still null and no fetch
            // happens.
            EventManager.instance.onSplashTrigger();
            if (splash != null) {
                splash.fetchSplashAd();
            }
        });
    }

    public void showSplash(Activity activity, boolean show) {

    }

    protected void showBanner(Activity activity, boolean show) {
        if (banner != null) {
            banner.showBanner(show);
        }
    }

    void hideBanner() {
        Util.printLog("Unity==CJY==ad", "hideBanner");
        if (banner != null) {
            banner.hideBanner();
        }
    }

    /**
     * Returns false until the ad SDK has initialised.
     */
    boolean hasInterstitial(final Activity activity) {
        Util.printLog("Unity==CJY==ad", "hasInterstitial");
        if (inter != null) {
            return inter.hasInter();
        }
        return false;
    }

    public void showInterstitial(Activity activity, String placement) {
        Util.printLog("Unity==CJY==ad", "showInterstitial");
        if (inter != null) {
            inter.showInter();
        }
    }

    boolean hasRewardVideo(Activity activity) {
        if (reward != null) {
            return reward.hasRewardVideo();
        }
        return false;
    }

    /**
     * Both showAdByType overloads only log their arguments.
     */
    public void showAdByType(int type, String placement, int bannerShowPos, int rowPos, String showEvent) {
        Util.printLog("Unity==CJY==showAdByType", type + "==" + placement + "==" + bannerShowPos + "==" + rowPos + "==" + showEvent);
    }

    void showAdByType(String source, String name) {
        Util.printLog("Unity==CJY==showAdByType", source + "==" + name);
    }


    void showRewardVideo(Activity activity, String placement) {
        Util.printLog("Unity==CJY==ad", "showRewardVideo");
        if (reward != null) {
            reward.showRewardVideo(activity, placement);
        }
    }

    void getReYunId() {

    }

    /**
     * Shows the union SDK exit flow. Confirming ends the whole process with System.exit(0), and
     * cancelling leaves the app running.
     */
    public void onDestroy(Activity activity) {
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                System.exit(0);
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

    public boolean hasNativeLevelFinish() {
        if (nativeLevelFinish != null) {
            return nativeLevelFinish.hasNative();
        }
        return false;
    }

    public boolean hasCommNative() {
        EventManager.instance.onNativeAdTrigger();
        // The non-short-circuit | evaluates both hasNative calls even when the first one is
        // already true.
        return (nativeLevelFinish != null ? nativeLevelFinish.hasNative() : false) | (mNativeEditQuit != null ? mNativeEditQuit.hasNative() : false);
    }

    public boolean hasNativeEditQuit() {
        if (mNativeEditQuit != null) {
            return mNativeEditQuit.hasNative();
        }
        return false;
    }

    /**
     * Prefers the level-finish ad. If only the edit-quit ad is ready, it starts a load on the
     * level-finish ad and then shows the edit-quit ad. If neither is ready, nothing is shown and
     * customCB is not run here.
     */
    public void showCommonNative(ViewGroup adContainer, TextView adTag, Runnable customCB) {
        if (hasNativeLevelFinish()) {
            nativeLevelFinish.showNative(adContainer, adTag, customCB);
        } else if (hasNativeEditQuit()) {
            nativeLevelFinish.loadNative();
            mNativeEditQuit.showNative(adContainer, adTag, customCB);
        }
    }


    /**
     * Hides both native ads, whereas showCommonNative shows at most one.
     */
    public void hideNative() {
        Util.printAdLog("Ads==hideNative");
        if (nativeLevelFinish != null) {
            nativeLevelFinish.hideNative();
        }
        if (mNativeEditQuit != null) {
            mNativeEditQuit.hideNative();
        }
    }

    public void onDismiss() {
        if (nativeLevelFinish != null) {
            nativeLevelFinish.onDismiss();
        }
        if (mNativeEditQuit != null) {
            mNativeEditQuit.onDismiss();
        }

    }

    public void onPrivacyAgreed(Context context) {
        VivoUnionSDK.onPrivacyAgreed(context);
    }

    public void showIconAd() {
        if (iconAd != null) {
            iconAd.showAd();
        }
    }
}
