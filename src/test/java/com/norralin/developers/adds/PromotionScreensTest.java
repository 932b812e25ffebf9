/*
 * Tests the promotion screens of this package under Robolectric (Frontpage, CoverFlowActivity,
 * More and Exitactivity), each run against JSON served through Host. Frontpage stores the feed
 * address, lists the live apps of other packages and saves that list for the exit screen. The
 * helpers read the names that a GridView or a RecyclerView row shows. Failure tests cover no
 * network, no answer from the server, and a feed that breaks halfway through.
 */
package com.norralin.developers.adds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromotionScreensTest {

    /** The live apps of other packages in stubs/data/apps.json, whatever their category. */
    static final List<String> LIVE_APPS = Arrays.asList("Photo Frames", "Photo Editor", "Music Player",
            "Quiz Time", "Daily Quotes", "Flash Light", "Sticker Maker");

    /**
     * Builds and resumes Frontpage, then runs its fetch to the end; Host.serve must be called
     * before this.
     */
    static Frontpage startFrontpage() {
        Frontpage frontpage = Robolectric.buildActivity(Frontpage.class).setup().get();
        Host.settle();
        return frontpage;
    }

    /**
     * Returns no names, instead of failing, when the grid never got an adapter.
     */
    static List<String> gridNames(Activity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.grid_view)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((HashMap<?, ?>) adapter.getItem(i)).get("appname").toString());
        }
        return names;
    }

    static List<String> rowNames(Activity activity, int rowId) {
        RecyclerView row = (RecyclerView) activity.findViewById(rowId);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = row.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Binds each position into a new holder instead of reading laid-out children; the view
            // type is 0 because the row adapter uses a single layout.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(row, 0);
            adapter.bindViewHolder(holder, i);
            names.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void frontpageSavesKeyAndListShowsLiveAppsOfOtherPackagesAndStartOpensMainActivity() throws Exception {
        Host.serve(null);
        Frontpage frontpage = startFrontpage();

        // Frontpage saves the served apps.json address under key_name in MyPref.
        assertEquals("http://127.0.0.1:8765/apps.json",
                frontpage.getSharedPreferences("MyPref", 0).getString("key_name", null));
        assertEquals(LIVE_APPS, gridNames(frontpage));
        // The list saved for the exit screen must equal the one Frontpage shows.
        ArrayList<HashMap<String, String>> saved = Exitactivity.loadAppList(frontpage);
        assertEquals(frontpage.appList, saved);

        frontpage.findViewById(R.id.start).performClick();
        assertEquals("com.midetro.video_status.MainActivity",
                shadowOf(frontpage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnPromotedAppOpensItsStorePage() throws Exception {
        Host.serve(null);
        Frontpage frontpage = startFrontpage();
        GridView grid = (GridView) frontpage.findViewById(R.id.grid_view);

        grid.getAdapter().getView(2, null, grid).performClick();

        Intent store = shadowOf(frontpage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.musicplayer", store.getDataString());
    }

    @Test
    public void coverFlowRowsShowTheirCategoryAndEachMoreLinkShowsItsRow() throws Exception {
        Host.serve(null);
        // Frontpage runs first, as the screen that stores the feed address in MyPref.
        startFrontpage();
        CoverFlowActivity coverFlow = Robolectric.buildActivity(CoverFlowActivity.class).setup().get();
        Host.settle();

        // the "more" link beside each row, the row, and its apps (category "1" to "5")
        Object[][] rows = {
                {R.id.more5, R.id.recycler_view, Arrays.asList("Photo Frames", "Photo Editor")},
                {R.id.more2, R.id.recentslauch, Arrays.asList("Music Player")},
                {R.id.more3, R.id.trendingapp, Arrays.asList("Quiz Time")},
                {R.id.more4, R.id.popapps, Arrays.asList("Daily Quotes")},
                {R.id.more1, R.id.improve, Arrays.asList("Flash Light")},
        };
        for (Object[] row : rows) {
            // Names are read from the RecyclerView row, and then the More screen built from the
            // link's intent must show the same list, so the JSON passed between the two screens
            // keeps every app and its order.
            assertEquals(row[2], rowNames(coverFlow, (Integer) row[1]));
            coverFlow.findViewById((Integer) row[0]).performClick();
            Intent intent = shadowOf(coverFlow).getNextStartedActivity();
            More more = Robolectric.buildActivity(More.class, intent).setup().get();
            assertEquals(row[2], gridNames(more));
        }

        RecyclerView popular = (RecyclerView) coverFlow.findViewById(R.id.popapps);
        RecyclerView.ViewHolder holder = popular.getAdapter().createViewHolder(popular, 0);
        popular.getAdapter().bindViewHolder(holder, 0);
        // A row item's click is set by the same bind as a grid cell's, so it opens the store page
        // of Daily Quotes.
        holder.itemView.performClick();
        assertEquals("market://details?id=com.example.dailyquotes",
                shadowOf(coverFlow).getNextStartedActivity().getDataString());
    }

    @Test
    public void backOnFrontpageOpensExitactivityWithTheSavedListWhereNoGoesOnAndYesClearsAndQuits() throws Exception {
        Host.serve(null);
        Frontpage frontpage = startFrontpage();
        frontpage.onBackPressed();
        // The newly served folder has no apps.json, so the list that the exit screen shows must
        // come from what Frontpage saved.
        Host.serve(Host.folderWith("other.json", "{}"));
        Exitactivity exit = Robolectric.buildActivity(Exitactivity.class,
                shadowOf(frontpage).getNextStartedActivity()).setup().get();
        Host.settle();
        assertEquals(LIVE_APPS, gridNames(exit));

        // No returns to MainActivity.
        exit.findViewById(R.id.no).performClick();
        assertEquals("com.midetro.video_status.MainActivity",
                shadowOf(exit).getNextStartedActivity().getComponent().getClassName());

        SecurityManager before = System.getSecurityManager();
        // This manager permits everything except exit, which it turns into an exception carrying
        // the status, so System.exit cannot end the test JVM; the previous manager is restored in
        // finally.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.findViewById(R.id.yes).performClick();
            fail("Yes did not end the app");
        } catch (SecurityException e) {
            // Yes ends with status 1.
            assertEquals("exit 1", e.getMessage());
        } finally {
            System.setSecurityManager(before);
        }
        // Both of these happened before the exit call threw: Yes cleared the sonalworld
        // preferences and killed the process.
        assertTrue(exit.getSharedPreferences("sonalworld", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // nothing saved any more: loaded with the saved key
        Host.serve(null);
        // Built without an intent and with nothing saved, so the list has to be fetched again.
        Exitactivity loaded = Robolectric.buildActivity(Exitactivity.class).setup().get();
        Host.settle();
        assertEquals(LIVE_APPS, gridNames(loaded));
    }

    @Test
    public void withoutConnectionNothingLoads() throws Exception {
        Host.serve(null);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkChecker.isConnected returns false.
        shadowOf(manager).setActiveNetworkInfo(null);

        Frontpage frontpage = startFrontpage();

        assertEquals("Please Check your Internetconnection", ShadowToast.getTextOfLatestToast());
        // When the connection check fails, the grid never gets an adapter.
        assertNull(((GridView) frontpage.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void withoutAnswerFromServerNothingLoads() throws Exception {
        // Without apps.json the request does not succeed, and fetchJson returns null.
        Host.serve(Host.folderWith("other.json", "{}"));

        Frontpage frontpage = startFrontpage();

        assertEquals("Couldn't get json from server. Check LogCat for possible errors!",
                ShadowToast.getTextOfLatestToast());
        assertNull(((GridView) frontpage.findViewById(R.id.grid_view)).getAdapter());
    }

    @Test
    public void badJsonIsToldAndTheAppsReadBeforeItStay() throws Exception {
        // The second entry has only an id.
        Host.serve(Host.folderWith("apps.json", "{\"res\":{\"database\":["
                + "{\"id\":\"1\",\"appname\":\"Kept\",\"appicon\":\"\",\"appbanner\":\"\",\"apprating\":\"\","
                + "\"appdownload\":\"\",\"applive\":\"0\",\"apppackage\":\"com.example.kept\",\"appcategory\":\"1\"},"
                + "{\"id\":\"2\"}]}}"));

        Frontpage frontpage = startFrontpage();

        // The first entry was read before the second one failed on its missing appname, and the
        // grid keeps it.
        assertEquals("Json parsing error: No value for appname", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Kept"), gridNames(frontpage));
    }
}
