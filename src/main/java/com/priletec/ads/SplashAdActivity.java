/*
 * Full-screen splash screen that loads one vivo splash ad, decides by price whether to show it,
 * and otherwise hands control to the Unity player activity. initView builds the ad parameters and
 * starts the load. The listener's onAdReady stores the ad view and calls handlerBidding, which
 * either reports a win and shows the view or reports a loss and leaves. Failure, skip, time-over
 * and leaving through the ad all end this screen, and ad events go both to EventManager and to the
 * engine via AdsCallbackCenter.
 */
package com.priletec.ads;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.feature_event.EventManager;
import com.example.feature_vivo.BaseActivity;
import com.example.feature_vivo.R;
import com.example.feature_vivo.Util;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * 开屏广告页
 */
public class SplashAdActivity extends BaseActivity {

    protected static final String TAG = "UnifiedSplashPortrait";

    // 广告标题
    private static final String APP_TITLE = "ViVo广告联盟";
    // 广告描述
    private static final String APP_DESC = "让天下没有难做的广告";


    /**
     * VIVO平台的开屏广告(UnifiedVivoSplashAd)
     * 第一步：载入开屏广告.
     * 第二步：实现载入开屏广告的监听器（UnifiedSplashAdListener）.
     * 第三步：加载开屏广告.
     */
    private boolean isForceMain = false;

    private ViewGroup mContainerView;
    private View adView;
    private AdParams adParams;
    private UnifiedVivoSplashAd splashAd;

    /**
     * These callbacks drive how the screen ends: a failure moves on to the main activity, while
     * skip and time-over finish this activity directly.
     */
    private UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            Util.printAdLog("splash onAdShow :");
            EventManager.instance.onSplashAdShowed();
        }

        @Override
        public void onAdFailed(final VivoAdError error) {
            EventManager.instance.onSplashAdLoadFailed(error.getMsg());
            AdsCallbackCenter.sendMessageToEngine("SPLASH_FAILED");
            Util.printAdLog("splash onAdFailed : " + error.getMsg());
            goToMainActivity();
        }

        @Override
        public void onAdReady(View view) {
            Util.printAdLog("splash onAdReady :");
            // The view is kept until bidding decides the outcome, because showAd attaches it only
            // after a win.
            adView = view;
            handlerBidding();
        }

        @Override
        public void onAdClick() {
            Util.printAdLog("splash onAdClick :");
            EventManager.instance.onSplashAdClicked();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_CLICK");
        }

        @Override
        public void onAdSkip() {
            Util.printAdLog("splash onADDismissed");
            EventManager.instance.onSplashAdDismissed();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
            finish();
        }

        @Override
        public void onAdTimeOver() {
            Util.printAdLog("splash onADDismissed");
            EventManager.instance.onSplashAdDismissed();
            AdsCallbackCenter.sendMessageToEngine("SPLASH_IMPRESSION");
            finish();
        }
    };
    /**
     * The competing price in 分 that handlerBidding compares against. At 0, any vivo price of 0 or
     * more wins.
     */
    private int otherAdPrice = 0;


    /**
     * Besides supplying the layout, this switches the window to no-title full-screen.
     */
    @Override
    protected int getLayoutRes() {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.act_splash_ad;
    }

    @Override
    protected void initView() {
        mContainerView = findViewById(R.id.container_splash_ad_view);
        // adParams must exist before the splash ad is constructed, since the constructor takes it.
        initLandscapeParams();
        // 初始化UnifiedVivoSplashAd
        splashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        splashAd.loadAd();
    }

    private void initLandscapeParams() {
        String splashId = getString(R.string.splash_id);
        AdParams.Builder builder = new AdParams.Builder(splashId);
        // The fetch timeout is 5000 ms.
        builder.setFetchTimeout(5000);
        //可选：设置 Vivo 浏览器跳转自定义链接的能力
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "涂色日记"));

        //可选：设置开屏方向
        builder.setSplashOrientation(1);

        adParams = builder.build();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back after leaving, e.g. through the ad's landing page, moves on to the main
        // activity.
        if (isForceMain) {
            goToMainActivity();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as opening the ad's landing page, sets the flag, so the next onResume
        // leaves for the main activity.
        isForceMain = true;
    }

    /**
     * The empty override keeps Back from closing the splash screen.
     */
    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    private void goToMainActivity() {
        Intent intent = new Intent();
        // The player activity is addressed by class name inside this app's own package.
        intent.setComponent(new ComponentName(getPackageName(), "com.gameinlife.color.paint.cn.UnityPlayerActivity"));
        startActivity(intent);
        // Finishing here means Back from the main activity cannot return to the splash screen.
        finish();
    }

    @Override
    protected void initAdParams() {
    }

    @Override
    protected void showAd() {
        super.showAd();
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            // Clears any earlier child so the container holds only the newest ad view.
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }

    /**
     * Example: with otherAdPrice 0 and a vivo price of 50, 50 >= 0 wins, winPrice = 0 + 1 = 1, and
     * since 1 is not above 50 the ad reports 1 and is shown. If the competing price were 60 and
     * vivo bid 50, a loss notification carrying code 1 and price 60 is sent and the main activity
     * opens.
     */
    private void handlerBidding() {
        if (splashAd != null) {
            Log.d(TAG, "vivo ad price: " + splashAd.getPrice());
            int adPrice = splashAd.getPrice();
            if (adPrice >= otherAdPrice) {
                int winPrice = otherAdPrice + 1;
                //设置胜出的出价 单位分
                if (winPrice > splashAd.getPrice()) {
                    winPrice = splashAd.getPrice();
                }
                //媒体计算出胜出的出价，回传给vivo去计费,winPrice 单位分
                splashAd.sendWinNotification(winPrice);
                showAd();
            } else {
                //如果vivo出价比你低 那么发送竞败通知
                splashAd.sendLossNotification(1, otherAdPrice);
                goToMainActivity();
            }
        }

    }
}
