/*
 * Static helpers shared by the ad classes, each standing alone with no shared state. They cover
 * checks on the activity and app state, lookups of metadata, cached ad ids and the version code,
 * unit conversion, and logging. Every logging call ends in a method with an empty body.
 */
package com.example.feature_vivo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

public class Util {
    public static boolean isActivityInvalid(Activity activity) {
        return activity == null ||  activity.isDestroyed();
    }

    /**
     * Returns "" when the metadata bundle is missing, when the lookup throws, or when tClass is
     * neither int.class nor String.class. An int key that is absent yields "0".
     */
    public static <T> String getValueFromManifest(Context context, String name, Class<T> tClass) {
        String result = "";
        try {
            ApplicationInfo info = context.getApplicationContext().getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;

            if (metaData != null) {
                if (tClass.equals(int.class)) {
                    result = String.valueOf(metaData.getInt(name, 0));
                } else if (tClass.equals(String.class)) {
                    result = metaData.getString(name, "");
                }
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * Calls toString on msg first, so a null msg throws a NullPointerException before reaching the
     * empty printLog.
     */
    public static void printLog(Object msg) {
        printLog("Unity==CJY==abc", msg.toString());
    }
    public static void printAdLog(Object msg) {
        printLog("Ads==", msg.toString());
    }

    /**
     * 日志输出已关闭
     */
    public static void printLog(String tag, Object msg) {
    }

    //dp转px
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getPositionAdId(Context context, String position, int keyId) {
        // A non-empty cached id for the position wins; otherwise the string resource keyId is
        // used.
        String adId = OppoSPFUtil.getPositionCacheId(context, position);
        if (TextUtils.isEmpty(adId)) {
            adId = context.getString(keyId);
        }
        return adId;
    }

    public static int getPackageVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try {
            // Returns 0 if the package cannot be found.
            versionCode = pm.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 判断应用程序处于前后台
     */
    public static boolean isAppOnForeground(Context context) {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;

        // Returns true only when a process named exactly as the package has foreground importance.
        // A null process list gives false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }
}
