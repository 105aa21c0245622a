/*
 * Pages through saved image files passed in the launching intent and lets the user share the image
 * on screen, set it as wallpaper or delete it. loadData fills a ViewPager from the list. The
 * page-change callbacks keep currentPosition and currentPath on the visible image, and the three
 * actions read those fields. Deleting removes the file, asks the media scanner to rescan its path
 * and drops the entry from imagePaths. Once the list is empty, the screen returns to the album.
 * Back always leads to AlbumActivity.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.ImagePreviewPagerAdapter;

import app.ads.AdManager;
import app.ads.ShareHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SlideShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_image_slider;
    }

    private ImagePreviewPagerAdapter adapter;
    private List<String> imagePaths;
    /**
     * currentPosition follows onPageSelected and currentPath follows onPageScrolled, so during a
     * swipe they can briefly point at different pages.
     */
    private int currentPosition;
    private String currentPath;
    AdView adView;

    private InterstitialAd interstitialAd;
    private SweetAlertDialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }

    @Override
    protected void initViews() {
        AdManager.getInstance().loadBannerAd(SlideShowActivity.this, adView);

        // The interstitial is loaded up front, so deleteCollage can show it if loading has
        // finished by the time the user confirms.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.full_ads_delete));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // loadData replaces this empty list with the one carried by the intent.
        imagePaths = new ArrayList<>();
    }

    @Override
    protected void loadData() {
        // Needs an images extra with more entries than pos. A missing extra leaves imagePaths
        // null, and an out-of-range pos makes the get below throw IndexOutOfBoundsException.
        imagePaths = getIntent().getStringArrayListExtra("images");
        currentPosition = getIntent().getIntExtra("pos", 0);
        currentPath = imagePaths.get(currentPosition);

        adapter = new ImagePreviewPagerAdapter(this, imagePaths);
        mViewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Jumps to the starting page without animation.
        mViewPager.setCurrentItem(currentPosition, false);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost page in view. Swiping from page 2 toward page 3, it stays 2
        // until page 3 fills the screen, while onPageSelected may already have set currentPosition
        // to 3.
        currentPath = imagePaths.get(position);
    }

    // Remembers the selected page.
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    // Scroll state changes are ignored.
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    void shareImage() {
        try {
            // Sends the image as a stream under a wildcard image type, with ShareHelper.getUri
            // turning the file path into the Uri that the chosen app receives.
            final Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, ShareHelper.getUri(this, currentPath));
            startActivity(Intent.createChooser(share, getResources().getString(R.string.share_with)));
        } catch (Exception e) {
            Log.v("FreeCollageFragment", "Error sharing photo");
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling: super is not called, and AlbumActivity is brought up
        // with CLEAR_TOP before this screen finishes.
        Intent albumIntent = new Intent(SlideShowActivity.this, AlbumActivity.class);
        albumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        SlideShowActivity.this.startActivity(albumIntent);
        SlideShowActivity.this.finish();
    }

    void setWall() {
        // ATTACH_DATA in a chooser lists apps that can take the image, such as a wallpaper setter.
        // The read-permission flag lets the chosen app open the Uri.
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(ShareHelper.getUri(this, currentPath), "image/jpeg");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(intent, "Set as:"));
    }

    /**
     * Nothing is deleted until the user presses the positive button, and the negative button only
     * closes the dialog.
     */
    void deleteCollage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_delete_image));
        builder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // The ad appears only if it has finished loading. Otherwise the deletion goes
                // ahead without it.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                new File(currentPath).delete();
                Toast.makeText(SlideShowActivity.this, SlideShowActivity.this.getString(R.string.noti_content_delete), Toast.LENGTH_SHORT).show();

                // The scan request for the now-removed path lets the media store notice that the
                // file is gone.
                SlideShowActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentPath))));
                // currentPosition indexes the list. With three images, deleting index 1 leaves two
                // and the method returns. Deleting the only image leaves zero and falls through to
                // the album.
                imagePaths.remove(currentPosition);
                adapter.notifyDataSetChanged();
                if (imagePaths.size() > 0) {
                    return;
                }
                // No images left: go back to the album.
                Intent albumIntent = new Intent(SlideShowActivity.this, AlbumActivity.class);
                albumIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                SlideShowActivity.this.startActivity(albumIntent);
                SlideShowActivity.this.finish();
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
