package com.unity3d.player;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Util {

    /**
     * Reads the CHANNEL_NAME entry from the application's manifest meta-data on every call. It
     * returns "" when there is no meta-data, when the value is missing or not a string (getString
     * then gives null), or when the lookup throws; the exception is logged. It never returns null.
     */
    public static String getChannelName(Context context) {
        String channelName = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            if (null != metaData) {
                if (metaData.getString("CHANNEL_NAME") != null) {
                    channelName = metaData.getString("CHANNEL_NAME");
                }
            }
        } catch (Exception e) {
            Log.e("===", "readValueFromManifest: " + e);
            e.printStackTrace();
        }
        return channelName;
    }
}
