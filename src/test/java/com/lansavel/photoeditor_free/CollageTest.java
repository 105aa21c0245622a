/*
 * Tests the grid collage screen from the user's side: opening with picked photos, selecting a cell
 * by tapping, effects, swap, flip and reset, saving and leaving. photo draws two colours side by
 * side, so a pixel a quarter or three quarters across a cell shows both which photo is there and
 * whether it is flipped. open starts CollageActivity and runs the main looper until the view has
 * its bitmaps or a toast has appeared. CollagePanelsTest reuses this class's helpers and fields.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.CollageActivity;
import com.lansavel.photoeditor_free.activities.MultiPickerActivity;
import com.lansavel.photoeditor_free.activities.ShareActivity;
import com.lansavel.photoeditor_free.collage.ui.TemplateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The grid collage: opening, cell tools, swap, reset, save and leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /** Photo i is LEFT[i] on its left half and RIGHT[i] on its right half. */
    static final int[] LEFT = {Color.RED, Color.GREEN, Color.CYAN};
    static final int[] RIGHT = {Color.BLUE, Color.YELLOW, Color.MAGENTA};

    /**
     * Set by open; null before it is called.
     */
    CollageActivity activity;
    TemplateView view;

    static String photo(int i) throws Exception {
        // 40 by 20, a 2:1 picture: the left 20 columns are LEFT[i], and once clipRect limits the
        // second fill, the right 20 columns are RIGHT[i].
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(LEFT[i]);
        canvas.clipRect(20, 0, 40, 20);
        canvas.drawColor(RIGHT[i]);
        return png(new File(Environment.getExternalStorageDirectory(), "Pictures/p" + i + ".png"), bitmap);
    }

    /** Starts the collage as the picker does (mode 111) and waits until the photos are laid out. */
    void open(String... paths) throws Exception {
        activity = picked(CollageActivity.class, paths).setup().get();
        view = activity.findViewById(R.id.template_view);
        // The toast ends the wait when loading fails, as in unreadablePhotoShowsNoImage, where no
        // bitmaps ever arrive.
        idleUntil(() -> view.bitmapList != null || ShadowToast.getLatestToast() != null);
    }

    void open3() throws Exception {
        open(photo(0), photo(1), photo(2));
    }

    /** A finger's tap on the cell, through the sticker canvas that lies over the cells. */
    void tapCell(int cell) {
        View c = view.getChildAt(cell);
        // Taps the centre of the cell in the template view's coordinates.
        tap(view, (c.getLeft() + c.getRight()) / 2f, (c.getTop() + c.getBottom()) / 2f);
    }

    /** The colour the user sees in the cell, a quarter (x = 0.25) or three quarters across. */
    int seen(int cell, float x) {
        View c = view.getChildAt(cell);
        // x is a fraction of the cell's width measured from its left edge; y is the cell's
        // vertical middle.
        return shot(view).getPixel((int) (c.getLeft() + c.getWidth() * x), (c.getTop() + c.getBottom()) / 2);
    }

    @Test
    public void openFillsOneCellPerPhotoInOrder() throws Exception {
        open3();
        for (int i = 0; i < 3; i++) {
            assertEquals(LEFT[i], seen(i, 0.25f));
            assertEquals(RIGHT[i], seen(i, 0.75f));
        }
    }

    @Test
    public void effectChangesOnlyTheSelectedCell() throws Exception {
        open3();
        tapCell(1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_function_one).getVisibility());
        click(activity, R.id.ll_effect);
        RecyclerView filters = activity.findViewById(R.id.rv_filter);
        // Inverting GREEN, 0xFF00FF00, gives 0xFFFF00FF, which is MAGENTA.
        filters.getChildAt(3).performClick(); // INVERT
        assertEquals(Color.MAGENTA, seen(1, 0.25f));
        assertEquals(LEFT[0], seen(0, 0.25f));
        assertEquals(LEFT[2], seen(2, 0.25f));
    }

    @Test
    public void swapExchangesTwoCells() throws Exception {
        open3();
        tapCell(0);
        click(activity, R.id.ll_swap);
        // tv_noti shows while the swap waits for the second cell and hides once the swap is done.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noti).getVisibility());
        tapCell(2);
        assertEquals(LEFT[2], seen(0, 0.25f));
        assertEquals(LEFT[0], seen(2, 0.25f));
        assertEquals(LEFT[1], seen(1, 0.25f));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noti).getVisibility());
    }

    @Test
    public void resetRestoresTheCellsPhotoEvenAfterASwap() throws Exception {
        open3();
        tapCell(0);
        click(activity, R.id.ll_flip);
        // A flip mirrors the photo, so the right half's colour appears a quarter of the way
        // across.
        assertEquals(RIGHT[0], seen(0, 0.25f));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_function_one).getVisibility());
        click(activity, R.id.ll_reset);
        assertEquals(LEFT[0], seen(0, 0.25f));

        // Swaps cells 0 and 2, then flips and resets; the cells must show the swapped photos
        // unflipped, not the photos they started with.
        click(activity, R.id.ll_swap);
        tapCell(2);
        click(activity, R.id.ll_flip);
        click(activity, R.id.ll_reset);
        assertEquals(LEFT[0], seen(2, 0.25f));
        assertEquals(LEFT[2], seen(0, 0.25f));
    }

    @Test
    public void backAsksBeforeASaveThatOpensTheShareScreenAndReturnsToThePickerAfter() throws Exception {
        open3();
        activity.onBackPressed();
        // Back first shows a dialog; dismissing it keeps the collage open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        click(activity, R.id.fl_save_collage);
        // Saving runs on a worker thread, so the test waits until an activity start is recorded.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(next(activity, ShareActivity.class).getStringExtra("k_path"));
        assertEquals(view.getWidth(), saved.getWidth());
        activity.onBackPressed();
        // After the save, back starts MultiPickerActivity and finishes the collage.
        next(activity, MultiPickerActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreadablePhotoShowsNoImage() throws Exception {
        // A path with no file behind it.
        open(new File(Environment.getExternalStorageDirectory(), "Pictures/none.png").getPath());
        assertEquals(activity.getString(R.string.no_image), ShadowToast.getTextOfLatestToast());
    }
}
