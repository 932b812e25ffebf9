/*
 * Holds the app's default shared preferences together with two key names for ad-order flags; the
 * class itself defines no reads or writes.
 */
package com.midetro.video_status;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AdPreferences {
    private SharedPreferences sharePrefs;
    private String interFirstKey = "isInterFirst";
    private String bannerFirstKey = "isBannerFirst";

    public AdPreferences(Context context) {
        sharePrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
