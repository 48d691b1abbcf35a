/*
 * Hosts one splash ad. An empty FrameLayout becomes the whole content view, and the ad unit for
 * AdSdkUtil.splashId loads into it. The activity finishes itself when the ad is dismissed or
 * reports an error.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

/**
 * Shows the splash ad for AdSdkUtil.splashId and finishes when it is dismissed or fails.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        // splashId is read only at creation, so the config has to have set it before this activity
        // starts.
        MMAdSplash adSplash = new MMAdSplash(this, AdSdkUtil.splashId);
        adSplash.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setSplashActivity(this);
        adConfig.setSplashContainer(container);
        adSplash.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdSdkUtil.printStatusMsg("splash onAdShow");
            }

            @Override
            public void onAdDismissed() {
                AdSdkUtil.printStatusMsg("splash onAdDismissed");
                // Dismissal and error both end the activity, so a failed ad never leaves the blank
                // container on screen.
                finish();
            }

            @Override
            public void onError(MMAdError error) {
                AdSdkUtil.printStatusMsg("splash onError " + error);
                finish();
            }
        });
    }
}
