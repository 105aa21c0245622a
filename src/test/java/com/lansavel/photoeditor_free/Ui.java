/*
 * Helpers the tests use to drive the app's screens under Robolectric and read back what they show.
 * Every action that can post work (click, tap, answerText) ends by draining the main looper
 * through idle, so each assertion sees the settled state. picked builds a screen with the photo
 * list the picker would send, using Host.prepare() as the context. The png writers put one-colour
 * images under external storage, which is the tree MediaProvider lists, so those files show up in
 * its queries.
 */
package com.lansavel.photoeditor_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.lansavel.photoeditor_free.activities.TextActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the tests do to the app's screens and how they look at them, shared by the test classes. */
final class Ui {

    private Ui() {
    }

    /** Runs what is posted to the main thread; this also lets ButterKnife's debounced clicks in again. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background work and the main thread run until done holds; fails after 10 s. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round sleeps 20 ms and then idles the main looper, so 500 rounds give the 10 s
        // limit. Idling lets results posted from background threads be delivered before done is
        // asked again.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("still waiting after 10 s", i < 500);
            Thread.sleep(20);
            idle();
        }
        // done can turn true before work posted alongside it has run, so one more idle drains that
        // work.
        idle();
    }

    /** Taps the view and runs what the tap posted. */
    static void click(View view) {
        view.performClick();
        idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** A finger's tap at (x, y) of the view. */
    static void tap(View view, float x, float y) {
        // Both events share down time 0, and the up event comes 10 ms later, so the view sees a
        // short tap. x and y are in the view's own coordinates, and meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The next screen the activity started, which must be that one. */
    static Intent next(Activity activity, Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each start can be
        // read once. If nothing was started, intent is null and the next line throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen as the picker does, with these photos. */
    static <T extends Activity> ActivityController<T> picked(Class<T> screen, String... paths) {
        // The controller comes back before onCreate, so the caller chooses how far to drive it
        // through create, start and resume.
        return Robolectric.buildActivity(screen, new Intent(Host.prepare(), screen)
                .putStringArrayListExtra("key_list_path", new ArrayList<>(Arrays.asList(paths))));
    }

    /** Answers the text maker the activity opened with a text image of one colour; returns its file. */
    static File answerText(Activity activity, int width, int height, int color) throws IOException {
        Intent text = next(activity, TextActivity.class);
        File file = new File(png("text.png", width, height, color));
        // receiveResult answers the start that used this intent, so the activity gets the result
        // with that start's request code and the PNG's path under key_text.
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("key_text", file.getPath()));
        idle();
        return file;
    }

    /** What the view shows, drawn into a bitmap of its size. */
    static Bitmap shot(View view) {
        // The view must already be laid out: a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static Bitmap asset(Activity activity, String path) throws IOException {
        try (InputStream in = activity.getAssets().open(path)) {
            // decodeStream returns null when the asset is not a decodable image, and that null is
            // returned as is.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Writes the bitmap to the file as PNG, making its folder; returns its path. */
    static String png(File file, Bitmap bitmap) throws IOException {
        // mkdirs returns false when the folder already exists, and that result is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect and the colours read back exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Writes a PNG of one colour at path under the device storage; returns its full path. */
    static String png(String path, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return png(new File(Environment.getExternalStorageDirectory(), path), bitmap);
    }
}
