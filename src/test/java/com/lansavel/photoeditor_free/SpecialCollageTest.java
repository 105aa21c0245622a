package com.lansavel.photoeditor_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpecialCollageTest {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW,
            Color.CYAN, Color.MAGENTA, Color.GRAY};
    private SpecialCollageActivity activity;

    private static String png(String name, int color) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/3d/" + name);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 500);
            Thread.sleep(10);
            idle();
        }
    }

    /** Starts the screen as the picker does in mode 333; waits for the loading dialog to go. */
    private void open(ArrayList<String> paths) throws Exception {
        Intent intent = new Intent(Host.prepare(), SpecialCollageActivity.class).putStringArrayListExtra("key_list_path", paths);
        activity = Robolectric.buildActivity(SpecialCollageActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("process") == null);
    }

    private void open(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(png(i + ".png", COLORS[i]));
        }
        open(paths);
    }

    private Intent next(Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private ImageView slot(int n) {
        return activity.findViewById(activity.getResources().getIdentifier("iv_Image" + (n == 0 ? "" : n), "id", activity.getPackageName()));
    }

    private static int shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /** Taps the index-th thumbnail of the template strip; returns the strip's length. */
    private int pickTemplate(int index) {
        activity.findViewById(R.id.ll_template_3d).performClick();
        RecyclerView strip = activity.findViewById(R.id.rv_template);
        idle();
        strip.scrollToPosition(index);
        idle();
        strip.findViewHolderForAdapterPosition(index).itemView.findViewById(R.id.iv_template_3d).performClick();
        return strip.getAdapter().getItemCount();
    }

    @Test
    public void opensWithTitleLoadingDialogAndPhotosInOrder() throws Exception {
        open(2);
        assertEquals("3D Collage", ((TextView) activity.findViewById(R.id.tv_title_topbar)).getText());
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Loading…", ((TextView) loading.findViewById(R.id.tv_loading)).getText());
        assertFalse(loading.isShowing());
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(COLORS[1], shown(slot(2)));
    }

    @Test
    public void aPhotoThatCannotBeReadLeavesTheSlotEmpty() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png("x.png", Color.RED) + ".missing");
        open(paths);
        assertNull(slot(0).getDrawable());
    }

    @Test
    public void everyThumbnailSwapsInItsTemplateAndRefillsTheSlotsInOrder() throws Exception {
        int[] templates = {2, 2, 8, 12, 6, 5, 5};
        for (int count = 1; count <= 7; count++) {
            open(count);
            for (int index = 0; index < templates[count - 1]; index++) {
                assertEquals(templates[count - 1], pickTemplate(index));
                for (int i = 0; i < count; i++) {
                    assertEquals(count + "/" + index, COLORS[i], shown(slot(count == 1 ? 0 : i + 1)));
                }
            }
        }
    }

    /** Taps slot n, checks what the editor receives, and returns a black result from it. */
    private void edit(int n, int resultCode) {
        int before = shown(slot(n));
        slot(n).performClick();
        Intent editor = next(ImageEditorActivity.class);
        assertEquals(197, editor.getIntExtra("COMMON", 0));
        assertEquals(before, SpecialCollageActivity.editedBitmap.getPixel(0, 0));
        ImageEditorActivity.editedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ImageEditorActivity.editedBitmap.eraseColor(Color.BLACK);
        shadowOf(activity).receiveResult(editor, resultCode, new Intent());
        assertEquals(resultCode == Activity.RESULT_OK ? Color.BLACK : before, shown(slot(n)));
    }

    @Test
    public void editedSlotsShowTheResultAndKeepItAcrossTemplateSwitches() throws Exception {
        open(3);
        // The mixed template's shaped slot, a shaped template, a touch template.
        int[][] templateAndSlot = {{2, 1}, {0, 2}, {1, 3}};
        for (int[] pick : templateAndSlot) {
            pickTemplate(pick[0]);
            edit(pick[1], Activity.RESULT_OK);
        }
        pickTemplate(4);
        for (int i = 1; i <= 3; i++) {
            assertEquals(Color.BLACK, shown(slot(i)));
        }
        open(7);
        pickTemplate(1);
        edit(1, Activity.RESULT_CANCELED);
        edit(7, Activity.RESULT_OK);
        pickTemplate(0);
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(Color.BLACK, shown(slot(7)));
    }

    private void drop(View source, View target) {
        source.performLongClick();
        target.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, source, null, null, null, null, false));
    }

    @Test
    public void dragSwapsImagesBetweenTouchAndShapedSlots() throws Exception {
        open(3);
        pickTemplate(2);
        drop(slot(2), slot(1));
        drop(slot(1), slot(3));
        assertEquals(COLORS[2], shown(slot(1)));
        assertEquals(COLORS[0], shown(slot(2)));
        assertEquals(COLORS[1], shown(slot(3)));
    }

    private int canvasPixel(int x, int y) {
        View canvas = activity.findViewById(R.id.sticker_canvas_view);
        Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    private void touch(int action, float x, float y) {
        activity.findViewById(R.id.sticker_canvas_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickedStickerLandsOnTheCanvas() throws Exception {
        open(1);
        activity.findViewById(R.id.ll_sticker_3d).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.rv_sticker);
        list.getChildAt(0).findViewById(R.id.ivSticker).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.main_d));
        // A 128 px sticker starts at two thirds of its size, moved by as much: centred at 149.
        assertEquals(255, Color.alpha(canvasPixel(149, 149)));
    }

    @Test
    public void textBecomesAStickerThatMovesTurnsScalesAndDeletes() throws Exception {
        open(1);
        activity.findViewById(R.id.ll_text_3d).performClick();
        Intent text = next(TextActivity.class);
        String path = png("text.png", Color.RED);
        shadowOf(activity).receiveResult(text, Activity.RESULT_OK, new Intent().putExtra("key_text", path));
        assertFalse(new File(path).exists());
        assertEquals(Color.RED, canvasPixel(140, 70));
        // Drag by (100, 100), then turn the corner handle a quarter round at twice the distance.
        touch(MotionEvent.ACTION_DOWN, 140, 70);
        touch(MotionEvent.ACTION_MOVE, 240, 170);
        touch(MotionEvent.ACTION_UP, 240, 170);
        assertEquals(Color.TRANSPARENT, canvasPixel(140, 70));
        assertEquals(Color.RED, canvasPixel(240, 170));
        touch(MotionEvent.ACTION_DOWN, 280, 190);
        touch(MotionEvent.ACTION_MOVE, 200, 250);
        assertEquals(Color.RED, canvasPixel(240, 240));
        assertEquals(Color.TRANSPARENT, canvasPixel(300, 170));
        touch(MotionEvent.ACTION_DOWN, 280, 250);
        assertEquals(Color.TRANSPARENT, canvasPixel(240, 240));
    }

    @Test
    public void backAsksBeforeTheFirstSaveAndReturnsToThePickerAfterIt() throws Exception {
        open(2);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.findViewById(R.id.fl_save_collage).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(new File(next(ShareActivity.class).getStringExtra("k_path")).length() > 0);
        activity.onBackPressed();
        next(MultiPickerActivity.class);
        assertTrue(activity.isFinishing());
        open(1);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_oke).performClick();
        assertTrue(activity.isFinishing());
    }
}
