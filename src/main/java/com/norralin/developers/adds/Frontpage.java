/*
 * Runs the landing screen. Before loading it decrypts the built-in request key and saves it under
 * "key_name" in "MyPref", where CoverFlowActivity and Exitactivity read it. FrontpageLoadTask then
 * fetches the app list with that key and filters it. On success the list is cached in "sonalworld"
 * under "myJson" and shown in the grid. Back opens Exitactivity, and the start button opens an
 * activity resolved by class name.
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
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Frontpage extends AppCompatActivity {

    Button startButton;

    GridView appGrid;

    ArrayList<HashMap<String, String>> appList = new ArrayList<>();

    /**
     * Base64 ciphertext. It is decrypted with keyCipher on the UI thread before each load.
     */
    String encryptedKey = "vlAtsJytcOJe/QIpmClWH8OJIvDeOyjp101WJP/g6GSrptccw0tuXq+F0h4AlCsWNsiX7cjec7PP\n" +
            "GG9d+U86KXBw8VHuYfXzI9+34fCBVjA=";

    /**
     * Set in onPreExecute and read in doInBackground; AsyncTask runs onPreExecute to completion
     * before doInBackground starts.
     */
    String decryptedKey;
    String saltText = "Naiiiijjfdbjjnj";

    ProgressDialog progressDialog;

    StringCrypter cipherA;
    StringCrypter keyCipher;
    StringCrypter cipherC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_frontpage);

        cipherA = StringCrypter.create("tarimanechode", "Salt", new byte[16]);
        // The cipher used to decrypt encryptedKey in onPreExecute.
        keyCipher = StringCrypter.create("Tarimanechodebhenchod", "Salt", new byte[16]);
        cipherC = StringCrypter.create("tarimaanehathiave", "Salt", new byte[16]);


        appGrid = (GridView) findViewById(R.id.grid_view);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, 0.2f, 0.2f);

        // Each grid cell animates in turn, staggered by 0.2f column and row delay fractions.
        appGrid.setLayoutAnimation(controller);


        startButton = (Button) findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                try {
                    // If this class is not found at runtime, the exception is printed and nothing
                    // opens.
                    Intent intent = new Intent(Frontpage.this,
                            Class.forName("com.midetro.video_status.MainActivity"));
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        // Offline, the task never runs, so the key is neither decrypted nor saved. Other screens
        // then read whatever an earlier run stored, or null.
        if (NetworkChecker.isConnected(this)) {

            // To Run On Background Thread
            new FrontpageLoadTask().execute();
        } else {
            Toast.makeText(this, "Please Check your Internetconnection", Toast.LENGTH_SHORT).show();

        }

    }

    @Override
    public void onBackPressed() {


        // super is not called, so this screen stays in the back stack under Exitactivity instead
        // of finishing.
        Intent intent = new Intent(Frontpage.this, Exitactivity.class);
        startActivity(intent);

    }

    /**
     * Replaces any earlier "myJson" value. commit() writes synchronously, so the cache exists
     * before the grid is filled.
     */
    public static void saveAppList(Context context, ArrayList<HashMap<String, String>> appList) {

        // This will save ArrayList to json

        SharedPreferences prefs = context.getSharedPreferences("sonalworld",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(appList);
        editor.putString("myJson", json);
        editor.commit();

    }

    public void saveKey(String keyName) {

        String topSecretKey = "key_name";

        // Writes the key that the other screens' loadSavedKey reads back from the same file and
        // key name.
        getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE).edit().putString(topSecretKey, keyName).commit();

    }


    private class FrontpageLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Decryption runs on the UI thread before the worker thread starts.
            decryptedKey = keyCipher.decrypt(encryptedKey);

            // Saved before the fetch, so the key is stored even if the fetch later fails.
            saveKey(decryptedKey);

            progressDialog = new ProgressDialog(Frontpage.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected ArrayList<HashMap<String, String>> doInBackground(Void... arg0) {

            JsonHttpClient client = new JsonHttpClient();

            // Making a request to url and getting response
            String response = client.fetchJson(decryptedKey);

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

                        // Same filter as Exitactivity: other packages only, and "applive" must be
                        // "0"; "appcategory" is read but not used.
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
                // Reached when fetchJson returns null; the toast is posted to the UI thread, and
                // the null result makes onPostExecute skip saving.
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

            // Also returned after a parse error, so a partial list is still cached and shown.
            return appList;
        }


        @Override
        protected void onPostExecute(ArrayList<HashMap<String, String>> apps) {
            super.onPostExecute(apps);

            if (apps != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    // Save the list and set adapter to the grid view

                    saveAppList(Frontpage.this, appList);
                    appGrid.setAdapter(new AppGridAdapter(Frontpage.this, appList));

                }
            } else {
                // Failure path: the dialog closes, and the grid and cache are left as they were.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();

                }
            }
        }
    }

}
