package com.midetro.video_status;

/**
 * Ad unit ids of the banner and native ads.
 */
public class AdIds {

    /**
     * The tests pass admobBannerId as the unit id to MainActivity.showAdmobBanner.
     */
    public static final String admobBannerId = "admob-banner";
    public static final String facebookNativeId = "facebook-native";
    public static final String facebookBannerId = "facebook-banner";
}
