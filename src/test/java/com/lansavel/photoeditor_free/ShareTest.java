/*
 * Covers saving a bitmap and what follows it: the share screen, the album of saved files and the
 * slideshow over them. Files are written straight into AppConfig.getSaveFolder() with chosen ages.
 * Each screen is built with Robolectric from the extras it reads ("k_path", "images", "pos"). The
 * started intents, broadcasts, dialogs and toasts then show where control goes next.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lansavel.photoeditor_free.activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.AppConfig;
import lib.collage.core.task.SaveImageTask;

/** Save, the share screen, the album and the slideshow. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Before
    public void setUp() {
        // Runs before every test, ahead of any use of the save folder.
        Host.prepare();
    }

    /** Writes a 30x20 image into the save folder, ageDays old. */
    private static String saved(String name, int ageDays) throws Exception {
        File file = new File(AppConfig.getSaveFolder(), name);
        png(file, Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        // One day is 86,400,000 ms. The long literal keeps the product from overflowing int, and
        // the extra 1000 ms keeps an age of 0 strictly in the past. For ageDays 3 the file is
        // dated 259,201,000 ms ago.
        file.setLastModified(System.currentTimeMillis() - ageDays * 86400000L - 1000);
        return file.getPath();
    }

    /** Saves from a plain activity and waits for the result on the main thread. */
    private static Activity save(Bitmap bitmap) throws InterruptedException {
        // A bare Activity is the caller, so only SaveImageTask's own work is observed.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        new SaveImageTask(caller, bitmap).execute();
        // Waits for either outcome: peek leaves a queued share screen for the test to read, and a
        // toast marks a failure.
        idleUntil(() -> shadowOf(caller).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return caller;
    }

    private static ShareActivity share(String path) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("k_path", path)).setup().get();
    }

    private static SlideShowActivity slideShow(int pos, String... paths) {
        Intent intent = new Intent().putStringArrayListExtra("images", new ArrayList<>(Arrays.asList(paths))).putExtra("pos", pos);
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, intent).setup().get();
        idle();
        return show;
    }

    @Test
    public void savedBitmapLandsAsFileAndOpensShareScreen() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        Activity caller = save(bitmap);
        File file = new File(next(caller, ShareActivity.class).getStringExtra("k_path"));
        assertEquals(AppConfig.getSaveFolder(), file.getParentFile());
        // Pixel (20,15) is the centre of the 40x30 bitmap. The tolerance of 8 allows for lossy
        // encoding of the red.
        assertEquals(255, Color.red(BitmapFactory.decodeFile(file.getPath()).getPixel(20, 15)), 8);
        // The first broadcast the application sent carries the new file's URI.
        assertEquals(Uri.fromFile(file), shadowOf(caller.getApplication()).getBroadcastIntents().get(0).getData());

        ImageView shown = share(file.getPath()).findViewById(R.id.iv_share);
        assertEquals(40, shown.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void failedWriteShowsToastAndOpensNothing() throws Exception {
        // A file where the folder should be.
        AppConfig.getSaveFolder().getParentFile().mkdirs();
        // A plain file takes the save folder's path, so the folder cannot be created there and the
        // write has to fail.
        AppConfig.getSaveFolder().createNewFile();
        Activity caller = save(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        assertNotNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(caller).getNextStartedActivity());
    }

    @Test
    public void shareScreenHomeAlbumAndShare() throws Exception {
        ShareActivity share = share(saved("a.jpg", 0));
        shadowOf(share).clickMenuItem(R.id.action_home);
        Intent home = next(share, HomeActivity.class);
        assertEquals(191, home.getIntExtra("IS_HOME", 0));
        // An exact match: CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());

        click(share.findViewById(R.id.txtShare));
        // The started intent wraps the real send intent in EXTRA_INTENT, as a chooser does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI, not a file URI.
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("/PhotoEditor/a.jpg"));

        click(share.findViewById(R.id.txtAlbum));
        next(share, AlbumActivity.class);
        assertTrue(share.isFinishing());
    }

    @Test
    public void rateLaterOpensFeedbackAndCloses() {
        // The path does not exist; the rate flow never opens it.
        ShareActivity share = share("/none.jpg");
        click(share.findViewById(R.id.txtRate));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_later));
        next(share, FeedbackActivity.class);
        assertTrue(share.isFinishing());
    }

    @Test
    public void albumListsNewestFirstUnderDatesAndOpensSlideShowAtTappedPhoto() throws Exception {
        String old = saved("a.jpg", 3), mid = saved("b.jpg", 0), last = saved("c.png", 0);
        // Not an image, so the album skips it, as the count of 5 shows.
        saved("notes.txt", 0);
        // c gets the current time, one second newer than b, so it comes first under today.
        new File(last).setLastModified(System.currentTimeMillis());
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        idle();
        RecyclerView list = album.findViewById(R.id.rv_library);
        // today, c, b, three days ago, a
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 3 is the second date header. Its text differs from the first one and it spans
        // the full width of the list.
        TextView header = (TextView) list.findViewHolderForAdapterPosition(3).itemView;
        assertNotEquals(((TextView) list.getChildAt(0)).getText(), header.getText());
        assertEquals(list.getWidth(), header.getWidth());

        // Adapter position 2 is b. The slideshow gets the photos only, newest first, and pos 1 is
        // b's index once the header is left out.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_photo));
        Intent slides = next(album, SlideShowActivity.class);
        assertEquals(Arrays.asList(last, mid, old), slides.getStringArrayListExtra("images"));
        assertEquals(1, slides.getIntExtra("pos", -1));
    }

    @Test
    public void missingFolderShowsEmptyAlbum() {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // With no save folder at all, the album opens with zero items.
        assertEquals(0, ((RecyclerView) album.findViewById(R.id.rv_library)).getAdapter().getItemCount());
    }

    private static void delete(SlideShowActivity show) {
        click(show.findViewById(R.id.txtDelete));
        // Confirms the delete dialog with its positive button.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void slideShowDeleteRemovesFileAndPageThenReturnsToAlbum() throws Exception {
        String a = saved("a.jpg", 0), b = saved("b.jpg", 0), c = saved("c.jpg", 0);
        SlideShowActivity show = slideShow(1, a, b, c);
        ViewPager pager = show.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        ImageView page = pager.getChildAt(0).findViewById(R.id.image_preview);
        assertTrue(page.getDrawable() instanceof BitmapDrawable);

        // Deleting b removes its file and its page, shows a toast and broadcasts the file's URI.
        delete(show);
        assertFalse(new File(b).exists());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Image deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(Uri.fromFile(new File(b)), shadowOf(show.getApplication()).getBroadcastIntents().get(0).getData());
        // c is now the page shown, so it goes next.
        delete(show);
        assertFalse(new File(c).exists());
        assertTrue(new File(a).exists());
        // Deleting a, the last photo, leaves nothing to show, so the slideshow hands back to the
        // album and finishes.
        delete(show);
        next(show, AlbumActivity.class);
        assertTrue(show.isFinishing());
    }

    @Test
    public void slideShowSharesShownPageAndBackReturnsToAlbum() throws Exception {
        SlideShowActivity show = slideShow(0, saved("a.jpg", 0), saved("b.jpg", 0));
        ((ViewPager) show.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        click(show.findViewById(R.id.txtShare));
        Uri shared = shadowOf(show).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(shared.getPath().endsWith("/b.jpg"));
        click(show.findViewById(R.id.txtSetWallPaper));
        Intent wall = shadowOf(show).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The wallpaper intent uses the URI that was shared and grants read access to it.
        assertEquals(shared, wall.getData());
        assertTrue((wall.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        show.onBackPressed();
        Intent back = next(show, AlbumActivity.class);
        // Back leaves for the album with CLEAR_TOP as the only flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }
}
