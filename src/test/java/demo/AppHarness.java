/*
 * Shared base of the Robolectric tests. Before each test it puts the AdSdkUtil flags and ids, the
 * player fields and the SDK classes' controls back to known values, and after each test it stops
 * any config server. serve gives a local HTTP address for a config body, start launches
 * MainActivity and waits for the SDK flag, and await pumps the main looper while polling a
 * condition.
 */
package demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Starts MainActivity as the device would, with the stand-ins and the app's statics reset. */
public abstract class AppHarness {
    /**
     * The current test's config server, or null; stopServer stops it after each test.
     */
    HttpServer server;

    @Before
    public void reset() {
        // A test that never calls serve runs against this placeholder address.
        AdSdkUtil.url = "YOUR_AD_CONFIG_URL";
        AdSdkUtil.splashId = AdSdkUtil.videoId = AdSdkUtil.nativeInsertId = "";
        AdSdkUtil.isInitConfig = AdSdkUtil.hasInitADSDK = AdSdkUtil.isSignIning = AdSdkUtil.isSignInSuc = false;
        DeviceIdUtil.playerId = DeviceIdUtil.playerName = DeviceIdUtil.token = null;
        ExportJavaFunction.calls.clear();
        MMAdFeed.queue.clear();
        MMAdFeed.loadError = null;
        MMAdSplash.queued = 0;
        MiMoNewSdk.failCode = 0;
        // The cancelled-login test relies on loginCode -12 with no account, and the back-key test
        // relies on exitCode 10000 not ending the process.
        MiCommplatform.loginCode = -12;
        MiCommplatform.account = null;
        MiCommplatform.exitCode = 10000;
        // Network checking is on by default; one MainActivity test turns it off to see that no
        // dialog appears.
        config.GetInstance().m_bCheckNetwork = true;
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves body as the ad config on 127.0.0.1 and returns its address. */
    String serve(final String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the returned
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/config", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count of the UTF-8 body, which differs from the
            // character count for non-ASCII text.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    /** Launches MainActivity, with the ad SDK not yet started as in a new process, and waits until the config is in and the SDK has started. */
    MainActivity start() {
        // Cleared again here because a test may call start more than once, and each launch must
        // wait for its own SDK start.
        AdSdkUtil.hasInitADSDK = false;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AdSdkUtil.hasInitADSDK);
        return activity;
    }

    static void await(BooleanSupplier done) {
        // Up to 1000 rounds of 10 ms, about ten seconds, before it fails. Each round first runs
        // whatever is queued on the main looper, then sleeps so the config thread can make
        // progress between passes.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    static boolean logged(String msg) {
        // Compares whole log messages exactly, not substrings.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.equals(msg));
    }
}
