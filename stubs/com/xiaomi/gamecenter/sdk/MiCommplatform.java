// Stand-in for Xiaomi's game-center SDK: no sign-in service is reached. Login and exit answer on the
// main looper with the codes (and account) that a test or the start example set: by default the
// player cancels the login (-12) and stays in the game (exit code 10000, not 10001).
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    private static final MiCommplatform instance = new MiCommplatform();
    public static int loginCode = -12;
    public static MiAccountInfo account;
    public static int exitCode = 10000;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        final int code = loginCode;
        final MiAccountInfo info = code == 0 ? account : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, info);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        final int code = exitCode;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }
}
