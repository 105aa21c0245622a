/*
 * Tests the text maker: typed text shows in a preview, Done writes that preview as a PNG and
 * returns its path, and the side panels restyle the preview. type() has to run first, because it
 * starts the activity that the other helpers read.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lansavel.photoeditor_free.activities.TextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.ads.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

    private TextActivity activity;

    /** Opens the text maker, types text and returns the preview. */
    private TextView type(String text) {
        Host.prepare();
        // Host.prepare() runs before the activity is built.
        activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_content)).setText(text);
        // Drains posted work so the preview shows the typed text before it is read.
        idle();
        return activity.findViewById(R.id.txt_content);
    }

    private void slide(int id, int progress) {
        ((SeekBar) activity.findViewById(id)).setProgress(progress);
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void doneWritesThePreviewAsPngAndReturnsItsPath() {
        TextView preview = type("Hello");
        assertEquals("Hello", preview.getText().toString());
        click(activity, R.id.ivDone);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File png = new File(shadowOf(activity).getResultIntent().getStringExtra("key_text"));
        // The PNG lands in MY_TEXT under external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "MY_TEXT"), png.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(png.getPath());
        // The image has the preview's exact size.
        assertEquals(preview.getWidth() + "x" + preview.getHeight(), saved.getWidth() + "x" + saved.getHeight());
    }

    @Test
    public void blankTextOrAFailedWriteStaysAndBackReturnsNoResult() throws Exception {
        type("  ");
        // Whitespace-only text is refused with msg_text_failed and the screen stays open.
        click(activity, R.id.ivDone);
        assertEquals(activity.getString(R.string.msg_text_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // MY_TEXT is a file, so the PNG cannot be written
        new File(Environment.getExternalStorageDirectory(), "MY_TEXT").createNewFile();
        ((EditText) activity.findViewById(R.id.edt_content)).setText("Hi");
        // The write fails here too, and again the screen stays open.
        click(activity, R.id.ivDone);
        assertFalse(activity.isFinishing());
        click(activity, R.id.ivBackText);
        assertTrue(activity.isFinishing());
        // Leaving through the back icon gives RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void segmentsShowOnePanelAndTheBarsStyleThePreview() {
        TextView preview = type("Hi");
        Object before = preview.getTypeface();
        click(activity, R.id.ivFontStyle);
        assertEquals(View.VISIBLE, shown(R.id.text_menu_font_view));
        click(activity, R.id.button_font_4);
        assertNotSame(before, preview.getTypeface());

        click(activity, R.id.ivColor);
        // Choosing another panel hides the one shown before, so only one panel is visible at a
        // time.
        assertEquals(View.GONE, shown(R.id.text_menu_font_view));
        assertEquals(View.VISIBLE, shown(R.id.text_menu_color_view));
        slide(R.id.text_seek_bar_color_temp, 2);
        // Colour bar step 2 picks AppConfig.colors[2].
        assertEquals(AppConfig.colors[2], preview.getCurrentTextColor());
        slide(R.id.text_seek_bar_color_opacity, 50);
        // Opacity 50 keeps that colour's RGB and sets its alpha to 100.
        assertEquals(AppConfig.colors[2] & 0xFFFFFF | 100 << 24, preview.getCurrentTextColor());

        click(activity, R.id.ivShadow);
        assertTrue(activity.findViewById(R.id.ivShadow).isSelected());
        assertEquals(View.VISIBLE, shown(R.id.text_menu_shadow_view));
        slide(R.id.text_seek_bar_shadow_color_temp, 1);
        slide(R.id.text_seek_bar_shadow_offset, 40);
        // Offset 40 gives a shadow radius of exactly 10.
        assertEquals(10f, preview.getShadowRadius(), 0f);
        assertEquals(AppConfig.colors[1], preview.getShadowColor());
    }
}
