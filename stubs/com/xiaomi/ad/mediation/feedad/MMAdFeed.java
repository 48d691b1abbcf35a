// Stand-in for Xiaomi's feed ad unit: no ad service is reached. load answers on the main looper with
// up to adCount of the ads queued by a test or the start example, or with loadError when one is set.
package com.xiaomi.ad.mediation.feedad;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MMAdFeed {
    public static final LinkedList<MMFeedAd> queue = new LinkedList<>();
    public static MMAdError loadError;
    public final String tagId;

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> adList);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Application application, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadError != null) {
                    listener.onFeedAdLoadError(loadError);
                    return;
                }
                List<MMFeedAd> ads = new ArrayList<>();
                while (ads.size() < config.adCount && !queue.isEmpty()) {
                    ads.add(queue.poll());
                }
                listener.onFeedAdLoaded(ads);
            }
        });
    }
}
