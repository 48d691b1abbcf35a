package demo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * The ad layer over the game view, the ad config and SDK state, and the static calls that the
 * game's script makes by name.
 */
public class AdSdkUtil {
    public static MainActivity mainActivity;

    // todo 广告配置地址的替换  todo
    public static String url = "YOUR_AD_CONFIG_URL";
    public static String splashId = "";
    public static String videoId = "";
    public static String nativeInsertId = "";
    public static boolean isInitConfig = false;
    public static boolean hasInitADSDK = false;
    public static boolean isSignIning = false;
    public static boolean isSignInSuc = false;

    public static View native_insert_black;
    public static RelativeLayout mNativeInsertAdContainer;

    public static void printStatusMsg(String msg) {
        Log.d("AdSdkUtil", msg);
    }

    // 没有实体菜单键的设备用屏幕上的导航栏
    public static boolean hasNavBar(Context context) {
        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }

    // 游戏上面的广告层: 插屏的半透明底和插屏容器
    public static void initView() {
        RelativeLayout adLayer = new RelativeLayout(mainActivity);
        native_insert_black = new View(mainActivity);
        native_insert_black.setBackgroundColor(0x99000000);
        native_insert_black.setVisibility(View.GONE);
        adLayer.addView(native_insert_black, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mNativeInsertAdContainer = new RelativeLayout(mainActivity);
        adLayer.addView(mNativeInsertAdContainer, new RelativeLayout.LayoutParams(1, 1));
        mainActivity.addContentView(adLayer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // 检查网络, 没有网络时打开设置
    public static void checkNetwork(Activity activity) {
        if (!mainActivity.isOpenNetwork(activity)) {
            mainActivity.settingNetwork(activity, MainActivity.AR_CHECK_UPDATE);
        }
    }

    /**
     * Called once the config is in, and again once the SDK has started: the first starts the SDK,
     * the second sets up the ad units with the ids.
     */
    public static void initAD() {
        if (!isInitConfig) {
            return;
        }
        if (!hasInitADSDK) {
            mainActivity.initMiMoNewSdk();
            return;
        }
        NativeInsert.Instance().initAdFeed();
    }

    // JS调用: 登录
    public static void appLoginCallBack() {
        if (isSignIning) {
            return;
        }
        isSignIning = true;
        mainActivity.login();
    }

    // JS调用: 激励视频
    public static void InciteVideoeCloseCallback() {
        RewardVideo.Instance().show();
    }

    // JS调用: 在 x, y 处显示 w × h 的原生插屏 (像素)
    public static void showNativeInsert(int x, int y, int w, int h) {
        NativeInsert insert = NativeInsert.Instance();
        insert._x = x;
        insert._y = y;
        insert._w = w;
        insert._h = h;
        insert.requestAd();
    }
}
