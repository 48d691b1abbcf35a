/*
 * Hosts the game: onCreate shows the splash dialog, builds the game engine view, gives this
 * activity to the ad helper, then fetches the ad-ID configuration on a background thread before
 * hiding the navigation bar. The configuration fetch stores each ID in the "login" preferences and
 * falls back to the stored values when anything fails, and both paths end by marking the config
 * ready and calling AdSdkUtil.initAD. Login and back-key exit go through the game-center SDK,
 * whose callbacks set shared state in AdSdkUtil and DeviceIdUtil and report to script through
 * ExportJavaFunction. Lifecycle callbacks reach the engine only after initEngine has finished.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Random;

import layaair.autoupdateversion.NetHelper;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.browser.ExportJavaFunction;
import layaair.game.conch.LayaConch5;
import layaair.game.config.config;

import org.json.JSONObject;

public class MainActivity extends Activity{
    public static final int AR_CHECK_UPDATE = 1; // 更新
    /**
     * Static, so other classes can reach the splash dialog; each onCreate that passes the
     * task-root check replaces it.
     */
    public static SplashDialog mSplashDialog;
    /**
     * Null until onCreate assigns it; saveInfo and getInfo treat null as having no storage.
     */
    public SharedPreferences preferences;

                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    super.onCreate(savedInstanceState);
                    // When this activity is not the root of its task, for example a second launch
                    // into an existing task, it finishes before any engine or view setup, so
                    // isLoad stays false and the lifecycle overrides skip the engine.
                    if (!isTaskRoot()) {
                        finish();
                        return;
                    }
                    requestWindowFeature(Window.FEATURE_NO_TITLE);
                    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    JSBridge.mMainActivity = this;

                    mSplashDialog = new SplashDialog(this);
                    mSplashDialog.showSplash();
                    // initEngine calls setContentView with the engine's view, so addMainView and
                    // AdSdkUtil.initView run with the game view already in place.
                    initEngine();
                    addMainView(); // 在这里添加自己的广告层

                    // Must be assigned before downloadConfigJson. Otherwise saveInfo silently
                    // drops values and getInfo returns only its default.
                    preferences = getSharedPreferences("login", Context.MODE_PRIVATE);


                    // The network check runs before the config download, which queries the address
                    // held in AdSdkUtil.url.
                    AdSdkUtil.checkNetwork(MainActivity.this);
                    downloadConfigJson(AdSdkUtil.url);

                    hideBottomUIMenu();
                }


                /**
                 * Runs the fetch on a new thread so the network call stays off the UI thread; the
                 * caller returns at once, and AdSdkUtil.initAD is later called on this worker
                 * thread, not on the UI thread.
                 */
                public  void  downloadConfigJson(final String url){
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                String data = "";
                                // Appends a random query value so each request URL differs: for
                                // url "u" and nextInt() returning 42 the request goes to "u?r=42";
                                // negative values also occur, giving for example "u?r=-7".
                                Random r = new Random();
                                StringBuilder sb = new StringBuilder();
                                sb.append(url);
                                sb.append("?");
                                sb.append("r=");
                                sb.append(r.nextInt());
                                String rUrl = sb.toString();
                                AdSdkUtil.printStatusMsg("config url=" + rUrl);
                                data = NetHelper.httpStringGet(rUrl);
                                AdSdkUtil.printStatusMsg("config datajson " + data);
                                JSONObject jsonObject = new JSONObject(data);
                                // The ad_ID field holds JSON text as a string and is parsed a
                                // second time below; a missing key or bad JSON throws and sends
                                // control to the catch block.
                                String ad_ID = jsonObject.getString("ad_ID");

                                //解析ad_ID json
                                if (ad_ID != "") {
                                    // Each ID is saved right after it is parsed. If a later key is
                                    // missing, the earlier IDs are already stored and the catch
                                    // block reads them back, while the missing one keeps its
                                    // current AdSdkUtil value.
                                    JSONObject adIdJsonObject = new JSONObject(ad_ID);
                                    AdSdkUtil.splashId = adIdJsonObject.getString("splashId");
                                    saveInfo("splashId", AdSdkUtil.splashId);

                                    AdSdkUtil.videoId = adIdJsonObject.getString("rewardedVideoId");
                                    saveInfo("videoId", AdSdkUtil.videoId);

                                    AdSdkUtil.nativeInsertId = adIdJsonObject.getString("nativeInsertId");
                                    saveInfo("nativeInsertId", AdSdkUtil.nativeInsertId);

                                    // isInitConfig is set before initAD in both the success and
                                    // the failure path, so initAD sees the config marked ready
                                    // either way.
                                    AdSdkUtil.isInitConfig = true;
                                    AdSdkUtil.initAD();
                                }
                                AdSdkUtil.printStatusMsg("config data " + ad_ID);

                            } catch (Exception e) {
                                AdSdkUtil.printStatusMsg("获取配置失败：" + url);

                                // Any exception, from the network, the JSON parsing or a missing
                                // key, lands here: each ID is read from preferences with its
                                // current in-memory value as the default, so an ID that was never
                                // saved keeps what AdSdkUtil already held.
                                AdSdkUtil.splashId = getInfo("splashId",AdSdkUtil.splashId);
                                AdSdkUtil.videoId = getInfo("videoId",AdSdkUtil.videoId);
                                AdSdkUtil.nativeInsertId = getInfo("nativeInsertId",AdSdkUtil.nativeInsertId);

                                AdSdkUtil.isInitConfig = true;
                                AdSdkUtil.initAD();
                            }
                        }
                    }.start();
                }

                /**
                 * commit writes synchronously on the calling thread, here the download thread;
                 * when preferences is still null the value is dropped.
                 */
                public void saveInfo(String key, String value){
                    if(preferences != null){
                        SharedPreferences.Editor loginEditor = preferences.edit();
                        loginEditor.putString(key, value);
                        loginEditor.commit();
                    }
                }
                /**
                 * Returns def both when preferences is null and when the key was never stored.
                 */
                public String getInfo(String key, String def){
                    if(preferences != null){
                        return preferences.getString(key, def);
                    }
                    return  def;
                }

                public void login() {
                    AdSdkUtil.printStatusMsg("尝试登录");
                    // The listener runs once the SDK finishes the login flow and fills the sign-in
                    // fields only for result code 0.
                    MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
                        @Override
                        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                            switch (code) {
                                case 0: // 登录成功
                                    // On success the uid, nickname and session ID go into
                                    // DeviceIdUtil, and script is told through appLoginCallBack
                                    // with "1" on the UI thread.
                                    String uid = accountInfo.getUid();
                                    String sessionId = accountInfo.getSessionId();
                                    DeviceIdUtil.playerId = uid;
                                    DeviceIdUtil.playerName = accountInfo.getNikename();
                                    DeviceIdUtil.token = sessionId;
                                    AdSdkUtil.isSignInSuc = true;

                                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "appLoginCallBack", "1");
                                        }
                                    });
                                    AdSdkUtil.printStatusMsg("登陆成功 uid:" + uid  + "  session：" + sessionId + "  " + DeviceIdUtil.playerName);
                                    break;
                                // Codes -18004 and -12 share the cancel branch; like every other
                                // non-zero code they only log and leave isSignInSuc unchanged.
                                case -18004:
                                case -12:
                                    AdSdkUtil.printStatusMsg("取消登录");
                                    break;
                                case -18006:
                                    AdSdkUtil.printStatusMsg("登录操作正在进行中");
                                    break;
                                case -18008:
                                    AdSdkUtil.printStatusMsg("登录设备网络状态异常");
                                    break;
                                default:
                                    AdSdkUtil.printStatusMsg("登录失败");
                                    // 登录失败
                                    break;
                            }
                            // Cleared after the switch for every result code, success or failure.
                            AdSdkUtil.isSignIning = false;
                        }
                    });
                }

                // 初始化广告SDK，成功后打开开屏页
                public void initMiMoNewSdk() {
                    // Only onSuccess sets hasInitADSDK, so after onFailed the flag stays false and
                    // a later call tries init again. On success the ad helper is initialised and
                    // SplashActivity is started on top of this activity.
                    if (!AdSdkUtil.hasInitADSDK) {
                        // todo appid的替换  todo
                        MiMoNewSdk.init(AdSdkUtil.mainActivity, "YOUR_MI_APP_ID", "奥特曼之热血格斗",
                                new MIMOAdSdkConfig.Builder()
                                        .setDebug(false)
                                        .build(), new IMediationConfigInitListener() {
                                    @Override
                                    public void onSuccess() {
                                        AdSdkUtil.printStatusMsg("mediation config init success");
                                        AdSdkUtil.hasInitADSDK = true;
                                        AdSdkUtil.initAD();
                                        startActivity(new Intent(MainActivity.this, SplashActivity.class));
                                    }

                                    @Override
                                    public void onFailed(int code) {
                                        AdSdkUtil.printStatusMsg("mediation config init failed");
                                    }
                                });
                    }
                }


    // 用于隐藏底部
    protected void hideBottomUIMenu()  {
        // 判断是否有底部栏
        if (AdSdkUtil.hasNavBar(this)) {
            // API levels 12 to 18 get only the hide-navigation flag; level 19 and up add the
            // layout-stable, layout-fullscreen and immersive flags plus a translucent navigation
            // bar. Level 11 and lower, and devices where AdSdkUtil.hasNavBar is false, are left
            // unchanged.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower
                // api
                View v = this.getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // for new api versions.
                View decorView = getWindow().getDecorView();
                // With SYSTEM_UI_FLAG_IMMERSIVE the bar stays hidden while the user interacts, and
                // an edge swipe brings it back.
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                decorView.setSystemUiVisibility(uiOptions);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    /**
     * mPlugin and mProxy stay null until initEngine runs; isLoad turns true only at its end, after
     * the content view is set.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    boolean isLoad = false;
    public void initEngine(){
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);

        // Reaches into the engine's internal LayaConch5 instance to swap its device-ID source for
        // MyDevID; this is done before game_plugin_init, so the engine starts with the
        // replacement.
        LayaConch5 laya = (LayaConch5) ((GameEngine) mPlugin).mLayaGameEngine;
        laya.m_pDevID = new MyDevID(this); //修改ID生成自定义ID方法

        // The proxy and both options are set before game_plugin_init, so init starts with them
        // applied.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
            mPlugin.game_plugin_init(3);
        View game_view = mPlugin.game_plugin_get_view();
        setContentView(game_view);
        isLoad = true;
    }

    // 监测是否有网络
    public boolean isOpenNetwork(Context context) {
        // With the engine config's network check turned off, this reports a connection without
        // asking the system.
        if(!config.GetInstance().m_bCheckNetwork){ // 不加网络检查
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as online only when an active network exists and is both available and connected;
        // a null active network gives false.
        if(connManager.getActiveNetworkInfo()!=null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Shows a dialog that a tap outside cannot dismiss: "yes" opens the wireless settings through
     * startActivityForResult with requestCode, "no" cancels the dialog and finishes the activity
     * behind context, so context must be an Activity.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent;
                    // Build.VERSION.SDK holds the API level as a string; above level 10
                    // (GINGERBREAD_MR1) the public settings action is used, otherwise the settings
                    // app's wireless screen is named directly. An exception from either path is
                    // caught and only printed.
                    if (Integer.valueOf(android.os.Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1) {
                        intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    } else {
                        intent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(intent, requestCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog dialog = alertDialog.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    // 添加游戏广告层,开屏、激励式
    public void addMainView(){
        // Sets the static activity reference that NativeInsert, RewardVideo and the login callback
        // use, so it must be set before initView and before any of them run.
        AdSdkUtil.mainActivity = this;
        AdSdkUtil.initView();
    }

    /**
     * Results from startActivityForResult, including the settings screen opened by settingNetwork,
     * get no handling here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isLoad keeps mPlugin from being used while it is still null, as happens after the early
        // finish in onCreate.
        if(isLoad)
        mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isLoad)
        mPlugin.game_plugin_onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onDestroy also runs after the early finish in onCreate; isLoad is false then, so the
        // engine call is skipped.
        if(isLoad)
        mPlugin.game_plugin_onDestory();
    }

    boolean isExit = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to the game-center exit flow; only exit code 10001 kills the
        // process, and any other code leaves the game running. Back-key down events reach
        // dispatchKeyEvent below first and are consumed there.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 監控/拦截/屏蔽返回鍵
            MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    if (code == 10001) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Intercepts back on ACTION_DOWN only and returns true without calling super, so that
        // event never goes on to onKeyDown; the matching ACTION_UP still goes through super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
                        @Override
                        public void onExit(int code) {
                            if (code == 10001) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
