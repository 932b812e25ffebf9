/*
 * Stand-in for Facebook Audience Network's NativeAdView (an ad service, not rebuilt
 * here): render(...) renders a native ad as a plain placeholder view.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_300
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        AdView view = new AdView(context, null, AdSize.BANNER_HEIGHT_50);
        view.setText("Facebook native ad");
        view.setMinHeight(300);
        return view;
    }
}
