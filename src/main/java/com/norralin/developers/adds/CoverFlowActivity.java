/*
 * Shows promoted apps in five horizontal rows, each backed by its own list of string maps.
 * onCreate binds the views and reads the request key saved in the "MyPref" preferences. If the
 * network check passes, it starts CoverFlowLoadTask. That task fetches JSON on a worker thread and
 * sorts each kept entry into one of five lists by its "appcategory" value ("1" to "5"), then
 * attaches one AppRecyclerAdapter per list on the UI thread. Each "more" label serializes one of
 * the lists with Gson and opens More with it in the "list_as_string" extra.
 */
package com.norralin.developers.adds;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoverFlowActivity extends AppCompatActivity {

    /**
     * Each recycler is paired with one list and one adapter field below; adapters are attached
     * only after the load finishes.
     */
    private RecyclerView mainRecycler, recentRecycler, trendingRecycler, popularRecycler, improveRecycler;
    /**
     * Holds category "1" entries for mainRecycler and is opened by moreView5; it is also the
     * object the load task returns on success.
     */
    ArrayList<HashMap<String, String>> mainAppList = new ArrayList<>();
    /**
     * Category "2" entries, shown by recentRecycler and opened by moreView2.
     */
    ArrayList<HashMap<String, String>> recentAppList = new ArrayList<>();
    /**
     * Category "3" entries, shown by trendingRecycler and opened by moreView3.
     */
    ArrayList<HashMap<String, String>> trendingAppList = new ArrayList<>();
    /**
     * Category "4" entries, shown by popularRecycler and opened by moreView4.
     */
    ArrayList<HashMap<String, String>> popularAppList = new ArrayList<>();
    /**
     * Category "5" entries, shown by improveRecycler and opened by moreView1.
     */
    ArrayList<HashMap<String, String>> improveAppList = new ArrayList<>();
    StringCrypter cipherA;
    StringCrypter cipherB;
    StringCrypter cipherC;
    /**
     * Request key passed to fetchJson; null when nothing is stored under "key_name", which
     * Frontpage.saveKey writes.
     */
    String keyName;

    /**
     * The labels do not follow the list order: moreView1 opens the improve list, 2 the recent
     * list, 3 the trending list, 4 the popular list and 5 the main list.
     */
    TextView moreView1, moreView2, moreView3, moreView4, moreView5;
    private AppRecyclerAdapter mainAdapter, recentAdapter, trendingAdapter, popularAdapter, improveAdapter;
    /**
     * Created in onPreExecute and dismissed in onPostExecute of the load task.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coverflow);


        mainRecycler = (RecyclerView) findViewById(R.id.recycler_view);
        recentRecycler = (RecyclerView) findViewById(R.id.recentslauch);
        popularRecycler = (RecyclerView) findViewById(R.id.popapps);
        trendingRecycler = (RecyclerView) findViewById(R.id.trendingapp);
        improveRecycler = (RecyclerView) findViewById(R.id.improve);

        moreView1 = (TextView) findViewById(R.id.more1);
        moreView2 = (TextView) findViewById(R.id.more2);
        moreView3 = (TextView) findViewById(R.id.more3);
        moreView4 = (TextView) findViewById(R.id.more4);
        moreView5 = (TextView) findViewById(R.id.more5);
        // Must be read before the task is started below, because doInBackground reads this field.
        keyName = loadSavedKey();
        cipherA= StringCrypter.create("tarimanechode", "Salt", new byte[16]);
        cipherB= StringCrypter.create("taribennechode", "Salt", new byte[16]);
        cipherC= StringCrypter.create("tarimaanehathiave", "Salt", new byte[16]);


        // Without connectivity no load runs, so no row gets an adapter and every "more" label
        // passes an empty JSON array "[]".
        if (NetworkChecker.isConnected(this)) {

            // To Run On Background Thread
            new CoverFlowLoadTask().execute();
        } else {
            Toast.makeText(this, "Please Check your Internetconnection", Toast.LENGTH_SHORT).show();

        }


        // Configuring the recyclers after execute() is fine, because onPostExecute runs on this
        // same UI thread only after onCreate has returned.
        mainRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mainRecycler.setItemAnimator(new DefaultItemAnimator());
        recentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recentRecycler.setItemAnimator(new DefaultItemAnimator());
        popularRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        popularRecycler.setItemAnimator(new DefaultItemAnimator());
        improveRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        improveRecycler.setItemAnimator(new DefaultItemAnimator());
        trendingRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        trendingRecycler.setItemAnimator(new DefaultItemAnimator());


        moreView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Gson turns the list of maps into a JSON array of objects, e.g.
                // [{"id":"7","appname":"...",...}]; More must read it back from the
                // "list_as_string" extra.
                String passJson = new Gson().toJson(improveAppList);
                Intent i = new Intent(CoverFlowActivity.this, More.class);
                i.putExtra("list_as_string", passJson);
                startActivity(i);

            }
        });

        moreView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passJson = new Gson().toJson(recentAppList);
                Intent i = new Intent(CoverFlowActivity.this, More.class);
                i.putExtra("list_as_string", passJson);
                startActivity(i);

            }
        });

        moreView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passJson = new Gson().toJson(trendingAppList);
                Intent i = new Intent(CoverFlowActivity.this, More.class);
                i.putExtra("list_as_string", passJson);
                startActivity(i);

            }
        });


        moreView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passJson = new Gson().toJson(popularAppList);
                Intent i = new Intent(CoverFlowActivity.this, More.class);
                i.putExtra("list_as_string", passJson);
                startActivity(i);

            }
        });

        moreView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passJson = new Gson().toJson(mainAppList);
                Intent i = new Intent(CoverFlowActivity.this, More.class);
                i.putExtra("list_as_string", passJson);
                startActivity(i);

            }
        });

    }


    /**
     * Returns the value under "key_name" in the private "MyPref" preferences, or null when that
     * key is absent.
     */
    public String loadSavedKey() {

        String topSecretKey = "key_name";
        return getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString(
                topSecretKey, null);


    }


    /**
     * Only delegates, so Back behaves as the default and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The result is null only when the fetch returns null; a parse failure still returns
     * mainAppList. onPostExecute uses that null check to choose between attaching adapters and
     * only closing the dialog.
     */
    private class CoverFlowLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(CoverFlowActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {

            // The network call runs here on the worker thread and uses the key read in onCreate.
            JsonHttpClient client = new JsonHttpClient();

            // Making a request to url and getting response
            String response = client.fetchJson(keyName);

            if (response != null) {
                try {
                    // Expects the shape {"res":{"database":[{...},...]}}; a missing "res" or
                    // "database" throws JSONException and skips the loop.
                    JSONObject jsonObj = new JSONObject(response);

                    // Getting the "database" array from the "res" object

                    JSONObject resdata = jsonObj.getJSONObject("res");
                    JSONArray arrayObject = resdata.getJSONArray("database");


                    // Every entry must carry all nine fields read below; a missing one throws,
                    // which ends the loop but keeps the entries already added.
                    for (int i = 0; i < arrayObject.length(); i++) {

                        JSONObject json = arrayObject.getJSONObject(i);

                        // storing each json item in variable
                        String idName = json.getString("id");
                        String nameApp = json.getString("appname");
                        String imageApp = json.getString("appicon");
                        String bannerApp = json.getString("appbanner");
                        String rattingApp = json.getString("apprating");
                        String urlApp = json.getString("appdownload");
                        String liveApp = json.getString("applive");
                        String linkApp = json.getString("apppackage");
                        String categoryApp = json.getString("appcategory");


                        // An entry is kept only if its category matches, its package differs from
                        // this app's own package and "applive" is "0". Example: category "3" with
                        // another package and applive "0" goes to trendingAppList. With applive
                        // "1", or with category "6", the entry is dropped.
                        if (categoryApp.equals("1") && !linkApp.equals(getPackageName()) && liveApp.equals("0")) {

                            // creating new HashMap
                            HashMap<String, String> app = new HashMap<>();

                            // adding each child node to HashMap key => value
                            app.put("id", idName);
                            app.put("appname", nameApp);
                            app.put("appicon", imageApp);
                            app.put("appbanner", bannerApp);
                            app.put("apprating", rattingApp);
                            app.put("appdownload", urlApp);
                            app.put("applive", liveApp);
                            // The "apppackage" value is stored under the key "applink", so readers
                            // of these maps must use "applink".
                            app.put("applink", linkApp);

                            // adding app to apps list
                            mainAppList.add(app);

                        } else if (categoryApp.equals("2") && !linkApp.equals(getPackageName()) && liveApp.equals("0")) {

                            // creating new HashMap
                            HashMap<String, String> app = new HashMap<>();

                            // adding each child node to HashMap key => value
                            app.put("id", idName);
                            app.put("appname", nameApp);
                            app.put("appicon", imageApp);
                            app.put("appbanner", bannerApp);
                            app.put("apprating", rattingApp);
                            app.put("appdownload", urlApp);
                            app.put("applive", liveApp);
                            app.put("applink", linkApp);

                            // adding app to apps list
                            recentAppList.add(app);

                        } else if (categoryApp.equals("3") && !linkApp.equals(getPackageName()) && liveApp.equals("0")) {

                            // creating new HashMap
                            HashMap<String, String> app = new HashMap<>();

                            // adding each child node to HashMap key => value
                            app.put("id", idName);
                            app.put("appname", nameApp);
                            app.put("appicon", imageApp);
                            app.put("appbanner", bannerApp);
                            app.put("apprating", rattingApp);
                            app.put("appdownload", urlApp);
                            app.put("applive", liveApp);
                            app.put("applink", linkApp);

                            // adding app to apps list
                            trendingAppList.add(app);


                        } else if (categoryApp.equals("4") && !linkApp.equals(getPackageName()) && liveApp.equals("0")) {

                            // creating new HashMap
                            HashMap<String, String> app = new HashMap<>();

                            // adding each child node to HashMap key => value
                            app.put("id", idName);
                            app.put("appname", nameApp);
                            app.put("appicon", imageApp);
                            app.put("appbanner", bannerApp);
                            app.put("apprating", rattingApp);
                            app.put("appdownload", urlApp);
                            app.put("applive", liveApp);
                            app.put("applink", linkApp);

                            // adding app to apps list
                            popularAppList.add(app);

                        } else if (categoryApp.equals("5") && !linkApp.equals(getPackageName()) && liveApp.equals("0")) {

                            // creating new HashMap
                            HashMap<String, String> app = new HashMap<>();

                            // adding each child node to HashMap key => value
                            app.put("id", idName);
                            app.put("appname", nameApp);
                            app.put("appicon", imageApp);
                            app.put("appbanner", bannerApp);
                            app.put("apprating", rattingApp);
                            app.put("appdownload", urlApp);
                            app.put("applive", liveApp);
                            app.put("applink", linkApp);

                            // adding app to apps list
                            improveAppList.add(app);

                        }

                    }

                } catch (final JSONException e) {

                    // Toasts must be shown on the UI thread. After this error the method still
                    // falls through and returns mainAppList, so any partly filled lists are
                    // displayed.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                // Reached when fetchJson returns null; the toast is posted to the UI thread for
                // the same reason as above.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG).show();
                    }
                });

                // A null result makes onPostExecute only close the dialog, leaving all rows
                // without adapters.
                return null;

            }

            // Returned even when empty; an empty but non-null list still leads to all five
            // adapters being attached.
            return mainAppList;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            super.onPostExecute(apps);

            if (apps != null) {
                // Adapters are attached only inside this check. The dialog was shown in
                // onPreExecute and cannot be cancelled, so it is normally still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                    //Set Apapter to setupRecycler View
                    mainAdapter = new AppRecyclerAdapter(mainAppList, CoverFlowActivity.this);
                    // Each adapter receives the list object itself, not a copy made here.
                    mainRecycler.setAdapter(mainAdapter);

                    recentAdapter = new AppRecyclerAdapter(recentAppList, CoverFlowActivity.this);
                    recentRecycler.setAdapter(recentAdapter);

                    trendingAdapter = new AppRecyclerAdapter(trendingAppList, CoverFlowActivity.this);
                    trendingRecycler.setAdapter(trendingAdapter);

                    popularAdapter = new AppRecyclerAdapter(popularAppList, CoverFlowActivity.this);
                    popularRecycler.setAdapter(popularAdapter);
                    improveAdapter = new AppRecyclerAdapter(improveAppList, CoverFlowActivity.this);
                    improveRecycler.setAdapter(improveAdapter);

                }
            } else {
                // Failure path: only the dialog is closed, and no row is given data.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        }
    }
}
