/*
 * Checks the home screen's entries, the rating and exit prompts, and the feedback screen, with the
 * app started by Host as a device launcher would. Each entry goes through TedPermissionActivity
 * first. tap() clicks an entry, checks that the permission screen was requested and builds that
 * screen by hand; open() then reads the next recorded start, which is the screen the entry leads
 * to. The record of started activities is a queue that each read consumes, so the order of reads
 * matters within a test. AdPrefs holds the last ad time and the rated flag, which several tests
 * set before acting.
 */
package com.lansavel.photoeditor_free;

import static com.lansavel.photoeditor_free.Ui.click;
import static com.lansavel.photoeditor_free.Ui.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.lansavel.photoeditor_free.activities.AlbumActivity;
import com.lansavel.photoeditor_free.activities.FeedbackActivity;
import com.lansavel.photoeditor_free.activities.FrameChooseActivity;
import com.lansavel.photoeditor_free.activities.HomeActivity;
import com.lansavel.photoeditor_free.activities.MultiPickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Host.launch grants both storage permissions first, so permission screens grant and
        // entries go on to their targets.
        home = (HomeActivity) Host.launch();
        app = home.getApplication();
    }

    /** Taps a home entry and starts the permission screen it asks for, as the system would. */
    private TedPermissionActivity tap(int entryId) {
        home.findViewById(entryId).performClick();
        // Robolectric records started activities instead of running them, so the permission screen
        // is built from the recorded intent.
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity permission = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        // Runs the permission screen's pending work, so its follow-on start is recorded before
        // open() reads it.
        idle();
        return permission;
    }

    private Intent open(int entryId) {
        tap(entryId);
        // The start after the permission screen's own start, which tap() has already consumed.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pickerEntriesOpenThePickerInTheirMode() {
        Intent collage = open(R.id.collage);
        assertEquals(MultiPickerActivity.class.getName(), collage.getComponent().getClassName());
        // The default 0 stands for a missing extra and fails the check.
        assertEquals(111, collage.getIntExtra("is_start", 0));
        assertEquals(444, open(R.id.collage_rate).getIntExtra("is_start", 0));
    }

    @Test
    public void frameEntryOpensTheFrameListThroughTheAdStep() {
        assertEquals(FrameChooseActivity.class.getName(), open(R.id.frame).getComponent().getClassName());
    }

    @Test
    public void albumEntryGoesThroughAnAdAtMostOnceIn45Seconds() {
        // A last ad time of 0 is long past, so the first opening goes through the ad and records
        // the current time.
        AdPrefs.setLastAdTime(app, 0L);
        assertEquals(AlbumActivity.class.getName(), open(R.id.single).getComponent().getClassName());
        long adTime = AdPrefs.getLastAdTime(app);
        assertTrue(System.currentTimeMillis() - adTime < 45000L);

        // Within 45 s the album opens directly and the ad time stays as it was.
        assertEquals(AlbumActivity.class.getName(), open(R.id.single).getComponent().getClassName());
        assertEquals(adTime, AdPrefs.getLastAdTime(app));
    }

    @Test
    public void deniedStoragePermissionShowsToastAndOpensNothing() {
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // Overrides the grant made in setUp, for this test only.
        shadowOf(app).denyPermissions(storage);
        TedPermissionActivity permission = tap(R.id.collage);
        // Robolectric does not answer permission requests, so the denied result is delivered by
        // hand.
        permission.onRequestPermissionsResult(10, storage,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals(app.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
        // Only the system's permission request was started, no screen of the app.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // No further start was queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backWhileUnratedAsksToRateAndEveryAnswerClosesTheApp() throws Exception {
        // Each answer is paired by index with what it should open: a view intent, the feedback
        // screen, or nothing.
        int[] answers = {R.id.rl_rate, R.id.tv_later, R.id.tv_exit};
        String[] opened = {Intent.ACTION_VIEW, FeedbackActivity.class.getName(), null};
        for (int i = 0; i < answers.length; i++) {
            AdPrefs.setRated(app, false);
            // A fresh home for each answer, since every answer finishes the previous one.
            home = (HomeActivity) Host.launch();
            home.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
            click(dialog.findViewById(answers[i]));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (opened[i] == null) {
                assertNull(next);
            } else {
                // Entry 0 compares the intent's action; the others compare the target class.
                assertEquals(opened[i], i == 0 ? next.getAction() : next.getComponent().getClassName());
            }
            // Rate and later mark the app as rated (i < 2); exit leaves it unrated.
            assertEquals(i < 2, AdPrefs.isRated(app));
            assertFalse(dialog.isShowing());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void rateOpensTheStoreOrTheWebPageWhenNoStoreAppAnswers() throws Exception {
        String web = "http://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web URL. With checkActivities on, starting an intent that
        // nothing resolves throws, so the store intent has to fall back to the web one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        shadowOf(app).checkActivities(true);
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_rate).performClick();
        assertEquals(web, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void onceRatedBackShowsTheExitSheetWhoseYesClosesTheApp() {
        // With the flag set, the rate dialog is skipped and a bottom sheet is shown instead.
        AdPrefs.setRated(app, true);
        home.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        sheet.findViewById(R.id.tv_yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void arrivingHomeAfterSavingAsksToRateWithoutClosingTheApp() {
        AdPrefs.setRated(app, false);
        // Opened with IS_HOME 191, home shows the rate dialog right after setup. Exit then closes
        // only the dialog, not the screen.
        HomeActivity back = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("IS_HOME", 191)).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_exit).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(back.isFinishing());
    }

    @Test
    public void feedbackHandsTheMessageToAnEmailAppAndCloses() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("Nice app");
        // Send is expected to pass the typed text in a mailto: SENDTO intent and then finish.
        feedback.findViewById(R.id.btn_send).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Nice app", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
