/*
 * Stand-in for AdMob's AdView (an ad service, not rebuilt here). loadAd answers on the main
 * looper after the call returns with a loaded ad, this plain placeholder view, or with no fill
 * (error code 3) while a test sets noFill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public static boolean noFill;

    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setText("AdMob banner");
        setGravity(Gravity.CENTER);
        setMinHeight(100);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
    }

    /**
     * The size is ignored here; the real AdView keeps it, and its loadAd throws when it is unset.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null && noFill) {
                    adListener.onAdFailedToLoad(3);
                } else if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }
}
