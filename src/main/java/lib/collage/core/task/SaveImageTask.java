/*
 * Saves a bitmap as a JPEG file on a background thread, then continues on the main thread. execute
 * runs save on a new thread, asks the media scanner to index a written file, and posts onSaved to
 * the main looper. onSaved either shows a toast or starts ShareActivity with the file's path. The
 * activity is held weakly and the application context strongly, so the task can finish after the
 * activity is gone.
 */
package lib.collage.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lansavel.photoeditor_free.activities.ShareActivity;

import app.ads.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Writes the bitmap as a JPEG into AppConfig.getSaveFolder() off the main thread, adds it to the
 * media index, then opens ShareActivity with "k_path". A failed write only shows a toast.
 */
public class SaveImageTask {
    /**
     * Weak, so the worker thread does not keep a closed activity in memory.
     */
    private final WeakReference<Activity> activityRef;
    private final Context appContext;
    /**
     * Read on the worker thread, so the caller must not recycle the bitmap until the save has
     * finished.
     */
    private final Bitmap bitmap;

    public SaveImageTask(Activity activity, Bitmap bitmap) {
        this.activityRef = new WeakReference<>(activity);
        this.appContext = activity.getApplicationContext();
        this.bitmap = bitmap;
    }

    public void execute() {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final File file = save();
            if (file != null) {
                // Sent from the worker thread, and only for a file that was written.
                appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            // Posted to the main thread because the toast and startActivity belong there; it also
            // runs for a failure.
            handler.post(() -> onSaved(file));
        }).start();
    }

    /**
     * Returns the written file, or null when it could not be written.
     */
    private File save() {
        File folder = AppConfig.getSaveFolder();
        // The result of mkdirs is not checked; a folder that is still missing shows up as an
        // IOException from the stream below.
        folder.mkdirs();
        File file = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private void onSaved(File file) {
        if (file == null) {
            Toast.makeText(appContext, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        Activity activity = activityRef.get();
        // Skips the share screen when the activity has been collected or is finishing.
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("k_path", file.getAbsolutePath());
            activity.startActivity(intent);
        }
    }
}
