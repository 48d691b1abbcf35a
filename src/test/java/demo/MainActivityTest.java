/*
 * Checks how MainActivity starts and runs. It covers the window flags, the splash dialog, the
 * engine view under the ad layer, the engine's options, cache dir and device id, and hiding the
 * navigation bar. It also covers leaving early when not the task root, passing the lifecycle to
 * the engine, the back-key exit flow and the no-network dialog. The engine is read through the
 * activity's private mPlugin field.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowViewConfiguration;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppHarness {

    /**
     * mPlugin is private, so reflection reads it; it is null when onCreate returned before
     * building the engine.
     */
    static GameEngine engine(MainActivity activity) {
        return ReflectionHelpers.getField(activity, "mPlugin");
    }

    @Test
    public void startShowsSplashEngineViewAndAdLayerUntilScriptHidesSplash() {
        MainActivity activity = start();
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        // Fullscreen is one bit of the window flags, so it is tested by masking.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        GameEngine engine = engine(activity);
        // The content's first child must be the engine view and its second the ad layer from
        // initView; the later child draws on top, so ads cover the game.
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        assertSame(AdSdkUtil.mNativeInsertAdContainer.getParent(), content.getChildAt(1));
        assertEquals(View.GONE, AdSdkUtil.native_insert_black.getVisibility());
        assertEquals("true", engine.options.get("localize"));
        // The engine's cache dir must be the activity's own, as RuntimeProxy reports it.
        assertEquals(activity.getCacheDir().getAbsolutePath(), engine.cacheDir);
        assertSame(activity, JSBridge.mMainActivity);

        // hideSplash posts its work to the UI thread, so the test pumps the looper until the
        // dialog is gone.
        JSBridge.hideSplash();
        await(() -> !MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void engineGetsTheDevicesId() {
        // A known ANDROID_ID, which MyDevID hands to the engine.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-42");
        assertEquals("device-42", engine(start()).devId);
    }

    @Test
    public void navigationBarIsHiddenOnlyWhereTheDeviceHasOne() {
        // hasNavBar is the inverse of hasPermanentMenuKey: with a menu key the hide-navigation bit
        // must stay clear, and without one it must be set.
        ShadowViewConfiguration.setHasPermanentMenuKey(true);
        View decor = start().getWindow().getDecorView();
        assertEquals(0, decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        ShadowViewConfiguration.setHasPermanentMenuKey(false);
        // A second start in the same test creates a new activity that reads the changed setting.
        decor = start().getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void instanceThatIsNotTaskRootFinishesBeforeSetup() {
        // Nulled first so the assertion below proves this instance created no splash dialog.
        MainActivity.mSplashDialog = null;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Set on the built activity before create, because the task-root check happens during
        // onCreate.
        shadowOf(controller.get()).setIsTaskRoot(false);
        MainActivity activity = controller.create().get();
        assertTrue(activity.isFinishing());
        assertNull(MainActivity.mSplashDialog);
        // A null engine shows onCreate returned before setting up the engine.
        assertNull(engine(activity));
    }

    @Test
    public void lifecycleReachesTheEngine() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> AdSdkUtil.hasInitADSDK); // the config thread ends here, not in a later test
        GameEngine engine = engine(controller.get());
        // The engine's state holds the last lifecycle call it received.
        assertEquals("resumed", engine.state);
        controller.pause();
        assertEquals("paused", engine.state);
        controller.stop().destroy();
        assertEquals("destroyed", engine.state);
    }

    @Test
    public void backKeyRunsExitFlowAndEndsProcessOnlyOn10001() {
        MainActivity activity = start();
        // A true result means the activity consumed the back key instead of closing.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // A condition that is already true just runs the main looper once, letting posted exit
        // callbacks run.
        await(() -> true);
        // With the default exit code 10000 the process must survive; the second half shows that
        // 10001 ends it.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        com.xiaomi.gamecenter.sdk.MiCommplatform.exitCode = 10001;
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // ShadowProcess records the kill instead of ending the test JVM.
        await(() -> ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void withoutNetworkSettingsDialogOpensWirelessSettingsOrFinishes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, start is expected to bring up the settings dialog.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // The positive button must start the wireless settings screen for result with request code
        // AR_CHECK_UPDATE; the loop drains every started-for-result intent, since others may come
        // first.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> true);
        boolean opened = false;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult started;
             (started = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (Settings.ACTION_WIRELESS_SETTINGS.equals(started.intent.getAction())) {
                assertEquals(MainActivity.AR_CHECK_UPDATE, started.requestCode);
                opened = true;
            }
        }
        assertTrue(opened);
        // The negative button is expected to finish the activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(activity::isFinishing);

        // With the check turned off, no dialog asks.
        ShadowAlertDialog.reset();
        // reset sets this back to true before the next test.
        config.GetInstance().m_bCheckNetwork = false;
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
