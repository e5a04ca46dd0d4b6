/*
 * Drives the app through one session under Robolectric and prints a trace of it. The consent popup
 * is read and accepted, then AdsManager is asked for each kind of ad in turn, and the exit prompt
 * raised by onDestroy is cancelled last. After every step say() prints what the screen showed and
 * the engine messages that are new since the previous step, which it tracks with seen. Each dialog
 * is closed before the next step reads the latest one.
 */
package com.priletec.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gameinlife.color.paint.cn.R;
import com.gameinlife.color.paint.cn.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Plays the engine's part once, from the launcher on, and prints what each step showed. Not a
 * test: run it with the command in README.md.
 */
public class StartExample extends AppTestBase {
    /**
     * Count of engine messages already printed; the list must only grow, or subList in say()
     * throws.
     */
    private int seen;

    @Test
    public void play() {
        PopupWindow popup = launch(UnityPlayerActivity.class);
        View consent = popup.getContentView();
        say("consent popup", text(consent.findViewById(R.id.tv_content)) + " | " + text(consent.findViewById(R.id.tv_app_author)));
        consent.findViewById(R.id.tv_permission_access).performClick();
        idle();
        say("agreed", "popup showing: " + popup.isShowing());

        AdsManager ads = AdsManager.instance();
        // Robolectric only records a started activity, so the splash activity is built by hand
        // from the intent the launcher started.
        ads.loadSplash(launcher, true);
        idle();
        Intent splashIntent = shadowOf(launcher).getNextStartedActivity();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, splashIntent).setup().get();
        idle();
        say("loadSplash", "splash shows " + describe(splash.findViewById(R.id.container_splash_ad_view)));
        idleFor(5000);
        say("splash timed over", "splash finishing: " + splash.isFinishing());

        ads.showBanner(launcher, true);
        idle();
        say("showBanner", "launcher content " + describe(launcher.findViewById(android.R.id.content)));

        boolean hasInter = ads.hasInterstitial(launcher);
        ads.showInterstitial(launcher, "level");
        idle();
        // This is null if no dialog was ever shown, and then the next line throws.
        Dialog inter = ShadowDialog.getLatestDialog();
        say("hasInterstitial " + hasInter + ", showInterstitial", "dialog " + describe(inter.getWindow().getDecorView()));
        inter.dismiss();
        idle();

        boolean hasReward = ads.hasRewardVideo(launcher);
        ads.showRewardVideo(launcher, "bonus");
        idle();
        say("hasRewardVideo " + hasReward + ", showRewardVideo", "");

        FrameLayout container = new FrameLayout(launcher);
        // The -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; this container holds the
        // native ad and is described again after onDismiss.
        launcher.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
        boolean hasNative = ads.hasCommNative();
        ads.showCommonNative(container, null, null);
        idle();
        say("hasCommNative " + hasNative + ", showCommonNative", "container " + describe(container));
        ads.onDismiss();
        idle();
        say("onDismiss", "container " + describe(container));

        ads.showIconAd();
        idle();
        say("showIconAd", "launcher content " + describe(launcher.findViewById(android.R.id.content)));

        ads.onDestroy(launcher);
        ShadowAlertDialog exit = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        say("onDestroy", "exit prompt: " + exit.getMessage() + " (cancelled here; confirming ends the process)");
        // The dialog is fetched again, this time as the dialog rather than its shadow, to reach
        // its negative button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /**
     * Appends ": screen" only when screen is non-empty; with seen at 3 and five messages, the
     * messages at indices 3 and 4 print and seen becomes 5.
     */
    private void say(String step, String screen) {
        System.out.println("== " + step + (screen.isEmpty() ? "" : ": " + screen));
        List<String> messages = engine();
        for (String message : messages.subList(seen, messages.size())) {
            System.out.println("   engine <- " + message);
        }
        seen = messages.size();
    }

    /**
     * Throws ClassCastException unless the view is a TextView.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The views inside, by the text they carry. */
    private static String describe(View view) {
        // A TextView gives [text], a ViewGroup gives its class name and its children in braces,
        // and any other view gives nothing; a PlaceholderView labelled p gives PlaceholderView{[p]
        // [×]}.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append('[').append(text(view)).append(']');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            out.append(view.getClass().getSimpleName()).append('{');
            for (int i = 0; i < group.getChildCount(); i++) {
                out.append(i == 0 ? "" : " ").append(describe(group.getChildAt(i)));
            }
            out.append('}');
        }
        return out.toString();
    }
}
