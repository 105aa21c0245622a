/*
 * Shows a finished image, given as a file path in the launching intent, with a banner ad and a
 * full-screen ad, and offers album, share and rate actions. loadData reads the path and decodes it
 * into ivShare. The same path is later passed to ShareHelper when the user shares. viewClick
 * handles the three action views. The rate action opens a dialog whose buttons set a rated flag,
 * open the store or a feedback screen, and finish this activity.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;

import app.ads.AdManager;
import app.ads.AdPrefs;
import app.ads.ShareHelper;

public class ShareActivity extends BaseActivity {
    AdView adView;
    Toolbar mToolbar;

    ImageView ivShare;

    /**
     * Stays null when the intent has no k_path extra. The share action in viewClick passes on
     * whatever value loadImage stored.
     */
    private String imagePath;

    private void loadImage() {
        Intent intent = getIntent();
        if (intent != null) {
            imagePath = intent.getStringExtra("k_path");

            // If the file cannot be decoded, decodeFile returns null and the image view shows no
            // bitmap.
            ivShare.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_home:
                // With CLEAR_TOP, any existing HomeActivity in the task comes back to the top and
                // the activities above it are finished, rather than a new copy being stacked.
                Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtra("IS_HOME", 191);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
        // Both handled cases still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_share;
    }

    @Override
    protected void loadData() {
        loadImage();
    }

    @Override
    protected void initViews() {
        AdManager.getInstance().loadBannerAd(this, adView);

        // The completion callback is empty, so nothing on this screen waits for the full-screen
        // ad.
        AdManager.getInstance().showFullAd(new AdManager.AdCompletionListener() {
            @Override
            public void onAdCompleted() {
                // Nothing to do once the ad has finished.
            }
        });

        // getSupportActionBar returns the toolbar-backed bar only after setSupportActionBar has
        // run, so these two lines must keep this order.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.txtAlbum:
                // Opens the album and finishes this screen, so going back from the album does not
                // return here.
                startActivity(new Intent(ShareActivity.this, AlbumActivity.class));
                finish();

                break;
            case R.id.txtShare:
                ShareHelper.shareImage(this, imagePath);
                break;
            case R.id.txtRate:
                // Inflates a custom rate dialog with three buttons. Each button closes the dialog
                // and finishes this activity after its own action.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialogView = inflater.inflate(R.layout.dialog_exit_app_two, null);
                dialogBuilder.setView(dialogView);

                final Button rateButton = dialogView.findViewById(R.id.rl_rate);
                final Button laterButton = dialogView.findViewById(R.id.tv_later);
                final Button exitButton = dialogView.findViewById(R.id.tv_exit);

                // dialog is final so the button listeners below can dismiss it.
                final AlertDialog dialog = dialogBuilder.create();
                dialog.show();

                rateButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sets the rated flag before the store opens, whether or not the user
                        // actually rates.
                        AdPrefs.setRated(ShareActivity.this, true);
                        final String appPackageName = getApplicationContext().getPackageName();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }

                        dialog.dismiss();
                        ShareActivity.this.finish();
                    }
                });

                laterButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Later also sets the rated flag, but it opens FeedbackActivity instead of
                        // the store.
                        AdPrefs.setRated(ShareActivity.this, true);
                        startActivity(new Intent(ShareActivity.this, FeedbackActivity.class));
                        ShareActivity.this.finish();
                        dialog.dismiss();
                    }
                });

                exitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exit only closes the dialog and this screen and leaves the rated flag
                        // unchanged.
                        dialog.dismiss();
                        ShareActivity.this.finish();
                    }
                });
                break;
        }
    }
}
