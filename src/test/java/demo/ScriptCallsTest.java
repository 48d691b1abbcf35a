/*
 * After a full start, makes the calls the game's script would make and checks the answers recorded
 * in ExportJavaFunction.calls. Login must fill DeviceIdUtil and answer once, a cancelled login
 * must answer nothing, and a repeat call during a login must start no second one. The reward video
 * must answer, and the native insert must show at the given rectangle and hide on close or tap.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.hcgx.atmzrxgd.apk.mi.R;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Arrays;
import java.util.Collections;

import layaair.game.browser.ExportJavaFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptCallsTest extends AppHarness {

    @Test
    public void loginSuccessFillsPlayerAndAnswersScript() {
        start();
        MiCommplatform.loginCode = 0;
        // The arguments land as playerId u1, token sess1 and playerName nick1.
        MiCommplatform.account = new MiAccountInfo("u1", "sess1", "nick1");
        AdSdkUtil.appLoginCallBack();
        // isSignIning drops back to false when the login finishes, which is what the wait watches.
        await(() -> !AdSdkUtil.isSignIning);
        assertEquals("u1", DeviceIdUtil.playerId);
        assertEquals("nick1", DeviceIdUtil.playerName);
        assertEquals("sess1", DeviceIdUtil.token);
        assertTrue(AdSdkUtil.isSignInSuc);
        // The script is answered exactly once, with the method's qualified name and the argument
        // 1.
        assertEquals(Collections.singletonList("demo.AdSdkUtil.appLoginCallBack 1"), ExportJavaFunction.calls);
    }

    @Test
    public void cancelledLoginChangesNothingAndAnswersNothing() {
        start();
        // With the reset loginCode of -12 and no account, nothing is filled and nothing answered,
        // yet isSignIning must still clear.
        AdSdkUtil.appLoginCallBack();
        await(() -> !AdSdkUtil.isSignIning);
        assertNull(DeviceIdUtil.playerId);
        assertFalse(AdSdkUtil.isSignInSuc);
        assertTrue(ExportJavaFunction.calls.isEmpty());
    }

    @Test
    public void secondLoginCallWhileOneRunsStartsNoSecondLogin() {
        start();
        MiCommplatform.loginCode = 0;
        MiCommplatform.account = new MiAccountInfo("u1", "sess1", "nick1");
        AdSdkUtil.appLoginCallBack();
        // This second call returns at once because isSignIning is already true, so only one answer
        // can arrive.
        AdSdkUtil.appLoginCallBack();
        await(() -> !AdSdkUtil.isSignIning);
        assertEquals(1, ExportJavaFunction.calls.size());
    }

    @Test
    public void rewardVideoAnswersScript() {
        start();
        AdSdkUtil.InciteVideoeCloseCallback();
        // The answer comes later on the main looper, so the wait is on the recorded calls
        // themselves.
        await(() -> !ExportJavaFunction.calls.isEmpty());
        assertEquals(Collections.singletonList("demo.AdSdkUtil.InciteVideoeCloseCallback 1"), ExportJavaFunction.calls);
    }

    static void showInsert(int x, int y, int w, int h) {
        // One queued ad with one image, for the feed load to hand out.
        MMAdFeed.queue.add(new MMFeedAd(1, null, Arrays.asList(new MMAdImage("http://127.0.0.1:1/ad.png"))));
        AdSdkUtil.showNativeInsert(x, y, w, h);
        await(() -> AdSdkUtil.native_insert_black.getVisibility() == View.VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AdSdkUtil.mNativeInsertAdContainer.getLayoutParams();
        // The container's left and top margins and its size must equal x, y, w and h exactly, in
        // pixels.
        assertEquals(Arrays.asList(x, y, w, h), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        // One child: the ad view.
        assertEquals(1, AdSdkUtil.mNativeInsertAdContainer.getChildCount());
    }

    static void assertHidden() {
        // Hiding must remove the ad view, hide the dark backdrop and put the container back to 1×1
        // at 0,0, the size initView gave it.
        await(() -> AdSdkUtil.mNativeInsertAdContainer.getChildCount() == 0);
        assertEquals(View.GONE, AdSdkUtil.native_insert_black.getVisibility());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) AdSdkUtil.mNativeInsertAdContainer.getLayoutParams();
        assertEquals(Arrays.asList(0, 0, 1, 1), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
    }

    @Test
    public void nativeInsertShowsAtRectAndHidesOnCloseOrTap() {
        start();
        showInsert(10, 20, 300, 200);
        // Tapping the close image here, and the ad view itself in the second round, must each hide
        // the insert.
        AdSdkUtil.mNativeInsertAdContainer.findViewById(R.id.img_close).performClick();
        assertHidden();

        // A second show with a new rectangle after hiding proves the insert can be shown again.
        showInsert(5, 6, 100, 80);
        AdSdkUtil.mNativeInsertAdContainer.findViewById(R.id.view_ad_view).performClick();
        assertHidden();
    }

    @Test
    public void nativeInsertWithNoAdShowsNothing() {
        start();
        // reset left the feed queue empty, so the load returns an empty list and the app is
        // expected to log "nativeinsert noad".
        AdSdkUtil.showNativeInsert(10, 20, 300, 200);
        await(() -> logged("nativeinsert noad"));
        assertEquals(View.GONE, AdSdkUtil.native_insert_black.getVisibility());
        assertEquals(0, AdSdkUtil.mNativeInsertAdContainer.getChildCount());
    }
}
