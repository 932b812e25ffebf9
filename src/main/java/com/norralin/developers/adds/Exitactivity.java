/*
 * Shows an exit confirmation screen above a grid of promoted apps. onCreate first tries the list
 * that Frontpage cached as JSON under "myJson" in the "sonalworld" preferences. Only when that
 * cache is empty and the network is available does ExitLoadTask fetch and filter the list, using
 * the key from "MyPref". "Yes" clears "sonalworld" and ends the process; "No" opens an activity
 * resolved by class name at runtime.
 */
package com.norralin.developers.adds;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exitactivity extends AppCompatActivity {

    Button yesButton, noButton;

    GridView appGrid;

    /**
     * Empty on every creation, so the size check in onCreate always passes the first time.
     */
    ArrayList<HashMap<String, String>> appList = new ArrayList<>();

    /**
     * Read from "MyPref" in onCreate before any load starts; doInBackground passes it to
     * fetchJson.
     */
    String storedKey;

    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exitactivity);


        appGrid = (GridView) findViewById(R.id.grid_view);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        // The 0.2f values are the column and row delay fractions that stagger the item animation
        // across the grid cells.
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);

        appGrid.setLayoutAnimation(controller);


        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);


        storedKey = loadSavedKey();

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing "sonalworld" removes the cached "myJson" list, so the next visit to
                // this screen refetches unless Frontpage saves it again.
                SharedPreferences settings = getSharedPreferences("sonalworld",
                        MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.clear();
                editor.commit();
                // The task is moved back first, then the process is killed; System.exit follows as
                // a further termination call.
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The target class is looked up by name at runtime; if it is absent,
                    // ClassNotFoundException is printed and the tap has no other effect.
                    Intent intent = new Intent(Exitactivity.this,
                            Class.forName("com.midetro.video_status.MainActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });


        if (appList.size() == 0) {
            // A non-empty cache is shown directly, with no network check or progress dialog.
            if (loadAppList(this).size() > 0) {
                appList = loadAppList(this);
                appGrid.setAdapter(new AppGridAdapter(this, appList));
            } else {

                // Network is tried only when the cache is empty; offline, the grid stays without
                // an adapter.
                if (NetworkChecker.isConnected(this)) {

                    // To Run On Background Thread
                    new ExitLoadTask().execute();
                } else {
                    Toast.makeText(this, "Please Check your Internetconnection", Toast.LENGTH_SHORT).show();

                }
            }
        }


    }

    /**
     * Reads the cached list written by Frontpage.saveAppList. The "" default means a missing key
     * yields a new empty list instead of a Gson parse.
     */
    public static ArrayList<HashMap<String, String>> loadAppList(Context context) {

// Loads the app list saved as json in the "sonalworld" preferences

        SharedPreferences prefs = context.getSharedPreferences("sonalworld",
                MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("myJson", "");

        if (json.isEmpty()) {

            return new ArrayList<>();

        } else {
            // The anonymous TypeToken subclass keeps the generic type, so Gson rebuilds string
            // maps rather than untyped objects.
            return gson.fromJson(json, new TypeToken<ArrayList<HashMap<String, String>>>() {
            }.getType());
        }
    }

    public String loadSavedKey() {

        String topSecretKey = "key_name";
        return getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).getString(
                topSecretKey, null);


    }


    /**
     * Works like the other load tasks but without any category split. Nothing is saved to
     * preferences here, so the cache stays empty until Frontpage writes it.
     */
    private class ExitLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(Exitactivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... arg0) {

            JsonHttpClient client = new JsonHttpClient();

            // Making a request to url and getting response
            String response = client.fetchJson(storedKey);

            if (response != null) {
                try {
                    JSONObject jsonObj = new JSONObject(response);

                    // Getting the "database" array from the "res" object

                    JSONObject resdata = jsonObj.getJSONObject("res");
                    JSONArray arrayObject = resdata.getJSONArray("database");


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


                        // Keeps entries with a package other than this app's own and "applive"
                        // equal to "0". For example, an entry with applive "1" is skipped.
                        if (!linkApp.equals(getPackageName()) && liveApp.equals("0")) {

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
                            appList.add(app);

                        }

                    }


                } catch (final JSONException e) {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG).show();
                        }
                    });

                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG).show();
                    }
                });

                return null;

            }

            // Returned even after a parse error, so a partial list still reaches the grid.
            return appList;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            super.onPostExecute(apps);

            if (apps != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Set adapter to the grid view
                    appGrid.setAdapter(new AppGridAdapter(Exitactivity.this, appList));

                }
            } else {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        }
    }

}
