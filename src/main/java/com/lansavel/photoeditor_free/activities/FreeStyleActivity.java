/*
 * Drives the free-layout collage editor. loadData decodes the picked paths to a size chosen for
 * the photo count and hands them to FreeView, which lays them out once it has a measured size.
 * commonClick first closes every sub panel and then opens the one for the tapped tool. The filter,
 * gradient, background, sticker, text and seek bar callbacks each turn their choice into one
 * FreeView call. Save draws FreeView into a bitmap for SaveImageTask, and saveCount decides
 * whether Back asks before leaving.
 */
package com.lansavel.photoeditor_free.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.FilterAdapter;
import com.lansavel.photoeditor_free.adapter.GradientAdapter;
import com.lansavel.photoeditor_free.customview.CollageBackgroundView;
import com.lansavel.photoeditor_free.customview.FreeView;
import com.lansavel.photoeditor_free.customview.TextViewPlus;
import com.lansavel.photoeditor_free.customview.ViewTemplateFrame;
import com.lansavel.photoeditor_free.fragments.StickerFragment;

import lib.collage.core.listener.FilterListener;
import lib.collage.core.listener.GradientListener;
import lib.collage.core.resource.item.ColorItem;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.Sticker;
import lib.collage.core.task.SaveImageTask;
import app.ads.AdManager;
import app.ads.AppConfig;
import app.ads.BitmapUtils;
import app.ads.DensityUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The scrapbook screen: the picked photos are scattered over mFreeView as movable stickers, and the
 * tool bar adds filters, a flip, backgrounds, a frame, stickers and text before saving.
 */
public class FreeStyleActivity extends BaseActivity implements FilterListener, GradientListener,
        SeekBar.OnSeekBarChangeListener, CollageBackgroundView.OnNewBgItemClickListener,
        StickerFragment.StickerFragmentCallback {

    /**
     * onActivityResult handles only this code, so results from any other request are ignored.
     */
    private static final int REQUEST_CODE_TEXT = 480;

    /**
     * The picked paths, in the order given to FreeView.setImages. FreeView reads the selected
     * photo's path here by its sticker index.
     */
    public static List<String> imagePaths;

    /**
     * initViews and loadData use these fields without looking them up, so they must already be
     * assigned by the binding step in BaseActivity.onCreate.
     */
    RelativeLayout mRlMainStyle;
    FreeView mFreeView;
    LinearLayout llFashionSquare;
    LinearLayout llPatternSquare;
    LinearLayout llBlurSquare;
    LinearLayout llTextSquare;
    LinearLayout llFrameSquare;
    LinearLayout llStickerSquare;
    RelativeLayout mRlSubFunction;
    View mViewFunctionOne;
    View mViewSquareFashion;
    RecyclerView mRvSticker;
    LinearLayout llSbBlurSquare;
    SeekBar mSbBlurSquare;
    LinearLayout llFlipSquare;
    RecyclerView mRvFilter;
    LinearLayout llFilterSquare;
    TextViewPlus mTvTopBar;
    FrameLayout adContainerView;
    AdView adView;

    /**
     * Number of saves; until the first one, leaving asks for confirmation.
     */
    private int saveCount;
    /**
     * Tracks what was last sent to FreeView.setShowShadow, so the shadow button can flip it.
     */
    private boolean shadowEnabled = false;
    /**
     * Kept as a field so onDestroy can dismiss a dialog that is still showing.
     */
    private Dialog exitDialog;

    @Override
    protected int getLayoutResId() {
        return R.layout.free_style_activity;
    }

    @Override
    protected void initViews() {
        // The banner is created in code and added to its container before the load request is
        // made.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads));
        adContainerView.addView(adView);
        AdManager.getInstance().loadBannerAd(this, adView);

        mTvTopBar.setText(getResources().getString(R.string.title_free_style));

        // Every change of the blur bar arrives in onProgressChanged.
        mSbBlurSquare.setOnSeekBarChangeListener(this);

        // The fashion panel's buttons are inside an include the binding does not reach.
        mViewSquareFashion.findViewById(R.id.ll_shadow_square).setOnClickListener(v -> {
            shadowEnabled = !shadowEnabled;
            mFreeView.setShowShadow(shadowEnabled);
        });
        mViewSquareFashion.findViewById(R.id.ll_reset_square).setOnClickListener(v -> {
            // Shadow off and a plain white background, as CollageActivity's reset.
            shadowEnabled = false;
            mFreeView.setShowShadow(false);
            mFreeView.resetBackground();
        });
        RecyclerView rvGradient = mViewSquareFashion.findViewById(R.id.rv_gradient_square);
        rvGradient.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Taps in this list arrive in onGradientSelected with an index into AppConfig.GRADIENTS.
        GradientAdapter gradientAdapter = new GradientAdapter(this);
        rvGradient.setAdapter(gradientAdapter);
        gradientAdapter.setListener(this);
    }

    @Override
    protected void loadData() {
        // The intent must carry "key_list_path" (MultiPickerActivity, mode 222).
        imagePaths = getIntent().getStringArrayListExtra("key_list_path");

        // A non-zero orientation picks the larger decode size, as CollageActivity does.
        int size = mFreeView.getTemplateSize(1, imagePaths.size());
        mFreeView.setCropSize(size);

        List<Bitmap> bitmaps = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        for (String path : imagePaths) {
            // decodeBitmap returns null for a file it cannot read, and that null is added at the
            // same index as its path.
            bitmaps.add(BitmapUtils.decodeBitmap(path, size));
            // A plain path parses to a URI with no scheme.
            uris.add(Uri.parse(path));
        }
        mFreeView.setImages(bitmaps, uris);

        // The layout needs the view's measured size, which exists only after the first layout.
        mFreeView.post(() -> mFreeView.layoutTemplate(mFreeView.getWidth(), mFreeView.getHeight()));
    }

    /**
     * Closes the filter list, the blur bar, the fashion panel and any list built into
     * mRlSubFunction.
     */
    private void hideSubPanels() {
        mRvFilter.setVisibility(View.GONE);
        llSbBlurSquare.setVisibility(View.GONE);
        mViewSquareFashion.setVisibility(View.GONE);
        // Clearing the host means the background and frame pickers are rebuilt on every tap.
        mRlSubFunction.removeAllViews();
    }

    /**
     * Click handler for the tool buttons (android:onClick in the layout), dispatched by view id.
     */
    public void commonClick(View view) {
        // Read before hideSubPanels, so a second tap on fashion closes its panel.
        boolean fashionShown = mViewSquareFashion.getVisibility() == View.VISIBLE;
        hideSubPanels();

        switch (view.getId()) {
            case R.id.ll_filter_square:
                mRvFilter.setVisibility(View.VISIBLE);
                // A new adapter is built on each tap, and it reports the picked position to
                // onFilterSelected.
                FilterAdapter filterAdapter = new FilterAdapter(this);
                mRvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                mRvFilter.setAdapter(filterAdapter);
                filterAdapter.setListener(this);
                break;

            case R.id.ll_flip_square:
                mFreeView.flipSelectedImage();
                break;

            case R.id.ll_pattern_square:
                mRlSubFunction.setVisibility(View.VISIBLE);
                // The picked background arrives in onBackgroundSelected.
                CollageBackgroundView backgroundView = new CollageBackgroundView(this, null);
                mRlSubFunction.addView(backgroundView);
                backgroundView.setOnNewBgItemClickListener(this);
                break;

            case R.id.ll_blur_square:
                // Showing the bar is all this does; the blur itself runs in onProgressChanged.
                llSbBlurSquare.setVisibility(View.VISIBLE);
                break;

            case R.id.ll_fashion_square:
                if (!fashionShown) {
                    mViewSquareFashion.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ll_frame_square:
                mRlSubFunction.setVisibility(View.VISIBLE);
                ViewTemplateFrame frameView = new ViewTemplateFrame(this, null);
                // The frame strip is 56 dp tall, which is 112 px at density 2.0.
                frameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DensityUtils.dpToPx(this, 56.0f)));
                mRlSubFunction.addView(frameView);
                frameView.setOnTemplateFrameSelectorListener(frame -> {
                    // A null selection is ignored, and anything else is cast to FrameConfig, so
                    // the selector must pass that type.
                    if (frame != null) {
                        mFreeView.setFrame((FrameConfig) frame);
                    }
                });
                break;

            case R.id.ll_sticker_square:
                // The fragment reports the picked sticker through onStickerPicked.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.rl_main_style, StickerFragment.newInstance())
                        .addToBackStack(null)
                        .commit();
                break;

            case R.id.ll_text_square:
                // The text comes back as a PNG file path under request code 480.
                startActivityForResult(new Intent(this, TextActivity.class), REQUEST_CODE_TEXT);
                break;

            default:
                break;
        }
    }

    void saveSquare() {
        // Nothing is selected in the capture, and back no longer asks once a save has started.
        mFreeView.stickerCanvas.deselectAll();
        saveCount++;

        // createBitmap throws on a size of 0, so this runs only after layout.
        Bitmap bitmap = Bitmap.createBitmap(mFreeView.getWidth(), mFreeView.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children at its current on-screen size, so the saved image
        // matches what is displayed.
        mFreeView.draw(new Canvas(bitmap));
        // The task receives the bitmap just drawn.
        new SaveImageTask(this, bitmap).execute();
    }

    /**
     * Before any save asks in dialog_exit_collage (OK leaves; onDestroy closes the dialog); after
     * one returns to the picker below (CLEAR_TOP) instead of stacking a new one.
     */
    void backSquare() {
        if (saveCount == 0) {
            exitDialog = new Dialog(this);
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent window background lets the dialog layout's own shape show with no
            // window frame behind it.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            exitDialog.setContentView(R.layout.dialog_exit_collage);
            // Cancel closes only the dialog, so the editor stays open.
            exitDialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> exitDialog.dismiss());
            exitDialog.findViewById(R.id.tv_oke).setOnClickListener(v -> finish());
            exitDialog.show();
        } else {
            startActivity(new Intent(this, MultiPickerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // An open sticker panel closes first: it was added to the back stack for Back to reverse.
        if (getSupportFragmentManager().findFragmentById(R.id.rl_main_style) instanceof StickerFragment) {
            // popBackStack is asynchronous. Returning here keeps the same Back press from also
            // reaching backSquare.
            getSupportFragmentManager().popBackStack();
            return;
        }
        backSquare();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a different request code is ignored. With RESULT_OK, the data
        // intent is expected to carry "key_text".
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TEXT) {
            // The temporary PNG is decoded first and deleted after, so the sticker does not
            // depend on it.
            String path = data.getStringExtra("key_text");
            mFreeView.addSticker(BitmapFactory.decodeFile(path));
            new File(path).delete();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog before the window goes away keeps it from outliving its activity.
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
        // clearAll runs on every destroy, including one that follows a configuration change.
        mFreeView.clearAll();
    }

    /**
     * Filters the selected photo; FreeView filters from a fresh copy, so filters do not stack.
     * Without a photo selected (none yet, or a sticker) it asks for one.
     */
    @Override
    public void onFilterSelected(int position) {
        // position is an index into the filter list, matching AppConfig.FILTERS, where 0 is the
        // original.
        if (mFreeView.isSelectedImage) {
            mFreeView.applyFilterToSource(position);
        } else {
            Toast.makeText(this, R.string.request_click_image, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGradientSelected(int position) {
        // position must be 0..7, the range of GRADIENTS. Each pair is drawn from the top colour to
        // the bottom colour.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, AppConfig.GRADIENTS[position]);
        // The second argument is null for a gradient background.
        mFreeView.applyBackgroundDrawable(gd, null);
    }

    /**
     * A color item (layer type 2) becomes the background color; an image layer becomes the
     * background bitmap, tiled or stretched by its layer type.
     */
    @Override
    public void onBackgroundSelected(Sticker sticker, int position) {
        // Only the class of the item picks between 2 and 1; position is not used.
        mFreeView.applyLayer(sticker instanceof ColorItem ? 2 : 1, sticker);
    }

    @Override
    public void onStickerPicked(InputStream stream) {
        // decodeStream returns null for a stream that is not an image, and that null is passed on
        // unchanged.
        mFreeView.addSticker(BitmapFactory.decodeStream(stream));
    }

    /**
     * Sets a blurred copy of the last selected photo as the background. FreeView keeps a decoded
     * copy of that photo in sourceBitmap once a photo has been tapped.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs on every progress change whether or not the user made it, because fromUser is not
        // checked.
        Bitmap source = mFreeView.sourceBitmap;
        if (source == null) {
            Toast.makeText(this, R.string.request_click_image, Toast.LENGTH_SHORT).show();
            return;
        }
        // Shrinking by (progress + 2) and stretching back with filtering smooths out the detail.
        // Both steps make new bitmaps, so the source stays untouched; FreeView owns the result.
        int factor = progress + 2;
        // Math.max keeps each side at least 1 px, because a width of 3 divided by 5 would be 0 and
        // createScaledBitmap rejects 0.
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, source.getWidth() / factor),
                Math.max(1, source.getHeight() / factor), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
        // The small copy is used only as an intermediate step, so it is freed at once.
        small.recycle();
        mFreeView.setBackgroundBitmap(blurred, false);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
