/*
 * Rebuilds an app list from a JSON string carried in the starting intent and shows it in a grid
 * whose cells come from AppGridAdapter. This screen makes no network request of its own.
 */
package com.norralin.developers.adds;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows all apps of one CoverFlowActivity row, which it passes as Gson JSON under
 * "list_as_string".
 */
public class More extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        // The anonymous TypeToken subclass carries the full generic type, so Gson builds an
        // ArrayList of HashMap<String, String> rather than its default map type.
        ArrayList<HashMap<String, String>> appList = new Gson().fromJson(getIntent().getStringExtra("list_as_string"),
                new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType());
        GridView appGrid = (GridView) findViewById(R.id.grid_view);
        appGrid.setAdapter(new AppGridAdapter(this, appList));
    }
}
