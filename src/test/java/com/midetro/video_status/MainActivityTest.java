/*
 * Drives MainActivity under Robolectric against files served from stubs/data or from a temporary
 * folder. Each test calls Host.serve first, so the AsyncTasks the activity starts wait in a paused
 * executor until Host.settle runs them and idles the main looper. The tests cover the banner and
 * its fallbacks between ad networks, the three tabs and their lists, opening a video in second,
 * the ads button and back navigation, and the toasts for a feed that is missing or is not JSON.
 */
package com.midetro.video_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.android.gms.ads.AdView;
import com.norralin.developers.adds.Host;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() runs create, start and resume, which start the feed fetch, and settle then finishes
     * it, so callers see filled lists. Host.serve must come first, because settle uses the
     * executor it installs.
     */
    static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();
        return main;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Reads back which drawable resource an ImageView shows, through the shadow's record of the id
     * it was created from; the tabs' selected state is checked this way.
     */
    static int drawableOf(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startShowsBannerAndLatestFeedWithNativeAdRows() throws Exception {
        Host.serve(null);
        MainActivity main = start();

        ViewGroup banner = (ViewGroup) main.findViewById(R.id.bnr);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        ListView latest = (ListView) main.findViewById(R.id.list_item);
        ListAdapter rows = latest.getAdapter();
        // The served feed gives seven positions: a native ad row at index 5 and video rows
        // everywhere else.
        assertEquals(7, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            assertEquals(i == 5 ? 1 : 0, rows.getItemViewType(i));
        }
        View ad = rows.getView(5, null, latest);
        // The native ad view is filled through work posted to the main looper, so the looper is
        // idled before the container's children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) ad.findViewById(R.id.native1)).getChildCount());
        View first = rows.getView(0, null, latest);
        assertEquals("Sunrise", text(first, R.id.txt));
        ImageView thumb = (ImageView) first.findViewById(R.id.img);
        // Glide decodes off the main thread, so this polls up to 50 times, about five seconds in
        // all, idling the looper each time until the thumbnail arrives.
        for (int i = 0; i < 50 && !(thumb.getDrawable() instanceof GlideDrawable); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(thumb.getDrawable() instanceof GlideDrawable);
    }

    @Test
    public void facebookBannerAlsoFillsTheBannerLayoutAndNoFillStopsAfterOneRoundTrip() throws Exception {
        Host.serve(null);
        MainActivity main = start();
        // A fresh, hidden layout shows that the banner call itself makes the layout visible.
        RelativeLayout layout = new RelativeLayout(main);
        layout.setVisibility(View.GONE);

        main.showFacebookBanner(layout, main);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertTrue(layout.getChildAt(0) instanceof com.facebook.ads.AdView);

        // noFill is static on both ad views, so it is reset in finally to keep later tests
        // filling.
        AdView.noFill = true;
        com.facebook.ads.AdView.noFill = true;
        try {
            RelativeLayout unfilled = new RelativeLayout(main);
            unfilled.setVisibility(View.GONE);
            main.showAdmobBanner(unfilled, main, AdIds.admobBannerId);
            // Ten single tasks give the chain of failed loads room to run; the count of three
            // children below shows that it stopped instead of looping.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // AdMob, then Facebook, then AdMob once more
            assertEquals(3, unfilled.getChildCount());
            assertEquals(View.GONE, unfilled.getVisibility());
        } finally {
            AdView.noFill = false;
            com.facebook.ads.AdView.noFill = false;
        }
    }

    @Test
    public void latestTabFetchesTheFeedAgainInPlaceOfTheLast() throws Exception {
        Host.serve(null);
        MainActivity main = start();

        main.findViewById(R.id.btn1).performClick();
        Host.settle();

        assertEquals(R.drawable.lat3, drawableOf(main, R.id.btn1));
        assertEquals(R.drawable.pop, drawableOf(main, R.id.btn2));
        assertEquals(R.drawable.dow, drawableOf(main, R.id.btn3));
        ListView latest = (ListView) main.findViewById(R.id.list_item);
        assertEquals(View.VISIBLE, latest.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_item1).getVisibility());
        // Still seven rather than fourteen: the fetched rows replace the list instead of being
        // appended to it.
        assertEquals(7, latest.getAdapter().getCount());
    }

    @Test
    public void popularTabFillsThePopularList() throws Exception {
        Host.serve(null);
        MainActivity main = start();

        main.findViewById(R.id.btn2).performClick();
        Host.settle();

        assertEquals(R.drawable.lat, drawableOf(main, R.id.btn1));
        assertEquals(R.drawable.pop3, drawableOf(main, R.id.btn2));
        ListView popular = (ListView) main.findViewById(R.id.list_item1);
        assertEquals(View.VISIBLE, popular.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.list_item).getVisibility());
        assertEquals(3, popular.getAdapter().getCount());
        assertEquals("Top Dance", text(popular.getAdapter().getView(0, null, popular), R.id.txt));

        main.findViewById(R.id.btn2).performClick();
        Host.settle();
        // A second tap still leaves three rows, so the popular list is also replaced, not grown.
        assertEquals(3, popular.getAdapter().getCount());
    }

    @Test
    public void localFilesTabListsTheAppFolderOrTellsThereIsNoStorage() throws Exception {
        Host.serve(null);
        MainActivity main = start();
        // Storage is unmounted only after start, so only the tab's own check sees it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        main.findViewById(R.id.btn3).performClick();

        assertEquals("Error! No SDCARD Found!", ShadowToast.getTextOfLatestToast());
        NonScrollListView files = (NonScrollListView) main.findViewById(R.id.gridview);
        // The file grid still gets an adapter, built with no arrays, which FileAdapter counts as
        // zero items.
        assertEquals(0, files.getAdapter().getCount());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Video Status");
        folder.mkdirs();
        // One byte is enough: only the file's name is checked in the grid below.
        Files.write(new File(folder, "saved.mp4").toPath(), new byte[] {0});

        main.findViewById(R.id.btn3).performClick();

        assertEquals(R.drawable.iiiii, drawableOf(main, R.id.btn3));
        assertEquals(View.VISIBLE, main.findViewById(R.id.scooll).getVisibility());
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("saved.mp4", text(files.getAdapter().getView(0, null, files), R.id.name));
    }

    @Test
    public void tapOnVideoOpensSecondWhichShowsItsTitleAndPlaysIt() throws Exception {
        Host.serve(null);
        MainActivity main = start();

        ((ListView) main.findViewById(R.id.list_item)).performItemClick(null, 1, 1);

        // Position 1 is the second video row of the feed, titled Rain; its title and its path
        // reach second as intent extras.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(second.class.getName(), intent.getComponent().getClassName());
        // Building second from the captured intent lets the test read what the player received.
        second player = Robolectric.buildActivity(second.class, intent).setup().get();
        assertEquals("Rain", text(player.getWindow().getDecorView(), R.id.video_title));
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video));
        assertEquals("http://127.0.0.1:8765/videos/2.mp4", video.getVideoPath());
        // START shows that playback was started right after the path was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void adsButtonOpensCoverFlowAndBackOpensExit() throws Exception {
        Host.serve(null);
        MainActivity main = start();

        main.findViewById(R.id.btnads).performClick();
        assertEquals("com.norralin.developers.adds.CoverFlowActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Back does not just finish: it opens the exit screen.
        main.onBackPressed();
        assertEquals("com.norralin.developers.adds.Exitactivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedWithoutAnswerOrNotJsonIsTold() throws Exception {
        // With no file at the feed's path the request gets no answer, which the activity reports
        // with the no-connection toast.
        Host.serve(Host.folderWith("other.json", "{}"));
        start();
        assertEquals("no internet connected!", ShadowToast.getTextOfLatestToast());

        // Here the feed exists but is not JSON, so parsing fails and the toast carries the
        // parser's message after its prefix.
        Host.serve(Host.folderWith("Video_Songs_Status/video_json.php", "not json"));
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
    }
}
