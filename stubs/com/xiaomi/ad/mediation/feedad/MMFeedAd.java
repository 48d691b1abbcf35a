// Stand-in for one of Xiaomi's feed ads: it reports itself shown once registered, and a tap on a
// click view or a close view as a click or a close.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.List;

public class MMFeedAd {
    private final int patternType;
    private final MMAdImage icon;
    private final List<MMAdImage> imageList;

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdClosed(MMFeedAd ad);
    }

    public interface FeedAdVideoListener {
    }

    public MMFeedAd(int patternType, MMAdImage icon, List<MMAdImage> imageList) {
        this.patternType = patternType;
        this.icon = icon;
        this.imageList = imageList;
    }

    public int getPatternType() {
        return patternType;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public List<MMAdImage> getImageList() {
        return imageList;
    }

    /**
     * This stub only wires the click and close views and reports the ad shown at once, ignoring
     * the context, container, ad content, layout params and video listener, which the SDK uses to
     * place and track the ad.
     */
    public void registerView(Context context, ViewGroup container, View adContent, List<View> clickViews,
                             List<View> closeViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        for (View view : clickViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClicked(MMFeedAd.this);
                }
            });
        }
        for (View view : closeViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClosed(MMFeedAd.this);
                }
            });
        }
        listener.onAdShown(this);
    }
}
