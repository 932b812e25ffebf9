/*
 * Adapts a list of app maps to a RecyclerView row. Each holder wraps a grid_item view inflated in
 * onCreateViewHolder, and onBindViewHolder hands it to AppGridAdapter.bind, which sets the name,
 * the icon and the store-page click. The holder keeps no view references, so every bind looks its
 * views up again.
 */
package com.norralin.developers.adds;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Items of one horizontal row of promoted apps, drawn and tapped as AppGridAdapter's cells.
 */
public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.AppHolder> {

    private final ArrayList<HashMap<String, String>> apps;
    private final Context context;

    public AppRecyclerAdapter(ArrayList<HashMap<String, String>> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every position shares one layout.
        return new AppHolder(LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        // Binding sets a new click listener each time, so a recycled view opens the store page of
        // the app it now shows.
        AppGridAdapter.bind(context, holder.itemView, apps.get(position));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {

        AppHolder(View itemView) {
            super(itemView);
        }
    }
}
