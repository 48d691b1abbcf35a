/*
 * Runs one whole session end to end. It hosts MainActivity against the config at -DadConfigUrl and
 * builds the splash activity from the intent MainActivity started. It then makes the script's
 * calls in order and prints the answers, with logs sent to standard output so the run can be
 * followed.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Collections;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example (see README): Robolectric hosts MainActivity, then this makes the calls that the
 * game's script would make. The ad config address comes from -DadConfigUrl.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        // Without the -DadConfigUrl property this is null.
        AdSdkUtil.url = System.getProperty("adConfigUrl");
        // One splash ad, one feed ad and a successful login are set up before the activity starts;
        // this class does not extend AppHarness, so nothing is reset here.
        MMAdSplash.queued = 1;
        MMAdFeed.queue.add(new MMFeedAd(1, new MMAdImage("http://127.0.0.1:1/icon.png"), Collections.emptyList()));
        MiCommplatform.loginCode = 0;
        MiCommplatform.account = new MiAccountInfo("player1", "session1", "Player One");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHarness.await(() -> AdSdkUtil.hasInitADSDK);
        Intent splash = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(SplashActivity.class, splash).setup();

        JSBridge.hideSplash();
        AdSdkUtil.appLoginCallBack();
        AdSdkUtil.InciteVideoeCloseCallback();
        AdSdkUtil.showNativeInsert(100, 200, 400, 300);
        // Two answers are expected, from the login and the reward video, plus one ad view in the
        // insert container.
        AppHarness.await(() -> ExportJavaFunction.calls.size() == 2 && AdSdkUtil.mNativeInsertAdContainer.getChildCount() == 1);
        System.out.println("answers to the script: " + ExportJavaFunction.calls);
    }
}
