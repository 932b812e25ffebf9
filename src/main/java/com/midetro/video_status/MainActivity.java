/*
 * Main screen with three tabs: latest videos and popular videos fetched from a server, and a grid
 * of files kept in an app folder on external storage. Tab taps swap which of the two lists and the
 * scroll container are visible, then start LatestLoader or PopularLoader. Each loader builds its
 * URL from a decrypted prefix and suffix around an endpoint path and parses the JSON into parallel
 * string lists off the UI thread; back on the UI thread it adds native ad rows and installs a
 * VideoListAdapter. The item click listeners read those same field lists by index. A banner ad is
 * requested at start, with a Facebook fallback when AdMob fails, and back opens an exit screen.
 */
package com.midetro.video_status;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.norralin.developers.adds.CoverFlowActivity;
import com.norralin.developers.adds.Exitactivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    private String tag = MainActivity.class.getSimpleName();
    /**
     * Parallel lists for the popular tab: index i of each list describes the same video, and
     * PopularLoader clears and refills all of them together.
     */
    ArrayList<String> popularIds = new ArrayList<String>();
    /**
     * Parallel lists for the latest tab, refilled together by LatestLoader; the click listener and
     * the adapter read them by index.
     */
    ArrayList<String> latestTimes = new ArrayList<String>();
    ArrayList<String> latestTitles = new ArrayList<String>();
    ArrayList<String> latestPaths = new ArrayList<String>();
    ArrayList<String> latestThumbs = new ArrayList<String>();
    ArrayList<String> latestIds = new ArrayList<String>();
    ArrayList<String> popularTimes = new ArrayList<String>();
    ArrayList<String> popularTitles = new ArrayList<String>();
    ArrayList<String> popularPaths = new ArrayList<String>();
    ArrayList<String> popularThumbs = new ArrayList<String>();
    /**
     * Refers to this activity; it is the context passed to the banner ad views.
     */
    Context activityContext = this;
    ListView latestVideoList;
    ListView popularVideoList;
    /**
     * Endpoint paths placed between the decrypted URL prefix and suffix; the two loaders differ in
     * which one they use.
     */
    private static String latestEndpoint = "Video_Songs_Status/video_json.php?";
    private static String popularEndpoint = "Video_Songs_Status/video_popular.php?";
    /**
     * Starts at 0, becomes 1 on a latest-tab tap and 2 on a popular-tab tap; PopularLoader fetches
     * only when it is 2.
     */
    int selectedTab = 0;
    /**
     * Raw response bodies, written on a loader's background thread and parsed right after.
     */
    String latestResponse;
    String popularResponse;
    /**
     * Shared by both loaders: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whatever dialog the field holds at that moment.
     */
    private ProgressDialog progressDialog;
    ImageView firstTabIcon;
    ImageView secondTabIcon;
    ImageView localFilesButton;
    ImageView adsButton;
    /**
     * Built together by the local files tab: entry i of filePaths and of fileNames come from the
     * same entry of fileList.
     */
    private String[] filePaths;
    private File[] fileList;
    private String[] fileNames;
    /**
     * Folder under external storage named after the app; stays null until the local files tab
     * finds storage mounted.
     */
    File appDirectory;
    ScrollView scrollContainer;
    NonScrollListView localFilesGrid;
    LinearLayout adContainer;
    /**
     * Handle returned by playOn for the looping bounce on the ads view container.
     */
    private YoYo.YoYoString bounceAnimation;
    AdPreferences adPreferences;
    /**
     * Lives on the activity so the nested ad listeners share it; nothing in this class sets it
     * back to false.
     */
    boolean facebookBannerTried;
    StringCipher stringCipher;
    /**
     * Both URL parts are stored only in encrypted form and decrypted by stringCipher on every
     * loader run; the request URL is prefix, then endpoint path, then suffix.
     */
    String encryptedUrlSuffix = "WHdYW+eD/oT5a8o7QKSVi6ibDJKi+lw3wY8+gU1n0UGdBAfKmiX8kw4Kawjn3aHp";
    String encryptedUrlPrefix = "JsScxUIyTVllASmbcXDALysAEBsiaAR7UElVYOMOnarHByWrIiZwSBs3sfWuzPXhvjt2RIbcKqDtVqidR60frQ==";


    /**
     * Sets up the banner, the bounce and the cipher, starts the first latest load, then binds
     * views and listeners. Starting the loader before latestVideoList is assigned works because
     * onPostExecute is posted to the UI thread and so runs only after onCreate returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        adContainer = (LinearLayout) findViewById(R.id.btnadsview);
        adPreferences = new AdPreferences(getBaseContext());
        // A banner is requested only if ConnectionChecker reports a connection at start; otherwise
        // the bnr layout receives no ad view.
        if (ConnectionChecker.isConnected(getBaseContext()))
            showAdmobBanner((RelativeLayout) findViewById(R.id.bnr), activityContext, AdIds.admobBannerId);
        // repeat(YoYo.INFINITE) makes the bounce loop until the animation is cancelled.
        bounceAnimation = YoYo.with(Techniques.Bounce)
                .duration(1200)
                .repeat(YoYo.INFINITE)
                .playOn(
                        findViewById(R.id.btnadsview));
        // The cipher must exist before any loader runs, since each doInBackground decrypts the URL
        // parts with it.
        stringCipher = StringCipher.create("Key", "Salt",new byte[16]);
        // The first load runs with selectedTab still 0; LatestLoader fetches the same URL whatever
        // the tab value is.
        new LatestLoader().execute();
        latestVideoList = (ListView) findViewById(R.id.list_item);
        popularVideoList = (ListView) findViewById(R.id.list_item1);
        firstTabIcon = (ImageView) findViewById(R.id.btn1);
        secondTabIcon = (ImageView) findViewById(R.id.btn2);
        localFilesButton = (ImageView) findViewById(R.id.btn3);
        adsButton = (ImageView) findViewById(R.id.btnads);
        localFilesGrid = (NonScrollListView) findViewById(R.id.gridview);
        scrollContainer = (ScrollView) findViewById(R.id.scooll);
        // The latest icon starts highlighted to match the list loaded on start.
        firstTabIcon.setImageResource(R.drawable.lat3);
        latestVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Starts the second activity with the tapped entry's path as message1 and its
                // title as message2, both read from the latest lists at the clicked position.
                Intent in = new Intent(MainActivity.this, second.class);
                in.putExtra("message1", latestPaths.get(i));
                in.putExtra("message2", latestTitles.get(i));
                startActivity(in);
            }
        });
        popularVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int i, long id) {
                // Same hand-off as the latest list, but reading the popular lists.
                Intent in = new Intent(MainActivity.this, second.class);
                in.putExtra("message1", popularPaths.get(i));
                in.putExtra("message2", popularTitles.get(i));
                startActivity(in);
            }
        });
        firstTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon swap marks this tab active: highlighted drawable here, plain drawables
                // on the other two.
                firstTabIcon.setImageResource(R.drawable.lat3);
                secondTabIcon.setImageResource(R.drawable.pop);
                localFilesButton.setImageResource(R.drawable.dow);
                // Set before the loader starts, so its doInBackground sees 1.
                selectedTab = 1;
                scrollContainer.setVisibility(View.GONE);
                popularVideoList.setVisibility(View.GONE);
                latestVideoList.setVisibility(View.VISIBLE);
                // Each tap starts a new fetch, and its results replace the lists.
                new LatestLoader().execute();
            }
        });
        adsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CoverFlowActivity from the adds package; this screen stays on the back
                // stack.
                Intent in=new Intent(MainActivity.this,CoverFlowActivity.class);
                startActivity(in);
            }
        });
        secondTabIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstTabIcon.setImageResource(R.drawable.lat);
                secondTabIcon.setImageResource(R.drawable.pop3);
                localFilesButton.setImageResource(R.drawable.dow);
                // Must be set before PopularLoader starts, because its doInBackground fetches only
                // when the value is 2.
                selectedTab = 2;
                scrollContainer.setVisibility(View.GONE);
                latestVideoList.setVisibility(View.GONE);
                popularVideoList.setVisibility(View.VISIBLE);
                new PopularLoader().execute();
            }
        });

        localFilesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstTabIcon.setImageResource(R.drawable.lat);
                secondTabIcon.setImageResource(R.drawable.pop);
                localFilesButton.setImageResource(R.drawable.iiiii);
                // Only the scroll container that holds the local files grid stays visible.
                scrollContainer.setVisibility(View.VISIBLE);
                latestVideoList.setVisibility(View.GONE);
                popularVideoList.setVisibility(View.GONE);
                // Without mounted external storage a toast is shown and appDirectory keeps the
                // value from an earlier tap, if any.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(MainActivity.this,
                            "Error! No SDCARD Found!", Toast.LENGTH_LONG)
                            .show();
                } else {
                    // Example: with an app_name of Status the folder is the external storage root
                    // followed by /Status.
                    appDirectory = new File(Environment.getExternalStorageDirectory()
                            + "/" + getString(R.string.app_name));
                    // The mkdirs result is ignored: an existing folder is fine, and a folder that
                    // could not be made shows up below as isDirectory being false.
                    appDirectory.mkdirs();
                }

                // The arrays are rebuilt only when the folder exists; otherwise the adapter is
                // given the arrays left from an earlier build.
                if (appDirectory != null && appDirectory.isDirectory()) {
                    fileList = appDirectory.listFiles();
                    // listFiles answers null when the folder cannot be read: it then shows empty.
                    if (fileList == null)
                        fileList = new File[0];
                    filePaths = new String[fileList.length];
                    fileNames = new String[fileList.length];
                    // Example: a folder holding a.mp4 and b.mp4 gives two absolute paths in
                    // filePaths and the names a.mp4 and b.mp4 in fileNames, in the order listFiles
                    // returns, which is not specified.
                    for (int i = 0; i < fileList.length; i++) {
                        filePaths[i] = fileList[i].getAbsolutePath();
                        fileNames[i] = fileList[i].getName();
                    }
                }
                // A new adapter on every tap, so the grid shows the folder as it is at tap time.
                FileAdapter adapter = new FileAdapter(MainActivity.this,filePaths,fileNames);
                localFilesGrid.setAdapter(adapter);
            }
        });
    }

    /**
     * Fetches the latest-videos JSON off the UI thread and refills the latest lists, then on the
     * UI thread builds row types and sets a new adapter; a progress dialog blocks the screen
     * meanwhile.
     */
    private class LatestLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the back key cannot close it; only onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpFetcher fetcher = new HttpFetcher();
            // Both URL parts are decrypted again on every run, using the cipher made in onCreate.
            String actualUrlPrefix =stringCipher.decrypt(encryptedUrlPrefix);
            String actualUrlSuffix =stringCipher.decrypt(encryptedUrlSuffix);
            String url = actualUrlPrefix + latestEndpoint +actualUrlSuffix;
            // Both branches make the same call, so the tab value has no effect in this loader.
            if (selectedTab == 1) {
                latestResponse = fetcher.fetch(url);
            } else {
                latestResponse = fetcher.fetch(url);
            }
            // A null body from the fetcher is treated as no connection and leaves the lists as
            // they were.
            if (latestResponse != null) {
                try {
                    // Expected shape: an object with res.database, an array of objects each
                    // holding id, video_time, video_title, video_path and video_thub as strings;
                    // any missing key throws JSONException.
                    JSONObject jsonObject = new JSONObject(latestResponse);
                    JSONObject res = jsonObject.getJSONObject("res");
                    JSONArray database = res.getJSONArray("database");
                    // Lists are cleared only after res.database is found, so a body without it
                    // keeps the old entries; a bad item later in the array leaves them holding
                    // only the items before it.
                    latestIds.clear();
                    latestTimes.clear();
                    latestTitles.clear();
                    latestPaths.clear();
                    latestThumbs.clear();
                    for (int i = 0; i < database.length(); i++) {
                        JSONObject video = database.getJSONObject(i);
                        latestIds.add(video.getString("id"));
                        latestTimes.add(video.getString("video_time"));
                        latestTitles.add(video.getString("video_title"));
                        latestPaths.add(video.getString("video_path"));
                        latestThumbs.add(video.getString("video_thub"));

                    }
                } catch (final JSONException e) {
                    // Toasts have to be posted to the UI thread because this code runs on the
                    // background thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "no internet connected!", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            return null;
        }

        /**
         * Runs on the UI thread after doInBackground whether parsing worked or not, and builds the
         * adapter from whatever the lists hold now.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // A native ad row follows every fifth video row
            ArrayList<ListRow> rows = new ArrayList<ListRow>();
            int count = 0;
            // Example: 12 titles give rows V V V V V A V V V V V A V V, 14 rows with type 0 for a
            // video and 1 for an ad; 4 titles give 4 rows and no ad.
            for (int i = 0; i < latestTitles.size(); ++i) {
                rows.add(new ListRow(0));
                count++;
                if (count % 5 == 0) {
                    rows.add(new ListRow(1));
                }
            }
            // The adapter keeps these field lists themselves, so a later load that clears and
            // refills them changes what this adapter reads.
            VideoListAdapter adapter = new VideoListAdapter(MainActivity.this,latestTitles, latestThumbs, rows);
            latestVideoList.setAdapter(adapter);
        }

    }

    /**
     * Same flow as LatestLoader, with the popular endpoint and lists, except that the network call
     * is made only when selectedTab is 2.
     */
    private class PopularLoader extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(MainActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpFetcher fetcher = new HttpFetcher();
            String actualUrlPrefix =stringCipher.decrypt(encryptedUrlPrefix);
            String actualUrlSuffix =stringCipher.decrypt(encryptedUrlSuffix);
            String url = actualUrlPrefix + popularEndpoint +actualUrlSuffix;
            // When the tab is not 2 the previous popularResponse is reused: null gives the
            // no-internet toast, and an earlier body is parsed again.
            if (selectedTab == 2) {
                popularResponse = fetcher.fetch(url);
            }
            if (popularResponse != null) {
                try {
                    JSONObject jsonObject = new JSONObject(popularResponse);
                    JSONObject res = jsonObject.getJSONObject("res");
                    JSONArray database = res.getJSONArray("database");
                    popularIds.clear();
                    popularTimes.clear();
                    popularTitles.clear();
                    popularPaths.clear();
                    popularThumbs.clear();
                    for (int i = 0; i < database.length(); i++) {
                        JSONObject video = database.getJSONObject(i);
                        popularIds.add(video.getString("id"));
                        popularTimes.add(video.getString("video_time"));
                        popularTitles.add(video.getString("video_title"));
                        popularPaths.add(video.getString("video_path"));
                        popularThumbs.add(video.getString("video_thub"));

                    }
                } catch (final JSONException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
                }

            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "no internet connected!", Toast.LENGTH_LONG)
                                .show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Dismiss the progress dialog
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // A native ad row follows every fifth video row
            ArrayList<ListRow> rows = new ArrayList<ListRow>();
            int count = 0;
            // Same row layout as the latest list: an ad row after each fifth video, so 5 titles
            // give 6 rows ending in an ad.
            for (int i = 0; i < popularTitles.size(); ++i) {
                rows.add(new ListRow(0));
                count++;
                if (count % 5 == 0) {
                    rows.add(new ListRow(1));
                }
            }
            // Built from the popular lists and shown in the second list view.
            VideoListAdapter adapter = new VideoListAdapter(MainActivity.this, popularTitles, popularThumbs, rows);
            popularVideoList.setAdapter(adapter);
        }

    }
    /**
     * Adds a smart-size AdMob banner for the given unit to the layout and makes the layout visible
     * once an ad loads; the first failure hands off to the Facebook banner.
     */
    public void showAdmobBanner(final RelativeLayout layout,final Context context,String unit){

        final AdView admobBanner = new AdView(context);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        admobBanner.setAdUnitId(unit);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        // The view is added before any result arrives, so each call adds one more child to the
        // layout.
        layout.addView(admobBanner);
        admobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Visibility is changed only here, on success; a failed load leaves it as it was.
                layout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
              // On its first failure it falls back to a Facebook banner, whose own failure calls
              // back here once more; after that the layout stays hidden.
              if (!facebookBannerTried) {
                  facebookBannerTried = true;
                  showFacebookBanner(layout, context);
              }
            }
        });

    }
    /**
     * Adds a 50-high Facebook banner to the layout and loads it; on error it asks AdMob again, and
     * any exception thrown while building or loading is swallowed.
     */
    public void showFacebookBanner(final RelativeLayout layout,final Context context){
        try {

            // The placement id is trimmed so surrounding whitespace is not passed to the ad SDK.
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, AdIds.facebookBannerId.trim(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            layout.addView(adView);
            adView.setAdListener(new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
                    // Goes back to AdMob; facebookBannerTried is already true by now, so another
                    // AdMob failure ends the chain there.
                    showAdmobBanner(layout, context, AdIds.admobBannerId);
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            });

            // Loading starts after the listener is attached, so its callbacks are in place before
            // any result.
            adView.loadAd();
        } catch (Exception e) {
        }

    }
    /**
     * Does not call super, so back never closes this activity directly; it opens Exitactivity on
     * top instead.
     */
    @Override
    public void  onBackPressed(){
        Intent it = new Intent(MainActivity.this, Exitactivity.class);
        startActivity(it);
    }
}
