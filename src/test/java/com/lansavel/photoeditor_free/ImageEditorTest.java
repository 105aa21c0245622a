/*
 * Checks the single-photo editor by opening it with a known 40x20 two-colour bitmap and reading
 * the bitmap its main ImageView shows after each tool. open() places the bitmap in the static
 * field of the caller that the COMMON extra names, clears the other field, and runs Host.prepare
 * so the media and blur shadows apply. Each test clicks a tool, picks a list entry or moves a seek
 * bar, then compares pixels with A and B. photo() builds a new bitmap on every call, so it serves
 * as an untouched reference.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.ImageEditorActivity;
import com.lansavel.photoeditor_free.activities.SpecialCollageActivity;
import com.lansavel.photoeditor_free.activities.UniqueActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditorTest {
    /**
     * Both colours are opaque. Red falls and blue rises from A to B, which the blur check relies
     * on.
     */
    private static final int A = 0xFF803010, B = 0xFF104080;

    /** 40x20: left half A, right half B. */
    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(A);
        // 400 = 20 x 20, the right half's pixels, written at x = 20 to 39 with stride 20.
        int[] right = new int[400];
        Arrays.fill(right, B);
        bitmap.setPixels(right, 0, 20, 20, 0, 20, 20);
        return bitmap;
    }

    /** Opens the editor as SpecialCollageActivity (197) or UniqueActivity (198) does. */
    private static Activity open(int common, Bitmap bitmap) {
        // Both statics are set on every call, so a bitmap left by an earlier test cannot reach
        // this one.
        SpecialCollageActivity.editedBitmap = common == 197 ? bitmap : null;
        UniqueActivity.sharedBitmap = common == 198 ? bitmap : null;
        Host.prepare();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEditorActivity.class);
        return Robolectric.buildActivity(ImageEditorActivity.class, intent.putExtra("COMMON", common)).setup().get();
    }

    /** Taps item i of a tool list (the adapters listen on the cell or on its image). */
    private static void pick(Activity activity, int list, int i, boolean image) {
        // getChildAt counts laid-out children only, so i must be an entry that is on screen.
        ViewGroup cell = (ViewGroup) ((RecyclerView) activity.findViewById(list)).getChildAt(i);
        (image ? cell.getChildAt(0) : cell).performClick();
    }

    private static void slide(Activity activity, int id, int progress) {
        SeekBar bar = activity.findViewById(id);
        bar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, so tools that act on release would
        // not run.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static Bitmap shown(Activity activity) {
        // The cast fails if the image view holds anything other than a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_editor)).getDrawable()).getBitmap();
    }

    @Test
    public void filterChangesPixelsLeavesInputEntryZeroIsOriginal() {
        Bitmap input = photo();
        Activity activity = open(197, input);
        click(activity, R.id.ll_effect_3d);
        pick(activity, R.id.rv_filter, 1, false);
        Bitmap result = shown(activity);
        assertEquals(40, result.getWidth());
        assertEquals(20, result.getHeight());
        int grey = result.getPixel(0, 0);
        // Entry 1 must give equal channels, that is, a grey pixel.
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        assertFalse(input.isRecycled());
        // The input must be neither recycled nor changed.
        assertTrue(input.sameAs(photo()));
        // Entry 0 is the original: the same pixels, in a new bitmap.
        pick(activity, R.id.rv_filter, 0, false);
        assertTrue(shown(activity).sameAs(input));
        assertNotSame(input, shown(activity));
    }

    @Test
    public void overlayBlendsOverSnapshot() {
        Activity activity = open(198, photo());
        click(activity, R.id.ll_overlay_3d);
        pick(activity, R.id.rv_overlay, 1, true);
        // overlay_1 is an orange disc on transparent: at half opacity it mixes with B at the centre.
        int centre = shown(activity).getPixel(20, 10);
        assertTrue(Color.red(centre) > 0x10 && Color.red(centre) < 0xFF);
        // The corner lies outside the disc and keeps A.
        assertEquals(A, shown(activity).getPixel(0, 0));
        pick(activity, R.id.rv_overlay, 0, true);
        // Entry 0 removes the overlay entirely.
        assertTrue(shown(activity).sameAs(photo()));
    }

    @Test
    public void editorRotatesFlipsAndReturnsOnDone() {
        Activity activity = open(197, photo());
        click(activity, R.id.ll_flip_3d);
        // After a horizontal flip, B fills the left half.
        assertEquals(B, shown(activity).getPixel(0, 0));
        click(activity, R.id.ll_rotate_3d);
        Bitmap rotated = shown(activity);
        // A quarter turn swaps the size to 20x40. Since B ends on top and A below, the flipped
        // image turns clockwise.
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertEquals(B, rotated.getPixel(10, 5));
        assertEquals(A, rotated.getPixel(10, 35));
        click(activity, R.id.fl_done_editor);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Done hands back the very bitmap shown, not a copy, through the static field.
        assertSame(rotated, ImageEditorActivity.editedBitmap);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesWithoutResult() {
        // Cleared first, since the static may still hold a bitmap from another test.
        ImageEditorActivity.editedBitmap = null;
        Activity activity = open(198, photo());
        click(activity, R.id.ll_flip_3d);
        click(activity, R.id.fl_back_editor);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(null, ImageEditorActivity.editedBitmap);
    }

    @Test
    public void changePhotoThenReset() throws Exception {
        Activity activity = open(197, photo());
        click(activity, R.id.ll_change_photo_3d);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(706, pick.requestCode);

        Uri unreadable = Uri.parse("file:///nowhere.png");
        // A file URI with no file behind it: loading fails and the editor shows its error toast.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(unreadable));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/green.png");
        Bitmap green = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The green picture is written at the path the cursor below reports.
        png(file, green);
        // What the media index answers for the picked photo: its path in the DATA column.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{file.getPath()}});
        Uri picked = Uri.fromFile(file);
        // Content resolver queries for the picked URI return this cursor.
        shadowOf(activity.getContentResolver()).setCursor(picked, cursor);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(shown(activity).sameAs(green));

        click(activity, R.id.ll_flip_3d);
        click(activity, R.id.ll_reset_3d);
        // Reset returns to the changed photo, not the first one.
        assertTrue(shown(activity).sameAs(green));
    }

    @Test
    public void contrastScalesFromOriginal() {
        Activity activity = open(197, photo());
        click(activity, R.id.ll_flip_3d);
        click(activity, R.id.ll_contrast_3d);
        ((SeekBar) activity.findViewById(R.id.sb_contrast)).setProgress(5);
        // Contrast 5 is applied to the original, not the flipped image, so (0,0) comes from A with
        // each channel halved: 0x80 to 0x40, 0x30 to 0x18, 0x10 to 0x08.
        assertEquals(0xFF401808, shown(activity).getPixel(0, 0));
    }

    /** The blur bar's radius: the edge becomes a ramp, solid colour away from it stays, a larger radius reaches further. */
    @Test
    public void blurRampsEdgeKeepsSizeAndColours() {
        Activity activity = open(197, photo());
        click(activity, R.id.ll_blur_3d);
        slide(activity, R.id.sb_blur, 4);
        Bitmap blurred = shown(activity);
        assertEquals(40, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        // With radius 4, column 12 averages columns 8 to 16, all A.
        assertEquals(A, blurred.getPixel(0, 10));
        assertEquals(A, blurred.getPixel(12, 10));
        assertEquals(B, blurred.getPixel(39, 10));
        // Columns 19 and 20 straddle the A|B edge, so each mixes the two colours.
        for (int x = 19; x <= 20; x++) {
            int edge = blurred.getPixel(x, 10);
            assertTrue(Color.red(B) < Color.red(edge) && Color.red(edge) < Color.red(A));
            assertTrue(Color.blue(A) < Color.blue(edge) && Color.blue(edge) < Color.blue(B));
        }
        slide(activity, R.id.sb_blur, 12);
        // At radius 12, column 12's window spans columns 0 to 24 and takes in B at 20 to 24,
        // lowering red.
        assertTrue(Color.red(shown(activity).getPixel(12, 10)) < Color.red(A));
    }

    /** Sharpness is progress / 10: 0 (and blur 0) leave the image, more sharpens the edge more. */
    @Test
    public void sharpenGrowsWithBarAndZeroKeepsImage() {
        Activity activity = open(197, photo());
        click(activity, R.id.ll_sharpen_3d);
        slide(activity, R.id.sb_sharpen, 9);
        // 9 / 10 is 0 in integer division, so the image stays as it was.
        assertTrue(shown(activity).sameAs(photo()));
        slide(activity, R.id.sb_sharpen, 10);
        // Column 19 is the last A column beside B, so sharpening raises its red above A's 0x80,
        // and more at 20 than at 10.
        int soft = Color.red(shown(activity).getPixel(19, 5));
        slide(activity, R.id.sb_sharpen, 20);
        int hard = Color.red(shown(activity).getPixel(19, 5));
        assertTrue(0x80 < soft && soft < hard);

        click(activity, R.id.ll_blur_3d);
        slide(activity, R.id.sb_blur, 0);
        // Blur 0 must leave the sharpened result as it is.
        assertEquals(hard, Color.red(shown(activity).getPixel(19, 5)));
    }
}
