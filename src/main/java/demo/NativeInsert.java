/*
 * Shows a single native feed ad inside AdSdkUtil's insert container, at a position and size held
 * in _x, _y, _w and _h. initAdFeed inflates the ad layout once and creates the feed loader, so it
 * has to run before requestAd. A successful load keeps the first ad, then on the UI thread shows
 * the black backdrop, sizes the container, and renderAd attaches the inflated view, registers the
 * ad with the SDK and loads its image through Glide. hideNativeImage undoes this by hiding the
 * backdrop, shrinking the container to one pixel and removing its children.
 */
package demo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.hcgx.atmzrxgd.apk.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class NativeInsert {

    private static NativeInsert instance;

    /**
     * Hold the latest loaded ad and the latest load error; the load callback reads the ad back
     * from mAd for renderAd.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();//广告
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();//广告错误信息

    /**
     * Builds the single instance on the first call and returns it afterwards.
     */
    public static NativeInsert Instance() {
        if (instance == null) {
            instance = new NativeInsert();
        }
        return instance;
    }


    /**
     * Container position and size in pixels, read when a load succeeds; they are unboxed to int
     * there, so a null value throws at that moment.
     */
    public Integer _x;
    public Integer _y;
    public Integer _w;
    public Integer _h;


    private MMAdFeed mmAdFeed; // 信息流广告
    private ViewGroup mAdContent;
    private View mView; // 自定义的view


    public void initAdFeed() {
        final Context context = AdSdkUtil.mainActivity.getApplicationContext();
        // Inflated once and reused for every ad; renderAd re-adds this same view after clearing
        // the container.
        mView = LayoutInflater.from(context).inflate(R.layout.native_insert_feed_ad, null, false);
        mAdContent = mView.findViewById(R.id.view_ad_view);
        mmAdFeed = new MMAdFeed(AdSdkUtil.mainActivity.getApplication(), AdSdkUtil.nativeInsertId);
        mmAdFeed.onCreate();
        AdSdkUtil.printStatusMsg("nativeinsert init");
    }

    public void requestAd() {
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 240;//期望的广告图片宽度，单位为像素px
        adConfig.imageHeight = 240;//期望的广告图片高度，单位为像素px
        // One ad is requested, and only adList.get(0) is used.
        adConfig.adCount = 1;//每次请求想要加载广告的个数
        adConfig.setFeedActivity(AdSdkUtil.mainActivity);//设置广告show所在的activity，此处应传入信息流容器activity，否则会导致onStop，onDestroy，onResume等回调不准
        AdSdkUtil.printStatusMsg("nativeinsert requst");
        mmAdFeed.load(adConfig, new MMAdFeed.FeedAdListener() {

            @Override
            public void onFeedAdLoaded(List<MMFeedAd> adList) {
                // A null or empty list becomes an MMAdError with code -100 and nothing is shown.
                if (adList == null || adList.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                    AdSdkUtil.printStatusMsg("nativeinsert noad");
                } else {
                    mAd.setValue(adList.get(0));
                    AdSdkUtil.printStatusMsg("nativeinsert loaded");
                    AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (AdSdkUtil.native_insert_black != null) {
                                AdSdkUtil.native_insert_black.setVisibility(View.VISIBLE);
                            }
                            // Sizes the container before rendering: with _x=100, _y=200, _w=300
                            // and _h=400 it becomes a 300x400 px box with its top-left corner at
                            // (100,200).
                            NativeInsert.changeNativeInsertView(_x, _y, _w, _h);
                            renderAd(mAd.getValue());
                        }
                    });

                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                AdSdkUtil.printStatusMsg("nativeinsert error" + error);
            }

        });
    }

    /**
     *  修改nativeinsert 位置和大小
     */

    public static void changeNativeInsertView(final int x, final int y,final int mWidth, final int mHeight) {
        // Replaces the container's layout params with RelativeLayout params of the given size and
        // margins on the UI thread; hideNativeImage passes (0,0,1,1) to shrink it to a single
        // pixel at the top-left.
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams mRParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
                mRParams.leftMargin = x;
                mRParams.topMargin = y;
                AdSdkUtil.mNativeInsertAdContainer.setLayoutParams(mRParams);
            }
        });

    }


    private void renderAd(MMFeedAd loadedAd) {
        // Clearing first keeps the reused mView from being added while it already has this
        // container as parent.
        AdSdkUtil.mNativeInsertAdContainer.removeAllViews();
        AdSdkUtil.mNativeInsertAdContainer.addView(mView);
        AdSdkUtil.printStatusMsg("nativeinsert renderAd");
        List<View> clickViews = new ArrayList<>();// 广告物料
        clickViews.add(mAdContent); // 添加视图
        List<View> closeViews = new ArrayList<>();

        // 自定义一个全屏的ViewGroup,然后在里面插入要显示的对象
        FrameLayout.LayoutParams containerViewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // mAdContent is both the ad's content view and its only click view; the close list is
        // empty, so closing goes through the img_close listener set below.
        loadedAd.registerView(AdSdkUtil.mainActivity.getApplicationContext(), AdSdkUtil.mNativeInsertAdContainer, mAdContent, clickViews, closeViews,
                containerViewParams,
                new MMFeedAd.FeedAdInteractionListener() {
                    @Override
                    public void onAdShown(@NonNull MMFeedAd ad) {
                        AdSdkUtil.printStatusMsg("nativeinsert onAdShown");
                    }

                    @Override
                    public void onAdClicked(@NonNull MMFeedAd ad) {
                        AdSdkUtil.printStatusMsg("nativeinsert onAdClicked");
                        // A click on the ad enables the close button and hides the ad at once.
                        ImageView imgClose =  mView.findViewById(R.id.img_close);
                        imgClose.setEnabled(true);
                        hideNativeImage();
                        AdSdkUtil.printStatusMsg("点击了关闭Native2");
                    }

                    @Override
                    public void onAdError(@NonNull MMFeedAd ad, @NonNull MMAdError error) {
                        AdSdkUtil.printStatusMsg("nativeiocn onAdError" + error.errorMessage);
                    }

                    @Override
                    public void onAdClosed(@NonNull MMFeedAd ad) {
                    }
                }, null);
        // 创建之后设置
        ImageView imgLogo = mView.findViewById(R.id.view_ad_logo);
        ImageView imgClose =  mView.findViewById(R.id.img_close);
        imgClose.setClickable(true);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNativeImage();
                AdSdkUtil.printStatusMsg("点击了关闭NativeInsert");
            }
        });

        // 渲染模板广告的样式.
        switch (loadedAd.getPatternType()) {
            // 样式1:大图样式
            case 1:
                AdSdkUtil.printStatusMsg("nativeinsert NATIVE_LARGE_1_IMAGE");
                showAd(loadedAd);
                break;
            // 样式2:小图样式
            case 2:
                AdSdkUtil.printStatusMsg("nativeinsert NATIVE_SMALL_1_IMAGE");
                showAd(loadedAd);
                break;
            // 样式3:一小一大两图片样式
            case 3:
            // 样式4:三图片样式
            case 4:
                AdSdkUtil.printStatusMsg("nativeinsert NATIVE_SMALL_1_LARGE_1_IMAGE NATIVE_MULTIPLE_IMAGES");
                showAd(loadedAd);
                break;
            // 样式5:视频样式
            case 5:
                // The video pattern (5) and unknown pattern types only log: no image is loaded,
                // although mView is already attached.
                AdSdkUtil.printStatusMsg("nativeinsert NATIVE_VIDEO");
                break;
            default:
                break;
        }
    }

    public void showAd(MMFeedAd loadedAd) {
        // The icon URL is preferred over the first entry of the image list; either way Glide loads
        // it into view_large_image, and a null URL hides the whole ad. With neither an icon nor
        // any images, only a log line is written.
        ImageView largeImg = mView.findViewById(R.id.view_large_image);
        if (loadedAd.getIcon() != null) {
            AdSdkUtil.printStatusMsg("nativeinsert" + loadedAd.getIcon().getUrl());
            Glide.with(AdSdkUtil.mainActivity.getApplicationContext()).load(loadedAd.getIcon().getUrl()).into(largeImg);
            if (loadedAd.getIcon().getUrl()==null){
                hideNativeImage();
            }
        } else if (loadedAd.getImageList().size() > 0) {
            AdSdkUtil.printStatusMsg("nativeinsert" + loadedAd.getImageList().get(0).getUrl());
            Glide.with(AdSdkUtil.mainActivity.getApplicationContext()).load(loadedAd.getImageList().get(0).getUrl()).into(largeImg);
            // Only this branch forces the image visible; the icon branch keeps whatever visibility
            // the layout gives it.
            largeImg.setVisibility(View.VISIBLE);
            if (loadedAd.getImageList().get(0).getUrl()==null){
                hideNativeImage();
            }
        } else {
            AdSdkUtil.printStatusMsg("nativeinsert 图片url为空");
        }
    }

    /**
     * 隐藏自定义Native广告
     */
    public void hideNativeImage() {

        // Hides the backdrop, shrinks the container to 1x1 at (0,0), then removes its children on
        // the UI thread; the next successful load re-adds mView through renderAd.
        if (AdSdkUtil.native_insert_black != null) {
            AdSdkUtil.native_insert_black.setVisibility(View.GONE);
        }
        NativeInsert.changeNativeInsertView(0, 0, 1, 1);
        AdSdkUtil.printStatusMsg("hide nativeinsert:" + (AdSdkUtil.mNativeInsertAdContainer != null));
        // 移除nativeinsert广告视图
        AdSdkUtil.mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AdSdkUtil.mNativeInsertAdContainer != null) {
                    AdSdkUtil.mNativeInsertAdContainer.removeAllViews();
                }
            }
        });
    }


}
