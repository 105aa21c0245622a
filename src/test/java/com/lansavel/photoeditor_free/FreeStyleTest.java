/*
 * Drives the scrapbook screen under Robolectric with native graphics and checks what the user
 * would see by reading pixels of the rendered FreeView. Every test starts from open(), which fills
 * the activity and view fields. centre() then finds a photo by averaging the positions of its
 * pixels in one of CollageTest's colours, and tap() turns that point into a touch on the view.
 * Assertions compare pixels before and after clicks on the tool buttons, so each check depends on
 * those colours appearing nowhere else in the picture. The last test calls the template generator
 * directly and starts no activity.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.FreeStyleActivity;
import com.lansavel.photoeditor_free.activities.MultiPickerActivity;
import com.lansavel.photoeditor_free.activities.ShareActivity;
import com.lansavel.photoeditor_free.customview.FreeView;

import lib.collage.core.resource.item.CollageTemplate;
import lib.collage.core.resource.item.StickerPosition;
import lib.collage.core.resource.item.TemplateGenerator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The scrapbook: open, photo tools, background and frame, stickers and text, save and leave. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleTest {
    /**
     * Set by open(). Each test must call open() before using either field.
     */
    FreeStyleActivity activity;
    FreeView view;

    /** Starts the scrapbook as the picker does (mode 222) with CollageTest's three photos. */
    void open() throws Exception {
        // setup() takes the built activity through create, start and resume, so the free view
        // exists for the lookup below.
        activity = picked(FreeStyleActivity.class, CollageTest.photo(0), CollageTest.photo(1), CollageTest.photo(2)).setup().get();
        view = activity.findViewById(R.id.free_view);
        idle();
    }

    /**
     * Takes a fresh screenshot on every call, so each read reflects the latest edit but repeats
     * the full render.
     */
    int seen(int x, int y) {
        return shot(view).getPixel(x, y);
    }

    /** The middle of the pixels of this colour that the user sees. */
    Point centre(int color) {
        // Scans one screenshot and averages the coordinates of exact matches. For example, matches
        // at (10,4) and (20,8) give (15,6).
        Bitmap shot = shot(view);
        long sx = 0, sy = 0, n = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                if (shot.getPixel(x, y) == color) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        // Fails when the colour is absent. This lets a bare centre() call serve as a check that a
        // photo is still shown unchanged.
        assertTrue(n > 0);
        // Integer division truncates, so the point can sit up to one pixel before the exact mean.
        return new Point((int) (sx / n), (int) (sy / n));
    }

    /** A finger's tap on the view. */
    void tap(Point p) {
        Ui.tap(view, p.x, p.y);
    }

    /** Taps an entry of a list whose entries sit in one row. */
    void pick(ViewGroup list, int item) {
        // Clicks the item-th child of the list's first child, so the list must hold a single row
        // container of entries.
        click(((ViewGroup) list.getChildAt(0)).getChildAt(item));
    }

    @Test
    public void openScattersThePhotosInOrderInsideTheView() throws Exception {
        open();
        for (int i = 0; i < 3; i++) {
            // Each photo's LEFT colour lies left of its RIGHT colour, so no photo starts mirrored.
            assertTrue(centre(CollageTest.LEFT[i]).x < centre(CollageTest.RIGHT[i]).x);
        }
        // Photo 0 is placed above photo 2, following the order in which they were passed.
        assertTrue(centre(CollageTest.LEFT[0]).y < centre(CollageTest.LEFT[2]).y);
        Bitmap shot = shot(view);
        int w = shot.getWidth() - 1, h = shot.getHeight() - 1;
        for (int i = 0; i <= Math.max(w, h); i++) { // the edges show only the background
            // i runs to the longer side and is clamped, so the full width and full height are both
            // covered even when the view is not square.
            int x = Math.min(i, w), y = Math.min(i, h);
            // White has every bit set, so the AND of the four pixels equals white only if all four
            // are white.
            assertEquals(Color.WHITE, shot.getPixel(x, 0) & shot.getPixel(x, h) & shot.getPixel(0, y) & shot.getPixel(w, y));
        }
    }

    @Test
    public void filterChangesTheSelectedPhotoOnlyAndAsksForOne() throws Exception {
        open();
        click(activity, R.id.ll_filter_square);
        ViewGroup filters = activity.findViewById(R.id.rv_filter_square);
        filters.getChildAt(3).performClick(); // INVERT
        // With no photo selected, the filter is refused with a toast instead of being applied.
        assertEquals(activity.getString(R.string.request_click_image), ShadowToast.getTextOfLatestToast());
        Point p = centre(CollageTest.LEFT[1]);
        tap(p);
        // The same entry again, now with photo 1 selected by the tap.
        filters.getChildAt(3).performClick();
        assertEquals(Color.MAGENTA, seen(p.x, p.y));
        // centre() asserts that these colours are still present, so photos 0 and 2 were left
        // unfiltered.
        centre(CollageTest.LEFT[0]);
        centre(CollageTest.LEFT[2]);
    }

    @Test
    public void flipMirrorsTheSelectedPhoto() throws Exception {
        open();
        Point p = centre(CollageTest.LEFT[0]);
        tap(p);
        click(activity, R.id.ll_flip_square);
        // After the flip, the pixel under the tap shows the colour of the photo's other side.
        assertEquals(CollageTest.RIGHT[0], seen(p.x, p.y));
    }

    @Test
    public void backgroundTakesAColourAGradientAFrameAndABlur() throws Exception {
        open();
        click(activity, R.id.ll_pattern_square);
        // The pattern panel's first child holds rows of lists; entry 1 of row 1 is expected to
        // paint the background black.
        ViewGroup rows = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_sub_function)).getChildAt(0);
        pick((ViewGroup) rows.getChildAt(1), 1);
        // (1,1) lies on the edge, which the open test shows is only background.
        assertEquals(Color.BLACK, seen(1, 1));
        click(activity, R.id.ll_fashion_square);
        pick(activity.findViewById(R.id.rv_gradient_square), 0);
        assertNotEquals(Color.BLACK, seen(1, 1));
        // Reset brings back the white background seen on open.
        click(activity, R.id.ll_reset_square);
        assertEquals(Color.WHITE, seen(1, 1));

        click(activity, R.id.ll_frame_square);
        ViewGroup frames = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_sub_function)).getChildAt(0);
        pick(frames, 1);
        assertEquals(0xFFE53939, seen(1, 1)); // frame_1's border
        pick(frames, 0); // ori
        assertEquals(Color.WHITE, seen(1, 1));

        tap(centre(CollageTest.LEFT[0])); // red | blue
        // Photo 0 stays selected. The background is expected to become a blur of it, so its
        // red-left, blue-right split shows at the view's edges.
        click(activity, R.id.ll_blur_square);
        ((SeekBar) activity.findViewById(R.id.sb_blur_square)).setProgress(5);
        int left = seen(1, view.getHeight() / 2);
        int right = seen(view.getWidth() - 2, view.getHeight() / 2);
        // Edge pixels at mid-height: the left one must be more red than blue, and the right one
        // the reverse.
        assertTrue(Color.red(left) > Color.blue(left) && Color.blue(right) > Color.red(right));
    }

    /** The panels show over the picture: it keeps its size, so a frame chosen meanwhile reaches its bottom. */
    @Test
    public void aFrameChosenWithItsPanelOpenCoversTheWholePicture() throws Exception {
        open();
        // The height before any panel opens; both checks below compare against it.
        int height = view.getHeight();
        click(activity, R.id.ll_frame_square);
        assertEquals(height, view.getHeight());
        pick((ViewGroup) ((ViewGroup) activity.findViewById(R.id.rl_sub_function)).getChildAt(0), 1);
        click(activity, R.id.ll_flip_square); // nothing selected: it only closes the panel
        assertEquals(height, view.getHeight());
        // height - 2 is next to the bottom edge, which the frame's border must reach.
        assertEquals(0xFFE53939, seen(1, height - 2)); // frame_1's border
    }

    @Test
    public void stickerAndTextAreAddedAndDeleted() throws Exception {
        open();
        click(activity, R.id.ll_sticker_square);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment stickers = manager.findFragmentById(R.id.rl_main_style);
        RecyclerView grid = stickers.getView().findViewById(R.id.rv_sticker);
        // The sticker panel is expected to offer six entries.
        assertEquals(6, grid.getAdapter().getItemCount());
        pick(grid, 0);
        // Picking a sticker removes the panel's fragment.
        assertFalse(manager.getFragments().contains(stickers));
        Bitmap sticker = asset(activity, "stickers/sticker_1.png");
        // The sticker is expected at natural size with its top-left corner at a third of the
        // view's width and height, so its centre lands at x + w/2, y + h/2.
        int x = view.getWidth() / 3, y = view.getHeight() / 3;
        int w = sticker.getWidth(), h = sticker.getHeight();
        assertEquals(sticker.getPixel(w / 2, h / 2), seen(x + w / 2, y + h / 2));

        click(activity, R.id.ll_text_square);
        File file = answerText(activity, 30, 10, Color.DKGRAY);
        // The middle of a 30x10 text placed at the same corner as the sticker.
        Point p = new Point(x + 15, y + 5);
        assertEquals(Color.DKGRAY, seen(p.x, p.y));
        // The file answerText returns must be gone once the text is placed.
        assertFalse(file.exists());

        tap(p); // selects the text, then its delete control at the top right corner
        // The text is expected to be scaled so that its 30 pixels span a third of the view. For
        // example, a 900-wide view gives 300 / 30 = 10.
        float scale = view.getWidth() / 3f / 30;
        // Half the width right and half the height up from the middle reach the top-right corner.
        // With scale 10 and p = (315,305), this gives (465,255).
        tap(new Point(Math.round(p.x + 15 * scale), Math.round(p.y - 5 * scale)));
        assertNotEquals(Color.DKGRAY, seen(p.x, p.y));
    }

    @Test
    public void saveOpensTheShareScreenAndBackAsksOnlyBeforeIt() throws Exception {
        open();
        // Back before any save opens a confirmation dialog.
        click(activity, R.id.fl_back_collage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_cancel).performClick();
        // Cancel closes the dialog and keeps the activity running.
        assertFalse(dialog.isShowing() || activity.isFinishing());

        click(activity, R.id.fl_save_collage);
        // The share screen's start is not recorded at once, so the loop idles until one is.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = next(activity, ShareActivity.class);
        // The saved image, read back from the path passed as k_path, has the view's width.
        assertEquals(view.getWidth(), BitmapFactory.decodeFile(share.getStringExtra("k_path")).getWidth());
        // Once saved, back returns to the picker and finishes without asking.
        click(activity, R.id.fl_back_collage);
        next(activity, MultiPickerActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void everyImageCountGetsTheSameLayoutsInsideTheSquare() {
        for (int n = 1; n <= 9; n++) {
            // For each image count from 1 to 9, the generator must yield three templates with one
            // position per image.
            var templates = new TemplateGenerator().generate(TemplateGenerator.TemplateType.COMPOSE_11, n);
            assertEquals(3, templates.size());
            for (CollageTemplate template : templates) {
                assertEquals(n, template.positions.size());
                for (StickerPosition p : template.positions) {
                    assertTrue(p.center.x > 0 && p.center.x < 306 && p.center.y > 0 && p.center.y < 306);
                }
            }
        }
    }
}
