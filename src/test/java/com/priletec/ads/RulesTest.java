/*
 * Checks the rules the jobs depend on by changing one input at a time (channel meta-data, the app
 * name string, ad fill or price) and then reading popup text, URLs, started activities and log
 * counts. Each test starts from AppTestBase's fresh state, so fill and price changes last only for
 * that test.
 */
package com.priletec.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.feature_vivo.Util;
import com.gameinlife.color.paint.cn.R;
import com.gameinlife.color.paint.cn.UnityPlayerActivity;
import com.unity3d.player.PopPermission;
import com.unity3d.player.UrlUtil;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The rules the jobs rest on: consent text and links, retries, bidding, fallbacks. */
public class RulesTest extends AppTestBase {
    private static final String DOCS = "https://cdn.studio.example/document/";

    private final Application app = RuntimeEnvironment.getApplication();

    private void setChannel(String channel) {
        // Edits the installed package's meta-data in place, where code reading CHANNEL_NAME sees
        // it; null removes the entry.
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        metaData.remove("CHANNEL_NAME");
        if (channel != null) {
            metaData.putString("CHANNEL_NAME", channel);
        }
    }

    private String author(String channel) {
        setChannel(channel);
        // false builds the popup without the agree and refuse group, which is checked as GONE
        // below.
        View view = new PopPermission(app, false).getContentView();
        assertEquals(View.GONE, view.findViewById(R.id.group_permission_access).getVisibility());
        return ((TextView) view.findViewById(R.id.tv_app_author)).getText().toString();
    }

    @Test
    public void authorAndRegistrationFollowTheChannel() {
        // Each known channel picks its own author and registration line; VIVO_HZ and no channel
        // give the same line.
        assertEquals("著作权人：示例开发者丙\n登记号：2023SRE000316", author("vivo_el"));
        assertEquals("著作权人：示例开发者乙\n登记号：2022SRE010950", author("ttt"));
        assertEquals("著作权人：示例开发者甲\n登记号：2022SRE015046", author("baibian_hw_cn"));
        assertEquals("著作权人：示例开发者甲\n登记号：2022SRE007976", author("VIVO_HZ"));
        assertEquals("著作权人：示例开发者甲\n登记号：2022SRE007976", author(null));
    }

    @Test
    public void urlsAndIconFollowTheAppNameAndChannel() {
        assertEquals(DOCS + "huazhuangdashi_vivo/privacyPolicy.html", UrlUtil.getUrlForPrivacyPolicy(app));
        assertEquals(DOCS + "huazhuangdashi_vivo/terms-of-use.html", UrlUtil.getUrlForTermOfUse(app));
        assertEquals(R.mipmap.app_icon, UrlUtil.getAppIcon(app));
        // Changing the channel moves both policy pages to another host and path.
        setChannel("TTT");
        assertEquals("http://file.cdn.studio.example/beauty_master/Privacy_policy.html", UrlUtil.getUrlForPrivacyPolicy(app));
        assertEquals("http://file.cdn.studio.example/beauty_master/Service_policy.html", UrlUtil.getUrlForTermOfUse(app));

        // withString changes only the app name; the icon and the links follow it.
        Context shop = withString(app, R.string.app_name, "化妆小店");
        assertEquals(R.mipmap.hzxd, UrlUtil.getAppIcon(shop));
        assertEquals(DOCS + "huazhuangxiaodian/privacy_policy.html", UrlUtil.getUrlForPrivacyPolicy(shop));
        Context unknown = withString(app, R.string.app_name, "别的应用");
        assertEquals(R.mipmap.app_icon, UrlUtil.getAppIcon(unknown));
        // An unknown app name keeps the default icon but has no policy links.
        assertEquals("", UrlUtil.getUrlForPrivacyPolicy(unknown));
        assertEquals("", UrlUtil.getUrlForTermOfUse(unknown));
    }

    @Test
    public void consentLinksOpenTheirUrls() {
        TextView content = launch(UnityPlayerActivity.class).getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(content);
            // Each link opens a VIEW intent, read before the next click so that intents from
            // different links don't mix.
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            String title = text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
            // The 《隐私政策》 title maps to the privacy page, and any other link to the terms page.
            assertEquals(title.equals("《隐私政策》") ? UrlUtil.getUrlForPrivacyPolicy(app) : UrlUtil.getUrlForTermOfUse(app),
                    opened.getDataString());
        }
    }

    @Test
    public void nativeRetriesThreeTimesThenLevelFinishFallsBackToEditQuit() {
        // With no fill every load fails, so the counts are exact.
        VivoAdManager.getInstance().setFill(false);
        start();
        idleFor(60000); // long past the three retries, 3 s apart
        assertEquals(4, count("VivoAd", "load sample_native_id: no fill"));
        // Four of its own, and one asked for by level-finish after its fourth failure.
        assertEquals(5, count("VivoAd", "load sample_native_id2: no fill"));
    }

    @Test
    public void nativeBiddingWinsAtOneOverTheOtherPriceOnlyWhenPriced() {
        start();
        // At price 0 no native bidding log is written.
        assertFalse(logs("VivoAd").stream().anyMatch(m -> m.startsWith("native ")));
        // Dismissing triggers a reload that runs on idle, so the price set next applies to it.
        AdsManager.instance().onDismiss();
        VivoAdManager.getInstance().setPrice(500);
        idle();
        // Exactly one win entry is logged for the priced reload.
        assertEquals(1, count("VivoAd", "native win 1"));
    }

    private SplashAdActivity splashAt(int price) {
        // The price is set before the load, so that splash bids with it.
        VivoAdManager.getInstance().setPrice(price);
        AdsManager.instance().loadSplash(launcher, true);
        idle();
        return openSplash();
    }

    @Test
    public void splashBiddingTiesWinCappedAtItsPriceAndLossGoesToTheLauncher() {
        start();
        splashAt(0);
        splashAt(120);
        // The win lines for prices 0 and 120, as the bidding logs them.
        assertEquals(Arrays.asList("splash win 0", "splash win 1"), bidding());
        SplashAdActivity lost = splashAt(-1);
        // A price of -1 yields a loss entry and no ad view in the container.
        assertEquals("splash loss 1 0", bidding().get(2));
        assertEquals(0, ((ViewGroup) lost.findViewById(R.id.container_splash_ad_view)).getChildCount());
        // A splash without an ad hands control back to the launcher.
        assertStartedTheLauncher(lost);
    }

    private List<String> bidding() {
        return logs("VivoAd").stream().filter(m -> m.startsWith("splash ")).collect(Collectors.toList());
    }

    private static void assertStartedTheLauncher(SplashAdActivity splash) {
        // Pops the splash's next started intent, so each call checks a new launch.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLeftThroughTheAdGoesToTheLauncherOnReturn() {
        start();
        SplashAdActivity splash = splashAt(0);
        ((ViewGroup) splash.findViewById(R.id.container_splash_ad_view)).getChildAt(0).performClick();
        // Pausing after a click, as leaving through the ad would, then resuming must return to the
        // launcher.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(splash);
        assertStartedTheLauncher(splash);
    }

    @Test
    public void splashTimesOverAfterFiveSecondsAndFailureGoesToTheLauncher() {
        start();
        SplashAdActivity splash = splashAt(0);
        // At 4900 ms the splash is still up; the next 100 ms reach 5000 and close it.
        idleFor(4900);
        assertFalse(splash.isFinishing());
        idleFor(100);
        assertTrue(splash.isFinishing());
        // A timeout closes the splash the same way as the close control, with SPLASH_IMPRESSION.
        assertEquals("SPLASH_IMPRESSION", lastMessage());

        VivoAdManager.getInstance().setFill(false);
        SplashAdActivity failed = splashAt(0);
        assertEquals("SPLASH_FAILED", lastMessage());
        assertEquals("splash_load_failed", events().get(events().size() - 1));
        // The failure's msg parameter reaches Tracking.
        assertTrue(logs("Tracking").get(logs("Tracking").size() - 1).endsWith("{msg=no fill}"));
        assertStartedTheLauncher(failed);
    }

    @Test
    public void rewardLoadFailureIsReportedAndNotReadyToastsLoadsAndSaysNo() {
        VivoAdManager.getInstance().setFill(false);
        AdsManager ads = start();
        // Index 2 comes after SPLASH_FAILED and INIT_SUCCEED.
        assertEquals("REWARD_FAILED", engine().get(2));
        // Fill is restored before asking, so the load started by the check succeeds.
        VivoAdManager.getInstance().setFill(true);
        assertFalse(ads.hasRewardVideo(launcher));
        // The not-ready check shows the loading toast.
        assertEquals("广告正在加载,请稍等...", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("REWARD_LOADED", lastMessage());
    }

    @Test
    public void positionAdIdIsTheCachedOneElseTheStringResource() {
        assertEquals("sample_banner_id", Util.getPositionAdId(app, "banner", R.string.banner_id));
        // commit writes synchronously, so the next lookup sees the cached id.
        app.getSharedPreferences("ad_position_cache", Context.MODE_PRIVATE).edit().putString("banner", "cached_id").commit();
        assertEquals("cached_id", Util.getPositionAdId(app, "banner", R.string.banner_id));
    }
}
