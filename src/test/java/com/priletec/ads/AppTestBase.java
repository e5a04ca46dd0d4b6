/*
 * Gives each test a fresh AdsManager and an ad SDK that fills every request at price zero, plus
 * helpers that launch the activities, run the main looper and read results back from logs: tag
 * Unity for engine messages, Tracking for analytics and VivoAd for ad loads. Tests call launch or
 * start first, since openSplash reads the launcher's next started activity.
 */
package com.priletec.ads;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gameinlife.color.paint.cn.R;
import com.gameinlife.color.paint.cn.UnityPlayerActivity;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Runs the program as Android and the engine would: the launcher, its consent popup, then the
 * game's calls into AdsManager. Results are read where the engine, the user or analytics see them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected UnityPlayerActivity launcher;

    @Before
    public void freshProcess() throws Exception {
        // Robolectric keeps static state between tests; a new process would not.
        Field instance = AdsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Every ad request fills and bids at zero unless a test changes these.
        VivoAdManager.getInstance().setFill(true);
        VivoAdManager.getInstance().setPrice(0);
    }

    /** Starts the launcher and returns the consent popup shown over it. */
    protected PopupWindow launch(Class<? extends UnityPlayerActivity> launcherClass) {
        // setup() runs create, start and resume; idle then runs the post that opens the popup.
        launcher = Robolectric.buildActivity(launcherClass).setup().get();
        idle();
        return shadowOf(launcher.getApplication()).getLatestPopupWindow();
    }

    /** Starts the launcher, agrees to the popup and lets the SDKs answer. */
    protected AdsManager start() {
        launch(UnityPlayerActivity.class).getContentView().findViewById(R.id.tv_permission_access).performClick();
        idle();
        return AdsManager.instance();
    }

    /** Opens the splash activity that the last call started from the launcher. */
    protected SplashAdActivity openSplash() {
        // Uses the intent the launcher last started, so loadSplash must have run and been idled
        // first.
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        idle();
        return splash;
    }

    /** A context whose string resource id reads value instead. */
    protected static Context withString(Context base, int id, String value) {
        Resources res = base.getResources();
        // Only getString(int) is overridden; other lookups of that id still return the real text.
        Resources changed = new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
            @Override
            public String getString(int resId) {
                return resId == id ? value : super.getString(resId);
            }
        };
        return new ContextWrapper(base) {
            @Override
            public Resources getResources() {
                return changed;
            }
        };
    }

    /** The position id a stand-in ad's placeholder names. */
    protected static String label(View placeholder) {
        // Throws ClassCastException if the view is not a ViewGroup with a TextView as its first
        // child.
        return ((TextView) ((ViewGroup) placeholder).getChildAt(0)).getText().toString();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The messages the engine got, in order. */
    protected static List<String> engine() {
        // Each log reads AdsCallbackCenter.OnMessage: followed by the message; stripping the
        // prefix leaves the message.
        return logs("Unity").stream().map(m -> m.replace("AdsCallbackCenter.OnMessage: ", ""))
                .collect(Collectors.toList());
    }

    /** The engine's latest message. */
    protected static String lastMessage() {
        List<String> messages = engine();
        // Throws IndexOutOfBoundsException if the engine has had no message.
        return messages.get(messages.size() - 1);
    }

    protected static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /** The event names that reached Reyun analytics, in order. */
    protected static List<String> events() {
        // Takes the second space-separated word: "key/channel native_trigger {}" gives
        // native_trigger, while the init line gives the key, which is why tests skip index 0.
        return logs("Tracking").stream().map(m -> m.split(" ")[1]).collect(Collectors.toList());
    }

    protected static long count(String tag, String message) {
        // Counts exact matches only, so a message with extra text is not counted.
        return logs(tag).stream().filter(message::equals).count();
    }
}
