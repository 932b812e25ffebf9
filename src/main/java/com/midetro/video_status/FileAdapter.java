package com.midetro.video_status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Grid cells of the local files: the file's name, and the file drawn in its image view. The
 * arrays are null when no storage was ever found; the grid is then empty.
 */
public class FileAdapter extends BaseAdapter {

    private final Context context;
    private final String[] paths;
    private final String[] names;

    public FileAdapter(Context context, String[] paths, String[] names) {
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        // names sets the count, so paths must be at least as long: getItem and getView index it
        // with the same position.
        return names == null ? 0 : names.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a new cell is inflated; a recycled one is refilled.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.name)).setText(names[position]);
        // Glide loads the file off the UI thread; a request already on a reused cell's image view
        // is replaced by this one.
        Glide.with(context).load(new File(paths[position])).into((ImageView) view.findViewById(R.id.icon));
        return view;
    }
}
