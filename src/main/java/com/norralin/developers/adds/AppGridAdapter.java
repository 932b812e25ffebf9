package com.norralin.developers.adds;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid cells of promoted apps: icon and name. A tap opens the app's store page.
 */
public class AppGridAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<HashMap<String, String>> apps;

    public AppGridAdapter(Context context, ArrayList<HashMap<String, String>> apps) {
        this.context = context;
        this.apps = apps;
    }

    @Override
    public int getCount() {
        // apps must not be null; an empty list gives an empty grid.
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        // The cell is bound by the same code AppRecyclerAdapter uses, so both lists show and open
        // apps alike.
        bind(context, view, apps.get(position));
        return view;
    }

    /**
     * Shows the app's icon and name in a grid_item view, and opens the store page of the package
     * stored as "applink" when the view is tapped.
     */
    static void bind(final Context context, View view, final HashMap<String, String> app) {
        ((TextView) view.findViewById(R.id.name)).setText(app.get("appname"));
        // Glide loads the appicon URL off the UI thread and replaces any earlier load on a reused
        // view.
        Glide.with(context).load(app.get("appicon")).into((ImageView) view.findViewById(R.id.icon));
        // A new listener each bind replaces the one a recycled view held, so a tap opens the app
        // now shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + app.get("applink"))));
            }
        });
    }
}
