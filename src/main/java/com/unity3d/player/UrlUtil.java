/*
 * Maps the app_name string resource, sometimes refined by the manifest channel name, to this app's
 * privacy-policy URL, its terms-of-use URL and its launcher icon resource. Each method re-reads
 * both values on every call. For an app name not listed, the URL methods return the initial "" and
 * getAppIcon returns the default icon.
 */
package com.unity3d.player;

import android.content.Context;

public class UrlUtil {

    /**
     * Example: app name "化妆大师" with channel "TTT" matches the case-insensitive check and yields
     * the http file.cdn URL; any other channel keeps the https vivo URL.
     */
    public static String getUrlForPrivacyPolicy(Context context) {
        String appName = context.getString(R.string.app_name);
        String channelCode = Util.getChannelName(context);
        String str = "";
        switch (appName) {
            case "化妆大师":
                str = "https://cdn.studio.example/document/huazhuangdashi_vivo/privacyPolicy.html";
                if (channelCode.equalsIgnoreCase("ttt")) {
                    str = "http://file.cdn.studio.example/beauty_master/Privacy_policy.html";
                }
                break;
            case "彩妆大师":
                str = "https://download.studio.example/document/caizhuang_privacy_policy.html";
                break;
            case "美妆大师":
                str = "https://download.studio.example/document/meizhuang_privacy_policy.html";
                break;
            case "百变化妆大师":
                str = "https://cdn.studio.example/document/baibianhuazhuangdashi/privacyPolicy.html";
                if (channelCode.equalsIgnoreCase("baibian_hw_cn")) {
                    str = "https://cdn.studio.example/document/baibian_makeup/privacyPolicy.html";
                }
                break;
            case "化妆小店":
                str = "https://cdn.studio.example/document/huazhuangxiaodian/privacy_policy.html";
                break;
            default:
                break;
        }
        return str;
    }

    /**
     * It mirrors getUrlForPrivacyPolicy with the same app names and the same channel overrides, so
     * a new app or channel has to be added to both switches to keep the two links consistent.
     */
    public static String getUrlForTermOfUse(Context context) {
        String appName = context.getString(R.string.app_name);
        String channelCode = Util.getChannelName(context);
        String str = "";
        switch (appName) {
            case "化妆大师":
                str = "https://cdn.studio.example/document/huazhuangdashi_vivo/terms-of-use.html";
                if (channelCode.equalsIgnoreCase("ttt")) {
                    str = "http://file.cdn.studio.example/beauty_master/Service_policy.html";
                }
                break;
            case "彩妆大师":
                str = "https://download.studio.example/document/caizhuang_service_agreement.html";
                break;
            case "美妆大师":
                str = "https://download.studio.example/document/meizhuang_service_agreement.html";
                break;
            case "百变化妆大师":
                str = "https://cdn.studio.example/document/baibianhuazhuangdashi/terms-of-use.html";
                if (channelCode.equalsIgnoreCase("baibian_hw_cn")) {
                    str = "https://cdn.studio.example/document/baibian_makeup/terms-of-use.html";
                }
                break;
            case "化妆小店":
                str = "https://cdn.studio.example/document/huazhuangxiaodian/service_policy.html";
                break;
            default:
                break;
        }
        return str;
    }

    public static int getAppIcon(Context context) {
        String appName = context.getString(R.string.app_name);
        // Only "化妆小店" gets hzxd; the "百变化妆大师" label falls into default, so it and every other name
        // get app_icon.
        switch (appName) {
            case "化妆小店":
                return R.mipmap.hzxd;
            case "百变化妆大师":
            default:
                return R.mipmap.app_icon;
        }
    }
}
