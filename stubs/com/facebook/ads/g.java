/*
 * Stand-in for Facebook Audience Network's banner AdView, under the name the code calls (an ad
 * service, not rebuilt here). a() loads: it answers on the main looper after the call returns,
 * with a loaded ad, this plain placeholder view, or with an error while a test sets noFill.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class g extends TextView implements a_2 {

    public static boolean noFill;

    private d listener;

    public g(Context context, String placementId, f size) {
        super(context);
        setText("Facebook ad");
        setGravity(Gravity.CENTER);
        setMinHeight(100);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x3B, 0x59, 0x98));
    }

    public void setAdListener(d listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && noFill) {
                    listener.a(g.this, new c());
                } else if (listener != null) {
                    listener.a(g.this);
                }
            }
        });
    }
}
