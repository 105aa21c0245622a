/*
 * Runs the shared template-collage tests from TemplateCollageBase against SpecialCollageActivity,
 * then adds its own tests for edits kept across template switches, drag swaps, and moving a text
 * sticker. The base class opens the screen and provides the slot, template, edit and drop helpers
 * these tests drive.
 */
package com.lansavel.photoeditor_free;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.lansavel.photoeditor_free.activities.*;

import org.junit.Test;

public class SpecialCollageTest extends TemplateCollageBase {

    public SpecialCollageTest() {
        // Strip lengths for 1 to 7 photos are 2, 2, 8, 12, 6, 5 and 5; 197 is the COMMON code the
        // editor must receive.
        super(SpecialCollageActivity.class, "3D Collage", new int[] {2, 2, 8, 12, 6, 5, 5},
                R.id.rv_template, R.id.sticker_canvas_view, 197);
    }

    @Override
    Bitmap handedOff() {
        // The screen leaves the bitmap it hands off in this static field, which edit() reads right
        // after tapping a slot.
        return SpecialCollageActivity.editedBitmap;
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
        // After switching to template 4, slots 1 to 3 are still black, so each edit outlived the
        // template changes made after it.
        pickTemplate(4);
        for (int i = 1; i <= 3; i++) {
            assertEquals(Color.BLACK, shown(slot(i)));
        }
        open(7);
        pickTemplate(1);
        edit(1, Activity.RESULT_CANCELED);
        edit(7, Activity.RESULT_OK);
        // A cancelled edit left slot 1 on COLORS[0], while the accepted edit kept slot 7 black.
        pickTemplate(0);
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(Color.BLACK, shown(slot(7)));
    }

    @Test
    public void dragSwapsImagesBetweenTouchAndShapedSlots() throws Exception {
        open(3);
        pickTemplate(2);
        // Starting from red, green, blue: dropping 2 on 1 gives green, red, blue, and dropping 1
        // on 3 gives blue, red, green.
        drop(slot(2), slot(1));
        drop(slot(1), slot(3));
        assertEquals(COLORS[2], shown(slot(1)));
        assertEquals(COLORS[0], shown(slot(2)));
        assertEquals(COLORS[1], shown(slot(3)));
    }

    private void touch(int action, float x, float y) {
        // Coordinates are in the canvas view's own space.
        activity.findViewById(R.id.sticker_canvas_view).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void textBecomesAStickerThatMovesTurnsScalesAndDeletes() throws Exception {
        open(1);
        addText(Color.RED);
        assertEquals(Color.RED, canvasPixel(140, 70));
        // Drag by (100, 100), then turn the corner handle a quarter round at twice the distance.
        touch(MotionEvent.ACTION_DOWN, 140, 70);
        touch(MotionEvent.ACTION_MOVE, 240, 170);
        touch(MotionEvent.ACTION_UP, 240, 170);
        assertEquals(Color.TRANSPARENT, canvasPixel(140, 70));
        assertEquals(Color.RED, canvasPixel(240, 170));
        // The handle at (280,190) sits (40,20) from the point (240,170) the text was dragged to.
        // Moving it to (200,250) gives (-40,80), the same vector turned a quarter and doubled.
        touch(MotionEvent.ACTION_DOWN, 280, 190);
        touch(MotionEvent.ACTION_MOVE, 200, 250);
        assertEquals(Color.RED, canvasPixel(240, 240));
        assertEquals(Color.TRANSPARENT, canvasPixel(300, 170));
        // Tapping (280,250) hits a handle of the turned sticker that removes it, so the pixel it
        // covered clears.
        touch(MotionEvent.ACTION_DOWN, 280, 250);
        assertEquals(Color.TRANSPARENT, canvasPixel(240, 240));
    }
}
