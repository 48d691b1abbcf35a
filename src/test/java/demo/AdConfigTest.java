/*
 * Checks the ad config path of start-up. A served config's ids must reach AdSdkUtil's fields, the
 * "login" preferences and the feed ad unit, and a splash activity must start. A failed fetch, or a
 * config without ad_ID, must bring back the stored ids. A failed SDK start must open no splash,
 * and a splash with no ad must close at once.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest extends AppHarness {

    /**
     * The preferences file named "login", where the tests expect the ad ids to be stored.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Fails unless the activity's next started intent targets SplashActivity, and returns that
     * intent so the caller can build the splash with it.
     */
    static Intent splashStartedBy(MainActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void servedConfigStoresIdsStartsSdkSetsUpFeedAndShowsSplashAd() throws Exception {
        // ad_ID holds a string of JSON rather than an object, hence the double escaping; the inner
        // text is {"splashId":"s1","rewardedVideoId":"v1","nativeInsertId":"n1"}.
        AdSdkUtil.url = serve("{\"ad_ID\": \"{\\\"splashId\\\":\\\"s1\\\",\\\"rewardedVideoId\\\":\\\"v1\\\",\\\"nativeInsertId\\\":\\\"n1\\\"}\"}");
        MainActivity activity = start();
        assertEquals("s1", AdSdkUtil.splashId);
        assertEquals("v1", AdSdkUtil.videoId);
        assertEquals("n1", AdSdkUtil.nativeInsertId);
        assertEquals("s1", prefs().getString("splashId", null));
        assertEquals("v1", prefs().getString("videoId", null));
        assertEquals("n1", prefs().getString("nativeInsertId", null));
        // Reads NativeInsert's private feed unit to prove it was created with the served
        // nativeInsertId.
        MMAdFeed feed = ReflectionHelpers.getField(NativeInsert.Instance(), "mmAdFeed");
        assertEquals("n1", feed.tagId);

        // With queued at 1 the splash is expected to stay open until the view placed in its
        // container is clicked, and to be finishing after that click.
        MMAdSplash.queued = 1;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashStartedBy(activity)).setup().get();
        // The content FrameLayout's first child is the container SplashActivity set as its content
        // view, and that container's first child is the ad's view.
        FrameLayout container = splash.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout adContainer = (FrameLayout) container.getChildAt(0);
        assertFalse(splash.isFinishing());
        adContainer.getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void failedFetchOrConfigWithoutAdIdBringsBackStoredIds() throws Exception {
        prefs().edit().putString("splashId", "s0").putString("videoId", "v0").putString("nativeInsertId", "n0").commit();
        // A server is started and stopped at once, leaving an address that answers no fetch;
        // server is nulled so stopServer does not stop it again.
        String down = serve("{}");
        server.stop(0);
        server = null;
        for (String url : new String[] {down, serve("{\"other\": 1}")}) {
            AdSdkUtil.url = url;
            // Clearing the fields before each pass makes sure the ids seen afterwards come from
            // the preferences, not from the pass before.
            AdSdkUtil.splashId = AdSdkUtil.videoId = AdSdkUtil.nativeInsertId = "";
            MainActivity activity = start();
            assertEquals("s0", AdSdkUtil.splashId);
            assertEquals("v0", AdSdkUtil.videoId);
            assertEquals("n0", AdSdkUtil.nativeInsertId);
            // The splash must still start when the ids come from the preferences.
            splashStartedBy(activity);
        }
    }

    @Test
    public void failedSdkStartOpensNoSplash() {
        MiMoNewSdk.failCode = 5;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait is on the log line rather than on a flag, since hasInitADSDK stays false in
        // this case.
        await(() -> logged("mediation config init failed"));
        assertFalse(AdSdkUtil.hasInitADSDK);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void splashWithoutAdCloses() {
        // Built with no intent and with splashId left empty by reset, the activity is expected to
        // be finishing by the end of setup.
        assertTrue(Robolectric.buildActivity(SplashActivity.class).setup().get().isFinishing());
    }
}
