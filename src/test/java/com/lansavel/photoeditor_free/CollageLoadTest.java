package com.lansavel.photoeditor_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.CollageActivity;
import com.lansavel.photoeditor_free.activities.FreeStyleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import lib.collage.core.listener.CollageLoadCallback;
import lib.collage.core.task.ImageLoader;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLoadTest {

    private final List<String> events = new ArrayList<>();

    private static String photo(String name, int width, int height, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static <T extends FragmentActivity> ActivityController<T> open(Class<T> screen, String path) {
        return Robolectric.buildActivity(screen, new Intent(Host.prepare(), screen)
                .putStringArrayListExtra("key_list_path", new ArrayList<>(Arrays.asList(path))));
    }

    /** Lets the main looper run until done holds, for at most 10 s of background work. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Records the events; a success adds each bitmap as "WxH colour" and checks it is mutable. */
    private void load(List<Uri> uris) throws InterruptedException {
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
                bitmaps.set(0, bitmaps.get(0).copy(bitmaps.get(0).getConfig(), true));
            }
        });
        assertEquals(before + 1, events.lastIndexOf("start") + 1); // nothing more inside the call
        settle(() -> events.size() > before + 1);
    }

    @Test
    public void pickedStickerReachesTheScreenAndTheFragmentCloses() throws Exception {
        FreeStyleActivity activity = open(FreeStyleActivity.class, photo("p.png", 60, 60, Color.WHITE)).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        activity.findViewById(R.id.ll_sticker_square).performClick();
        settle(() -> manager.findFragmentById(R.id.rl_main_style) != null);
        Fragment fragment = manager.findFragmentById(R.id.rl_main_style);
        RecyclerView grid = fragment.getView().findViewById(R.id.rv_sticker);
        assertEquals(6, grid.getAdapter().getItemCount());
        grid.getChildAt(0).findViewById(R.id.ivSticker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.getFragments().contains(fragment));

        View canvas = activity.findViewById(R.id.img_facial);
        Bitmap shown = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(shown));
        // FreeView centres a new sticker at a third of the view plus half the sticker (128 px).
        assertEquals(0xFFF44336, shown.getPixel(canvas.getWidth() / 3 + 64, canvas.getHeight() / 3 + 64));
    }

    @Test
    public void loadingDialogShowsWhileTheCollageLoadsAndThenCloses() throws Exception {
        CollageActivity activity = open(CollageActivity.class, "/missing.png").create().start().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        TextView text = manager.findFragmentByTag("process").getView().findViewById(R.id.tv_loading);
        assertEquals(activity.getString(R.string.loading), text.getText().toString());
        settle(() -> manager.findFragmentByTag("process") == null);
        assertEquals(null, manager.findFragmentByTag("process"));
    }

    @Test
    public void loaderDeliversBitmapsInOrderWithinTheSize() throws Exception {
        load(Arrays.asList(Uri.parse(photo("wide.png", 2000, 1000, Color.RED)),
                Uri.parse(photo("tall.png", 300, 600, Color.BLUE))));
        assertEquals(Arrays.asList("start", "500x250 ffff0000", "250x500 ff0000ff"), events);
    }

    @Test
    public void loaderFailsForAMissingFileAndAnEmptyList() throws Exception {
        load(Arrays.asList(Uri.parse(photo("ok.png", 20, 20, Color.RED)), Uri.parse("/none.png")));
        load(new ArrayList<>());
        assertEquals(Arrays.asList("start", "failed", "start", "failed"), events);
    }
}
