/*
 * Drives each user-facing job end to end through AppTestBase: launch or start the launcher, make
 * the call the engine or user would make, idle the main looper, then check views, engine messages
 * and analytics. Log indexes assume the start sequence, in which the Tracking log opens with the
 * init line and the engine gets SPLASH_FAILED and then INIT_SUCCEED.
 */
package com.priletec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.feature_event.EventManager;
import com.example.feature_event.common.IEvent;
import com.gameinlife.color.paint.cn.R;
import com.gameinlife.color.paint.cn.UnityPlayerActivity;
import com.priletec.analytics.Analytics;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** One test a job of ../shared/JOBS.md, run from the launcher as a user and the engine would. */
public class JobsTest extends AppTestBase {

    @Test
    public void consentAtStartShowsThePopupAndAgreeStartsTheApp() {
        // launch idles, so the popup posted after the engine view attaches is already showing.
        PopupWindow popup = launch(UnityPlayerActivity.class);
        assertTrue(popup.isShowing());
        View view = popup.getContentView();
        ImageView icon = view.findViewById(R.id.iv_icon);
        assertEquals(R.mipmap.app_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        TextView content = view.findViewById(R.id.tv_content);
        // The content is the permission_content format with the app name filled in twice.
        assertEquals(launcher.getString(R.string.permission_content, "化妆大师", "化妆大师"), content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // Two links, each with its own click handler and colour.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
        assertEquals(2, text.getSpans(0, text.length(), ForegroundColorSpan.class).length);
        assertEquals(launcher.getString(R.string.content_author, "示例开发者乙", "2021SR1252886"),
                ((TextView) view.findViewById(R.id.tv_app_author)).getText().toString());

        // Clicking agree runs the grant branch; idle lets the posted SDK work finish.
        view.findViewById(R.id.tv_permission_access).performClick();
        idle();
        assertFalse(popup.isShowing());
        assertEquals("init sample_ry_app_key vivo_hz", logs("Tracking").get(0));
        // The start sequence opens with SPLASH_FAILED even though this test requests no splash.
        assertEquals("SPLASH_FAILED", engine().get(0));
    }

    @Test
    public void consentRefusedClosesThePopupAndLeaves() {
        PopupWindow popup = launch(UnityPlayerActivity.class);
        popup.getContentView().findViewById(R.id.tv_permission_deny).performClick();
        idle();
        assertFalse(popup.isShowing());
        // Refusing only finishes the activity; no SDK starts, so there is no engine message and no
        // Tracking log.
        assertTrue(launcher.isFinishing());
        assertTrue(engine().isEmpty());
        assertTrue(logs("Tracking").isEmpty());
    }

    @Test
    public void appInitKeepsTheAppAndStartsEventsAndAnalytics() {
        // Before any launch, the Robolectric application is already KKApplication.instance and
        // MultiDex has logged its install.
        assertSame(RuntimeEnvironment.getApplication(), KKApplication.instance);
        assertTrue(logs("MultiDex").contains("Installing application"));
        AdsManager ads = start();
        // Asking for the common native is what sends native_trigger, so the log holds exactly the
        // init line and that event.
        ads.hasCommNative();
        assertEquals(Arrays.asList("init sample_ry_app_key vivo_hz", "sample_ry_app_key/vivo_hz native_trigger {}"),
                logs("Tracking"));
    }

    @Test
    public void sdkInitLogsInAndCreatesEveryAd() {
        AdsManager ads = start();
        // The order after agreeing is exact; no interstitial or native message reaches the engine.
        assertEquals(Arrays.asList("SPLASH_FAILED", "INIT_SUCCEED", "REWARD_LOADED"), engine());
        assertTrue(logs("VivoUnionSDK").contains("onPrivacyAgreed"));
        assertTrue(ads.hasInterstitial(launcher));
        assertTrue(ads.hasRewardVideo(launcher));
        assertTrue(ads.hasNativeLevelFinish());
        assertTrue(ads.hasNativeEditQuit());
    }

    /** A launcher whose media_id is empty, as a build without one would be. */
    public static class NoMediaIdLauncher extends UnityPlayerActivity {
        @Override
        protected void attachBaseContext(Context base) {
            // Only getString sees the empty id; the launcher is otherwise unchanged.
            super.attachBaseContext(withString(base, R.string.media_id, ""));
        }
    }

    @Test
    public void sdkInitFailureLeavesNoAd() {
        launch(NoMediaIdLauncher.class).getContentView().findViewById(R.id.tv_permission_access).performClick();
        idle();
        AdsManager ads = AdsManager.instance();
        // INIT_SUCCEED still arrives, but no REWARD_LOADED follows and privacy is never agreed, so
        // no ad exists.
        assertEquals(Arrays.asList("SPLASH_FAILED", "INIT_SUCCEED"), engine());
        assertFalse(logs("VivoUnionSDK").contains("onPrivacyAgreed"));
        assertFalse(ads.hasInterstitial(launcher));
        assertFalse(ads.hasRewardVideo(launcher));
        assertFalse(ads.hasCommNative());
        assertFalse(ads.hasNativeLevelFinish());
        assertFalse(ads.hasNativeEditQuit());
        // Must return without throwing when no icon ad exists.
        ads.showIconAd();
    }

    @Test
    public void splashShowsTheWonAdAndSkipCloses() {
        AdsManager ads = start();
        // Requests a splash from the launcher; after idle the launcher has started
        // SplashAdActivity.
        ads.loadSplash(launcher, true);
        idle();
        SplashAdActivity splash = openSplash();
        ViewGroup container = splash.findViewById(R.id.container_splash_ad_view);
        View ad = container.getChildAt(0);
        assertEquals("sample_splash_id", label(ad));
        // Index 0 is the init line, so the splash events start at 1.
        assertEquals(Arrays.asList("splash_trigger", "splash_show"), events().subList(1, 3));

        ad.performClick();
        assertEquals("SPLASH_CLICK", lastMessage());
        ((ViewGroup) ad).getChildAt(1).performClick();
        // Clicking child 1 of the ad sends SPLASH_IMPRESSION to the engine, logs splash_dismiss
        // and finishes the splash.
        assertEquals("SPLASH_IMPRESSION", lastMessage());
        assertEquals(Arrays.asList("splash_click", "splash_dismiss"), events().subList(3, 5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bannerShowsAtTheBottomAndGoes() {
        AdsManager ads = start();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        ads.showBanner(launcher, true);
        idle();
        // Child 0 of content is the engine view, so the banner is added after it.
        View banner = content.getChildAt(1);
        assertEquals("sample_banner_id", label(banner));
        // Masking drops the horizontal centring, so only the bottom anchor is compared.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
        ads.hideBanner();
        idle();
        assertNull(banner.getParent());

        // Hide cleared the ad, so this show sends a new request and adds a new view.
        ads.showBanner(launcher, true);
        idle();
        assertEquals(2, content.getChildCount());
        // false routes to hideBanner, leaving only the engine view.
        ads.showBanner(launcher, false);
        idle();
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void interstitialShowsAndTheNextLoadsAfterClose() {
        AdsManager ads = start();
        assertTrue(ads.hasInterstitial(launcher));
        ads.showInterstitial(launcher, "level");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The flag clears when the ad is shown, before the dialog closes.
        assertFalse(ads.hasInterstitial(launcher));
        dialog.dismiss();
        idle();
        assertTrue(ads.hasInterstitial(launcher));
        // Closing loads a new ad, so the ready log appears twice: once at start and once for the
        // reload.
        assertEquals(2, count("VivoAd", "load sample_interstitial_id: ready"));
    }

    @Test
    public void rewardVideoPlaysThroughAndReloads() {
        AdsManager ads = start();
        assertTrue(ads.hasRewardVideo(launcher));
        ads.showRewardVideo(launcher, "bonus");
        idle();
        // Indexes 0 and 1 are SPLASH_FAILED and INIT_SUCCEED; a full play ends by loading the next
        // video.
        assertEquals(Arrays.asList("REWARD_LOADED", "REWARD_SHOW", "REWARD_OPEN", "REWARD_COMPLETE", "REWARD_CLOSE", "REWARD_LOADED"),
                engine().subList(2, 8));
    }

    @Test
    public void nativeShowsInTheContainerHidesAndReloadsAfterDismiss() {
        AdsManager ads = start();
        FrameLayout container = new FrameLayout(launcher);
        // Adds an empty container as a second content child for the native ad to fill.
        launcher.addContentView(container, new FrameLayout.LayoutParams(-1, -2));
        assertTrue(ads.hasNativeLevelFinish());
        assertTrue(ads.hasNativeEditQuit());
        assertTrue(ads.hasCommNative());
        // The has checks above send native_trigger, the first event after the init line.
        assertEquals("native_trigger", events().get(1));

        ads.showCommonNative(container, null, null);
        idle();
        // The ad sits inside a wrapper placed at container index 0.
        View ad = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("sample_native_id", label(ad));
        ads.hideNative();
        idle();
        assertEquals(0, container.getChildCount());

        ads.showCommonNative(container, null, null);
        idle();
        // onDismiss removes the ad at once, before idle; the reload runs only after idle.
        ads.onDismiss();
        assertNull(ad.getParent());
        assertEquals(0, container.getChildCount());
        idle();
        // One load at start plus the reload after dismiss.
        assertEquals(2, count("VivoAd", "load sample_native_id: ready"));
        // Level-finish is ready again after the reload.
        assertTrue(ads.hasNativeLevelFinish());
    }

    @Test
    public void floatIconShowsOverTheActivity() {
        AdsManager ads = start();
        ads.showIconAd();
        idle();
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // The icon is the newest content child, on top of the engine view.
        assertEquals("sample_icon_id", label(content.getChildAt(content.getChildCount() - 1)));
    }

    @Test
    public void exitPromptCancelKeepsTheAppRunning() {
        AdsManager ads = start();
        // AdsManager.onDestroy shows an exit prompt; cancelling it must leave the launcher
        // running.
        ads.onDestroy(launcher);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing());
        assertFalse(launcher.isFinishing());
    }

    @Test
    public void everyEventReachesEachGivenReceiverAndReyun() {
        start();
        List<String> got = new ArrayList<>();
        EventManager events = EventManager.instance;
        // init swaps in a new receiver array, a recording lambda plus Analytics, replacing the
        // receivers set at start.
        events.init(KKApplication.instance, new IEvent[]{(name, params) -> got.add(name + " " + params), Analytics.instance()});
        events.onSplashTrigger();
        events.onNativeAdTrigger();
        events.onSplashAdShowed();
        events.onSplashAdLoadFailed("no fill");
        events.onSplashAdClicked();
        events.onSplashAdDismissed();
        List<String> expected = Arrays.asList("splash_trigger {}", "native_trigger {}", "splash_show {}",
                "splash_load_failed {msg=no fill}", "splash_click {}", "splash_dismiss {}");
        // Empty maps print as {}; the failure message travels as the msg parameter.
        assertEquals(expected, got);
        // Skips the init line and strips the key/channel prefix that each Tracking line carries.
        assertEquals(expected, logs("Tracking").stream().skip(1).map(m -> m.replace("sample_ry_app_key/vivo_hz ", ""))
                .collect(Collectors.toList()));
    }
}
