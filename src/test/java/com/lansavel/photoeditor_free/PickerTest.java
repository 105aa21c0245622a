/*
 * Checks the multi-photo picker against PNG photos written into device storage with chosen
 * modification times. Each test writes photos, starts a MultiPickerActivity through picker(...),
 * and taps albums, grid cells and the start button. It then reads back the album rows, the
 * selection counter and the intent the picker starts. Every controller built is recorded in
 * started, so the @After method can tear down every activity the test created.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.lansavel.photoeditor_free.activities.CollageActivity;
import com.lansavel.photoeditor_free.activities.FreeStyleActivity;
import com.lansavel.photoeditor_free.activities.MultiPickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The photo picker on photos written into the device storage, listed by the media index. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerTest {

    /**
     * Holds every controller a test builds, including the permission screen, so stop() can run
     * each one down in turn.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Stops the pickers, so no earlier one stays on the EventBus. */
    @After
    public void stop() {
        for (ActivityController<?> controller : started) {
            // Runs the lifecycle back down in its usual order, from a resumed activity through
            // stopped to destroyed.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Writes an 8x8 PNG of one colour under Pictures/<album>, named after time, so two photos in
     * one album never share a file. The time also becomes the modification time in milliseconds,
     * which decides order: 3000 sorts before 1000 as the newer photo.
     */
    private static String photo(String album, int color, long time) throws Exception {
        String path = png("Pictures/" + album + "/p" + time + ".png", 8, 8, color);
        new File(path).setLastModified(time);
        return path;
    }

    private MultiPickerActivity picker(Intent intent) {
        // setup() runs create, start and resume, and idle() then drains posted work, so the album
        // list is filled before any assertion reads it.
        ActivityController<MultiPickerActivity> controller = Robolectric.buildActivity(MultiPickerActivity.class, intent);
        started.add(controller);
        controller.setup();
        idle();
        return controller.get();
    }

    private MultiPickerActivity picker(int mode) {
        // The mode travels as the "is_start" extra. The intent is built on the context
        // Host.prepare() returns.
        return picker(new Intent(Host.prepare(), MultiPickerActivity.class).putExtra("is_start", mode));
    }

    private static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the album named first in the list and taps its photo at each given position. */
    private static void pick(MultiPickerActivity picker, int... positions) {
        // Child 0 is the first album row shown. The positions are child indexes in the detail
        // grid, so only cells on screen can be reached, and repeating a position taps the same
        // photo again.
        click(list(picker, R.id.rv_album).getChildAt(0));
        for (int position : positions) {
            click(list(picker, R.id.rv_album_detail).getChildAt(position).findViewById(R.id.image_view));
        }
    }

    @Test
    public void homeMenuOpensAlbumListSortedWithCountsCoversAndAdSlot() throws Exception {
        photo("beach", Color.BLUE, 1000);
        photo("beach", Color.RED, 3000);
        photo("Camera", Color.GREEN, 2000);
        photo("zoo", Color.YELLOW, 4000);
        // A zero-byte file in zoo, which the expected "zoo(1)" shows is left out of the count.
        new File(Environment.getExternalStorageDirectory(), "Pictures/zoo/empty.png").createNewFile();
        Activity home = Host.launch();
        click(home.findViewById(R.id.collage));
        // The first activity the collage button starts is the permission check. Setting it up lets
        // its grant flow go on and start the picker, which the second intent then holds.
        Intent check = shadowOf(home).getNextStartedActivity();
        started.add(Robolectric.buildActivity(TedPermissionActivity.class, check).setup());
        idle();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(111, intent.getIntExtra("is_start", 0));
        MultiPickerActivity picker = picker(intent);

        RecyclerView albums = list(picker, R.id.rv_album);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < albums.getChildCount(); i++) {
            TextView name = albums.getChildAt(i).findViewById(R.id.tv_album_name);
            names.add(name == null ? null : name.getText().toString());
        }
        // The null entry is a row with no album name, the ad slot. The names go in
        // case-insensitive order: plain String ordering would put "Camera" before "beach".
        assertEquals(Arrays.asList("beach(2)", "Camera(1)", null, "zoo(1)"), names);
        ImageView cover = albums.getChildAt(0).findViewById(R.id.iv_album);
        // The cover loads asynchronously, so the test waits for a bitmap. It is red because the
        // 3000 ms photo is the newest in beach.
        idleUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) cover.getDrawable()).getBitmap().getPixel(0, 0));
    }

    @Test
    public void albumShowsNonEmptyPhotosNewestFirstAndBackLeavesIt() throws Exception {
        String older = photo("beach", Color.BLUE, 1000);
        String newer = photo("beach", Color.RED, 3000);
        new File(Environment.getExternalStorageDirectory(), "Pictures/beach/empty.png").createNewFile();
        MultiPickerActivity picker = picker(222);
        pick(picker, 0, 1);

        assertEquals("beach", text(picker, R.id.tv_album_name));
        RecyclerView grid = list(picker, R.id.rv_album_detail);
        // Two items, not three: the empty PNG is dropped from the album as well as from its count.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("2", text(picker, R.id.tv_photo_selected));
        click(picker.findViewById(R.id.tv_start));
        Intent editor = next(picker, FreeStyleActivity.class);
        // The grid puts the 3000 ms photo at position 0 and the taps went 0 then 1, so the path
        // list reads newer, then older.
        assertEquals(Arrays.asList(newer, older), editor.getStringArrayListExtra("key_list_path"));

        // The first back press only leaves the album detail and restores the album-list title. The
        // second one finishes the picker.
        picker.onBackPressed();
        assertEquals(View.VISIBLE, list(picker, R.id.rv_album).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(picker.getString(R.string.album), text(picker, R.id.tv_album_name));
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    /** Albums are folders: two folders of one name are two albums, each with its own photos. */
    @Test
    public void foldersOfOneNameAreSeparateAlbums() throws Exception {
        String one = photo("beach", Color.BLUE, 1000);
        // Same folder name as the first photo, but under DCIM.
        String other = png("DCIM/beach/p2000.png", 8, 8, Color.RED);
        MultiPickerActivity picker = picker(222);
        RecyclerView albums = list(picker, R.id.rv_album);
        // Three rows: one for each beach folder, plus one further row.
        assertEquals(3, albums.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            click(albums.getChildAt(i));
            click(list(picker, R.id.rv_album_detail).getChildAt(0).findViewById(R.id.image_view));
            picker.onBackPressed();
        }
        click(picker.findViewById(R.id.tv_start));
        List<String> paths = next(picker, FreeStyleActivity.class).getStringArrayListExtra("key_list_path");
        // Both paths come back, so neither folder's photo hid the other's.
        assertTrue(paths.contains(one) && paths.contains(other));
    }

    @Test
    public void limitStopsAddingAndStripRemovalUpdatesCounter() throws Exception {
        photo("beach", Color.BLUE, 1000);
        MultiPickerActivity picker = picker(333);
        // Eight taps on one cell in mode 333. The counter stops at 7 and the eighth tap shows the
        // limit toast, so one photo can fill several selections.
        pick(picker, 0, 0, 0, 0, 0, 0, 0, 0);

        assertEquals("7", text(picker, R.id.tv_photo_selected));
        assertEquals(picker.getString(R.string.max_3D_image), ShadowToast.getTextOfLatestToast());
        RecyclerView strip = list(picker, R.id.rv_list_picker);
        assertEquals(7, strip.getAdapter().getItemCount());
        // Tapping an entry in the selection strip removes it, and the counter and the strip shrink
        // together.
        click(strip.getChildAt(0));
        assertEquals("6", text(picker, R.id.tv_photo_selected));
        assertEquals(6, strip.getAdapter().getItemCount());
    }

    @Test
    public void startNeedsPhotosAndTextCollageExactlyFourAndModeIsKept() throws Exception {
        photo("beach", Color.BLUE, 1000);
        MultiPickerActivity picker = picker(555);
        // With nothing selected, start only shows the min_photo toast.
        click(picker.findViewById(R.id.tv_start));
        assertEquals(picker.getString(R.string.min_photo), ShadowToast.getTextOfLatestToast());

        pick(picker, 0, 0, 0);
        click(picker.findViewById(R.id.tv_start));
        assertEquals(picker.getString(R.string.min_text_photo), ShadowToast.getTextOfLatestToast());
        // After three photos this mode still refuses to start, and no activity has been started.
        assertNull(shadowOf(picker).getNextStartedActivity());
        click(list(picker, R.id.rv_album_detail).getChildAt(0).findViewById(R.id.image_view));
        click(picker.findViewById(R.id.tv_start));
        Intent editor = next(picker, CollageActivity.class);
        // The fourth pick meets the mode's count, so the collage screen gets exactly four paths.
        assertEquals(4, editor.getStringArrayListExtra("key_list_path").size());

        // This intent has no "is_start" extra, yet the new picker shows the text-collage limit, so
        // the mode from the previous start is kept.
        MultiPickerActivity again = picker(new Intent(picker, MultiPickerActivity.class));
        assertEquals(picker.getString(R.string.max_text_collage), text(again, R.id.tv_max_selected));
    }
}
