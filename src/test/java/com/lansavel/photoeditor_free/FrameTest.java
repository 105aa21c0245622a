/*
 * Tests the frame list and the one-photo and two-photo frame editors. tapFrame opens
 * FrameChooseActivity and returns the intent sent by tapping a frame, and openFrame starts the
 * editor that intent names. addPhoto answers the editor's pick request with a generated one-colour
 * PNG. save clicks the save menu item and decodes the file passed to ShareActivity. Pixel checks
 * of saved JPEGs go through close, because compression shifts colours slightly.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.activities.FrameChooseActivity;
import com.lansavel.photoeditor_free.activities.PlayOneFrameActivity;
import com.lansavel.photoeditor_free.activities.PlayTwoFrameActivity;
import com.lansavel.photoeditor_free.activities.ShareActivity;
import com.lansavel.photoeditor_free.customview.StickerViewEdit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * There is no class-wide graphics mode; the tests that read the pixels of drawn bitmaps set NATIVE
 * themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

    @Before
    public void setUp() {
        Host.prepare();
    }

    /** Taps the frame at position in the frame list; returns the intent it sends. */
    private Intent tapFrame(int position) {
        // A new list activity for each call, so the returned intent is the only one it started.
        FrameChooseActivity list = Robolectric.setupActivity(FrameChooseActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_frame);
        // Scrolls first, because findViewHolderForAdapterPosition returns null for an item that
        // has not been laid out.
        rv.scrollToPosition(position);
        idle();
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_frame).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private Activity openFrame(int position) {
        Intent intent = tapFrame(position);
        // Positions 0 to 48 are one-photo frames and positions from 49 on are two-photo frames,
        // matching the 49 and 7 items checked in frameToolOffersTheFramesOfThisPhotoCount.
        Class<? extends Activity> editor = position < 49 ? PlayOneFrameActivity.class : PlayTwoFrameActivity.class;
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /** Taps an add button and answers the pick with a 400x600 photo of one colour. */
    private void addPhoto(Activity editor, int button, int color) throws Exception {
        ShadowActivity shadow = shadowOf(editor);
        // Clears earlier starts so that the next result request is this button's pick.
        shadow.clearNextStartedActivities();
        editor.findViewById(button).performClick();
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The colour's int value names the file, so each colour gets its own file.
        File file = new File(png(color + ".png", 400, 600, color));
        // Delivers RESULT_OK with the file's Uri, as if the picker had answered.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Cleared again so that save and next see only activities started later.
        shadow.clearNextStartedActivities();
        idle();
    }

    /** Saves from the menu; returns the image the share screen is given. */
    private Bitmap save(Activity editor) throws Exception {
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Saving is asynchronous, so the test waits for the share screen to be started.
        idleUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);
        return BitmapFactory.decodeFile(next(editor, ShareActivity.class).getStringExtra("k_path"));
    }

    @Test
    public void listOpensTheEditorOfTheFramesType() {
        Intent one = tapFrame(0);
        assertEquals(PlayOneFrameActivity.class.getName(), one.getComponent().getClassName());
        assertEquals(0, one.getIntExtra("n_position", -1));
        Intent two = tapFrame(55);
        assertEquals(PlayTwoFrameActivity.class.getName(), two.getComponent().getClassName());
        assertEquals(55, two.getIntExtra("n_position", -1));
        // n_frame holds all 56 frames: 49 one-photo and 7 two-photo.
        assertEquals(56, two.getParcelableArrayListExtra("n_frame").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void twoPhotoFrameSavesOnlyWithBothPhotos() throws Exception {
        Activity editor = openFrame(49);
        addPhoto(editor, R.id.btnAdd1, Color.RED);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // With only one of the two photos, the save stops with a toast.
        assertEquals(editor.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
        addPhoto(editor, R.id.btnAdd2, Color.BLUE);
        Bitmap saved = save(editor);
        int w = saved.getWidth(), h = saved.getHeight();
        assertTrue(close(Color.RED, saved.getPixel(w / 4, h / 2)));
        // Red fills the left window and blue the right; the quarter points at mid height fall
        // inside them.
        assertTrue(close(Color.BLUE, saved.getPixel(w * 3 / 4, h / 2)));
        // frame_42's border between the two windows shows neither photo
        int border = saved.getPixel(w / 2, h / 2);
        assertTrue(!close(Color.RED, border) && !close(Color.BLUE, border));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onePhotoFrameSavesWithOnePhoto() throws Exception {
        Activity editor = openFrame(0);
        addPhoto(editor, R.id.btnAdd1, Color.GREEN);
        Bitmap saved = save(editor);
        assertTrue(close(Color.GREEN, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
    }

    /** A pick that cannot be opened says so and keeps the add button; a good one leaves no file open. */
    @Test
    public void anUnreadablePickKeepsTheAddButtonAndAPickClosesItsFile() throws Exception {
        Activity editor = openFrame(0);
        click(editor, R.id.btnAdd1);
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File gone = new File(Environment.getExternalStorageDirectory(), "gone.png");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gone)));
        // A missing file shows the error toast and leaves the add button visible so the user can
        // pick again.
        assertEquals("Image error! Please check if the image exists or not.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btnAdd1).getVisibility());

        addPhoto(editor, R.id.btnAdd1, Color.RED);
        assertEquals(View.GONE, editor.findViewById(R.id.btnAdd1).getVisibility());
        // Canonical path, because the /proc links point at resolved paths.
        String photo = new File(Environment.getExternalStorageDirectory(), Color.RED + ".png").getCanonicalPath();
        // /proc/self/fd lists this process's open file descriptors as symbolic links; it exists on
        // Linux.
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            // No open descriptor may point at the picked photo once loading has finished.
            assertEquals(0, fds.filter(fd -> photo.equals(link(fd))).count());
        }
    }

    private static String link(Path fd) {
        try {
            return Files.readSymbolicLink(fd).toString();
        } catch (IOException e) {
            // A descriptor that cannot be read, such as one closed during the listing, counts as
            // no match.
            return "";
        }
    }

    @Test
    public void toolsWaitForAPhotoAndBackAsksBeforeLeaving() {
        Activity editor = openFrame(49);
        click(editor, R.id.txtFilter);
        // Tools other than add need a picked photo and say so with a toast.
        assertEquals(editor.getString(R.string.require_image), ShadowToast.getTextOfLatestToast());
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(editor.getString(R.string.exit_frame), message.getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent back = next(editor, FrameChooseActivity.class);
        // Confirming the exit dialog returns to FrameChooseActivity with FLAG_ACTIVITY_CLEAR_TOP
        // set.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void frameToolOffersTheFramesOfThisPhotoCount() {
        Activity one = openFrame(0);
        click(one, R.id.txtFrame);
        // The frame tool lists only the frames for the editor's photo count: 49 in the one-photo
        // editor and 7 in the two-photo editor.
        assertEquals(49, ((RecyclerView) one.findViewById(R.id.rv_frame)).getAdapter().getItemCount());
        Activity two = openFrame(49);
        click(two, R.id.txtFrame);
        assertEquals(7, ((RecyclerView) two.findViewById(R.id.rv_frame)).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void filterAndRotateChangeThePickedPhoto() throws Exception {
        Activity editor = openFrame(0);
        addPhoto(editor, R.id.btnAdd1, Color.RED);
        ImageView slot = editor.findViewById(R.id.ivEditor1);
        click(editor, R.id.txtFilter);
        ((RecyclerView) editor.findViewById(R.id.rv_filter)).findViewHolderForAdapterPosition(1).itemView.performClick();
        int pixel = ((BitmapDrawable) slot.getDrawable()).getBitmap().getPixel(0, 0);
        // Filter 1 makes the photo grey, so its red, green and blue are equal.
        assertTrue(Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel));
        click(editor, R.id.txtRotate);
        // The 400 by 600 photo comes back 600 wide, so rotate turns it a quarter turn.
        assertEquals(600, ((BitmapDrawable) slot.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void textBecomesADeletableSticker() throws Exception {
        Activity editor = openFrame(0);
        addPhoto(editor, R.id.btnAdd1, Color.RED);
        click(editor, R.id.txtStatus);
        answerText(editor, 100, 50, Color.TRANSPARENT);
        ViewGroup main = editor.findViewById(R.id.rlMain);
        // The text sticker is added as the last child of rlMain.
        View sticker = main.getChildAt(main.getChildCount() - 1);
        assertTrue(sticker instanceof StickerViewEdit);
        // a touch beside the sticker passes through; its top right corner deletes it
        assertTrue(!sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0)));
        // 50 pixels right of and 25 above the sticker view's centre: the top right corner of a 100
        // by 50 box centred in it.
        float x = (sticker.getWidth() + 100) / 2f, y = (sticker.getHeight() - 50) / 2f;
        sticker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        assertEquals(-1, main.indexOfChild(sticker));
    }

    /** JPEG colours come back a little off. */
    private static boolean close(int a, int b) {
        // Sums the channel differences and ignores alpha; pure red against (240, 10, 5) gives 15 +
        // 10 + 5 = 30, which passes.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }
}
