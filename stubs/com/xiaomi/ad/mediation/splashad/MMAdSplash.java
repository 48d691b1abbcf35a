// Stand-in for Xiaomi's splash ad unit: no ad service is reached. With an ad queued (queued > 0) it
// puts a plain placeholder ad view into the container and reports it shown; a tap on it dismisses
// it. With none queued it reports an error.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public static int queued;
    public final String tagId;
    private final Context context;

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    public MMAdSplash(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, final SplashAdInteractionListener listener) {
        if (queued <= 0) {
            listener.onError(new MMAdError(-100));
            return;
        }
        queued--;
        View ad = new View(context);
        ad.setBackgroundColor(Color.rgb(255, 193, 7));
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        config.container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
