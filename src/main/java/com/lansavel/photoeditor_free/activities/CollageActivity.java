/*
 * Runs the collage editing screen: it reads image paths from the launching intent, decodes them
 * asynchronously at a size chosen by image count, then builds a template layout and hands the
 * bitmaps to a TemplateView. Toolbar clicks go through commonClick, which clears button highlights
 * and sub-panels before opening one tool; per-image tools first copy the selected bitmap into the
 * view's backupBitmap so later filter and slider callbacks can work from that copy. Seek bar,
 * filter, gradient, background, template, frame, sticker and EventBus overlay callbacks pass the
 * user's choice on to the TemplateView. Picker and text-editor results arrive in onActivityResult
 * and replace or add bitmaps, saving draws the view into a bitmap for SaveImageTask, and onDestroy
 * recycles the bitmaps the activity still holds.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.FilterAdapter;
import com.lansavel.photoeditor_free.adapter.GradientAdapter;
import com.lansavel.photoeditor_free.adapter.OverlayAdapter;
import com.lansavel.photoeditor_free.collage.ui.TemplateView;
import com.lansavel.photoeditor_free.customview.CollageBackgroundView;
import com.lansavel.photoeditor_free.customview.ViewTemplateFrame;
import com.lansavel.photoeditor_free.customview.ViewTemplateHorizonList;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilterProcessor;
import com.lansavel.photoeditor_free.fragments.LoadingDialogFragment;
import com.lansavel.photoeditor_free.fragments.StickerFragment;

import lib.collage.core.listener.BackgroundListener;
import lib.collage.core.listener.FilterListener;
import lib.collage.core.listener.CollageLoadCallback;
import lib.collage.core.listener.TemplateSwapListener;
import lib.collage.core.listener.TemplateTapListener;
import lib.collage.core.resource.item.ColorItem;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.ImageLayer;
import lib.collage.core.resource.item.LayerItem;
import lib.collage.core.resource.item.Sticker;
import lib.collage.core.resource.item.TemplateConfig;
import lib.collage.core.resource.item.TemplateManager;
import lib.collage.core.task.ImageLoader;
import lib.collage.core.task.SaveImageTask;
import app.ads.AppConfig;
import app.ads.DensityUtils;
import app.ads.FilterFactory;
import app.ads.FilterManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for the seek bars, the filter and gradient adapters, the
 * template list, the background picker and the sticker fragment, so every edit callback lands in a
 * method of this class.
 */
public class CollageActivity extends AppCompatActivity implements
    OnSeekBarChangeListener,
    FilterListener,
    BackgroundListener,
    ViewTemplateHorizonList.OnTemplateChangedListener,
    CollageBackgroundView.OnNewBgItemClickListener, StickerFragment.StickerFragmentCallback {

  public static final String TAG = CollageActivity.class.getSimpleName();

  /**
   * Unedited copies of the loaded images, made in onLoadSuccess and indexed like bitmaps; reset
   * reads from it and a changed photo overwrites its slot. Being static, it is shared by every
   * instance of the class and outlives any one activity.
   */
  public static List<Bitmap> originalBitmaps;

  /**
   * Passed to getSizeForCount as its size type; any non-zero value picks the larger decode size
   * for each image count.
   */
  private int maxDimension = 960;

  /**
   * Number of save taps; while it is zero, leaving asks for confirmation through the exit dialog,
   * otherwise back goes straight to MultiPickerActivity.
   */
  private int saveCount;

  /**
   * Built in setupImages when there are several images, in onLoadSuccess from the decoded size
   * when there is one, or from the count in applyTemplate if neither path produced one.
   */
  private TemplateManager templateManager;
  /**
   * Decoded images from ImageLoader; null until onLoadSuccess and again after onDestroy. Entries
   * are matched to the selected image by reference identity, not by content.
   */
  private List<Bitmap> bitmaps;
  private List<Uri> imageUris;
  private List<String> imagePaths;
  /**
   * Square template area worked out in setupImages; loadTemplate receives them in height, width
   * order.
   */
  private int templateWidth, templateHeight;
  /**
   * Non-null only while the template picker row is shown; hideSubPanels disposes it and sets it
   * back to null, which is how the template button toggles.
   */
  private ViewTemplateHorizonList templateListView;


  // ads
  protected FrameLayout adContainerView;


  /**
   * View references used by the tool handlers; setupImages and commonClick dereference them
   * without null checks, so they must be assigned before onCreate reaches setupImages.
   */
  TextView mTvNoti;
  RelativeLayout rlGradient;
  FrameLayout mSeekBarLayout;
  RelativeLayout mRlSubFunction;
  TemplateView mTemplateView;
  View mViewFunctionOne;
  View mViewFunctionTwo;
  View mViewFashion;
  View mViewAdjust;
  RecyclerView mRvFilter;
  LinearLayout llSeekBarContrast;
  LinearLayout llSeekBarSharpen;
  LinearLayout llSeekBarBlur;
  RecyclerView mRvOverlay;
  RecyclerView mRvSticker;
  LinearLayout llMainFashion;
  SeekBar mSeekBarContrast;
  SeekBar mSeekBarSharpen;
  SeekBar mSeekBarBlur;
  LinearLayout llSwap;
  RecyclerView mRvGradient;
  LinearLayout llReset;
  LinearLayout llEffect;
  LinearLayout llChangePhoto;
  LinearLayout llRotate;
  LinearLayout llTemplate;
  LinearLayout llFlip;
  LinearLayout llContrast;
  LinearLayout llOverlay;
  LinearLayout llBlur;
  LinearLayout llFashion;
  LinearLayout llSticker;
  LinearLayout llSpace;
  LinearLayout llPattern;
  SeekBar mSeekBarConner;
  LinearLayout llFrame;
  LinearLayout llSharpen;
  SeekBar mSeekBarInner;
  SeekBar mSeekBarOuter;
  SeekBar mSeekBarRotation;
  AdView adView;

  /**
   * Duration in milliseconds of the slide-in animations the tool panels play when opened.
   */
  private int animationDuration = 300;
  /**
   * Kept in a field so onDestroy can dismiss a dialog that is still showing.
   */
  private Dialog exitDialog;

  /**
   * Shadow on or off, set by setShadowPick and resetPick and applied again after a new template
   * loads so the choice carries over.
   */
  private boolean shadowEnabled = false;

  private SeekBar shadowSeekBar;

  /**
   * Last shadow slider position, in the slider's 0 to 25 range, restored when setShadowPick builds
   * a new slider.
   */
  private int shadowValue = 10;


  /**
   * Converts the display width from pixels to dp for an anchored adaptive banner; for example 1080
   * px at density 2.75 gives 392.7, truncated to 392 dp.
   */
  private AdSize getAdSize() {

    Display display = getWindowManager().getDefaultDisplay();

    DisplayMetrics outMetrics = new DisplayMetrics();

    display.getMetrics(outMetrics);

    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;

    int adWidth = (int) (widthPixels / density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
  }


  /**
   * Renders the template view as it stands into a new ARGB_8888 bitmap of the view's size. The
   * view must already be laid out, since createBitmap rejects a width or height of zero.
   */
  private Bitmap captureTemplateBitmap() {

    Bitmap b = Bitmap.createBitmap(
        mTemplateView.getWidth(),
        mTemplateView.getHeight(),
        Bitmap.Config.ARGB_8888);

    Canvas c = new Canvas(b);
    mTemplateView.draw(c);

    return b;
  }

    /**
     * Order matters here: setupImages must fill imageUris before loadBitmaps reads it, and loading
     * is asynchronous, so bitmaps stays null until BitmapLoadListener.onLoadSuccess runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_activity);
        ButterKnife.bind(this);

        adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.banner_ads));
        adContainerView.addView(adView);
        loadAd(adView);

        setupImages();

        // Per-image decode size comes from the image count; with three images,
        // getSizeForCount(960, 3) returns 700.
        ImageLoader.loadBitmaps(imageUris, getSizeForCount(maxDimension, imageUris.size()), new BitmapLoadListener());
    }


    /**
     * Writing the file happens in SaveImageTask; this method only starts the task with the
     * captured bitmap.
     */
    private void saveBitmap(Bitmap finalBitmap) throws FileNotFoundException {

      new SaveImageTask(this, finalBitmap).execute();
    }

  /**
   * Reads the chosen paths, registers slider and template listeners, and sizes the template view
   * before any image is decoded.
   */
  private void setupImages() {

    // With the large layout the main toolbar is visible from the start instead of the per-image
    // toolbar.
    if (AppConfig.useLargeLayout) {

      mViewFunctionTwo.setVisibility(View.VISIBLE);
      mViewFunctionOne.setVisibility(View.GONE);
    }

    // The launcher must supply this list under "key_list_path"; the loop below dereferences it.
    imagePaths = getIntent().getStringArrayListExtra("key_list_path");

    imageUris = new ArrayList<>();

    for (int i = 0; i < imagePaths.size(); i++) {

      // Order is kept, so URI i, decoded bitmap i and template slot i all refer to the same picked
      // image.
      imageUris.add(Uri.parse(imagePaths.get(i)));
    }
    // One image waits for its decoded size before a TemplateManager is built, in onLoadSuccess.
    if (imageUris.size() > 1) {
      templateManager = new TemplateManager(CollageActivity.this, imageUris.size());
    }


    mSeekBarContrast.setOnSeekBarChangeListener(this);
    mSeekBarBlur.setOnSeekBarChangeListener(this);
    mSeekBarSharpen.setOnSeekBarChangeListener(this);

    // Tapping an image shows the per-image toolbar and hides the main toolbar, the sub-panel row,
    // the notice text and the sticker list.
    mTemplateView.tapListener = new TemplateTapListener() {

      @Override
      public void onTap(View view, String imgPath) {

        mViewFunctionOne.setVisibility(View.VISIBLE);
        mViewFunctionTwo.setVisibility(View.INVISIBLE);
        mRlSubFunction.setVisibility(View.INVISIBLE);

        mTvNoti.setVisibility(View.GONE);

        mRvSticker.setVisibility(View.GONE);

      }
    };


    // The swap prompt becomes visible only when there is more than one path, since a single image
    // has nothing to swap with.
    mTemplateView.swapListener = new TemplateSwapListener() {

      @Override
      public void onSwap(View view, int mode, String edtMsg) {

        mTvNoti.setText(getString(R.string.swap_image));
        if (imagePaths != null && imagePaths.size() != 1) {

          mTvNoti.setVisibility(View.VISIBLE);
        }
      }
    };



    // Available width is the screen width less 175 dp, converted to pixels; for a 411 dp screen
    // that is 236 dp.
    int width = DensityUtils.dpToPx(this, DensityUtils.getScreenWidthDp(this) - 175);

    int screenHeight = DensityUtils.getScreenHeight(this);

    int height = (int) (screenHeight + 0.5f);

    // Both branches produce a square of the smaller measure: if the width budget exceeds the
    // screen height the side is the screen height, otherwise it is the width. A 708 px width on a
    // 2000 px tall screen gives 708 by 708.
    if (width > height) {

      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTemplateView.getLayoutParams();

      params.width = screenHeight;
      params.height = height;

      templateWidth = params.width;
      templateHeight = params.height;
    } else {
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTemplateView.getLayoutParams();

      params.width = (int) (width + 0.5f);
      params.height = width;

      templateWidth = params.width;
      templateHeight = params.height;
    }
  }

  /**
   * Unhighlights every toolbar button so that, once a handler marks its own button, only one
   * appears selected.
   */
  private void clearSelection() {

    llChangePhoto.setSelected(false);
    llSwap.setSelected(false);
    llReset.setSelected(false);
    llEffect.setSelected(false);
    llRotate.setSelected(false);
    llFlip.setSelected(false);
    llContrast.setSelected(false);
    llOverlay.setSelected(false);
    llBlur.setSelected(false);
    llSharpen.setSelected(false);
    llTemplate.setSelected(false);
    llFashion.setSelected(false);
    llSpace.setSelected(false);
    llPattern.setSelected(false);
    llSticker.setSelected(false);
    llFrame.setSelected(false);
  }

  /**
   * Puts the screen back to a neutral state: it hides all tool panels and notices, disposes the
   * template list and removes the dynamically added children. Callers show the toolbar they need
   * afterwards, because both toolbars end up hidden here.
   */
  private void hideSubPanels() {

    mViewFunctionTwo.setVisibility(View.INVISIBLE);
    mViewFunctionOne.setVisibility(View.GONE);
    mViewFashion.setVisibility(View.GONE);
    mViewAdjust.setVisibility(View.GONE);
    mRvFilter.setVisibility(View.GONE);
    llSeekBarContrast.setVisibility(View.GONE);
    llSeekBarBlur.setVisibility(View.GONE);
    llSeekBarSharpen.setVisibility(View.GONE);
    mRvOverlay.setVisibility(View.GONE);
    mTvNoti.setVisibility(View.GONE);
    mRlSubFunction.setVisibility(View.INVISIBLE);


    if (templateListView != null) {

      try {
        templateListView.dispose();
        templateListView = null;
      } catch (Exception e) {

        Log.e(TAG, e.getMessage());
      }
    }

    // clear
    mRlSubFunction.removeAllViews();
    mSeekBarLayout.removeAllViews();
  }


  /**
   * Builds a new untitled dialog with a transparent window background on each call; Cancel only
   * closes it, OK finishes the activity and then closes it.
   */
  private void showExitDialog() {

    exitDialog = new Dialog(this);
    exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    exitDialog.setCancelable(true);
    exitDialog.setContentView(R.layout.dialog_exit_collage);
    exitDialog.show();

    FrameLayout tvCancel = exitDialog.findViewById(R.id.tv_cancel);

    FrameLayout tvOk = exitDialog.findViewById(R.id.tv_oke);

    tvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        exitDialog.dismiss();
      }
    });

    tvOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {

        finish();

        exitDialog.dismiss();
      }
    });
  }

  /**
   * Loads the first template the manager offers and fills it with the decoded bitmaps. It needs
   * bitmaps to be non-null and does nothing to the view when there is no template or the list is
   * empty.
   */
  private void applyTemplate() {

    if (templateManager == null) {

      templateManager = new TemplateManager(CollageActivity.this, bitmaps.size());
    }

    TemplateConfig layout = templateManager.getTemplate(0);

    if (layout != null && bitmaps.size() > 0) {

      mTemplateView.imageCount = bitmaps.size();

      mTemplateView.loadTemplate(layout, templateHeight, templateWidth);

      mTemplateView.setBitmapList(bitmaps);

      mTemplateView.applyBitmaps(bitmaps, true);
    }
  }

  /**
   * Shared click handler that dispatches by view id. Most tools follow one pattern: clear
   * highlights, mark the own button, hideSubPanels, then show the toolbar and panel the tool
   * needs.
   */
  public void commonClick(View view) {

    switch (view.getId()) {

      case R.id.main_collage:
        hideSubPanels();
        mViewFunctionTwo.setVisibility(View.VISIBLE);
        break;

      case R.id.fl_back_collage:

        // Same rule as onBackPressed: after at least one save the user goes back to the picker,
        // otherwise the exit dialog asks first.
        if (saveCount != 0) {

          finish();
          startActivity(new Intent(CollageActivity.this, MultiPickerActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {

          showExitDialog();
        }
        break;

    case R.id.fl_save_collage:

      // Selection on the canvas layer is cleared before capture, because draw() renders the view
      // exactly as it currently stands.
      mTemplateView.canvasView.deselectAll();

      mTemplateView.canvasView.invalidate();

      // The count goes up before the save is attempted, so even a failed save lets back skip the
      // exit dialog.
      saveCount++;

      try {

        saveBitmap(captureTemplateBitmap());

      } catch (FileNotFoundException e) {
        e.printStackTrace();
      }
      break;

    case R.id.ll_swap:

      clearSelection();

      llSwap.setSelected(true);

      hideSubPanels();

      mTvNoti.setVisibility(View.VISIBLE);

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      // copy(config, true) gives a separate mutable bitmap, so edits made to currentBitmap leave
      // this backup as it was when the tool opened. Requires an image to be selected, since
      // currentBitmap is dereferenced.
      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapSwap = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapSwap.copy(originalBitmapSwap.getConfig(), true);

      mTemplateView.setSwapMode(AppConfig.DEFAULT_EFFECT);
      break;


    case R.id.ll_close:

      clearSelection();

      hideSubPanels();

      mViewFunctionTwo.setVisibility(View.VISIBLE);
      break;

    case R.id.ll_fashion:

      // Read before hideSubPanels hides the panel, so a second tap closes it.
      boolean fashionShown = mViewFashion.isShown();

      clearSelection();

      llFashion.setSelected(true);

      hideSubPanels();

      mViewFunctionTwo.setVisibility(View.VISIBLE);

      // Second tap on the button hides the panel; otherwise it is shown with a slide-up animation.
      if (fashionShown) {
        mViewFashion.setVisibility(View.GONE);
      } else {
        mViewFashion.setVisibility(View.VISIBLE);

        Animation slideUp = AnimationUtils.loadAnimation(this, R.anim.bottom_to_up_anim);

        mViewFashion.startAnimation(slideUp);
      }
      break;

    case R.id.ll_rotate:

      clearSelection();

      llRotate.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapRotate = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapRotate.copy(originalBitmapRotate.getConfig(), true);

      // Each tap turns the selected image by another 90 degrees, so four taps bring it back to its
      // start.
      mTemplateView.rotateImage(90.0f);
      break;

    case R.id.ll_blur:

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      clearSelection();

      llBlur.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);
      llSeekBarBlur.setVisibility(View.VISIBLE);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapBlur = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapBlur.copy(originalBitmapBlur.getConfig(), true);

      // Slides the slider up from 50 px below its resting place over animationDuration.
      TranslateAnimation translateBlur = new TranslateAnimation(0, 0, 50, 0);

      translateBlur.setDuration(animationDuration);

      mSeekBarBlur.startAnimation(translateBlur);
      mTemplateView.imageView.setLongClickable(true);
      break;

    case R.id.ll_sharpen:

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      clearSelection();

      llSharpen.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      llSeekBarSharpen.setVisibility(View.VISIBLE);

      mTemplateView.imageView.setLongClickable(true);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapSharpen = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapSharpen.copy(originalBitmapSharpen.getConfig(), true);

      TranslateAnimation translateSharpen = new TranslateAnimation(0, 0, 50, 0);

      translateSharpen.setDuration(animationDuration);

      mSeekBarSharpen.startAnimation(translateSharpen);
      break;

    case R.id.ll_contrast:

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      clearSelection();

      llContrast.setSelected(true);

      hideSubPanels();

      llSeekBarContrast.setVisibility(View.VISIBLE);

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapContrast = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapContrast.copy(originalBitmapContrast.getConfig(), true);

      mTemplateView.imageView.setLongClickable(true);

      TranslateAnimation translateContrast = new TranslateAnimation(0, 0, 50, 0);

      translateContrast.setDuration(animationDuration);

      mSeekBarContrast.startAnimation(translateContrast);
      break;

    case R.id.ll_effect:

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      clearSelection();

      llEffect.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mRvFilter.setVisibility(View.VISIBLE);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapEffect = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapEffect.copy(originalBitmapEffect.getConfig(), true);

      mTemplateView.imageView.setLongClickable(true);

      TranslateAnimation translateFilter = new TranslateAnimation(0, 0, 50, 0);

      translateFilter.setDuration(animationDuration);

      mRvFilter.startAnimation(translateFilter);

      // A new adapter is made each time the effect tool opens; the listener routes each pick to
      // onFilterSelected.
      FilterAdapter mFilterAdapter = new FilterAdapter(this);

      mRvFilter.setHasFixedSize(true);

      mRvFilter.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

      mRvFilter.setAdapter(mFilterAdapter);

      mFilterAdapter.notifyDataSetChanged();

      mFilterAdapter.setListener(this);
      break;

    case R.id.ll_overlay:

      clearSelection();

      llOverlay.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mRvOverlay.setVisibility(View.VISIBLE);

      TranslateAnimation translateOverlay = new TranslateAnimation(0, 0, 50, 0);

      translateOverlay.setDuration(animationDuration);

      mRvOverlay.startAnimation(translateOverlay);

      // This adapter gets no listener here; overlayEvent below is the EventBus entry point that
      // applies an overlay position.
      OverlayAdapter mOverlayAdapter = new OverlayAdapter(this);

      mRvOverlay.setHasFixedSize(true);

      mRvOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

      mRvOverlay.setAdapter(mOverlayAdapter);

      mOverlayAdapter.notifyDataSetChanged();

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);
      break;
    case R.id.ll_flip:

      clearSelection();

      llFlip.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      mTemplateView.setEditMode(AppConfig.DEFAULT_EFFECT);

      mTemplateView.backupBitmap = null;

      Bitmap originalBitmapFlip = mTemplateView.currentBitmap;

      mTemplateView.backupBitmap = originalBitmapFlip.copy(originalBitmapFlip.getConfig(), true);

      mTemplateView.flipImage(180f);

      break;

    case R.id.ll_template:

      clearSelection();

      llTemplate.setSelected(true);

      // An existing list means the picker is open, so this branch just closes it through
      // hideSubPanels.
      if (templateListView != null) {

        hideSubPanels();

        mViewFunctionTwo.setVisibility(View.VISIBLE);
      } else {
        hideSubPanels();

        mViewFunctionTwo.setVisibility(View.VISIBLE);

        mRlSubFunction.setVisibility(View.VISIBLE);

        // The row is 60 dp high and slides in from that same distance below.
        templateListView = new ViewTemplateHorizonList(this, null);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) templateListView.getLayoutParams();

        int height = DensityUtils.dpToPx(this, 60);

        if (params == null) {

          params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        }
        templateListView.setLayoutParams(params);

        TranslateAnimation translate = new TranslateAnimation(0, 0, height, 0);

        translate.setDuration(animationDuration);

        mRlSubFunction.addView(templateListView);

        try {

          // Manager and listener errors are logged and swallowed, so a failure leaves an empty row
          // rather than ending the screen.
          templateListView.setManager(templateManager);

          templateListView.setOnTemplateChangedListener(this);

          templateListView.startAnimation(translate);
        } catch (Exception e) {

          Log.e("onTemplateItemClicked", e.toString());
        }
      }
      break;

    case R.id.ll_pattern:

      clearSelection();

      hideSubPanels();

      llPattern.setSelected(true);

      mViewFunctionTwo.setVisibility(View.VISIBLE);

      mRlSubFunction.setVisibility(View.VISIBLE);

      // A fresh background picker is added on every tap and slides in from 120 dp below; its item
      // clicks come back to this activity.
      CollageBackgroundView backgroundView = new CollageBackgroundView(this, null);

      TranslateAnimation translateBackGround =
          new TranslateAnimation(0, 0, DensityUtils.dpToPx(this, 120), 0);
      translateBackGround.setDuration(animationDuration);

      mRlSubFunction.addView(backgroundView);

      backgroundView.setOnNewBgItemClickListener(this);

      backgroundView.startAnimation(translateBackGround);
      break;

    case R.id.ll_reset:

      clearSelection();

      llReset.setSelected(true);

      hideSubPanels();

      mViewFunctionOne.setVisibility(View.VISIBLE);

      // Finds the slot holding the selected bitmap by reference and puts the stored original back
      // into it; if no slot matches, nothing is restored.
      for (int i = 0; i < bitmaps.size(); i++) {

        // Check image mapping
        if (bitmaps.get(i) == mTemplateView.getSelBitmap()) {

          bitmaps.set(i, originalBitmaps.get(i));

          mTemplateView.currentBitmap = originalBitmaps.get(i);
        }
      }
      mTemplateView.currentBitmap = mTemplateView.getSelBitmap();

      mTemplateView.imageView.setImageBitmap(null);

      mTemplateView.imageView.setBitmap(mTemplateView.currentBitmap, false);

      mTemplateView.imageView.invalidate();
      break;

    case R.id.ll_frame:

      hideSubPanels();

      clearSelection();

      llFrame.setSelected(true);

      mViewFunctionTwo.setVisibility(View.VISIBLE);

      mRlSubFunction.setVisibility(View.VISIBLE);

      // Frame row is 56 dp high and slides in from that distance below.
      ViewTemplateFrame viewTemplateFrame = new ViewTemplateFrame(this, null);

      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewTemplateFrame.getLayoutParams();

      int height = DensityUtils.dpToPx(this, 56.0f);

      if (params == null) {

        params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
      }
      viewTemplateFrame.setLayoutParams(params);

      TranslateAnimation translateFrame = new TranslateAnimation(0, 0, height, 0);

      translateFrame.setDuration(animationDuration);

      mRlSubFunction.addView(viewTemplateFrame);

      viewTemplateFrame.setOnTemplateFrameSelectorListener(new ViewTemplateFrame.OnTemplateFrameSelectorListener() {

        @Override
        public void onFrameSelected(Sticker frame) {

          if (frame != null) {

            // Frames arrive as Sticker; the pick is kept so onResume can put the frame back after
            // the activity returns to the foreground.
            selectedFrame = (FrameConfig) frame;

            mTemplateView.setFrame(selectedFrame);
          }
        }
      });
      viewTemplateFrame.startAnimation(translateFrame);
      break;


        // The sticker panel is added over the collage and onto the back stack, so onBackPressed
        // can pop it before any exit handling.
        case R.id.ll_sticker:

            clearSelection();

            hideSubPanels();

            FragmentManager fragmentManager = getSupportFragmentManager();

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.add(R.id.main_collage, StickerFragment.newInstance());

            fragmentTransaction.addToBackStack(null);

            fragmentTransaction.commit();

            mViewFunctionTwo.setVisibility(View.VISIBLE);

            llSticker.setSelected(true);

            break;

      case R.id.ll_text:

        clearSelection();

        hideSubPanels();

        mViewFunctionTwo.setVisibility(View.VISIBLE);

        // Move to text editor
        Intent intent = new Intent(this, TextActivity.class);

        // Request code 480 matches the branch in onActivityResult that reads the rendered text
        // image path.
        startActivityForResult(intent, 480);
        break;


      case R.id.ll_space:

        clearSelection();

        llSpace.setSelected(true);

        // Slides the adjustment panel up from 320 px below.
        TranslateAnimation translate = new TranslateAnimation(0, 0, 320, 0);

        translate.setDuration(animationDuration);

        mViewAdjust.startAnimation(translate);

        hideSubPanels();

        mViewAdjust.setVisibility(View.VISIBLE);

        mViewFunctionTwo.setVisibility(View.VISIBLE);

        // The four adjustment sliders only start reporting to onProgressChanged after this panel
        // has been opened once.
        mSeekBarInner.setOnSeekBarChangeListener(this);
        mSeekBarOuter.setOnSeekBarChangeListener(this);
        mSeekBarRotation.setOnSeekBarChangeListener(this);
        mSeekBarConner.setOnSeekBarChangeListener(this);
        break;

    case R.id.ll_change_photo:

      clearSelection();

      llChangePhoto.setSelected(true);

      mViewFunctionOne.setVisibility(View.VISIBLE);

      Intent pickPhoto =
          new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
      // Request code 202 matches the photo-replacement branch in onActivityResult.
      startActivityForResult(pickPhoto, 202);
      break;

    default:
      break;
    }
  }

  @Override
  public void onFilterSelected(int position) {
    // Each pick filters the copy taken when the effect tool opened, so filters do not stack.
    FilterManager.init();
    // A new processor is built on every pick; FilterManager.init runs first so the filter list is
    // filled before position indexes into it. backupBitmap must already be set, which the effect
    // tool does when it opens.
    GpuFilterProcessor processor = new GpuFilterProcessor(this);
    processor.setFilter(FilterFactory.createFilter(this, FilterManager.FilterList.filters.get(position)));
    mTemplateView.imageView.setBitmap(processor.applyFilter(mTemplateView.backupBitmap), false);
    mTemplateView.imageView.invalidate();
  }

  @Override
  public void onGradientSelected(int pos) {

    // Paints the template background with the gradient colour array at pos, running top to bottom.
    GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, AppConfig.GRADIENTS[pos]);

    mTemplateView.setBackground(gd);
  }

  /**
   * Last frame chosen in the frame picker, applied again in onResume.
   */
  private FrameConfig selectedFrame = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 202:
                    try {
                        // Decoded directly here rather than through ImageLoader, so the
                        // getSizeForCount limit does not apply to replacement photos.
                        Bitmap selectImage = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());

                        // update bitmap
                        for (int i = 0; i < bitmaps.size(); i++) {

                            // Both lists get the new photo, so a later reset returns to it and not
                            // to the image it replaced.
                            if (bitmaps.get(i) == mTemplateView.getSelBitmap()) {

                                bitmaps.set(i, selectImage);

                                originalBitmaps.set(i, selectImage);
                            }
                        }
                        mTemplateView.currentBitmap = mTemplateView.getSelBitmap();

                        mTemplateView.imageView.setImageBitmap(null);

                        mTemplateView.imageView.setBitmap(selectImage, false);

                        mTemplateView.imageView.invalidate();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;

                case 480:

                    // The editor returns a file path; once the image is decoded into a layer, the
                    // temporary file is deleted.
                    String fileName = data.getStringExtra("key_text");

                    Bitmap image = BitmapFactory.decodeFile(fileName);

                    // Add text layer
                    mTemplateView.addTextBitmap(image);

                    // delete temp image
                    File file = new File(fileName);
                    file.delete();
                    break;

                  default:
                      break;
            }
        }
    }

    /**
     * Back first closes an open sticker panel; after that the saveCount rule decides between
     * returning to the picker and asking through the exit dialog.
     */
    @Override
    public void onBackPressed() {

        // An open sticker panel closes first: it was added to the back stack for Back to reverse.
        if (getSupportFragmentManager().findFragmentById(R.id.main_collage) instanceof StickerFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }

        if (saveCount != 0) {

            Intent intent = new Intent(CollageActivity.this,
                    MultiPickerActivity.class);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);

            finish();
        } else {

            showExitDialog();
        }
    }

    /**
     * Tears down in order: the dialog and loading fragment, the template view, then the view's
     * bitmaps and this activity's list. The isRecycled checks keep a bitmap that is held by both
     * lists from being recycled twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

      if (exitDialog != null) {

        exitDialog.dismiss();
        exitDialog = null;
      }
      dismissLoading();

      mTemplateView.release();

      mTemplateView.clear();
      if (mTemplateView.bitmapList != null) {

        for (int i = 0; i < mTemplateView.bitmapList.size(); i++) {

          Bitmap bm = mTemplateView.bitmapList.get(i);

          if (bm != null && !bm.isRecycled()) {

            bm.recycle();
          }
        }
      }

      if (bitmaps != null) {

        for (int i = 0; i < bitmaps.size(); i++) {

          if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
            bitmaps.get(i).recycle();
          }
        }
        bitmaps.clear();
        bitmaps = null;
      }

      hideSubPanels();
    }

    /**
     * Applies the layout sliders live on every step of the drag.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.sb_conner:
                // Corner radius slider values are in dp and converted to pixels.
                mTemplateView.setCornerRadius(DensityUtils.dpToPx(this, progress));
                break;
            case R.id.sb_inner:
                // Inner and outer spacing share setSpace, with the first argument being the raw
                // progress and the other two being twice the progress and -1. Rotation is set
                // again afterward so the current angle is reapplied to the new spacing.
                mTemplateView.setSpace(progress, progress * 2, -1);
                mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
                break;
            case R.id.sb_outer:
                mTemplateView.setSpace(progress, -1, progress * 2);
                mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
                break;

            case R.id.sb_rotation:
                int newProgress = progress;

                // Progress 15 stands for no rotation; anything from 13 to 17 snaps to it, so 14
                // gives 0 degrees, 20 gives 5 and 0 gives -15.
                if (progress >= 13 && progress <= 17) {
                    newProgress = 15; // snap to center
                }
                mTemplateView.setRotationDegree(newProgress - 15);
                break;

            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Contrast, blur and sharpen are applied once, when the finger lifts, rather than on each
     * progress step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (seekBar.getId()) {
            case R.id.sb_contrast:
                mTemplateView.setContrast(seekBar.getProgress());
                break;
            case R.id.sb_blur:
                mTemplateView.blurImage(mTemplateView.getSelBitmap(), seekBar.getProgress());
                break;
            case R.id.sb_sharpen:
                mTemplateView.setSharpen(seekBar.getProgress());
                break;
            default:
                break;
        }
    }

    /**
     * Reapplies a chosen frame and refreshes the view; rotation is reapplied only when images have
     * loaded and a manager exists.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (selectedFrame != null) {
            mTemplateView.setFrame(selectedFrame);
        }
        mTemplateView.refresh();

        if (bitmaps != null) {
            if (templateManager != null) {
                mTemplateView.setRotationDegree(mTemplateView.getRotationDegree());
            }
        }
    }

    /**
     * Runs on the main thread; position 0 clears the overlay with a blank drawable, and any other
     * position indexes AppConfig.OVERLAY_IDS.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer position) {

        if (position == 0) {
            mTemplateView.setOverlay(R.drawable.blank);
        } else {
            mTemplateView.setOverlay(AppConfig.OVERLAY_IDS[position]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so overlay events reach the activity only
        // while it is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives ImageLoader's callbacks, showing the loading dialog at the start and building the
     * collage on success.
     */
    private class BitmapLoadListener implements CollageLoadCallback {
        @Override
        public void onLoadStart() {
            showLoading();
        }

        @Override
        public void onLoadFailed() {
            dismissLoading();
            Toast.makeText(CollageActivity.this, getResources().getString(R.string.no_image), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onLoadSuccess(List<Bitmap> imageList) {

            bitmaps = imageList;

            // Mutable copies are made so edits to bitmaps never reach the originals; the same list
            // is handed to the template view.
            originalBitmaps = new ArrayList<Bitmap>();

            for (int i = 0; i < bitmaps.size(); i++) {

                originalBitmaps.add(bitmaps.get(i).copy(bitmaps.get(i).getConfig(), true));
            }

            mTemplateView.originalBitmaps = originalBitmaps;

            // An empty result shows a notice and leaves the template unloaded.
            if (bitmaps == null || bitmaps.size() < 1) {

                Toast.makeText(CollageActivity.this,
                        getResources().getString(R.string.no_image),
                        Toast.LENGTH_SHORT).show();

                return;
            } else if (bitmaps.size() == 1) {

                // With a single image the manager is sized from that image's width and height; if
                // the first bitmap is null or has no width, the manager stays null and
                // applyTemplate builds one from the count.
                if (imageList.get(0) == null || imageList.get(0).getWidth() <= 0) {

                    int count = bitmaps.size();
                } else {
                    templateManager = new TemplateManager(
                            CollageActivity.this,
                            bitmaps.size(),
                            imageList.get(0).getWidth(),
                            imageList.get(0).getHeight()
                    );
                }
            }
            // An exception from applyTemplate is logged, and the dismissLoading call after it is
            // skipped.
            try {

                applyTemplate();

                dismissLoading();

            } catch (Exception e) {

                Log.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * At most one loading dialog is tracked; showLoading replaces any earlier one.
     */
    private LoadingDialogFragment loadingDialog;

    /**
     * Dismisses and removes the dialog, then nulls the field so further calls do nothing.
     * Exceptions are logged, not thrown.
     */
    protected void dismissLoading() {

        try {
            if (loadingDialog != null) {

                loadingDialog.dismiss();

                FragmentManager manager = getSupportFragmentManager();

                FragmentTransaction ft = manager.beginTransaction();

                ft.remove(loadingDialog);

                ft.addToBackStack(null);

                ft.commit();

                loadingDialog = null;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * Removes any dialog still tracked, then shows a new one with the loading text passed as the
     * "noti_text" argument under the "process" tag.
     */
    protected void showLoading() {

        try {
            if (loadingDialog != null) {

                FragmentManager manager = getSupportFragmentManager();

                FragmentTransaction ft = manager.beginTransaction();

                ft.remove(loadingDialog);

                ft.addToBackStack(null);

                ft.commit();

                loadingDialog = null;
            }

            loadingDialog = new LoadingDialogFragment();

            Bundle dialogArgs = new Bundle();

            dialogArgs.putString("noti_text", getResources().getString(R.string.loading));

            loadingDialog.setArguments(dialogArgs);

            loadingDialog.show(getSupportFragmentManager(), "process");

        } catch (Exception e) {

            Log.e(TAG, e.getMessage());
        }
    }

    // Decode size per image: a non-zero size type selects the larger value
    public int getSizeForCount(int sizeType, int imageCount) {

        int size;

        // Sizes fall as the count rises, so the total decoded pixels stay bounded; with four
        // images, a size type of 960 gives 600 and 0 gives 400. Counts outside 1 to 9, including
        // zero, get 612.
        switch (imageCount) {
            case 1:
                size = sizeType != 0 ? 960 : 800;
                break;
            case 2:
                size = sizeType != 0 ? 800 : 600;
                break;
            case 3:
                size = sizeType != 0 ? 700 : 500;
                break;
            case 4:
                size = sizeType != 0 ? 600 : 400;
                break;
            case 5:
                size = sizeType != 0 ? 520 : 340;
                break;
            case 6:
                size = sizeType != 0 ? 460 : 300;
                break;
            case 7:
                size = sizeType != 0 ? 450 : 300;
                break;
            case 8:
                size = sizeType != 0 ? 430 : 280;
                break;
            case 9:
                size = sizeType != 0 ? 400 : 260;
                break;
            default:
                size = 612;
                break;
        }

        return size;
    }

    // gradient

  void returnGradient() {

    // Leaves the gradient row and shows the main fashion options again.
    rlGradient.setVisibility(View.GONE);
    llMainFashion.setVisibility(View.VISIBLE);
  }


  /**
   * Opens the gradient row with a new adapter whose picks call onGradientSelected.
   */
  void setGradientPick() {

    rlGradient.setVisibility(View.VISIBLE);
    llMainFashion.setVisibility(View.GONE);

    mRvGradient.setHasFixedSize(true);

    mRvGradient.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    GradientAdapter adapter = new GradientAdapter(this);

    mRvGradient.setAdapter(adapter);

    adapter.notifyDataSetChanged();

    adapter.setListener(this);
  }


  /**
   * Turns the shadow off and sets a plain white background.
   */
  void resetPick() {

    shadowEnabled = false;

    mTemplateView.setShadow(shadowEnabled);

    mTemplateView.setBackgroundColor(Color.WHITE);
  }

  @Override
  public void onPatternSelected(int resourceId) {

    mTemplateView.setPattern(resourceId);
  }

  /**
   * Turns the shadow on and replaces any earlier shadow slider with a new one ranging 0 to 25,
   * starting at the last saved value. Each move stores the value and applies it at once.
   */
  void setShadowPick() {

    shadowEnabled = true;

    if (shadowSeekBar != null) {

      shadowSeekBar.destroyDrawingCache();
      mSeekBarLayout.removeView(shadowSeekBar);
      shadowSeekBar = null;
    }
    mViewFashion.setVisibility(View.GONE);

    shadowSeekBar = new SeekBar(this);
    shadowSeekBar.setMax(25);
    shadowSeekBar.setProgress(shadowValue);
    shadowSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        shadowValue = progress;

        mTemplateView.setShadowValue(progress);
      }
    });
    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowSeekBar.getLayoutParams();

    if (lp == null) {

      lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    if (mSeekBarLayout.indexOfChild(shadowSeekBar) < 0) {

      mSeekBarLayout.addView(shadowSeekBar, lp);
    }
    mTemplateView.setShadow(shadowEnabled);
  }

  /**
   * The ad size is set before loadAd, since an AdView needs both its size and unit id before a
   * request is made.
   */
  protected void loadAd(AdView adView) {

    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

    adRequestBuilder.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");

    AdRequest adRequest = adRequestBuilder.build();

    adView.setAdSize(getAdSize());

    adView.loadAd(adRequest);
  }


  /**
   * Loads the chosen layout into the same square area, resets rotation to zero and applies the
   * current shadow setting again.
   */
  @Override
  public void onTemplateSelected(Bitmap bitmap, Sticker item) {

    // Update to new layout
    TemplateConfig layoutConfig = (TemplateConfig) item;

    mTemplateView.loadTemplate(layoutConfig, templateHeight, templateWidth);

    mTemplateView.setRotationDegree(0);

    mTemplateView.setShadow(shadowEnabled);
  }

  /**
   * Colour items change the background colour; image layers are rebuilt as a new ImageLayer at
   * layer index 1, copying the source and only the ASSERT or CACHE load type and the TITLE or
   * SCALE layer type. Any other sticker type is ignored.
   */
  @Override
  public void onBackgroundSelected(Sticker sticker, int position) {

    if (sticker instanceof ColorItem) {

      ColorItem colorItem = (ColorItem) sticker;

      mTemplateView.setBackgroundColor(colorItem.getColor());
    } else if (sticker instanceof ImageLayer) {

      LayerItem layerItem = (LayerItem) sticker;

      ImageLayer imageLayer = new ImageLayer();

      imageLayer.setContext(this);
      imageLayer.setSource(layerItem.getSource());

      if (layerItem.getLoadType() == Sticker.LoadType.ASSERT) {

        imageLayer.setLoadType(Sticker.LoadType.ASSERT);
      } else if (layerItem.getLoadType() == Sticker.LoadType.CACHE) {

        imageLayer.setLoadType(Sticker.LoadType.CACHE);
      }

      if (layerItem.getLayerType() == LayerItem.LayerType.TITLE) {

        imageLayer.setLayerType(LayerItem.LayerType.TITLE);
      } else if (layerItem.getLayerType() == LayerItem.LayerType.SCALE) {

        imageLayer.setLayerType(LayerItem.LayerType.SCALE);
      }
      mTemplateView.addLayer(1, imageLayer);
    }
  }

  @Override
  public void onStickerPicked(InputStream stream) {

    // The stream is decoded at full size and added to the template as a bitmap layer.
    Bitmap bitmap = BitmapFactory.decodeStream(stream);

    mTemplateView.addBitmap(bitmap);
  }
}
