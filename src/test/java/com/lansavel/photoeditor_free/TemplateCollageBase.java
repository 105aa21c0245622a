/*
 * Holds the tests that the 3D and unique collage screens share, each run through a subclass that
 * supplies its screen, title, strip lengths, view ids and editor code. open() starts the screen
 * with coloured photos and waits until the loading fragment is gone, and every other helper then
 * works on the activity field. Slots are told apart by colour: COLORS[i] is photo i, and shown()
 * reads a slot's pixel (0,0). edit() plays the editor round trip by setting
 * ImageEditorActivity.editedBitmap to black before delivering the result.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The jobs the 3D and the unique collage screens share: photos from the picker filled into
 * template slots, the template strip, the editor hand-off, stickers and text, save and back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class TemplateCollageBase {

    /**
     * Nine distinct colours, one for each photo index, so open(count) takes at most nine photos.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY, Color.WHITE, Color.DKGRAY};
    private final Class<? extends AppCompatActivity> screen;
    private final String title;
    private final int[] templates;
    private final int strip;
    private final int canvas;
    private final int common;
    /**
     * Set by open() and replaced on each reopen; the subclasses read it as well.
     */
    AppCompatActivity activity;

    /** templates: the strip's length for 1, 2, ... photos; common: the code sent to the editor. */
    TemplateCollageBase(Class<? extends AppCompatActivity> screen, String title, int[] templates, int strip, int canvas, int common) {
        this.screen = screen;
        this.title = title;
        this.templates = templates;
        this.strip = strip;
        this.canvas = canvas;
        this.common = common;
    }

    /** The bitmap the screen hands to the editor. */
    abstract Bitmap handedOff();

    /** Starts the screen as the picker does; waits for the loading dialog to go. */
    void open(String... paths) throws Exception {
        activity = picked(screen, paths).setup().get();
        // The dialog fragment tagged "process" is the loading step; slots are only filled once it
        // has gone.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("process") == null);
    }

    /** Opens the screen with count 120x60 photos of COLORS[0], COLORS[1], ... */
    void open(int count) throws Exception {
        String[] paths = new String[count];
        for (int i = 0; i < count; i++) {
            // Files are named by index, so a later open(count) writes over the same paths.
            paths[i] = png("Pictures/collage/" + i + ".png", 120, 60, COLORS[i]);
        }
        open(paths);
    }

    ImageView slot(int n) {
        // Slot n maps to the id "iv_Image" followed by n, with no number when n is 0 (the
        // single-photo layout). For example, n = 3 gives iv_Image3.
        return activity.findViewById(activity.getResources().getIdentifier("iv_Image" + (n == 0 ? "" : n), "id", activity.getPackageName()));
    }

    static int shown(ImageView view) {
        // Expects the slot to hold a BitmapDrawable; any other drawable would throw.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Taps the index-th thumbnail of the template strip; returns the strip's length. */
    int pickTemplate(int index) {
        click(activity, R.id.ll_template_3d);
        RecyclerView list = activity.findViewById(strip);
        // Scrolling and idling first ensures a view holder exists at index, since
        // findViewHolderForAdapterPosition gives null for positions not laid out.
        list.scrollToPosition(index);
        idle();
        list.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_template_3d).performClick();
        return list.getAdapter().getItemCount();
    }

    /** Taps slot n, checks what the editor receives, and returns a black result from it. */
    void edit(int n, int resultCode) {
        int before = shown(slot(n));
        slot(n).performClick();
        Intent editor = next(activity, ImageEditorActivity.class);
        assertEquals(common, editor.getIntExtra("COMMON", 0));
        // The screen must hand off the very image the slot showed.
        assertEquals(before, handedOff().getPixel(0, 0));
        // The black result is set before the result arrives, because the screen reads this static
        // field on receipt.
        ImageEditorActivity.editedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ImageEditorActivity.editedBitmap.eraseColor(Color.BLACK);
        shadowOf(activity).receiveResult(editor, resultCode, new Intent());
        assertEquals(resultCode == Activity.RESULT_OK ? Color.BLACK : before, shown(slot(n)));
    }

    static void drop(View source, View target) {
        source.performLongClick();
        // The long-pressed view travels as the drop's local state; there is no clip data.
        target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, source, null, null, null, null, false));
    }

    int canvasPixel(int x, int y) {
        return shot(activity.findViewById(canvas)).getPixel(x, y);
    }

    /** Returns from TextActivity with a 120x60 image of that colour; its file is deleted once used. */
    void addText(int color) throws Exception {
        activity.findViewById(R.id.ll_text_3d).performClick();
        // The text image file is gone once the screen has loaded it.
        assertFalse(answerText(activity, 120, 60, color).exists());
    }

    @Test
    public void opensWithTitleLoadingDialogAndPhotosInOrder() throws Exception {
        open(2);
        assertEquals(title, ((TextView) activity.findViewById(R.id.tv_title_topbar)).getText());
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading…", ((TextView) loading.findViewById(R.id.tv_loading)).getText());
        // The first dialog shown is the loading one, already hidden once open() returns.
        assertFalse(loading.isShowing());
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(COLORS[1], shown(slot(2)));
        // A path that cannot be read leaves the single slot empty rather than failing.
        open(png("Pictures/collage/x.png", 120, 60, Color.RED) + ".missing");
        assertNull(slot(0).getDrawable());
    }

    @Test
    public void everyThumbnailSwapsInItsTemplateAndRefillsTheSlotsInOrder() throws Exception {
        for (int count = 1; count <= templates.length; count++) {
            open(count);
            for (int index = 0; index < templates[count - 1]; index++) {
                assertEquals(templates[count - 1], pickTemplate(index));
                for (int i = 0; i < count; i++) {
                    // The message names the case, for example "3/5" for three photos on template
                    // 5. With one photo the only slot is slot 0.
                    assertEquals(count + "/" + index, COLORS[i], shown(slot(count == 1 ? 0 : i + 1)));
                }
            }
        }
    }

    /** Swaps move the photos, so template switches keep them and an edit replaces the photo edited. */
    @Test
    public void swapsAndAnEditAfterThemSurviveTemplateSwitches() throws Exception {
        open(2);
        // After the swap slot 1 shows COLORS[1] and slot 2 COLORS[0]; the edit then turns slot 2
        // black.
        drop(slot(1), slot(2));
        edit(2, Activity.RESULT_OK);
        pickTemplate(1);
        assertEquals(COLORS[1], shown(slot(1)));
        assertEquals(Color.BLACK, shown(slot(2)));
        // A touch slot dropped on the shaped one.
        drop(slot(2), slot(1));
        pickTemplate(0);
        assertEquals(Color.BLACK, shown(slot(1)));
        assertEquals(COLORS[1], shown(slot(2)));
    }

    @Test
    public void stickersAndTextLandOnTheCanvasAndAreSavedWithTheCollage() throws Exception {
        open(1);
        click(activity, R.id.ll_sticker_3d);
        RecyclerView list = activity.findViewById(R.id.rv_sticker);
        click(list.getChildAt(0).findViewById(R.id.ivSticker));
        // Picking a sticker closes the list.
        assertNull(activity.findViewById(R.id.rv_sticker));
        // A 128 px sticker starts at two thirds of its size, moved by as much: centred at 149.
        assertEquals(255, Color.alpha(canvasPixel(149, 149)));
        addText(Color.BLUE);
        assertEquals(Color.BLUE, canvasPixel(120, 60));
        activity.findViewById(R.id.fl_save_collage).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Bitmap saved = BitmapFactory.decodeFile(next(activity, ShareActivity.class).getStringExtra("k_path"));
        // Saved as JPEG: the text sticker over the photo, and the photo elsewhere.
        assertTrue(Color.blue(saved.getPixel(120, 60)) > 200 && Color.red(saved.getPixel(5, 300)) > 200);
    }

    @Test
    public void backAsksBeforeTheFirstSaveAndReturnsToThePickerAfterIt() throws Exception {
        open(2);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.findViewById(R.id.fl_back_collage).performClick();
        // The other back button shows the same dialog; confirming it finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_oke).performClick();
        assertTrue(activity.isFinishing());
        open(2);
        activity.findViewById(R.id.fl_save_collage).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        next(activity, ShareActivity.class);
        activity.onBackPressed();
        // Once a save has happened, back skips the dialog and returns to the picker with CLEAR_TOP
        // as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next(activity, MultiPickerActivity.class).getFlags());
        assertTrue(activity.isFinishing());
    }
}
