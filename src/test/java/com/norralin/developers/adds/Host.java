package com.norralin.developers.adds;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.FileServer;

/**
 * What the tests share: the stand-in server on a folder, and the screens' AsyncTasks run to
 * their end.
 */
public class Host {

    /**
     * Static and replaced by every serve; settle before any serve finds it null.
     */
    private static PausedExecutorService executor;

    /** Serves folder (stubs/data when null) and holds back the AsyncTasks started after this. */
    public static void serve(File folder) throws IOException {
        FileServer.serve(folder == null ? new File("stubs/data") : folder);
        executor = new PausedExecutorService();
        // Only AsyncTasks started after this wait here; settle must follow to run them.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    /** A folder that holds one file, at path under it, with text. */
    public static File folderWith(String path, String text) throws IOException {
        File folder = Files.createTempDirectory("served").toFile();
        File file = new File(folder, path);
        // Makes the parents of a nested path such as Video_Songs_Status/video_json.php.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return folder;
    }

    /** Runs the AsyncTasks started so far, then what they left for the main looper. */
    public static void settle() {
        // Tasks first, so their results are posted before the looper is idled to deliver them.
        executor.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
