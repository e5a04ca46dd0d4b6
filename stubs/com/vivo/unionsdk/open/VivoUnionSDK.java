/*
 * Stand-in for the vivo account SDK, which cannot be had here; not the real SDK. See README.md.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

/**
 * login answers with a local account once initSdk had a non-empty app id, else with a cancel.
 * Each step is logged under the tag "VivoUnionSDK".
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static String appId;
    private static VivoAccountCallback accountCallback;

    public static void initSdk(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        VivoUnionSDK.appId = appId;
        Log.i(TAG, "initSdk " + appId + " passPrivacy=" + configInfo.isPassPrivacy());
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        boolean ok = !TextUtils.isEmpty(appId);
        VivoAccountCallback callback = accountCallback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onVivoAccountLogin("local-" + appId, "local player", "local-token");
            } else {
                callback.onVivoAccountLoginCancel();
            }
        });
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "onPrivacyAgreed");
    }
}
