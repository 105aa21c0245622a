/*
 * Builds a photo collage from the image paths passed in the launching Intent, choosing a family of
 * template layouts by how many paths there are (the switch covers one to seven). loadData inflates
 * the first template into mFrameLayout and starts ImageLoader. CollageLoadHandler then stores the
 * results in sourceBitmaps and binds them into the template's slot views, indexed by slot
 * position. Picking another template re-inflates the frame and rebinds the same list, so edits and
 * swaps carry over. A tap sends a slot's bitmap through static fields to ImageEditorActivity, and
 * onActivityResult writes the result into both the view and sourceBitmaps. Stickers go onto
 * mStickerView, and Save draws mMainContainer into a bitmap for SaveImageTask.
 */
package com.lansavel.photoeditor_free.activities;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.TemplateAdapter3D;
import com.lansavel.photoeditor_free.customview.PorterShapeImageView;
import com.lansavel.photoeditor_free.customview.StickerCanvasView;
import com.lansavel.photoeditor_free.customview.TextViewPlus;
import com.lansavel.photoeditor_free.customview.TouchImageView;
import com.lansavel.photoeditor_free.fragments.LoadingDialogFragment;
import com.lansavel.photoeditor_free.fragments.StickerFragment;

import lib.collage.core.listener.CollageLoadCallback;
import lib.collage.core.listener.StickerActionListener;
import lib.collage.core.listener.TemplateSelectListener;
import lib.collage.core.sticker.model.StickerItem;
import lib.collage.core.task.ImageLoader;
import lib.collage.core.task.SaveImageTask;
import app.ads.AppConfig;
import app.ads.ImageSizeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the sticker canvas callback, as the StickerFragment callback for picked stickers, and as
 * the template adapter's listener, so all three feed state back into this one activity.
 */
public class SpecialCollageActivity extends BaseActivity implements StickerActionListener, StickerFragment.StickerFragmentCallback, TemplateSelectListener {

    /**
     * Request code for TextActivity; onActivityResult reads the rendered text image's file path
     * back under this code.
     */
    private static final int REQUEST_CODE_TEXT = 480;
    /**
     * Request code for ImageEditorActivity; the result is read from
     * ImageEditorActivity.editedBitmap, not from the returned Intent.
     */
    private static final int REQUEST_CODE_EDIT_IMAGE = 496;

    /**
     * Set to the tapped slot's current bitmap just before each editor launch. Being static, it
     * outlives this activity instance and keeps referring to that bitmap until the next tap
     * overwrites it.
     */
    public static Bitmap editedBitmap;

    /**
     * View drawn into the saved image; its current width and height size the output bitmap, so it
     * must be laid out before a save.
     */
    FrameLayout mMainContainer;

    /**
     * Holds exactly one inflated template. onTemplateSelected clears it before adding the next, so
     * the slot ids found by findViewById belong to the current template only.
     */
    FrameLayout mFrameLayout;

    /**
     * Sticker layer; loadData clears and initialises it and registers this activity for its
     * sticker callbacks.
     */
    StickerCanvasView mStickerView;

    LinearLayout mLLSticker3D;

    LinearLayout mLLTemplate3D;

    /**
     * Sticker and template lists share the bottom area; commonClick shows one and hides the other.
     */
    RecyclerView mRvSticker;

    RecyclerView mRvTemplate;

    TextViewPlus mTvTopBar;

    /**
     * Slot views of the current template, reassigned by the setup methods after each inflation. A
     * field a given template does not use keeps its earlier value.
     */
    private TouchImageView touchImage1;
    private TouchImageView touchImage2;
    private TouchImageView touchImage3;
    private TouchImageView touchImage4;
    private TouchImageView touchImage5;
    private TouchImageView touchImage6;
    private TouchImageView touchImage7;

    /**
     * Shaped slot views, bound only for the templates whose setup branch chooses
     * setupPorterThree/Four/Five or slot 7 of the seven-photo template 1.
     */
    private PorterShapeImageView porterImage1;
    private PorterShapeImageView porterImage2;
    private PorterShapeImageView porterImage3;
    private PorterShapeImageView porterImage4;
    private PorterShapeImageView porterImage5;
    private PorterShapeImageView porterImage7;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing; each showExitDialog call
     * replaces it.
     */
    private Dialog exitDialog;

    /**
     * Receivers that the four sticker callbacks forward each event to, in list order.
     */
    private List<StickerActionListener> stickerListeners;
    /**
     * Sticker currently selected on the canvas; set on select or change, cleared on deselect or
     * delete.
     */
    private StickerItem currentSticker;

    /**
     * One URI per picked image, in the Intent's order; its size selects the template family and
     * the slot setup everywhere.
     */
    private List<Uri> imageUris;
    /**
     * Bitmaps added as stickers, held so that onStickerDeleted can recycle the deleted sticker's
     * bitmap by identity.
     */
    private List<Bitmap> collageBitmaps;
    /**
     * Loaded photos in slot order: entry k shows in the slot with id iv_Image(k+1). Drops swap
     * entries and edits replace them.
     */
    private List<Bitmap> sourceBitmaps;

    /**
     * Parallel arrays from AppConfig: the adapter shows templateThumbs and reports a position,
     * which is then used as an index into layoutIds.
     */
    private int[] templateThumbs;
    private int[] layoutIds;

    //=======variable for loading dialog======
    private LoadingDialogFragment loadingFragment;
    /**
     * Number of saves so far; zero makes Back ask for confirmation, while a positive count returns
     * straight to MultiPickerActivity.
     */
    private int editCount;

    AdView adView;
    protected FrameLayout adContainerView;

    /**
     * Ids of the last two distinct slots tapped, with 0 meaning empty. For example, tapping A then
     * B then C gives first=A, second=B, and then first=B, second=C.
     */
    private int firstSlot;
    private int secondSlot;

    /**
     * Selection saved before launching the editor and read in onActivityResult: the sourceBitmaps
     * position, the view to update, and which of the two view fields holds it.
     */
    private int selectedIndex;
    private TouchImageView selectedTouchImage;
    private PorterShapeImageView selectedPorterImage;
    private boolean isPorterSelected;

    /**
     * Handles the screen's buttons by view id.
     */
    public void commonClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back_collage:
                // Before any save, leaving is confirmed by a dialog. After a save, CLEAR_TOP
                // brings an existing MultiPickerActivity forward and drops activities above it in
                // the task.
                if (editCount == 0) {
                    showExitDialog();
                } else {
                    finish();
                    startActivity(new Intent(SpecialCollageActivity.this, MultiPickerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                break;
            case R.id.fl_save_collage:
                // Counted before the capture, so a save attempt counts even if the capture or the
                // task later fails.
                editCount++;
                try {
                    // Captures whatever mMainContainer draws at this moment and passes the bitmap
                    // to SaveImageTask.
                    saveCollage(captureMainContainer());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_sticker_3d:
                mRvSticker.setVisibility(View.VISIBLE);
                mRvTemplate.setVisibility(View.GONE);
                mLLTemplate3D.setSelected(false);
                mLLSticker3D.setSelected(true);
                //Add new fragment
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // Each tap adds a new StickerFragment into main_d. The back-stack entry lets
                // onBackPressed pop it before any exit handling.
                transaction.add(R.id.main_d, StickerFragment.newInstance());
                transaction.addToBackStack(null);
                transaction.commit();
                break;
            case R.id.ll_template_3d:
                mRvTemplate.setVisibility(View.VISIBLE);
                mRvSticker.setVisibility(View.GONE);
                mLLTemplate3D.setSelected(true);
                mLLSticker3D.setSelected(false);

                mRvTemplate.setHasFixedSize(true);
                mRvTemplate.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

                // A new adapter is built on each tap from the current family's thumbnails;
                // selections come back through onTemplateSelected.
                TemplateAdapter3D mTemplateAdapter = new TemplateAdapter3D(this, templateThumbs);
                mRvTemplate.setAdapter(mTemplateAdapter);
                mTemplateAdapter.setOnTemplateClickListener(this);

                // Slides the list up into place: it starts 50 px below its position and moves to
                // offset 0 over 300 ms.
                TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 50.0f, 0.0f);
                animation.setDuration(300);
                mRvTemplate.startAnimation(animation);
                break;
            case R.id.ll_text_3d:
                mLLTemplate3D.setSelected(false);
                mLLSticker3D.setSelected(false);
                //Launch TextActivity
                Intent intent = new Intent(this, com.lansavel.photoeditor_free.activities.TextActivity.class);
                // TextActivity returns a file path that is handled under REQUEST_CODE_TEXT.
                startActivityForResult(intent, REQUEST_CODE_TEXT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled text or editor screen leaves the collage
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TEXT:
                    // The path names an image file that TextActivity wrote. It is decoded into a
                    // sticker and then deleted; the sticker keeps the decoded bitmap in memory.
                    String path = data.getStringExtra("key_text");
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    addStickerFromBitmap(bitmap);
                    // Delete the output file of TextActivity
                    File textFile = new File(path);
                    textFile.delete();
                    break;

                case REQUEST_CODE_EDIT_IMAGE:
                    // Storing the edit at selectedIndex means later template switches rebind the
                    // edited photo instead of the original.
                    sourceBitmaps.set(selectedIndex, ImageEditorActivity.editedBitmap);

                    // isPorterSelected was set by whichever open method launched the editor, so
                    // the result lands in the same view that was tapped.
                    if (isPorterSelected) {
                        selectedPorterImage.setImageBitmap(ImageEditorActivity.editedBitmap);
                    } else {
                        selectedTouchImage.setImageBitmap(ImageEditorActivity.editedBitmap);
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open sticker panel closes first: it was added to the back stack for Back to reverse.
        if (getSupportFragmentManager().findFragmentById(R.id.main_d) instanceof StickerFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // editCount 0 means nothing was saved, so leaving needs confirmation; otherwise go
        // straight back to the picker.
        if (editCount == 0) {
            showExitDialog();
        } else {
            Intent intent = new Intent(SpecialCollageActivity.this, MultiPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    private void showExitDialog() {
        // Builds a new dialog on each call. The button lookups work only after setContentView, and
        // they run after show().
        exitDialog = new Dialog(this);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitDialog.setCancelable(true);
        exitDialog.setContentView(R.layout.dialog_exit_collage);
        exitDialog.show();

        FrameLayout negativeButton = exitDialog.findViewById(R.id.tv_cancel);
        FrameLayout positiveButton = exitDialog.findViewById(R.id.tv_oke);

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming finishes this activity; onDestroy then dismisses the dialog if it is
                // still referenced.
                finish();
                exitDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (exitDialog != null) {
            exitDialog.dismiss();
            exitDialog = null;
        }
    }

    // =========== ads handle ============
    private AdSize buildAdSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    protected void loadData() {
        imageUris = new ArrayList<>();
        // Each path string becomes a URI in the same order, and that order becomes the slot order
        // of sourceBitmaps.
        List<String> listPath = getIntent().getStringArrayListExtra("key_list_path");
        for (int i = 0; i < listPath.size(); i++) {
            Uri uri = Uri.parse(listPath.get(i));
            imageUris.add(uri);
        }
        collageBitmaps = new ArrayList<>();

        // Chooses the thumbnail and layout arrays for the photo count; counts outside one to seven
        // leave both arrays unset.
        switch (imageUris.size()) {
            case 1:
                templateThumbs = AppConfig.templateThumbs1;
                layoutIds = AppConfig.templateLayouts1;
                break;

            case 2:
                templateThumbs = AppConfig.templateThumbs2;
                layoutIds = AppConfig.templateLayouts2;
                break;

            case 3:
                templateThumbs = AppConfig.templateThumbs3;
                layoutIds = AppConfig.templateLayouts3;
                break;

            case 4:
                templateThumbs = AppConfig.templateThumbs4;
                layoutIds = AppConfig.templateLayouts4;
                break;

            case 5:
                templateThumbs = AppConfig.templateThumbs5;
                layoutIds = AppConfig.templateLayouts5;
                break;

            case 6:
                templateThumbs = AppConfig.templateThumbs6;
                layoutIds = AppConfig.templateLayouts6;
                break;

            case 7:
                templateThumbs = AppConfig.templateThumbs7;
                layoutIds = AppConfig.templateLayouts7;
                break;
        }

        // The handler binds bitmaps through findViewById, so the template inflated below has to be
        // in the hierarchy when onLoadSuccess runs.
        ImageLoader.loadBitmaps(imageUris, ImageSizeUtils.getTargetSize(960, imageUris.size()),
                new CollageLoadHandler());

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Template 0 is shown first, matching the setup method with index 0 that the handler
        // calls.
        mFrameLayout.addView(inflater.inflate(layoutIds[0], null));

        // Resets the sticker layer for this collage and registers this activity for its sticker
        // callbacks.
        mStickerView.clearStickers();
        mStickerView.initCanvas();
        mStickerView.setStickerCallBack(this);
    }

    @Override
    protected void initViews() {
        // The AdView is created in code and added to adContainerView; loadBannerAd sets its size
        // before requesting an ad.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads));
        adContainerView.addView(adView);
        loadBannerAd(adView);

        mTvTopBar.setText(getResources().getString(R.string.title_3d_collage));

        // Created here; each forwarding loop in the sticker callbacks still checks it for null.
        stickerListeners = new ArrayList<>();
    }

    // =========== loading dialog ============
    protected void hideLoadingDialog() {
        try {
            if (loadingFragment != null) {
                loadingFragment.dismiss();
                //remove fragment
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(loadingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                loadingFragment = null;
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Removes any tracked loading fragment first, so the field refers to at most one. The
     * "noti_text" argument carries the localized loading text, and the dialog is shown under the
     * tag "process".
     */
    protected void showLoadingDialog() {
        try {
            if (loadingFragment != null) {
                //remove fragment
                FragmentManager manager = getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(loadingFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                loadingFragment = null;
            }
            //create new fragment
            loadingFragment = new LoadingDialogFragment();
            Bundle bundle = new Bundle();
            String text = getResources().getString(R.string.loading);
            bundle.putString("noti_text", text);
            loadingFragment.setArguments(bundle);
            loadingFragment.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.special_collage_activity;
    }

    /**
     * ImageLoader's callbacks: start shows the loading dialog, and failure or success hides it. On
     * success the bitmaps are bound into the current template.
     */
    private class CollageLoadHandler implements CollageLoadCallback {

        @Override
        public void onLoadStart() {
            showLoadingDialog();
        }

        @Override
        public void onLoadFailed() {
            hideLoadingDialog();
        }

        @Override
        public void onLoadSuccess(List<Bitmap> resultList) {
            hideLoadingDialog();

            // The result list is kept as sourceBitmaps and is mutated later by drops and edits.
            sourceBitmaps = resultList;
            List<Bitmap> copyBitmaps = new ArrayList<>();
            for (int i = 0; i < sourceBitmaps.size(); i++) {
                copyBitmaps.add(sourceBitmaps.get(i).copy(sourceBitmaps.get(i).getConfig(), true));
            }

            // An empty or missing result ends here with no slot bound.
            if (sourceBitmaps == null || sourceBitmaps.size() < 1) {
                return;
            }

            // Branches on the URI count rather than the result size. The setup methods read
            // indices 0 to count-1, so the result must hold at least that many bitmaps.
            switch (imageUris.size()) {
                case 1:
                    // Single-photo templates use the id iv_Image, while every other family numbers
                    // its slots from iv_Image1.
                    touchImage1 = findViewById(R.id.iv_Image);
                    touchImage1.setImageBitmap(sourceBitmaps.get(0));
                    touchImage1.setOnClickListener(new TouchImageClickListener());
                    touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
                    touchImage1.setOnDragListener(new TouchImageDragListener());
                    break;

                case 2:
                    setupTwoImagesLayout();
                    break;

                case 3:
                    setupThreeLayout(0);
                    break;

                case 4:
                    setupFourLayout(0);
                    break;

                case 5:
                    setupFiveLayout(0);
                    break;

                case 6:
                    setupSixLayout(0);
                    break;

                case 7:
                    setupSevenLayout(0);
                    break;

                default:
                    Toast.makeText(
                            SpecialCollageActivity.this,
                            "Error",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
            }
        }
    }

    /**
     * index is the template position. L0 and L3 bind three shaped slots, L2 binds one shaped slot
     * and two touch slots, and L1 and L4 to L7 bind three touch slots. Each branch's view types
     * must match the views in that template's layout.
     */
    private void setupThreeLayout(int index) {
        switch (index) {
            // =======L0 ===========
            case 0:
                setupPorterThree();
                break;

            // =======L1 ===========
            case 1:
                setupThreeImages();
                break;

            // =======L2 ===========
            case 2:
                porterImage1 = findViewById(R.id.iv_Image1);
                touchImage2 = findViewById(R.id.iv_Image2);
                touchImage3 = findViewById(R.id.iv_Image3);

                porterImage1.setImageBitmap(sourceBitmaps.get(0));
                touchImage2.setImageBitmap(sourceBitmaps.get(1));
                touchImage3.setImageBitmap(sourceBitmaps.get(2));

                porterImage1.setOnClickListener(new PorterShapeClickListener());
                porterImage1.setOnLongClickListener(new PorterShapeLongClickListener());
                porterImage1.setOnDragListener(new PorterShapeDragListener());

                touchImage2.setOnClickListener(new TouchImageClickListener());
                touchImage3.setOnClickListener(new TouchImageClickListener());

                touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
                touchImage3.setOnLongClickListener(new TouchImageLongClickListener());

                touchImage2.setOnDragListener(new TouchImageDragListener());
                touchImage3.setOnDragListener(new TouchImageDragListener());
                break;

            // =======L3 ===========
            case 3:
                setupPorterThree();
                break;

            // =======L4 ===========
            case 4:
                setupThreeImages();
                break;

            // =======L5 ===========
            case 5:
                setupThreeImages();
                break;

            // =======L6 ===========
            case 6:
                setupThreeImages();
                break;

            // =======L7 ===========
            case 7:
                setupThreeImages();
                break;

            default:
                break;
        }
    }

    /**
     * Positions 0, 2, 4, 8 and 9 bind touch slots, and 1, 3, 5, 6, 7, 10 and 11 bind shaped slots;
     * any other position binds nothing.
     */
    private void setupFourLayout(int index) {
        switch (index) {
            case 0:
            case 2:
            case 4:
            case 8:
            case 9:
                setupFourImages();
                break;

            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
            case 10:
            case 11:
                setupPorterFour();
                break;

            default:
                break;
        }
    }

    /**
     * Positions 0 and 3 bind touch slots, and 1, 2, 4 and 5 bind shaped slots; other positions
     * bind nothing.
     */
    private void setupFiveLayout(int index) {
        switch (index) {
            case 0:
            case 3:
                setupFiveImages();
                break;

            case 1:
            case 2:
            case 4:
            case 5:
                setupPorterFive();
                break;

            default:
                break;
        }
    }

    /**
     * Positions 0 to 4 bind six touch slots; any other position binds nothing.
     */
    private void setupSixLayout(int index) {
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                setupSixImages();
                break;

            default:
                break;
        }
    }

    /**
     * Positions 0, 2, 3 and 4 bind seven touch slots. Position 1 binds touch slots 1 to 6 plus a
     * shaped slot 7.
     */
    private void setupSevenLayout(int index) {
        switch (index) {
            case 0:
            case 2:
            case 3:
                setupSevenImages();
                break;

            case 1:
                setupSixImages();

                // Slot 7 of this template is shaped, so it is looked up into porterImage7 instead
                // of touchImage7.
                porterImage7 = findViewById(R.id.iv_Image7);
                porterImage7.setImageBitmap(sourceBitmaps.get(6));
                porterImage7.setOnClickListener(new PorterShapeClickListener());
                porterImage7.setOnLongClickListener(new PorterShapeLongClickListener());
                porterImage7.setOnDragListener(new PorterShapeDragListener());
                break;

            case 4:
                setupSevenImages();
                break;

            default:
                break;
        }
    }

    /**
     * Used on template switches for the one-photo family, matching the binding done inline in the
     * load handler.
     */
    private void setupSingleImage() {
        touchImage1 = findViewById(R.id.iv_Image);
        touchImage1.setImageBitmap(sourceBitmaps.get(0));
        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage1.setOnDragListener(new TouchImageDragListener());
    }

    private void setupTwoImagesLayout() {
        setupTwoImages();
    }

    /**
     * Slot k shows sourceBitmaps.get(k-1). Each view gets its own click, long-click and drag
     * listener instances, and the same pattern repeats in every setup method below.
     */
    private void setupTwoImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage2 = findViewById(R.id.iv_Image2);

        touchImage1.setImageBitmap(sourceBitmaps.get(0));
        touchImage2.setImageBitmap(sourceBitmaps.get(1));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
    }

    private void setupThreeImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage1.setImageBitmap(sourceBitmaps.get(0));

        touchImage2 = findViewById(R.id.iv_Image2);
        touchImage2.setImageBitmap(sourceBitmaps.get(1));

        touchImage3 = findViewById(R.id.iv_Image3);
        touchImage3.setImageBitmap(sourceBitmaps.get(2));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage3.setOnClickListener(new TouchImageClickListener());

        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage3.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
        touchImage3.setOnDragListener(new TouchImageDragListener());
    }

    private void setupFourImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage1.setImageBitmap(sourceBitmaps.get(0));

        touchImage2 = findViewById(R.id.iv_Image2);
        touchImage2.setImageBitmap(sourceBitmaps.get(1));

        touchImage3 = findViewById(R.id.iv_Image3);
        touchImage3.setImageBitmap(sourceBitmaps.get(2));

        touchImage4 = findViewById(R.id.iv_Image4);
        touchImage4.setImageBitmap(sourceBitmaps.get(3));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage3.setOnClickListener(new TouchImageClickListener());
        touchImage4.setOnClickListener(new TouchImageClickListener());

        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage3.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage4.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
        touchImage3.setOnDragListener(new TouchImageDragListener());
        touchImage4.setOnDragListener(new TouchImageDragListener());
    }

    private void setupFiveImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage2 = findViewById(R.id.iv_Image2);
        touchImage3 = findViewById(R.id.iv_Image3);
        touchImage4 = findViewById(R.id.iv_Image4);
        touchImage5 = findViewById(R.id.iv_Image5);

        touchImage1.setImageBitmap(sourceBitmaps.get(0));
        touchImage2.setImageBitmap(sourceBitmaps.get(1));
        touchImage3.setImageBitmap(sourceBitmaps.get(2));
        touchImage4.setImageBitmap(sourceBitmaps.get(3));
        touchImage5.setImageBitmap(sourceBitmaps.get(4));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage3.setOnClickListener(new TouchImageClickListener());
        touchImage4.setOnClickListener(new TouchImageClickListener());
        touchImage5.setOnClickListener(new TouchImageClickListener());

        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage3.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage4.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage5.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
        touchImage3.setOnDragListener(new TouchImageDragListener());
        touchImage4.setOnDragListener(new TouchImageDragListener());
        touchImage5.setOnDragListener(new TouchImageDragListener());
    }

    private void setupSixImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage2 = findViewById(R.id.iv_Image2);
        touchImage3 = findViewById(R.id.iv_Image3);
        touchImage4 = findViewById(R.id.iv_Image4);
        touchImage5 = findViewById(R.id.iv_Image5);
        touchImage6 = findViewById(R.id.iv_Image6);

        touchImage1.setImageBitmap(sourceBitmaps.get(0));
        touchImage2.setImageBitmap(sourceBitmaps.get(1));
        touchImage3.setImageBitmap(sourceBitmaps.get(2));
        touchImage4.setImageBitmap(sourceBitmaps.get(3));
        touchImage5.setImageBitmap(sourceBitmaps.get(4));
        touchImage6.setImageBitmap(sourceBitmaps.get(5));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage3.setOnClickListener(new TouchImageClickListener());
        touchImage4.setOnClickListener(new TouchImageClickListener());
        touchImage5.setOnClickListener(new TouchImageClickListener());
        touchImage6.setOnClickListener(new TouchImageClickListener());

        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage3.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage4.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage5.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage6.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
        touchImage3.setOnDragListener(new TouchImageDragListener());
        touchImage4.setOnDragListener(new TouchImageDragListener());
        touchImage5.setOnDragListener(new TouchImageDragListener());
        touchImage6.setOnDragListener(new TouchImageDragListener());
    }

    private void setupSevenImages() {
        touchImage1 = findViewById(R.id.iv_Image1);
        touchImage2 = findViewById(R.id.iv_Image2);
        touchImage3 = findViewById(R.id.iv_Image3);
        touchImage4 = findViewById(R.id.iv_Image4);
        touchImage5 = findViewById(R.id.iv_Image5);
        touchImage6 = findViewById(R.id.iv_Image6);
        touchImage7 = findViewById(R.id.iv_Image7);

        touchImage1.setImageBitmap(sourceBitmaps.get(0));
        touchImage2.setImageBitmap(sourceBitmaps.get(1));
        touchImage3.setImageBitmap(sourceBitmaps.get(2));
        touchImage4.setImageBitmap(sourceBitmaps.get(3));
        touchImage5.setImageBitmap(sourceBitmaps.get(4));
        touchImage6.setImageBitmap(sourceBitmaps.get(5));
        touchImage7.setImageBitmap(sourceBitmaps.get(6));

        touchImage1.setOnClickListener(new TouchImageClickListener());
        touchImage2.setOnClickListener(new TouchImageClickListener());
        touchImage3.setOnClickListener(new TouchImageClickListener());
        touchImage4.setOnClickListener(new TouchImageClickListener());
        touchImage5.setOnClickListener(new TouchImageClickListener());
        touchImage6.setOnClickListener(new TouchImageClickListener());
        touchImage7.setOnClickListener(new TouchImageClickListener());

        touchImage1.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage2.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage3.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage4.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage5.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage6.setOnLongClickListener(new TouchImageLongClickListener());
        touchImage7.setOnLongClickListener(new TouchImageLongClickListener());

        touchImage1.setOnDragListener(new TouchImageDragListener());
        touchImage2.setOnDragListener(new TouchImageDragListener());
        touchImage3.setOnDragListener(new TouchImageDragListener());
        touchImage4.setOnDragListener(new TouchImageDragListener());
        touchImage5.setOnDragListener(new TouchImageDragListener());
        touchImage6.setOnDragListener(new TouchImageDragListener());
        touchImage7.setOnDragListener(new TouchImageDragListener());
    }

    @Override
    public void onStickerTouched() {
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerTouched();
            }
        }
    }

    @Override
    public void onStickerDeleted() {
        // Removes the selected sticker from the canvas, then recycles its bitmap only if that
        // exact object (by ==) is in collageBitmaps. Bitmaps not in the list are left alone.
        if (currentSticker != null) {
            mStickerView.removeSelectedSticker();
            Bitmap bmp = currentSticker.getBitmap();
            for (int i = 0; i < collageBitmaps.size(); i++) {
                if (bmp == collageBitmaps.get(i)) {
                    collageBitmaps.remove(bmp);
                    bmp.recycle();
                    bmp = null;
                }
            }
            // Cleared so a later delete without a new selection does nothing to the canvas or the
            // list.
            currentSticker = null;
        }
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerDeleted();
            }
        }
    }

    @Override
    public void onStickerDeselected() {
        // Deselecting drops the reference, so onStickerDeleted has nothing to remove until the
        // next selection.
        currentSticker = null;
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerDeselected();
            }
        }
    }

    @Override
    public void onStickerSelected(StickerItem sticker) {
        // Stored so onStickerDeleted knows which sticker's bitmap to recycle.
        currentSticker = sticker;
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerSelected(sticker);
            }
        }
    }

    private Bitmap captureMainContainer() {
        // ARGB_8888 uses 4 bytes per pixel; for example, a 1080×1440 container needs about 6.2 MB.
        Bitmap bitmap = Bitmap.createBitmap(mMainContainer.getWidth(), mMainContainer.getHeight(), Bitmap.Config
                .ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        //draw the image to canvas
        mMainContainer.draw(canvas);
        return bitmap;
    }

    private void saveCollage(Bitmap bitmap) throws FileNotFoundException {
        // The task gets the bitmap and this activity as context; how and where it writes the file
        // is left to SaveImageTask.
        SaveImageTask task = new SaveImageTask(this, bitmap);
        task.execute();
    }

    // call this method where you need to load admob banner
    protected void loadBannerAd(AdView adView) {
        // Registers a test device on the request builder, then sets the banner size; the size must
        // be set before loadAd.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        //register test device
        AdRequest adRequest = adRequestBuilder.build();
        adView.setAdSize(buildAdSize());
        adView.loadAd(adRequest);
    }

    @Override
    public void onStickerChanged(StickerItem sticker) {
        // Keeps the selection in step with the canvas after a sticker is moved or transformed.
        currentSticker = sticker;
    }

    @Override
    public void onStickerPicked(InputStream inputStream) {
        // Decodes the picked sticker image from the stream and places it like any other sticker.
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        addStickerFromBitmap(bitmap);
    }


    @Override
    public void onTemplateSelected(int index) {
        // Removing the old template first keeps slot ids unique, so findViewById resolves into the
        // new layout only.
        mFrameLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mFrameLayout.addView(inflater.inflate(layoutIds[index], null));

        switch (imageUris.size()) {
            case 1:
                setupSingleImage();
                break;

            case 2:
                setupTwoImagesLayout();
                break;

            case 3:
                setupThreeLayout(index);
                break;

            case 4:
                setupFourLayout(index);
                break;

            case 5:
                setupFiveLayout(index);
                break;

            case 6:
                setupSixLayout(index);
                break;

            case 7:
                setupSevenLayout(index);
                break;
        }
    }

    /**
     * Dispatches by slot id. The single-photo slot is handled inline at index 0 without updating
     * firstSlot or secondSlot, while numbered slots go through openTouchImageEditor.
     */
    private class TouchImageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.iv_Image:
                    isPorterSelected = false;
                    selectedIndex = 0;

                    // setImageBitmap wraps the bitmap in a BitmapDrawable, which makes this cast
                    // hold for slots bound by the setup methods.
                    Bitmap slotBitmap = ((BitmapDrawable) touchImage1.getDrawable()).getBitmap();
                    selectedTouchImage = touchImage1;

                    editedBitmap = slotBitmap;
                    Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
                    intent.putExtra("COMMON", 197);
                    startActivityForResult(intent, REQUEST_CODE_EDIT_IMAGE);
                    break;

                case R.id.iv_Image1:
                    openTouchImageEditor(R.id.iv_Image1, touchImage1);
                    break;

                case R.id.iv_Image2:
                    openTouchImageEditor(R.id.iv_Image2, touchImage2);
                    break;

                case R.id.iv_Image3:
                    openTouchImageEditor(R.id.iv_Image3, touchImage3);
                    break;

                case R.id.iv_Image4:
                    openTouchImageEditor(R.id.iv_Image4, touchImage4);
                    break;

                case R.id.iv_Image5:
                    openTouchImageEditor(R.id.iv_Image5, touchImage5);
                    break;

                case R.id.iv_Image6:
                    openTouchImageEditor(R.id.iv_Image6, touchImage6);
                    break;

                case R.id.iv_Image7:
                    openTouchImageEditor(R.id.iv_Image7, touchImage7);
                    break;
            }
        }
    }

    /**
     * Records the tap in the slot history, stores the selection for onActivityResult, and launches
     * the editor with this slot's current bitmap.
     */
    private void openTouchImageEditor(int imvId, TouchImageView selectedImg) {
        isPorterSelected = false;

        // For example, with first=A and second empty, tapping A again changes nothing, while
        // tapping B sets second=B.
        if (firstSlot == 0) {
            firstSlot = imvId;
        } else if (secondSlot == 0) {
            if (firstSlot != imvId) {
                secondSlot = imvId;
            }
        } else {
            if (firstSlot != imvId) {
                firstSlot = secondSlot;
                secondSlot = imvId;
            }
        }

        // Resolves the position from the view id, so a slot whose photo was swapped in by a drop
        // still maps to its own sourceBitmaps entry.
        selectedIndex = slotIndex(imvId);

        Bitmap slotBitmap = ((BitmapDrawable) selectedImg.getDrawable()).getBitmap();
        selectedTouchImage = selectedImg;

        // The bitmap reaches ImageEditorActivity through this static field rather than an Intent
        // extra, because a large bitmap in an extra can exceed the binder transaction limit. The
        // result comes back the same way, through ImageEditorActivity.editedBitmap.
        editedBitmap = slotBitmap;
        Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 197);
        startActivityForResult(intent, REQUEST_CODE_EDIT_IMAGE);
    }

    /**
     * Position in sourceBitmaps of the slot with this id: iv_Image (one photo) and iv_Image1 are 0.
     */
    private int slotIndex(int imvId) {
        // For example, iv_Image3 gives 2; an id not in the list gives -1 from indexOf.
        return imvId == R.id.iv_Image ? 0 : Arrays.asList(R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4,
                R.id.iv_Image5, R.id.iv_Image6, R.id.iv_Image7).indexOf(imvId);
    }

    /**
     * Returning true for every event, including the start of the drag, keeps the view receiving
     * events through the drop.
     */
    private class TouchImageDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                // The target is the view under the drop, and the local state is the view passed to
                // startDrag by the long-click listener.
                TouchImageView targetView = (TouchImageView) v;
                TouchImageView dragView = (TouchImageView) event.getLocalState();

                // Saved before the target is overwritten so that it can go to the dragged view.
                Drawable oldDrawable = targetView.getDrawable();
                targetView.setImageDrawable(dragView.getDrawable());
                dragView.setImageDrawable(oldDrawable);
                // The two photos' entries swap too, so template switches and edits follow them.
                Collections.swap(sourceBitmaps, slotIndex(targetView.getId()), slotIndex(dragView.getId()));
            }
            return true;
        }
    }

    /**
     * Starts a drag that carries the pressed view as local state; the drop listeners read that
     * view, not the clip data.
     */
    private class TouchImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            ClipData data = ClipData.newPlainText("1.0", "1.0");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            return true;
        }
    }

    /**
     * Binds five shaped slots in the same pattern as the touch setups: slot k gets
     * sourceBitmaps.get(k-1) and its own listeners.
     */
    private void setupPorterFive() {
        porterImage1 = findViewById(R.id.iv_Image1);
        porterImage2 = findViewById(R.id.iv_Image2);
        porterImage3 = findViewById(R.id.iv_Image3);
        porterImage4 = findViewById(R.id.iv_Image4);
        porterImage5 = findViewById(R.id.iv_Image5);

        porterImage1.setImageBitmap(sourceBitmaps.get(0));
        porterImage2.setImageBitmap(sourceBitmaps.get(1));
        porterImage3.setImageBitmap(sourceBitmaps.get(2));
        porterImage4.setImageBitmap(sourceBitmaps.get(3));
        porterImage5.setImageBitmap(sourceBitmaps.get(4));

        porterImage1.setOnClickListener(new PorterShapeClickListener());
        porterImage2.setOnClickListener(new PorterShapeClickListener());
        porterImage3.setOnClickListener(new PorterShapeClickListener());
        porterImage4.setOnClickListener(new PorterShapeClickListener());
        porterImage5.setOnClickListener(new PorterShapeClickListener());

        porterImage1.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage2.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage3.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage4.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage5.setOnLongClickListener(new PorterShapeLongClickListener());

        porterImage1.setOnDragListener(new PorterShapeDragListener());
        porterImage2.setOnDragListener(new PorterShapeDragListener());
        porterImage3.setOnDragListener(new PorterShapeDragListener());
        porterImage4.setOnDragListener(new PorterShapeDragListener());
        porterImage5.setOnDragListener(new PorterShapeDragListener());
    }

    /**
     * Four shaped slots, bound like setupPorterFive.
     */
    private void setupPorterFour() {
        porterImage1 = findViewById(R.id.iv_Image1);
        porterImage2 = findViewById(R.id.iv_Image2);
        porterImage3 = findViewById(R.id.iv_Image3);
        porterImage4 = findViewById(R.id.iv_Image4);

        porterImage1.setImageBitmap(sourceBitmaps.get(0));
        porterImage2.setImageBitmap(sourceBitmaps.get(1));
        porterImage3.setImageBitmap(sourceBitmaps.get(2));
        porterImage4.setImageBitmap(sourceBitmaps.get(3));

        porterImage1.setOnClickListener(new PorterShapeClickListener());
        porterImage2.setOnClickListener(new PorterShapeClickListener());
        porterImage3.setOnClickListener(new PorterShapeClickListener());
        porterImage4.setOnClickListener(new PorterShapeClickListener());

        porterImage1.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage2.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage3.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage4.setOnLongClickListener(new PorterShapeLongClickListener());

        porterImage1.setOnDragListener(new PorterShapeDragListener());
        porterImage2.setOnDragListener(new PorterShapeDragListener());
        porterImage3.setOnDragListener(new PorterShapeDragListener());
        porterImage4.setOnDragListener(new PorterShapeDragListener());
    }

    /**
     * Three shaped slots, used by the three-photo templates L0 and L3.
     */
    private void setupPorterThree() {
        porterImage1 = findViewById(R.id.iv_Image1);
        porterImage2 = findViewById(R.id.iv_Image2);
        porterImage3 = findViewById(R.id.iv_Image3);

        porterImage1.setImageBitmap(sourceBitmaps.get(0));
        porterImage2.setImageBitmap(sourceBitmaps.get(1));
        porterImage3.setImageBitmap(sourceBitmaps.get(2));

        porterImage1.setOnClickListener(new PorterShapeClickListener());
        porterImage2.setOnClickListener(new PorterShapeClickListener());
        porterImage3.setOnClickListener(new PorterShapeClickListener());

        porterImage1.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage2.setOnLongClickListener(new PorterShapeLongClickListener());
        porterImage3.setOnLongClickListener(new PorterShapeLongClickListener());

        porterImage1.setOnDragListener(new PorterShapeDragListener());
        porterImage2.setOnDragListener(new PorterShapeDragListener());
        porterImage3.setOnDragListener(new PorterShapeDragListener());
    }

    /**
     * Maps each shaped slot id to the field that holds it and opens the editor for that slot.
     */
    private class PorterShapeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_Image1:
                    openPorterImageEditor(R.id.iv_Image1, porterImage1);
                    break;

                case R.id.iv_Image2:
                    openPorterImageEditor(R.id.iv_Image2, porterImage2);
                    break;

                case R.id.iv_Image3:
                    openPorterImageEditor(R.id.iv_Image3, porterImage3);
                    break;

                case R.id.iv_Image4:
                    openPorterImageEditor(R.id.iv_Image4, porterImage4);
                    break;

                case R.id.iv_Image5:
                    openPorterImageEditor(R.id.iv_Image5, porterImage5);
                    break;

                case R.id.iv_Image7:
                    openPorterImageEditor(R.id.iv_Image7, porterImage7);
                    break;
            }
        }
    }

    /**
     * Same flow as openTouchImageEditor, but it marks the selection as shaped so onActivityResult
     * updates selectedPorterImage.
     */
    private void openPorterImageEditor(int imvId, PorterShapeImageView selectedImg) {
        isPorterSelected = true;

        if (firstSlot == 0) {
            firstSlot = imvId;
        } else if (secondSlot == 0) {
            if (firstSlot != imvId) {
                secondSlot = imvId;
            }
        } else {
            if (firstSlot != imvId) {
                firstSlot = secondSlot;
                secondSlot = imvId;
            }
        }

        selectedIndex = slotIndex(imvId);

        // Relies on the slot having been filled by setImageBitmap, which gives a BitmapDrawable.
        Bitmap slotBitmap = ((BitmapDrawable) selectedImg.getDrawable()).getBitmap();
        selectedPorterImage = selectedImg;

        editedBitmap = slotBitmap;
        Intent intent = new Intent(SpecialCollageActivity.this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 197);
        startActivityForResult(intent, REQUEST_CODE_EDIT_IMAGE);
    }

    private class PorterShapeLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // The clip content is empty; only the local state view matters to the drop handlers.
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(data, shadowBuilder, v, 0);
            return true;
        }
    }

    private class PorterShapeDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                PorterShapeImageView targetView = (PorterShapeImageView) v;
                // The source may be a touch or a shaped view, since PorterShapeImageView extends
                // TouchImageView. The drawables and the photos' entries in sourceBitmaps move; the
                // views and their listeners stay.
                TouchImageView dragView = (TouchImageView) event.getLocalState();

                Drawable oldDrawable = targetView.getDrawable();
                targetView.setImageDrawable(dragView.getDrawable());
                dragView.setImageDrawable(oldDrawable);
                Collections.swap(sourceBitmaps, slotIndex(targetView.getId()), slotIndex(dragView.getId()));
            }
            // Returning true on every event keeps drops arriving, as in TouchImageDragListener.
            return true;
        }
    }

    /**
     * Adds the given bitmap as a sticker on the sticker canvas and keeps it in the sticker bitmap list.
     *
     * @param bm bitmap to add to sticker
     */
    public void addStickerFromBitmap(Bitmap bm) {
        // The item's width appears in both the numerator and the denominator, so bitmapScale is
        // 1/1.5, about 0.667, whatever the width.
        StickerItem item = new StickerItem(720);
        item.setBitmap(bm);
        float bitmapScale = (item.getWidth() / 1.5f) / item.getWidth();
        // The rotate matrix is passed to addSticker unchanged, as identity.
        Matrix rotateMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(bitmapScale, bitmapScale);
        // The offset is two thirds of the item's size; for example, a 720×480 item moves 480 px
        // right and 320 px down.
        translateMatrix.postTranslate(item.getWidth() / 1.5f, item.getHeight() / 1.5f);
        //keep track of the bitmap so it can be recycled when the sticker is deleted
        collageBitmaps.add(bm);
        mStickerView.addSticker(item, rotateMatrix, translateMatrix, scaleMatrix);
        // Refreshes the canvas's sticker state, then invalidates so that the new sticker is
        // redrawn.
        mStickerView.refreshStickers();
        mStickerView.invalidate();
    }
}
