/*
 * Reports a rewarded video as finished without loading or showing any ad: show posts
 * InciteVideoeCloseCallback with "1" to script on the UI thread.
 */
package demo;

import layaair.game.browser.ExportJavaFunction;

public class RewardVideo {

    private static RewardVideo instance;


    public static RewardVideo Instance() {
        if (instance == null) {
            instance = new RewardVideo();
        }
        return instance;
    }


    public void show(){
        // 直接通知JS激励视频已完成
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(AdSdkUtil.class, "InciteVideoeCloseCallback", "1");
            }
        });
    }

}
