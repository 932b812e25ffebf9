package com.norralin.developers.adds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.FileServer;

/**
 * The start command (README): the app in its host here. It serves stubs/data, starts the
 * manifest's launcher, lets its load finish, prints the app names that its grid shows, and saves
 * the screen as target/frontpage.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    /**
     * Run on its own; it writes into target, which must already exist since FileOutputStream makes
     * no folders.
     */
    @Test
    public void start() throws Exception {
        // Same data as Host.serve(null).
        FileServer.serve(new File("stubs/data"));
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTasks wait in this executor until runAll, so the load ends at a known point.
        ShadowPausedAsyncTask.overrideExecutor(executor);

        Application app = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launcher entry, so this follows whatever that
        // names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Runs the fetch; idling the looper then delivers its result to the screen.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();

        GridView grid = (GridView) activity.findViewById(R.id.grid_view);
        ListAdapter apps = grid.getAdapter();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        // A null adapter, when nothing loaded, prints no names.
        for (int i = 0; apps != null && i < apps.getCount(); i++) {
            System.out.println("  " + ((HashMap<?, ?>) apps.getItem(i)).get("appname"));
        }

        // Twenty rounds: about 2 s of real time and of looper time.
        for (int i = 0; i < 20; i++) {
            // lets Glide's icons arrive
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View screen = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor view, set by the w360dp-h640dp qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // that first draw starts the grid's layout animation, whose clock no frame moves here:
        // the screen is drawn again as it stands once the animation has ended
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).clearAnimation();
        }
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/frontpage.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/frontpage.png");
    }
}
