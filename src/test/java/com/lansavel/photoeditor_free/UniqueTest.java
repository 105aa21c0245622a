/*
 * Runs the shared template-collage checks from TemplateCollageBase against UniqueActivity, and
 * adds cases for editing slots, dragging photos between slots and switching templates. handedOff
 * returns the activity's static sharedBitmap.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.lansavel.photoeditor_free.activities.UniqueActivity;

import org.junit.Test;

public class UniqueTest extends TemplateCollageBase {

    public UniqueTest() {
        super(UniqueActivity.class, "Unique Collage", new int[] {2, 3, 2, 2, 2, 2, 2, 2, 2},
                R.id.rv_template_unique, R.id.sticker_canvas_view_unique, 198);
    }

    @Override
    Bitmap handedOff() {
        return UniqueActivity.sharedBitmap;
    }

    @Test
    public void anEditedSlotShowsTheResultAndKeepsItAcrossTemplateSwitches() throws Exception {
        open(9);
        // A cancelled edit leaves slot 1 with its first photo, while an accepted edit turns slot 9
        // black. Both results outlast pickTemplate(1).
        edit(1, Activity.RESULT_CANCELED);
        edit(9, Activity.RESULT_OK);
        pickTemplate(1);
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(Color.BLACK, shown(slot(9)));
        // The shaped slot of the second 2-photo template.
        open(2);
        pickTemplate(1);
        // After the edit in the shaped layout, switching to template 2 keeps slot 1 black and slot
        // 2 untouched.
        edit(1, Activity.RESULT_OK);
        pickTemplate(2);
        assertEquals(Color.BLACK, shown(slot(1)));
        assertEquals(COLORS[1], shown(slot(2)));
    }

    @Test
    public void dragSwapsImagesBetweenTouchAndShapedSlots() throws Exception {
        open(2);
        pickTemplate(1);
        // A drop swaps the two images, so dropping back puts each photo in its own slot again.
        drop(slot(2), slot(1));
        assertEquals(COLORS[1], shown(slot(1)));
        drop(slot(1), slot(2));
        assertEquals(COLORS[0], shown(slot(1)));
        assertEquals(COLORS[1], shown(slot(2)));
    }

    @Test
    public void theThirdTwoPhotoTemplateLaysThePhotosOutUnlikeTheFirst() throws Exception {
        open(2);
        // The idle runs the posted layout pass, so the slots have their widths before they are
        // compared.
        idle();
        assertEquals(slot(1).getWidth(), slot(2).getWidth());
        pickTemplate(2);
        idle();
        // Template index 2 gives slot 1 a wider frame than slot 2, yet slot 1 still shows the
        // first photo.
        assertTrue(slot(1).getWidth() > slot(2).getWidth());
        assertEquals(COLORS[0], shown(slot(1)));
    }
}
