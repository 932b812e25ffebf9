/*
 * Stand-in for Facebook Audience Network's NativeAdView, under the name the code calls (an ad
 * service, not rebuilt here): a(...) renders a native ad as a plain placeholder view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class p {

    public enum a_2 {
        HEIGHT_300
    }

    public static View a(Context context, o nativeAd, a_2 type) {
        g view = new g(context, null, f.c);
        view.setText("Facebook native ad");
        view.setMinHeight(300);
        return view;
    }
}
