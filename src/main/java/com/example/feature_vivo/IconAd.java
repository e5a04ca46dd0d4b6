/*
 * Requests the float icon as soon as the object is built; onAdReady sets isLoaded, and showAd
 * posts to the main looper and shows the icon only when that flag is set and the activity is
 * usable. The flag never resets, so a loaded icon can be shown again, while a failed load leaves
 * it false and showAd then does nothing.
 */
package com.example.feature_vivo;

import static com.example.feature_vivo.Util.isActivityInvalid;
import static com.example.feature_vivo.Util.printAdLog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * Loads the float icon ad once; showAd puts it over the activity when it is loaded.
 */
public class IconAd implements UnifiedVivoFloatIconAdListener {
    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UnifiedVivoFloatIconAd floatIconAd;
    /**
     * Written by the SDK callback and read inside the posted show task.
     */
    private boolean isLoaded;

    public IconAd(Activity activity) {
        mActivity = activity;
        String iconId = activity.getString(R.string.icon_id);
        printAdLog("icon id : " + iconId);
        floatIconAd = new UnifiedVivoFloatIconAd(activity, new AdParams.Builder(iconId).build(), this);
        // Loading starts here, so building an IconAd already sends the request.
        floatIconAd.loadAd();
    }

    public void showAd() {
        mHandler.post(() -> {
            if (isActivityInvalid(mActivity) || !isLoaded) return;
            floatIconAd.showAd(mActivity);
        });
    }

    @Override
    public void onAdReady() {
        printAdLog("icon onAdReady");
        isLoaded = true;
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        printAdLog("icon onAdFailed " + vivoAdError.getMsg());
    }

    @Override
    public void onAdClick() {
        printAdLog("icon onAdClick");
    }

    @Override
    public void onAdShow() {
        printAdLog("icon onAdShow");
    }

    @Override
    public void onAdClose() {
        printAdLog("icon onAdClose");
    }
}
