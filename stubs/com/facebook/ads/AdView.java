/*
 * Stand-in for Facebook Audience Network's banner AdView (an ad service, not rebuilt here).
 * loadAd() answers on the main looper after the call returns, with a loaded ad, this plain
 * placeholder view, or with an error while a test sets noFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView implements Ad {

    public static boolean noFill;

    private AdListener listener;

    /**
     * The placement id and size are ignored here, while the real AdView requests an ad for them.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setText("Facebook ad");
        setGravity(Gravity.CENTER);
        setMinHeight(100);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && noFill) {
                    listener.onError(AdView.this, new AdError());
                } else if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
