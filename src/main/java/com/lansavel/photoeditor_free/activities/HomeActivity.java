/*
 * Runs the home menu. Each tap maps to an action code and requests both storage permissions
 * through TedPermission. Once they are granted, it opens MultiPickerActivity with a mode code, the
 * frame chooser after a full-screen ad, or the album behind a time-throttled ad. Back presses
 * depend on the rated flag kept in AdPrefs: until it is set a rating dialog appears, and
 * afterwards a bottom sheet with a native ad asks the user to confirm exit. loadData preloads both
 * full-screen ad managers and the exit sheet, fills the native ad slot, and can open the rating
 * dialog when the launching intent carries IS_HOME 191.
 */
package com.lansavel.photoeditor_free.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.lansavel.photoeditor_free.R;

import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.AppConfig;
import app.ads.FullAdManager;

import java.util.List;

public class HomeActivity extends BaseActivity {

    /**
     * These are assigned by HomeActivity_ViewBinding; of the views, only ivTitle and nativeAds are
     * read in this class.
     */
    LinearLayout mCollage;
    LinearLayout mFrame;
    LinearLayout mFreeStyle;
    LinearLayout mLibrary;
    LinearLayout mCollage3D;
    LinearLayout mCollageRate;
    ImageView ivTitle;
    FrameLayout nativeAds;

    /**
     * Kept as a field so the button listeners can dismiss it; each call to showExitAppDialog
     * builds a new one and replaces it.
     */
    private AlertDialog exitAppDialog;
    /**
     * Created in loadData and reused on each back press once the app is rated.
     */
    private BottomSheetDialog exitAdsDialog;


    /**
     * menuAction is an action code chosen in mainClick, not a view position: 0 collage, 1
     * scrapbook, 2 frames, 3 and 4 picker variants, 5 album.
     */
    private void handleMenuClick(final int menuAction) {
        checkPermissionThenOpen(menuAction);
    }

    private void checkPermissionThenOpen(final int menuAction) {
        // READ_EXTERNAL_STORAGE exists from API 16, so below that level the method returns and the
        // tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TedPermission.create().setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // Runs only after both permissions are granted. The AppConfig flags are static
                    // and are set before each picker launch: case 1 turns scrapbookMode on, cases
                    // 0, 3 and 4 clear both flags, and each case passes its own mode code.
                    switch (menuAction) {
                        case 0:
                            AppConfig.scrapbookMode = false;
                            AppConfig.multiPick = false;
                            startMultiPicker(111);
                            break;
                        case 1:
                            AppConfig.scrapbookMode = true;
                            AppConfig.multiPick = false;
                            startMultiPicker(222);
                            break;
                        case 2:
                            // The frame chooser starts from the ad listener's completion callback
                            // rather than directly, so it opens only once FullAdManager calls
                            // onAdCompleted.
                            FullAdManager.getInstance().showFullAd(new FullAdManager.FrameAdListener() {
                                @Override
                                public void onAdCompleted() {
                                    startActivity(new Intent(HomeActivity.this, FrameChooseActivity.class));
                                }
                            });
                            break;
                        case 3:
                            AppConfig.multiPick = false;
                            AppConfig.scrapbookMode = false;
                            startMultiPicker(333);
                            break;
                        case 4:
                            AppConfig.multiPick = false;
                            AppConfig.scrapbookMode = false;
                            startMultiPicker(444);
                            break;
                        case 5:
                            // Album ads are throttled to one per 45000 ms. For example, with the
                            // last ad at 100000 and now 130000, the gap is 30000, below the limit,
                            // so the album opens with no ad; at 150000 the gap is 50000 and the ad
                            // is shown first.
                            if (System.currentTimeMillis() - AdPrefs.getLastAdTime(HomeActivity.this) >= 45000) {
                                AdManager.getInstance().showFullAd(() -> {
                                    startActivity(new Intent(HomeActivity.this, AlbumActivity.class));
                                    // The time is stored only when this callback runs, after the
                                    // album has been started.
                                    AdPrefs.setLastAdTime(HomeActivity.this, System.currentTimeMillis());
                                });
                            } else {
                                startActivity(new Intent(HomeActivity.this, AlbumActivity.class));
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onPermissionDenied(List<String> deniedPermissions) {
                    // A denial shows a long toast and opens nothing.
                    Toast.makeText(HomeActivity.this,getString(R.string.permission_denied), Toast.LENGTH_LONG).show();
                }
            })
                    .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .check();
        }
    }

    public void mainClick(View view) {
        // Maps each menu id to an action code. The codes don't follow screen order: single maps to
        // 5 (album) and frame to 2. Unknown ids are ignored.
        switch (view.getId()) {
            case R.id.collage:
                handleMenuClick(0);
                return;
            case R.id.single:
                handleMenuClick(5);
                return;
            case R.id.scapbook:
                handleMenuClick(1);
                return;
            case R.id.collage_promo_button:
                handleMenuClick(3);
                return;
            case R.id.collage_rate:
                handleMenuClick(4);
                return;
            case R.id.frame:
                handleMenuClick(2);
                return;
            default:
                return;
        }
    }


    /**
     * An exitType of 1 means the back-button exit, and every button then also calls
     * finishAffinity, closing all activities of this task. Any other value, such as 191 from
     * loadData, leaves the app running.
     */
    private void showExitAppDialog(int exitType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view;
        view = inflater.inflate(R.layout.dialog_exit_app_two, null);

        builder.setView(view);

        Button rateNow = view.findViewById(R.id.rl_rate);
        Button notNow = view.findViewById(R.id.tv_later);
        Button exit = view.findViewById(R.id.tv_exit);

        exitAppDialog = builder.create();
        exitAppDialog.show();

        rateNow.setOnClickListener(v -> {
            // Both rate and later set the rated flag, so from then on onBackPressed shows the ads
            // exit sheet instead of this dialog.
            AdPrefs.setRated(HomeActivity.this, true);
            final String appPackageName = getApplicationContext()
                    .getPackageName();
            // The market scheme needs a store app to handle it. Without one, startActivity throws
            // ActivityNotFoundException and the web store URL is opened instead.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("market://details?id=" + appPackageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id="
                                + appPackageName)));
            }
            exitAppDialog.dismiss();

            if (exitType == 1) {
                finishAffinity();
            }
        });

        notNow.setOnClickListener(v -> {
            AdPrefs.setRated(HomeActivity.this, true);
            startActivity(new Intent(HomeActivity.this, FeedbackActivity.class));

            if (exitType == 1) {
                finishAffinity();
            }
            exitAppDialog.dismiss();
        });

        // Exit leaves the rated flag unchanged, so this dialog comes back on the next back press.
        exit.setOnClickListener(v -> {
            exitAppDialog.dismiss();

            if (exitType == 1) {
                finishAffinity();
            }
        });
    }
    /**
     * pickerMode is the menu code (111, 222, 333 or 444), passed on unchanged as the "is_start"
     * extra.
     */
    private void startMultiPicker(int pickerMode) {
        Intent intent = new Intent(this, MultiPickerActivity.class);
        intent.putExtra("is_start", pickerMode);
        startActivity(intent);
    }

    private void createExitAdsDialog() {
        exitAdsDialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_exit_with_ads, null);
        exitAdsDialog.setContentView(view);
        FrameLayout nativeAdsContainer = view.findViewById(R.id.native_ads);
        TextView btnYes = view.findViewById(R.id.tv_yes);

        // Yes is the only button wired here. Dismissing the sheet any other way keeps the app
        // open.
        btnYes.setOnClickListener(v -> {
            exitAdsDialog.dismiss();
            finishAffinity();
        });
        // The ad state callback is ignored here. The sheet shows whatever the container ends up
        // holding.
        AdManager.loadBigNativeAd(this, nativeAdsContainer, adState -> {});
    }

    private void showExitAdsDialog() {
        // loadData normally creates the sheet already; the null branch builds it on demand.
        if (exitAdsDialog != null) {
            exitAdsDialog.show();
        } else {
            createExitAdsDialog();
            exitAdsDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never leaves the screen directly; only a
        // dialog button can finish the app.
        if (!AdPrefs.isRated(this)) {
            showExitAppDialog(1);
        } else {
            showExitAdsDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void loadData() {
        // Both full-screen managers preload here so an ad can be ready for menu actions 2 and 5.
        AdManager.getInstance().loadFullAd(this);
        FullAdManager.getInstance().loadFullAd(this);
        // The exit sheet is built now so that its native ad loads while the user is still on the
        // home screen.
        createExitAdsDialog();
        // A state of 0 (failed) means no ad, so the title image takes its place. Otherwise the
        // title is hidden to make room.
        AdManager.loadBigNativeAd(this, nativeAds, adState -> {
            if (adState == 0) {
                ivTitle.setVisibility(View.VISIBLE);
            } else {
                ivTitle.setVisibility(View.GONE);
            }
        });
        // A missing IS_HOME extra reads as 0, which never opens the dialog. A value of 191 opens
        // it with an exit type that does not finish the app.
        int homeCode = getIntent().getIntExtra("IS_HOME", 0);
        if (!AdPrefs.isRated(HomeActivity.this) && homeCode == 191) {
            showExitAppDialog(homeCode);
        }
    }
}
