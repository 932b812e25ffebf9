/*
 * Binds video rows and Facebook native ad rows for a list view. The type of each position comes
 * from the rows list: type 0 inflates list_single, loads the thumbnail with Glide and sets the
 * title, both from the parallel lists at that position; type 1 inflates nativelayout and starts a
 * native ad load that renders into the row's container once the ad arrives. Inflated rows keep
 * their holder in the view tag, so a recycled ad row keeps the ad it already has and is not loaded
 * again.
 */
package com.midetro.video_status;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;

public class VideoListAdapter extends ArrayAdapter<String> {
    private final Activity activity;
    private final ArrayList<String> titles;
    private final ArrayList<String> thumbs;
    /**
     * Type per position, 0 for a video and 1 for an ad; getItemViewType needs an entry for every
     * position it is asked about.
     */
    ArrayList<ListRow> rows;

    public VideoListAdapter(Activity activity, ArrayList<String> title,ArrayList<String> thumb,ArrayList<ListRow> listRows) {
        // The titles list is what ArrayAdapter holds, so the item count is the number of titles.
        super(activity, R.layout.list_single, title);
        this.activity = activity;
        this.titles = title;
        this.thumbs = thumb;
        this.rows=listRows;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();
        switch (getItemViewType(position)) {
            case 0:
                RowHolder holder;
                // A null view means there is no row of this type to reuse; the list only hands
                // back views of the same type, as counted by getViewTypeCount.
                if (view == null) {
                    holder = new RowHolder();
                    view = inflater.inflate(R.layout.list_single, null);
                    holder.titleView = (TextView) view.findViewById(R.id.txt);
                    holder.thumbView = (ImageView) view.findViewById(R.id.img);
                    view.setTag(holder);
                } else {
                    holder = (RowHolder) view.getTag();
                }
                // Spaces become %20 so the path loads as a URL, e.g. my clip.jpg becomes
                // my%20clip.jpg; other characters are left unchanged.
                String thumbPath = thumbs.get(position).replace(" ","%20");
                // A half-size thumbnail shows first, and both the source and resized images go
                // into Glide's disk cache.
                Glide.with(activity).load(thumbPath).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbView);
                holder.titleView.setText(titles.get(position));
                return view;
            case 1:
                NativeAdHolder nativeHolder;
                if (view == null) {
                    nativeHolder = new NativeAdHolder();
                    view = inflater.inflate(R.layout.nativelayout, null);
                    nativeHolder.adContainer = (RelativeLayout) view.findViewById(R.id.native1);
                    view.setTag(nativeHolder);
                    // The ad is requested only when the row is first inflated, never on reuse.
                    addNativeAd(nativeHolder, activity);
                } else {
                    nativeHolder = (NativeAdHolder) view.getTag();
                }
                return view;
            default:
                break;
        }
        // Reached only for a type other than 0 or 1.
        return null;
    }

    private static class RowHolder {
        TextView titleView;
        ImageView thumbView;
    }

    private static class NativeAdHolder {
        RelativeLayout adContainer;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position).getViewType();
    }

    /**
     * Has to cover every value getItemViewType returns, here 0 and 1.
     */
    @Override
    public int getViewTypeCount () {
        return 2;
    }

    public void addNativeAd(final NativeAdHolder holder, final Context context) {
        final NativeAd nativeAd = new NativeAd(context, AdIds.facebookNativeId);
        nativeAd.loadAd();
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Rendered with the fixed 300-high layout into the holder's container; errors are
                // ignored, leaving the ad row empty.
                View adView = NativeAdView.render(context,nativeAd, NativeAdView.Type.HEIGHT_300);
                holder.adContainer.addView(adView);
            }
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {}
            public void onAdClicked(com.facebook.ads.Ad ad) {}
            public void onLoggingImpression(com.facebook.ads.Ad ad) {}
        });
    }
}
