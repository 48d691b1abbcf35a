// Stand-in for Xiaomi's ad mediation SDK start: no ad service is reached. It answers on the main
// looper: onSuccess, or onFailed(failCode) when a test has set failCode.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static int failCode = 0;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        final int code = failCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    listener.onSuccess();
                } else {
                    listener.onFailed(code);
                }
            }
        });
    }
}
