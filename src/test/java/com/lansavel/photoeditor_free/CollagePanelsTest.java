/*
 * Drives the grid collage's tool panels through a CollageTest instance and checks the results on
 * screenshots of the template view. Each test opens the collage with c.open or c.open3, clicks a
 * tool button or a thumbnail in the panel it opens, and then reads pixels or cell bounds. panel,
 * slide and seen wrap the shared steps: opening a panel, moving a seek bar and then running the
 * looper, and reading one on-screen pixel.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.lansavel.photoeditor_free.fragments.StickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The grid collage's panels: template, background, frame, space, fashion, stickers and text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagePanelsTest {
    /**
     * Provides CollageTest's open, photo and seen helpers; its activity and view stay null until
     * open runs.
     */
    final CollageTest c = new CollageTest();

    /** Opens ll_... and returns the panel it put into rl_sub_function. */
    ViewGroup panel(int id) {
        click(c.activity, id);
        return (ViewGroup) ((ViewGroup) c.activity.findViewById(R.id.rl_sub_function)).getChildAt(0);
    }

    void slide(int id, int progress) {
        ((SeekBar) c.activity.findViewById(id)).setProgress(progress);
        // Runs the main looper so the seek bar's change reaches the collage before anything is
        // checked.
        idle();
    }

    /** The colour the user sees at (x, y) of the collage. */
    int seen(int x, int y) {
        // Takes a fresh screenshot on every call, so each check sees the state after the last
        // step.
        return shot(c.view).getPixel(x, y);
    }

    View cell(int i) {
        return c.view.getChildAt(i);
    }

    @Test
    public void templateListRelaysTheCells() throws Exception {
        c.open3();
        assertTrue(cell(0).getWidth() < cell(0).getHeight()); // one row of three
        ViewGroup thumbnails = (ViewGroup) panel(R.id.ll_template).getChildAt(0);
        click(thumbnails.getChildAt(1));
        assertTrue(cell(0).getWidth() > cell(0).getHeight()); // one column of three
        // Cell 1 still shows photo 1 after the relayout, so the photos keep their order.
        assertEquals(CollageTest.LEFT[1], c.seen(1, 0.25f));
    }

    @Test
    public void backgroundTakesAColourOrATiledPattern() throws Exception {
        c.open(CollageTest.photo(0)); // 2:1, so a band of background shows above and below
        ViewGroup rows = panel(R.id.ll_pattern);
        click(((ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0)).getChildAt(1));
        // Two pixels from the top lies in the background band above the 2:1 photo.
        assertEquals(Color.BLACK, seen(c.view.getWidth() / 2, 2));
        click(((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(0)).getChildAt(0));
        // The first swatch of the first row is a tiled pattern, checked near the right edge.
        assertEquals(0xFFFFCDD2, seen(c.view.getWidth() - 3, 2)); // pattern_1
    }

    @Test
    public void frameIsDrawnOverTheCollageAndOriRemovesIt() throws Exception {
        c.open3();
        ViewGroup frames = (ViewGroup) panel(R.id.ll_frame).getChildAt(0);
        click(frames.getChildAt(1));
        // The frame covers the collage's corner, while the inside of cell 1 still shows its photo.
        assertEquals(0xFFE53939, seen(1, 1)); // frame_1's border
        assertEquals(CollageTest.LEFT[1], c.seen(1, 0.25f)); // its middle is clear
        click(frames.getChildAt(0));
        // The first thumbnail removes the frame, so the corner pixel is photo 0's left colour
        // again.
        assertEquals(CollageTest.LEFT[0], seen(1, 1));
    }

    @Test
    public void spaceBarsSetGapMarginCornerAndRotation() throws Exception {
        c.open3();
        click(c.activity, R.id.ll_space);
        slide(R.id.sb_inner, 5);
        // Progress 5 gives a gap of 10 pixels between cells 0 and 1.
        assertEquals(10, cell(1).getLeft() - cell(0).getRight());
        slide(R.id.sb_outer, 4);
        // Progress 4 gives an 8-pixel margin; (4, 4) lies inside it and shows the white
        // background.
        assertEquals(8, cell(0).getLeft());
        assertEquals(Color.WHITE, seen(4, 4));
        slide(R.id.sb_conner, 10);
        // Rounded corners leave the pixel just inside the cell's top left corner showing the
        // background.
        assertEquals(Color.WHITE, seen(cell(0).getLeft() + 1, cell(0).getTop() + 1));
        slide(R.id.sb_rotation, 20);
        // Progress 20 turns the cells by 5 degrees.
        assertEquals(5f, cell(2).getRotation(), 0);
    }

    @Test
    public void fashionGradientShadowAndReset() throws Exception {
        c.open(CollageTest.photo(0));
        int x = c.view.getWidth() / 2;
        // Two pixels below the only cell lies the lower background band, where the shadow falls.
        int below = cell(0).getBottom() + 2;
        click(c.activity, R.id.ll_fashion);
        click(c.activity, R.id.ll_gradient_pick);
        ViewGroup gradients = c.activity.findViewById(R.id.rv_gradient);
        click(((ViewGroup) gradients.getChildAt(0)).getChildAt(0));
        assertNotEquals(Color.WHITE, seen(x, 2));
        click(c.activity, R.id.ll_shadow_pick);
        assertEquals(25, ((SeekBar) ((ViewGroup) c.activity.findViewById(R.id.fl_seekbar)).getChildAt(0)).getMax());
        int shadowed = seen(x, below);
        // The shadow darkens the band's colour but stays fully opaque.
        assertTrue(Color.red(shadowed) < Color.red(seen(x, 2)) && Color.alpha(shadowed) == 255);
        click(c.activity, R.id.ll_reset_pick);
        assertEquals(Color.WHITE, seen(x, below));
        assertEquals(Color.WHITE, seen(x, 2));
    }

    @Test
    public void stickerAndTextAreAddedToTheCollage() throws Exception {
        c.open3();
        click(c.activity, R.id.ll_sticker);
        Fragment stickers = c.activity.getSupportFragmentManager().findFragmentById(R.id.main_collage);
        // The sticker tool puts a StickerFragment into main_collage rather than a panel into
        // rl_sub_function.
        assertTrue(stickers instanceof StickerFragment);
        ViewGroup grid = stickers.getView().findViewById(R.id.rv_sticker);
        click(((ViewGroup) grid.getChildAt(0)).getChildAt(0));
        Bitmap sticker = asset(c.activity, "stickers/sticker_1.png");
        int cx = c.view.getWidth() / 2;
        int cy = c.view.getHeight() / 2;
        // A new sticker lands at the collage's centre, so the centre pixel equals the sticker's
        // own middle pixel.
        assertEquals(sticker.getPixel(sticker.getWidth() / 2, sticker.getHeight() / 2), seen(cx, cy));

        click(c.activity, R.id.ll_text);
        File file = answerText(c.activity, 30, 10, Color.DKGRAY);
        assertEquals(Color.DKGRAY, seen(cx, cy));
        // The File that answerText returns must not exist afterwards.
        assertFalse(file.exists());
    }
}
