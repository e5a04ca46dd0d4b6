/*
 * Application subclass that enables MultiDex and stores itself in a static field. Its static
 * init() sets up the union, event and analytics SDKs from that field, so it only works once
 * onCreate has run.
 */
package com.priletec.ads;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.example.feature_event.EventManager;
import com.example.feature_event.common.IEvent;
import com.priletec.analytics.Analytics;
import com.dalrevex.UnionManager;
import com.unity3d.player.R;
import com.unity3d.player.Util;

public class KKApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate and before classes from
        // secondary dex files are needed.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Application instance;

    public static void init() {
        UnionManager.initSdk(instance);
        EventManager.instance.init(instance, EventManager.standardIEventList.toArray(new IEvent[0]));
        String ry_appKey = instance.getString(R.string.ry_app_key);
        Analytics.instance().initReyun(instance, ry_appKey, Util.getChannelName(instance));
    }
}
