/*
 * Launches SplashAdActivity from the activity stored at construction so that screen can present
 * the splash ad.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.printAdLog;
import static com.priletec.ads.AdsCallbackCenter.sendMessageToEngine;

import android.app.Activity;
import android.content.Intent;

import com.priletec.ads.SplashAdActivity;
import com.vivo.mobilead.splash.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class Splash{

    private final Activity mActivity;
    private static final String APP_DESC = "让天下没有难做的广告";
    private static final String APP_TITLE = "ViVo广告联盟";
    private SplashAdParams adParams;
    private static final int FETCH_TIME_OUT = 4000;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;

    public Splash(Activity activity){
        this.mActivity = activity;
    }


    public void fetchSplashAd() {
        // If starting the activity throws, the message is logged and the engine is sent
        // SPLASH_FAILED instead.
        try{
            mActivity.startActivity(new Intent(mActivity, SplashAdActivity.class));
        }catch (Exception e){

            printAdLog("splash Exception :"+e.getMessage());
            sendMessageToEngine("SPLASH_FAILED");
        }

    }

}
