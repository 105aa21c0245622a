/*
 * Runs a collage editor for one to nine photos whose paths arrive in the launching intent.
 * loadData picks the paired thumbnail and layout arrays for the photo count, inflates the first
 * layout and starts ImageLoader, whose callback stores the bitmaps in processedCollageBitmaps and
 * binds each layout cell with tap, long-press and drop listeners. A tap sends a cell's bitmap to
 * ImageEditorActivity through the static sharedBitmap and writes the result back at that list
 * position, while a drop swaps two cells and their list entries, so template changes keep the
 * arrangement. Stickers go onto mStickerView, and saving draws mMainContainer into a bitmap for
 * SaveImageTask.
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
 * Serves as the sticker canvas callback (set in loadData), the StickerFragment callback and the
 * template adapter's click listener, so all three report back into the fields of this activity.
 */
public class UniqueActivity
        extends BaseActivity
        implements StickerActionListener, StickerFragment.StickerFragmentCallback, TemplateSelectListener {

    /**
     * Bitmap of the tapped cell, read by ImageEditorActivity after the editor is started; it is
     * the Bitmap the cell itself shows, taken from its BitmapDrawable.
     */
    public static Bitmap sharedBitmap;

    /**
     * Cells of the current layout. Every bind method looks them up again after a template is
     * inflated, and only as many are bound as there are photos.
     */
    private TouchImageView imageViewOne;
    private TouchImageView imageViewTwo;
    private TouchImageView imageViewThree;
    private TouchImageView imageViewFour;
    private TouchImageView imageViewFive;
    private TouchImageView imageViewSix;
    private TouchImageView imageViewSeven;
    private TouchImageView imageViewEight;
    private TouchImageView imageViewNine;

    /**
     * Set only for the two-photo template at position 1, where iv_Image1 is a shaped cell with its
     * own listeners.
     */
    private PorterShapeImageView oneImageViewShape;
    /**
     * Views that receive the edited bitmap in onActivityResult; isShapeMode, set when the editor
     * is opened, decides which of the two is used.
     */
    private TouchImageView activeTouchSelection;
    private PorterShapeImageView activeShapeSelection;

    private boolean isShapeMode;
    /**
     * Sticker last reported as selected or changed by the canvas; onStickerDeleted needs it to
     * find the bitmap to recycle.
     */
    private StickerItem activeSticker;

    /**
     * Raw strings from the key_list_path extra. selectedImageUris holds the same entries parsed,
     * and its size is the photo count that every count switch in this class branches on.
     */
    private List<String> imagePaths;
    private List<Uri> selectedImageUris;
    /**
     * Every bitmap added as a sticker, matched by reference and recycled when its sticker is
     * deleted.
     */
    private List<Bitmap> stickerBitmaps;
    /**
     * Targets that the sticker callbacks are forwarded to; created empty in initViews.
     */
    private List<StickerActionListener> stickerListeners;

    /**
     * Most recent exit dialog, kept so its button listeners can dismiss it; each showExitDialog
     * call replaces it.
     */
    private Dialog exitConfirmationDialog;

    private int firstEditedViewId;
    private int secondEditedViewId;
    /**
     * Position in processedCollageBitmaps of the cell sent to the editor, so the result lands on
     * the same photo even after drops reordered the list.
     */
    private int activeEditedImageIndex;
    /**
     * Counts taps on the save button; any non-zero value changes Back from asking to leaving.
     */
    private int saveCount;

    protected FrameLayout adContainerView;
    /**
     * Loading dialog shown while ImageLoader works; null while none is shown.
     */
    private LoadingDialogFragment loadingDialogFragment;

    /**
     * Container that captureFrameLayout draws into the saved bitmap.
     */
    FrameLayout mMainContainer;

    /**
     * Host of the inflated collage layout; its content is replaced on each template selection.
     */
    FrameLayout mFrameLayout;

    /**
     * Canvas holding the stickers; loadData empties it and registers this activity as its
     * callback.
     */
    StickerCanvasView mStickerView;

    /**
     * The sticker list and the template list take turns: each tab shows one and hides the other.
     */
    RecyclerView mRvSticker;

    RecyclerView mRvTemplate;

    /**
     * Tab buttons whose selected state marks the active tool.
     */
    LinearLayout mLLStickerUnique;

    LinearLayout mLLTemplateUnique;

    LinearLayout mLLTextUnique;

    TextViewPlus mTvTopBar;

    /**
     * One bitmap per cell in cell order: index 0 is iv_Image or iv_Image1, index 8 is iv_Image9.
     * It is the list ImageLoader delivered, changed in place by drops and edit results, and every
     * bind method reads from it.
     */
    private List<Bitmap> processedCollageBitmaps;

    /**
     * Chosen together by photo count in loadData: the thumbnails feed TemplateAdapter3D and the
     * layout ids feed the inflater.
     */
    private int[] templateThumbnailIds;
    private int[] collageResourceIds;

    /**
     * Banner created in code in initViews and placed in adContainerView.
     */
    AdView adView;

    /**
     * Binds a nine-photo layout: cell k gets list entry k-1, and each cell gets a tap, long-press
     * and drop listener. The list must hold at least nine bitmaps and the layout must contain
     * iv_Image1 through iv_Image9, or get or the listener calls throw.
     */
    private void bindNineImages() {
        imageViewOne   = findViewById(R.id.iv_Image1);
        imageViewTwo   = findViewById(R.id.iv_Image2);
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewFour  = findViewById(R.id.iv_Image4);
        imageViewFive  = findViewById(R.id.iv_Image5);
        imageViewSix   = findViewById(R.id.iv_Image6);
        imageViewSeven = findViewById(R.id.iv_Image7);
        imageViewEight = findViewById(R.id.iv_Image8);
        imageViewNine  = findViewById(R.id.iv_Image9);

        // Reading from the list, not from the old views, keeps edits and drop swaps when a new
        // template is inflated.
        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));
        imageViewFive.setImageBitmap(processedCollageBitmaps.get(4));
        imageViewSix.setImageBitmap(processedCollageBitmaps.get(5));
        imageViewSeven.setImageBitmap(processedCollageBitmaps.get(6));
        imageViewEight.setImageBitmap(processedCollageBitmaps.get(7));
        imageViewNine.setImageBitmap(processedCollageBitmaps.get(8));

        // A new listener per view; the listener classes hold no state, so each behaves the same
        // for any cell.
        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());
        imageViewFive.setOnClickListener(new TouchClickListener());
        imageViewSix.setOnClickListener(new TouchClickListener());
        imageViewSeven.setOnClickListener(new TouchClickListener());
        imageViewEight.setOnClickListener(new TouchClickListener());
        imageViewNine.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());
        imageViewFive.setOnLongClickListener(new TouchLongClickListener());
        imageViewSix.setOnLongClickListener(new TouchLongClickListener());
        imageViewSeven.setOnLongClickListener(new TouchLongClickListener());
        imageViewEight.setOnLongClickListener(new TouchLongClickListener());
        imageViewNine.setOnLongClickListener(new TouchLongClickListener());

        // Drop listeners on every cell let any cell be both a drag source and a drop target.
        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
        imageViewFive.setOnDragListener(new TouchDragListener());
        imageViewSix.setOnDragListener(new TouchDragListener());
        imageViewSeven.setOnDragListener(new TouchDragListener());
        imageViewEight.setOnDragListener(new TouchDragListener());
        imageViewNine.setOnDragListener(new TouchDragListener());
    }

    /**
     * Same binding as for nine cells, limited to iv_Image1 through iv_Image7 and list entries 0 to
     * 6.
     */
    private void bindSevenImages() {
        imageViewOne   = findViewById(R.id.iv_Image1);
        imageViewTwo   = findViewById(R.id.iv_Image2);
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewFour  = findViewById(R.id.iv_Image4);
        imageViewFive  = findViewById(R.id.iv_Image5);
        imageViewSix   = findViewById(R.id.iv_Image6);
        imageViewSeven = findViewById(R.id.iv_Image7);

        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));
        imageViewFive.setImageBitmap(processedCollageBitmaps.get(4));
        imageViewSix.setImageBitmap(processedCollageBitmaps.get(5));
        imageViewSeven.setImageBitmap(processedCollageBitmaps.get(6));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());
        imageViewFive.setOnClickListener(new TouchClickListener());
        imageViewSix.setOnClickListener(new TouchClickListener());
        imageViewSeven.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());
        imageViewFive.setOnLongClickListener(new TouchLongClickListener());
        imageViewSix.setOnLongClickListener(new TouchLongClickListener());
        imageViewSeven.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
        imageViewFive.setOnDragListener(new TouchDragListener());
        imageViewSix.setOnDragListener(new TouchDragListener());
        imageViewSeven.setOnDragListener(new TouchDragListener());
    }

    /**
     * Same binding as for nine cells, limited to iv_Image1 through iv_Image6 and list entries 0 to
     * 5.
     */
    private void bindSixImages() {
        imageViewOne   = findViewById(R.id.iv_Image1);
        imageViewTwo   = findViewById(R.id.iv_Image2);
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewFour  = findViewById(R.id.iv_Image4);
        imageViewFive  = findViewById(R.id.iv_Image5);
        imageViewSix   = findViewById(R.id.iv_Image6);

        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));
        imageViewFive.setImageBitmap(processedCollageBitmaps.get(4));
        imageViewSix.setImageBitmap(processedCollageBitmaps.get(5));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());
        imageViewFive.setOnClickListener(new TouchClickListener());
        imageViewSix.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());
        imageViewFive.setOnLongClickListener(new TouchLongClickListener());
        imageViewSix.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
        imageViewFive.setOnDragListener(new TouchDragListener());
        imageViewSix.setOnDragListener(new TouchDragListener());
    }


    /**
     * Three-cell binding; each view is filled right after it is looked up, then the three listener
     * kinds are attached.
     */
    private void bindThreeImages() {
        imageViewOne = findViewById(R.id.iv_Image1);
        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo = findViewById(R.id.iv_Image2);
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
    }

    /**
     * Binds iv_Image1 and iv_Image2 as plain touch cells, as used by the two-photo templates at
     * positions 0 and 2.
     */
    private void bindTwoImages() {
        imageViewOne = findViewById(R.id.iv_Image1);
        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo = findViewById(R.id.iv_Image2);
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewTwo.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
    }

    /**
     * The one-photo layouts use the id iv_Image rather than iv_Image1; TouchClickListener and
     * cellIndex both map it to list position 0.
     */
    private void bindSingleImage() {
        imageViewOne = findViewById(R.id.iv_Image);
        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewOne.setOnDragListener(new TouchDragListener());
    }

    /**
     * Each applyXImageLayout method delegates to the matching bind method, giving the count
     * switches one call per photo count.
     */
    private void applyThreeImageLayout() {
        bindThreeImages();
    }

    private void applyFourImageLayout() {
        bindFourImages();
    }

    private void applyFiveImageLayout() {
        bindFiveImages();
    }

    private void applySixImageLayout() {
        bindSixImages();
    }

    private void applySevenImageLayout() {
        bindSevenImages();
    }

    private void applyEightImageLayout() {
        bindEightImages();
    }

    private void applyNineImageLayout() {
        bindNineImages();
    }

    /**
     * Builds a fresh untitled dialog over a transparent window background, so only the
     * dialog_exit_collage layout's own shape shows. Being cancelable, Back or a tap outside closes
     * it without leaving the activity.
     */
    private void showExitDialog() {
        exitConfirmationDialog = new Dialog(this);
        exitConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitConfirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        exitConfirmationDialog.setCancelable(true);
        exitConfirmationDialog.setContentView(R.layout.dialog_exit_collage);
        exitConfirmationDialog.show();

        // Both buttons are FrameLayouts in that layout, and the casts depend on that type.
        FrameLayout cancelButton = (FrameLayout) exitConfirmationDialog
                .findViewById(R.id.tv_cancel);
        FrameLayout confirmButton = (FrameLayout) exitConfirmationDialog
                .findViewById(R.id.tv_oke);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitConfirmationDialog.dismiss();
            }
        });

        // Confirm finishes the activity and then dismisses the dialog, so the dialog window does
        // not stay showing while the activity goes away.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                exitConfirmationDialog.dismiss();
            }
        });
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner: 1080 px at density
     * 2.625 gives 411.43, truncated to 411 dp. The Mobile Ads SDK then returns the anchored banner
     * size for that width in the current orientation.
     */
    private AdSize createAdSize() {

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Captures the current FrameLayout as a Bitmap.
     */
    private Bitmap captureFrameLayout() {

        // Both sizes are 0 before the first layout pass, and Bitmap.createBitmap throws on a zero
        // size. This must run only after mMainContainer has been laid out.
        int width  = mMainContainer.getWidth();
        int height = mMainContainer.getHeight();

        // ARGB_8888 uses four bytes per pixel, so a 1080 x 1080 container takes about 4.7 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw renders the container's whole view tree, as currently shown, into the new bitmap.
        mMainContainer.draw(new Canvas(bitmap));

        return bitmap;
    }

    /**
     * Same binding as for nine cells, limited to iv_Image1 through iv_Image8 and list entries 0 to
     * 7.
     */
    private void bindEightImages() {
        imageViewOne   = findViewById(R.id.iv_Image1);
        imageViewTwo   = findViewById(R.id.iv_Image2);
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewFour  = findViewById(R.id.iv_Image4);
        imageViewFive  = findViewById(R.id.iv_Image5);
        imageViewSix   = findViewById(R.id.iv_Image6);
        imageViewSeven = findViewById(R.id.iv_Image7);
        imageViewEight = findViewById(R.id.iv_Image8);

        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));
        imageViewFive.setImageBitmap(processedCollageBitmaps.get(4));
        imageViewSix.setImageBitmap(processedCollageBitmaps.get(5));
        imageViewSeven.setImageBitmap(processedCollageBitmaps.get(6));
        imageViewEight.setImageBitmap(processedCollageBitmaps.get(7));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());
        imageViewFive.setOnClickListener(new TouchClickListener());
        imageViewSix.setOnClickListener(new TouchClickListener());
        imageViewSeven.setOnClickListener(new TouchClickListener());
        imageViewEight.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());
        imageViewFive.setOnLongClickListener(new TouchLongClickListener());
        imageViewSix.setOnLongClickListener(new TouchLongClickListener());
        imageViewSeven.setOnLongClickListener(new TouchLongClickListener());
        imageViewEight.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
        imageViewFive.setOnDragListener(new TouchDragListener());
        imageViewSix.setOnDragListener(new TouchDragListener());
        imageViewSeven.setOnDragListener(new TouchDragListener());
        imageViewEight.setOnDragListener(new TouchDragListener());
    }

    /**
     * Same binding as for nine cells, limited to iv_Image1 through iv_Image5 and list entries 0 to
     * 4.
     */
    private void bindFiveImages() {
        imageViewOne   = findViewById(R.id.iv_Image1);
        imageViewTwo   = findViewById(R.id.iv_Image2);
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewFour  = findViewById(R.id.iv_Image4);
        imageViewFive  = findViewById(R.id.iv_Image5);

        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));
        imageViewFive.setImageBitmap(processedCollageBitmaps.get(4));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());
        imageViewFive.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());
        imageViewFive.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
        imageViewFive.setOnDragListener(new TouchDragListener());
    }

    /**
     * Four-cell binding; like bindThreeImages, it fills each view right after looking it up.
     */
    private void bindFourImages() {
        imageViewOne = findViewById(R.id.iv_Image1);
        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
        imageViewTwo = findViewById(R.id.iv_Image2);
        imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
        imageViewThree = findViewById(R.id.iv_Image3);
        imageViewThree.setImageBitmap(processedCollageBitmaps.get(2));
        imageViewFour = findViewById(R.id.iv_Image4);
        imageViewFour.setImageBitmap(processedCollageBitmaps.get(3));

        imageViewOne.setOnClickListener(new TouchClickListener());
        imageViewTwo.setOnClickListener(new TouchClickListener());
        imageViewThree.setOnClickListener(new TouchClickListener());
        imageViewFour.setOnClickListener(new TouchClickListener());

        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
        imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
        imageViewThree.setOnLongClickListener(new TouchLongClickListener());
        imageViewFour.setOnLongClickListener(new TouchLongClickListener());

        imageViewOne.setOnDragListener(new TouchDragListener());
        imageViewTwo.setOnDragListener(new TouchDragListener());
        imageViewThree.setOnDragListener(new TouchDragListener());
        imageViewFour.setOnDragListener(new TouchDragListener());
    }

    /**
     * Handles the toolbar and tab buttons by view id; any other id is ignored.
     */
    public void commonClick(View view) {
        switch (view.getId()) {
            case R.id.fl_back_collage:
                // saveCount grows only on save. After at least one save, Back leaves for
                // MultiPickerActivity directly; before any save, the exit dialog asks first.
                if (saveCount != 0) {
                    finish();
                    startActivity(new Intent(this, MultiPickerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    showExitDialog();
                }
                break;
            case R.id.ll_sticker_3d:
                // The sticker tab shows the sticker list, hides the template list and adds a
                // StickerFragment to main_uni with a back stack entry; each tap commits another
                // add.
                mLLTemplateUnique.setSelected(false);
                mLLStickerUnique.setSelected(true);
                mRvSticker.setVisibility(View.VISIBLE);
                mRvTemplate.setVisibility(View.GONE);
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.main_uni, StickerFragment.newInstance());
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;
            case R.id.ll_text_3d:
                mLLTemplateUnique.setSelected(false);
                mLLStickerUnique.setSelected(false);
                // TextActivity answers under request code 480, and onActivityResult turns the
                // returned file into a sticker.
                Intent intent = new Intent(this, TextActivity.class);
                startActivityForResult(intent, 480);
                break;
            case R.id.fl_save_collage:
                // The count rises before the capture starts, so one tap is enough for Back to skip
                // the exit dialog.
                saveCount++;
                try {
                    // Captures the collage with the sticker layer on top and hands it to
                    // SaveImageTask.
                    saveCollage(captureFrameLayout());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_template_3d:
                mRvTemplate.setVisibility(View.VISIBLE);
                mRvSticker.setVisibility(View.GONE);
                mLLTemplateUnique.setSelected(true);
                mLLStickerUnique.setSelected(false);
                // Every tap builds a fresh horizontal adapter over templateThumbnailIds; a tap on
                // a thumbnail comes back through onTemplateSelected.
                mRvTemplate.setHasFixedSize(true);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
                mRvTemplate.setLayoutManager(linearLayoutManager);
                TemplateAdapter3D templateAdapter3d = new TemplateAdapter3D(this, templateThumbnailIds);
                mRvTemplate.setAdapter(templateAdapter3d);
                templateAdapter3d.setOnTemplateClickListener(this);
                // Slides the list up from 50 pixels below its place to its place over 300 ms.
                TranslateAnimation animation = new TranslateAnimation(0, 0, 50, 0);
                animation.setDuration(300);
                mRvTemplate.startAnimation(animation);
                break;
        }
    }

    /**
     * A cancelled result changes nothing: no list entry, view or sticker is touched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. 480 is the request code used for TextActivity, and 496
        // is the one used for ImageEditorActivity.
        if (resultCode == RESULT_OK) {
            if (requestCode != 480) {
                if (requestCode == 496) {
                    // The list entry is replaced first, so later template changes show the edit,
                    // and then the view tapped before the editor opened is updated. Example:
                    // tapping iv_Image3 set the index to 2 and activeTouchSelection to
                    // imageViewThree.
                    processedCollageBitmaps.set(activeEditedImageIndex, ImageEditorActivity.editedBitmap);
                    if (isShapeMode) {
                        activeShapeSelection.setImageBitmap(ImageEditorActivity.editedBitmap);
                    } else {
                        activeTouchSelection.setImageBitmap(ImageEditorActivity.editedBitmap);
                    }
                }
            } else {
                // The text result is an image file. After decoding, the sticker holds its own
                // bitmap and the file is no longer read, so it is deleted.
                String resultPath = data.getStringExtra("key_text");
                addStickerFromBitmap(BitmapFactory.decodeFile(resultPath));
                new File(resultPath).delete();
            }
        }
    }

    /**
     * Closes an open sticker panel first. Otherwise the same rule as the back button in
     * commonClick: after a save, MultiPickerActivity is started with FLAG_ACTIVITY_CLEAR_TOP and this
     * activity finishes; before any save, the exit dialog asks.
     */
    @Override
    public void onBackPressed() {
        // An open sticker panel closes first: it was added to the back stack for Back to reverse.
        if (getSupportFragmentManager().findFragmentById(R.id.main_uni) instanceof StickerFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // FLAG_ACTIVITY_CLEAR_TOP reuses a MultiPickerActivity already in the task and removes the
        // activities above it.
        if (saveCount != 0) {
            Intent intent = new Intent(this, MultiPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else {
            showExitDialog();
        }
    }

    /**
     * Replaces any dialog already shown: the old fragment is removed in a back-stack transaction,
     * then a new LoadingDialogFragment carrying the loading text under noti_text is shown with the
     * tag process. Fragment manager failures, such as a commit after the state was saved, are
     * logged rather than thrown.
     */
    protected void showProgressDialog() {
        try {
            if (loadingDialogFragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(loadingDialogFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                loadingDialogFragment = null;
            }
            loadingDialogFragment = new LoadingDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("noti_text", getResources().getString(R.string.loading));
            loadingDialogFragment.setArguments(bundle);
            loadingDialogFragment.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Two-photo templates differ by position. Positions 0 and 2 use two plain touch cells, while 1
     * makes iv_Image1 a PorterShapeImageView with shape listeners and keeps iv_Image2 as a touch
     * cell. Any other position binds nothing, so the new layout's cells get no bitmaps.
     */
    private void bindTwoImagesForIndex(int index) {
        switch (index) {
            case 0:
                bindTwoImages();
                break;
            case 1:
                imageViewTwo = findViewById(R.id.iv_Image2);
                imageViewTwo.setImageBitmap(processedCollageBitmaps.get(1));
                imageViewTwo.setOnClickListener(new TouchClickListener());
                imageViewTwo.setOnLongClickListener(new TouchLongClickListener());
                imageViewTwo.setOnDragListener(new TouchDragListener());
                // The cast to PorterShapeImageView holds only for the two-photo layout at position
                // 1.
                oneImageViewShape = findViewById(R.id.iv_Image1);
                oneImageViewShape.setImageBitmap(processedCollageBitmaps.get(0));
                oneImageViewShape.setOnClickListener(new ShapeClickListener());
                oneImageViewShape.setOnLongClickListener(new ShapeLongClickListener());
                oneImageViewShape.setOnDragListener(new ShapeDragListener());
                break;
            case 2:
                bindTwoImages();
                break;
        }
    }

    /**
     * Only iv_Image1 can be a shaped cell, so other ids are ignored; going through
     * openPorterImageEditor makes the result go back to the shaped view.
     */
    private class ShapeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.iv_Image1) {
                openPorterImageEditor(R.id.iv_Image1, oneImageViewShape);
            }
        }
    }

    /**
     * Sticker callbacks forward to every entry in stickerListeners. The list is null-checked
     * because it only exists after initViews.
     */
    @Override
    public void onStickerTouched() {
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerTouched();
            }
        }
    }

    /**
     * Receives ImageLoader's progress: the start shows the loading dialog and both outcomes
     * dismiss it.
     */
    private class ImageLoadCallback implements CollageLoadCallback {
        private ImageLoadCallback() {
        }

        @Override
        public void onLoadStart() {
            showProgressDialog();
        }

        @Override
        public void onLoadFailed() {
            dismissProgressDialog();
        }

        @Override
        public void onLoadSuccess(List<Bitmap> list) {
            dismissProgressDialog();
            // The delivered list itself is kept, so drops and edits change it in place.
            processedCollageBitmaps = list;
            final List<Bitmap> copiedBitmaps = new ArrayList<>();

            for (int i = 0; i < processedCollageBitmaps.size(); ++i) {
                Bitmap bmp = processedCollageBitmaps.get(i);
                copiedBitmaps.add(bmp.copy(bmp.getConfig(), true));
            }

            // The layout is picked by the number of selected URIs, not by the list's size; the
            // bind methods assume the list holds at least that many bitmaps, otherwise get throws.
            if (processedCollageBitmaps != null && processedCollageBitmaps.size() >= 1) {
                switch (selectedImageUris.size()) {
                    case 1:
                        // The one-photo case binds iv_Image inline, the same way bindSingleImage
                        // does.
                        imageViewOne = findViewById(R.id.iv_Image);
                        imageViewOne.setImageBitmap(processedCollageBitmaps.get(0));
                        imageViewOne.setOnClickListener(new TouchClickListener());
                        imageViewOne.setOnLongClickListener(new TouchLongClickListener());
                        imageViewOne.setOnDragListener(new TouchDragListener());
                        break;
                    case 2:
                        // The first inflated layout is collageResourceIds[0], so the two-photo
                        // case binds position 0.
                        bindTwoImagesForIndex(0);
                        break;
                    case 3:
                        applyThreeImageLayout();
                        break;
                    case 4:
                        applyFourImageLayout();
                        break;
                    case 5:
                        applyFiveImageLayout();
                        break;
                    case 6:
                        applySixImageLayout();
                        break;
                    case 7:
                        applySevenImageLayout();
                        break;
                    case 8:
                        applyEightImageLayout();
                        break;
                    case 9:
                        applyNineImageLayout();
                        break;
                }
            }
        }
    }

    /**
     * Drop handling for the shape cell. Only ACTION_DROP swaps the drawables and the photos'
     * entries in processedCollageBitmaps. The drag's local state may be a touch or a shaped cell,
     * since PorterShapeImageView extends TouchImageView.
     */
    private class ShapeDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                PorterShapeImageView dropTarget = (PorterShapeImageView) view;
                TouchImageView dragSource = (TouchImageView) dragEvent.getLocalState();
                // The drawables are swapped rather than re-read from the list, and cellIndex turns
                // the ids into list positions: iv_Image1 dropped on iv_Image2 swaps entries 0 and
                // 1.
                Drawable tempDrawable = dropTarget.getDrawable();
                dropTarget.setImageDrawable(dragSource.getDrawable());
                dragSource.setImageDrawable(tempDrawable);
                Collections.swap(processedCollageBitmaps, cellIndex(dropTarget.getId()), cellIndex(dragSource.getId()));
            }
            // Returning true for every action, including ACTION_DRAG_STARTED, is what lets the
            // view receive ACTION_DROP at all.
            return true;
        }
    }

    private class ShapeLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The dragged view itself is the local state the drop listeners read; they do not read
            // the clip data.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
            // Returning true consumes the long press, so no tap and no editor launch follow it.
            return true;
        }
    }

    /**
     * Swaps the two cells' drawables and their entries in processedCollageBitmaps on drop, so
     * rebinding after a template change and an edit result follow the photos. Dropping a cell on
     * itself changes nothing.
     */
    private class TouchDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View view, DragEvent dragEvent) {
            if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
                TouchImageView dropTarget = (TouchImageView) view;
                TouchImageView dragSource = (TouchImageView) dragEvent.getLocalState();
                // Example: dragging iv_Image4 onto iv_Image1 swaps list entries 0 and 3 along with
                // the two drawables.
                Drawable tempDrawable = dropTarget.getDrawable();
                dropTarget.setImageDrawable(dragSource.getDrawable());
                dragSource.setImageDrawable(tempDrawable);
                Collections.swap(processedCollageBitmaps, cellIndex(dropTarget.getId()), cellIndex(dragSource.getId()));
            }
            // As with the shape cell, true on every action keeps the drop events coming.
            return true;
        }
    }

    private class TouchLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // Starts the same kind of drag as the shape cell, with 1.0 as the clip label and text.
            view.startDrag(ClipData.newPlainText("1.0", "1.0"), new View.DragShadowBuilder(view), view, 0);
            return true;
        }
    }

    /**
     * Each cell id opens the editor for its own view. iv_Image, from the one-image layout, is
     * handled inline and leaves firstEditedViewId and secondEditedViewId unchanged.
     */
    private class TouchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.iv_Image:
                    isShapeMode = false;
                    activeEditedImageIndex = 0;
                    // The cast needs the cell to hold a BitmapDrawable, which setImageBitmap gives
                    // and drop swaps carry along.
                    sharedBitmap = ((BitmapDrawable) imageViewOne.getDrawable()).getBitmap();
                    activeTouchSelection = imageViewOne;
                    Intent intent = new Intent(UniqueActivity.this, ImageEditorActivity.class);
                    intent.putExtra("COMMON", 198);
                    startActivityForResult(intent, 496);
                    break;
                case R.id.iv_Image1:
                    openTouchImageEditor(R.id.iv_Image1, imageViewOne);
                    break;
                case R.id.iv_Image2:
                    openTouchImageEditor(R.id.iv_Image2, imageViewTwo);
                    break;
                case R.id.iv_Image3:
                    openTouchImageEditor(R.id.iv_Image3, imageViewThree);
                    break;
                case R.id.iv_Image4:
                    openTouchImageEditor(R.id.iv_Image4, imageViewFour);
                    break;
                case R.id.iv_Image5:
                    openTouchImageEditor(R.id.iv_Image5, imageViewFive);
                    break;
                case R.id.iv_Image6:
                    openTouchImageEditor(R.id.iv_Image6, imageViewSix);
                    break;
                case R.id.iv_Image7:
                    openTouchImageEditor(R.id.iv_Image7, imageViewSeven);
                    break;
                case R.id.iv_Image8:
                    openTouchImageEditor(R.id.iv_Image8, imageViewEight);
                    break;
                case R.id.iv_Image9:
                    openTouchImageEditor(R.id.iv_Image9, imageViewNine);
                    break;
            }
        }
    }

    /**
     * Dismisses and removes the loading dialog, then clears the field, so a second call does
     * nothing. As in showProgressDialog, failures are logged.
     */
    protected void dismissProgressDialog() {
        try {
            if (loadingDialogFragment != null) {
                loadingDialogFragment.dismiss();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(loadingDialogFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                loadingDialogFragment = null;
            }
        } catch (Exception e) {
            Log.e("TAG", e.getMessage());
        }
    }

    /**
     * Starts SaveImageTask on the captured bitmap; what is written and where is decided by the
     * task.
     */
    private void saveCollage(Bitmap bitmap) throws FileNotFoundException {
        new SaveImageTask(this, bitmap).execute();
    }

    /**
     * The sticker is stored before forwarding, so a delete that follows can find its bitmap.
     */
    @Override
    public void onStickerSelected(StickerItem sticker) {
        activeSticker = sticker;
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerSelected(sticker);
            }
        }
    }

    /**
     * The AdView gets its size from createAdSize before loadAd, as the Mobile Ads SDK requires.
     */
    protected void loadBannerAd(AdView adView) {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
        AdRequest adMobRequest = adRequestBuilder.build();
        adView.setAdSize(createAdSize());
        adView.loadAd(adMobRequest);
    }

    /**
     * Adds a sticker from a bitmap to the sticker canvas.
     */
    public void addStickerFromBitmap(Bitmap bitmap) {
        int canvasWidth = 720;
        StickerItem sticker = new StickerItem(canvasWidth);
        sticker.setBitmap(bitmap);

        // Dividing targetWidth by the width gives 1 / 1.5, about 0.667, for any non-zero width.
        // The offset below is two thirds of each side: a 300 x 150 sticker is scaled to 200 x 100
        // and moved by (200, 100), with an identity rotation.
        float targetWidth = sticker.getWidth() / 1.5f;
        float scaleFactor = targetWidth / (float) sticker.getWidth();

        Matrix rotateMatrix = new Matrix();
        Matrix translateMatrix = new Matrix();
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.postScale(scaleFactor, scaleFactor);

        float centerX = sticker.getWidth() / 1.5f;
        float centerY = sticker.getHeight() / 1.5f;

        translateMatrix.postTranslate(centerX, centerY);

        // Keeping the bitmap here lets onStickerDeleted find and recycle it later.
        stickerBitmaps.add(bitmap);
        mStickerView.addSticker(sticker, rotateMatrix, translateMatrix, scaleMatrix);
        // No sticker is left selected after adding, and invalidate redraws the canvas so the new
        // sticker shows at once.
        mStickerView.deselectAll();
        mStickerView.invalidate();
    }

    @Override
    public void onStickerDeleted() {
        // Only a sticker reported through onStickerSelected or onStickerChanged can be deleted
        // here. With none, only the listeners are notified.
        if (activeSticker != null) {
            // The canvas drops its selected sticker before the bitmap is recycled. The bitmap is
            // then found in stickerBitmaps by reference (==), not by equals.
            mStickerView.removeSelectedSticker();
            Bitmap stickerBitmap = activeSticker.getBitmap();
            for (int i = 0; i < stickerBitmaps.size(); i++) {
                if (stickerBitmap == stickerBitmaps.get(i)) {
                    stickerBitmaps.remove(stickerBitmap);
                    stickerBitmap.recycle();
                    stickerBitmap = null;
                }
            }
            activeSticker = null;
        }
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerDeleted();
            }
        }
    }

    /**
     * Decodes the picked image from the stream and adds it as a sticker; the stream is not closed
     * here.
     */
    @Override
    public void onStickerPicked(InputStream inputStream) {
        addStickerFromBitmap(BitmapFactory.decodeStream(inputStream));
    }

    /**
     * Records which cell and list position are being edited, hands the cell's bitmap over in
     * sharedBitmap and starts ImageEditorActivity with request code 496.
     */
    private void openTouchImageEditor(int viewId, TouchImageView targetView) {
        isShapeMode = false;

        // firstEditedViewId and secondEditedViewId hold view ids, and 0 means unset. Taps
        // on ids A, B, C leave first = B and second = C. Tapping A twice leaves second at 0.
        // Tapping the id already held in second, when first differs, puts that id into both slots.
        if (firstEditedViewId == 0) {
            firstEditedViewId = viewId;
        } else if (secondEditedViewId == 0) {
            if (firstEditedViewId != viewId) {
                secondEditedViewId = viewId;
            }
        } else {
            if (firstEditedViewId != viewId) {
                firstEditedViewId = secondEditedViewId;
                secondEditedViewId = viewId;
            }
        }

        // Example: iv_Image5 gives index 4.
        activeEditedImageIndex = cellIndex(viewId);

        Bitmap bitmap = ((BitmapDrawable) targetView.getDrawable()).getBitmap();
        activeTouchSelection = targetView;
        sharedBitmap = bitmap;

        Intent intent = new Intent(this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 198);
        startActivityForResult(intent, 496);
    }

    /**
     * Position in processedCollageBitmaps of the cell with this id: iv_Image (one photo) and
     * iv_Image1 are 0.
     */
    private int cellIndex(int viewId) {
        // An id that is none of the ten gives -1 from indexOf.
        return viewId == R.id.iv_Image ? 0 : Arrays.asList(R.id.iv_Image1, R.id.iv_Image2, R.id.iv_Image3, R.id.iv_Image4, R.id.iv_Image5,
                R.id.iv_Image6, R.id.iv_Image7, R.id.iv_Image8, R.id.iv_Image9).indexOf(viewId);
    }

    /**
     * Same bookkeeping as openTouchImageEditor, but sets isShapeMode so onActivityResult writes
     * the result to activeShapeSelection.
     */
    private void openPorterImageEditor(int viewId, PorterShapeImageView targetView) {
        isShapeMode = true;

        if (firstEditedViewId == 0) {
            firstEditedViewId = viewId;
        } else if (secondEditedViewId == 0) {
            if (firstEditedViewId != viewId) {
                secondEditedViewId = viewId;
            }
        } else {
            if (firstEditedViewId != viewId) {
                firstEditedViewId = secondEditedViewId;
                secondEditedViewId = viewId;
            }
        }

        activeEditedImageIndex = cellIndex(viewId);

        Bitmap bitmap = ((BitmapDrawable) targetView.getDrawable()).getBitmap();
        activeShapeSelection = targetView;
        sharedBitmap = bitmap;

        Intent intent = new Intent(this, ImageEditorActivity.class);
        intent.putExtra("COMMON", 198);
        startActivityForResult(intent, 496);
    }

    /**
     * Only records the sticker; unlike the other sticker callbacks, nothing is forwarded.
     */
    @Override
    public void onStickerChanged(StickerItem sticker) {
        activeSticker = sticker;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.unique_activity_layout;
    }

    @Override
    protected void loadData() {

        // getStringArrayListExtra returns null when the extra is absent, and the loop then throws.
        // selectedImageUris must already exist; it is created in initViews.
        imagePaths = getIntent().getStringArrayListExtra("key_list_path");
        for (int i = 0; i < imagePaths.size(); i++) {
            selectedImageUris.add(Uri.parse(imagePaths.get(i)));
        }

        stickerBitmaps = new ArrayList<>();

        // A count outside 1 to 9 leaves both arrays null, and the inflate below then throws.
        switch (selectedImageUris.size()) {
            case 1:
                templateThumbnailIds = AppConfig.templateSet1;
                collageResourceIds = AppConfig.layoutSet1;
                break;
            case 2:
                templateThumbnailIds = AppConfig.templateSet2;
                collageResourceIds = AppConfig.layoutSet2;
                break;
            case 3:
                templateThumbnailIds = AppConfig.templateSet3;
                collageResourceIds = AppConfig.layoutSet3;
                break;
            case 4:
                templateThumbnailIds = AppConfig.templateSet4;
                collageResourceIds = AppConfig.layoutSet4;
                break;
            case 5:
                templateThumbnailIds = AppConfig.templateSet5;
                collageResourceIds = AppConfig.layoutSet5;
                break;
            case 6:
                templateThumbnailIds = AppConfig.templateSet6;
                collageResourceIds = AppConfig.layoutSet6;
                break;
            case 7:
                templateThumbnailIds = AppConfig.templateSet7;
                collageResourceIds = AppConfig.layoutSet7;
                break;
            case 8:
                templateThumbnailIds = AppConfig.templateSet8;
                collageResourceIds = AppConfig.layoutSet8;
                break;
            case 9:
                templateThumbnailIds = AppConfig.templateSet9;
                collageResourceIds = AppConfig.layoutSet9;
                break;
        }

        // Each photo is loaded at a size that ImageSizeUtils derives from 960 and the photo count;
        // the callback then fills processedCollageBitmaps and binds the cells.
        ImageLoader.loadBitmaps(
                selectedImageUris,
                ImageSizeUtils.getTargetSize(
                        960,
                        selectedImageUris.size()
                ),
                new ImageLoadCallback()
        );

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's XML layout params, and addView then gives
        // it FrameLayout's default of match_parent in both directions.
        View currentItem = inflater.inflate(collageResourceIds[0], null);
        mFrameLayout.addView(currentItem);

        // The canvas starts empty, and registering this activity routes its sticker events to the
        // callbacks here.
        mStickerView.clearStickers();
        mStickerView.refreshStickers();
        mStickerView.setStickerCallBack(this);
    }

    /**
     * Also creates stickerListeners and selectedImageUris, which loadData and the sticker
     * callbacks need.
     */
    @Override
    protected void initViews() {
        // The banner is built in code, given its unit id from banner_ads, added to adContainerView
        // and loaded at once.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads));
        adContainerView.addView(adView);
        loadBannerAd(adView);

        mTvTopBar.setText(getResources().getString(R.string.title_unique));
        stickerListeners = new ArrayList<>();
        selectedImageUris = new ArrayList<>();
    }

    /**
     * position indexes collageResourceIds, while the adapter was built from templateThumbnailIds. For
     * each image count, both arrays must have the same order and length.
     */
    @Override
    public void onTemplateSelected(int position) {

        // The old layout is removed before the new one is inflated, so findViewById in the bind
        // methods finds only the new cells.
        mFrameLayout.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View currentItem = inflater.inflate(collageResourceIds[position], null);
        mFrameLayout.addView(currentItem);

        // The bitmaps come from processedCollageBitmaps, which must already be loaded; edits and
        // swaps therefore carry over to the new template.
        switch (selectedImageUris.size()) {
            case 1:
                bindSingleImage();
                break;
            case 2:
                bindTwoImagesForIndex(position);
                break;
            case 3:
                applyThreeImageLayout();
                break;
            case 4:
                applyFourImageLayout();
                break;
            case 5:
                applyFiveImageLayout();
                break;
            case 6:
                applySixImageLayout();
                break;
            case 7:
                applySevenImageLayout();
                break;
            case 8:
                applyEightImageLayout();
                break;
            case 9:
                applyNineImageLayout();
                break;
        }
    }

    /**
     * Clearing activeSticker means a later delete callback removes nothing and only notifies the
     * listeners.
     */
    @Override
    public void onStickerDeselected() {
        activeSticker = null;
        if (stickerListeners != null) {
            for (StickerActionListener listener : stickerListeners) {
                listener.onStickerDeselected();
            }
        }
    }
}
