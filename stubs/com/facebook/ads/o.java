/*
 * Stand-in for Facebook Audience Network's NativeAd, under the name the code calls (an ad
 * service, not rebuilt here). b() loads; it answers the listener that a(listener) set, on the
 * main looper after the call returns, always with a loaded ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class o implements a_2 {

    private d listener;

    public o(Context context, String placementId) {
    }

    public void a(d listener) {
        this.listener = listener;
    }

    public void b() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(o.this);
                }
            }
        });
    }
}
