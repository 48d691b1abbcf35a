package demo;

/**
 * Static methods that the game's script calls by name.
 */
public class JSBridge {
    public static MainActivity mMainActivity;

    // 游戏加载完成后由JS调用, 关闭开屏
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
}
