/*
 * Static SDK and activity-lifecycle entry points that forward nothing: every method body here is
 * empty, so calls such as initSdk, onResume or showFloatIcon have no effect and return
 * immediately.
 */
package com.dalrevex;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

public class UnionManager {
    public static void initSdk(Application app) {
    }
    /*
     共用入口
     */
    public static void init(Activity activity) {

    }
    /*
    共用入口
    */
    public static void onResume(Activity activity) {

    }

    /*
     共用入口
     */
    public static void onDestroy(Activity activity) {

    }

    /*
     共用入口
     */
    public static void onActivityResult(View view, Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void hideFloatIcon() {
    }

    public static void showFloatIcon() {

    }
}
