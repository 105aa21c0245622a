/*
 * Checks ImageLoader.loadBitmaps and the loading dialog of CollageActivity. load runs the loader
 * with a 500-pixel limit and writes each callback into the shared events list, so a test can
 * compare the whole sequence at the end. The loader tests rely on the start event being written
 * synchronously and on the result arriving later on the main looper.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.lansavel.photoeditor_free.activities.CollageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lib.collage.core.listener.CollageLoadCallback;
import lib.collage.core.task.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLoadTest {

    /**
     * Shared by every load call in one test, so events pile up across calls in order.
     */
    private final List<String> events = new ArrayList<>();

    /** Records the events; a success adds each bitmap as "WxH colour" and checks it is mutable. */
    private void load(List<Uri> uris) throws InterruptedException {
        // Marks where this call's events begin, so each load waits only for its own result.
        int before = events.size();
        ImageLoader.loadBitmaps(uris, 500, new CollageLoadCallback() {
            public void onLoadStart() {
                events.add("start");
            }

            public void onLoadFailed() {
                events.add("failed");
            }

            public void onLoadSuccess(List<Bitmap> bitmaps) {
                for (Bitmap b : bitmaps) {
                    assertTrue(b.isMutable());
                    events.add(b.getWidth() + "x" + b.getHeight() + " " + Integer.toHexString(b.getPixel(5, 5)));
                }
                // Replacing an element checks that the list handed over can be changed; an
                // unmodifiable list would throw here.
                bitmaps.set(0, bitmaps.get(0).copy(bitmaps.get(0).getConfig(), true));
            }
        });
        // start must be the last event right after the call returns, which shows that onLoadStart
        // ran synchronously and that no result had been delivered yet.
        assertEquals(before + 1, events.lastIndexOf("start") + 1); // nothing more inside the call
        idleUntil(() -> events.size() > before + 1);
    }

    @Test
    public void loadingDialogShowsWhileTheCollageLoadsAndThenCloses() throws Exception {
        // A missing file makes the load fail, and the dialog must still close.
        CollageActivity activity = picked(CollageActivity.class, "/missing.png").create().start().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TextView text = manager.findFragmentByTag("process").getView().findViewById(R.id.tv_loading);
        assertEquals(activity.getString(R.string.loading), text.getText().toString());
        idleUntil(() -> manager.findFragmentByTag("process") == null);
        assertEquals(null, manager.findFragmentByTag("process"));
    }

    @Test
    public void loaderDeliversBitmapsInOrderWithinTheSize() throws Exception {
        load(Arrays.asList(Uri.parse(png("Pictures/wide.png", 2000, 1000, Color.RED)),
                Uri.parse(png("Pictures/tall.png", 300, 600, Color.BLUE))));
        // 2000 by 1000 needs inSampleSize 4 to reach 500 by 250, and 300 by 600 is scaled by
        // 500/600 to 250 by 500; pixel (5, 5) keeps each fill colour.
        assertEquals(Arrays.asList("start", "500x250 ffff0000", "250x500 ff0000ff"), events);
    }

    @Test
    public void loaderFailsForAMissingFileAndAnEmptyList() throws Exception {
        // The good first file is decoded and then discarded, because the second file is missing.
        load(Arrays.asList(Uri.parse(png("Pictures/ok.png", 20, 20, Color.RED)), Uri.parse("/none.png")));
        // An empty list fails at once, and still only after start.
        load(new ArrayList<>());
        assertEquals(Arrays.asList("start", "failed", "start", "failed"), events);
    }
}
