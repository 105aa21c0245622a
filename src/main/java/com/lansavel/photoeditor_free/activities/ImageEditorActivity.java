/*
 * Hosts a single-image editor: it takes a starting bitmap from another screen or the gallery,
 * shows it in mPhotoEditor, and lets panels apply effect filters, rotation, mirroring, contrast,
 * overlays, blur and sharpening. The ImageView's current drawable is the working image,
 * originalBitmap is the base that reset, effects and contrast start from, and sourceBitmap is a
 * snapshot taken when the overlay, blur or sharpen panel opens. commonClick switches tools and
 * always clears the selection and hides every panel first. The filter-list callback, seek-bar
 * listeners and EventBus overlay events then push new bitmaps into the view, and doneEditor hands
 * the displayed bitmap back through the static editedBitmap.
 */
package com.lansavel.photoeditor_free.activities;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.FilterAdapter;
import com.lansavel.photoeditor_free.adapter.OverlayAdapter;
import com.lansavel.photoeditor_free.filter.gpu.BaseGpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilterProcessor;
import com.lansavel.photoeditor_free.filter.gpu.OverlayGpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.SharpenGpuFilter;

import lib.collage.core.listener.FilterListener;
import app.ads.AppConfig;
import app.ads.FilterManager;
import app.ads.FilterFactory;
import app.ads.BitmapUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ImageEditorActivity extends BaseActivity implements FilterListener {
    /**
     * Static so the static createFilter can read it; overlayEvent3D writes it just before calling
     * createFilter, and it stays 0 until the first overlay event.
     */
    private static int overlayResId = 0;
    ImageView mPhotoEditor;
    /**
     * Set only in doneEditor; the screen that started this one reads the result here, since the
     * result Intent carries no data.
     */
    public static Bitmap editedBitmap;
    LinearLayout llChangePhoto;
    LinearLayout llReset;
    LinearLayout llEffect;
    LinearLayout llRotate;
    LinearLayout llFlip;
    LinearLayout llContrast;
    LinearLayout llOverlay;
    LinearLayout llBlur;
    LinearLayout llSharpen;

    LinearLayout llSeekBarContrast;
    LinearLayout llSeekBarBlur;
    LinearLayout llSeekBarSharpen;
    SeekBar mSeekBarContrast;
    SeekBar mSeekBarBlur;
    SeekBar mSeekBarSharpen;

    RecyclerView mRvFilter;
    RecyclerView mRvOverlay;

    /**
     * originalBitmap is the base for reset, effects and contrast; sourceBitmap is a snapshot of
     * the displayed image taken when the overlay, blur or sharpen panel opens.
     */
    private Bitmap originalBitmap, sourceBitmap;

    /**
     * Value of the "COMMON" Intent extra, 0 if absent; loadData chooses where the starting bitmap
     * comes from by it.
     */
    private int commonMode;

    AdView adView;

    protected FrameLayout adContainerView;

    @Override
    protected int getLayoutResId() {
        return R.layout.image_editor_activity;
    }

    @Override
    protected void initViews() {

        // The banner is built in code and added to adContainerView, so that container must already
        // be bound.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ads));
        adContainerView.addView(adView);
        loadAd(adView);

        commonMode = getIntent().getIntExtra("COMMON", 0);
    }

    @Override
    protected void loadData() {
        FilterManager.init();

        // 197 takes SpecialCollageActivity.editedBitmap and 198 takes UniqueActivity.sharedBitmap;
        // any other value, including the default 0, leaves originalBitmap null and the view empty
        // until a gallery image is picked.
        if (commonMode == 197) {
            originalBitmap = SpecialCollageActivity.editedBitmap;
        } else if (commonMode == 198) {
            originalBitmap = UniqueActivity.sharedBitmap;
        }
        mPhotoEditor.setImageBitmap(originalBitmap);
    }

    void backEditor() {
        finish();
    }

    void doneEditor() {
        // Takes whatever is on screen, so the last applied edit is the result.
        editedBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
        setResult(RESULT_OK, new Intent());
        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 706 matches the request code sent by the change-photo case; cancelled picks and other
        // codes are ignored.
        if (requestCode == 706 && resultCode == RESULT_OK && data != null) {
            Cursor c = null;
            try {
                // Resolves the picked content URI to a file path through the DATA column, then
                // decodes that file; a null or empty cursor or a failed decode is caught and shown
                // as a toast, and the cursor is still closed in finally.
                String[] filePath = {MediaStore.Images.Media.DATA};
                c = getContentResolver().query(data.getData(), filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);

                Bitmap thumbnail = BitmapUtils.loadBitmap(picturePath);
                mPhotoEditor.setImageBitmap(thumbnail);
                // The picked image becomes the new base for reset, effects and contrast.
                originalBitmap = thumbnail;
            } catch (Exception e) {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * One handler serves every tool button; each case first clears highlights and hides all
     * panels, so at most one panel shows at a time.
     */
    public void commonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_change_photo_3d:
                clearSelection();
                hidePanels();
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        706);
                break;
            case R.id.ll_reset_3d:
                clearSelection();
                hidePanels();
                mPhotoEditor.setImageBitmap(null);
                // Restores the base image, discarding every edit shown.
                mPhotoEditor.setImageBitmap(originalBitmap);
                break;
            case R.id.ll_effect_3d:
                clearSelection();
                hidePanels();
                llEffect.setSelected(true);
                mRvFilter.setVisibility(View.VISIBLE);
                mRvFilter.setHasFixedSize(true);
                // A new adapter is built each time the panel opens; setListener routes taps to
                // onFilterSelected. The animation slides the list up from 50 px below over 300 ms.
                mRvFilter.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                FilterAdapter mFilterAdapter = new FilterAdapter(this);
                mRvFilter.setAdapter(mFilterAdapter);
                mFilterAdapter.notifyDataSetChanged();
                mFilterAdapter.setListener(this);
                TranslateAnimation animate = new TranslateAnimation(0, 0, 50, 0);
                animate.setDuration(300);
                mRvFilter.startAnimation(animate);
                break;
            case R.id.ll_rotate_3d:
                clearSelection();
                hidePanels();
                Matrix matrix = new Matrix();
                // A quarter turn clockwise; createBitmap computes the rotated bounds, so a 400x300
                // image becomes 300x400.
                matrix.postRotate(90);
                Bitmap bm = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                bm = Bitmap.createScaledBitmap(bm, bm.getWidth(), bm.getHeight(), true);
                Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
                mPhotoEditor.setImageBitmap(rotatedBitmap);
                break;
            case R.id.ll_flip_3d:
                clearSelection();
                hidePanels();
                // Mirrors the displayed image, so flips combine with whatever edit is on screen.
                Bitmap bitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                bitmap = flipHorizontal(bitmap);
                mPhotoEditor.setImageBitmap(bitmap);
                break;
            case R.id.ll_contrast_3d:
                clearSelection();
                hidePanels();
                llContrast.setSelected(true);
                llSeekBarContrast.setVisibility(View.VISIBLE);
                // Contrast updates on every progress change, recomputed from originalBitmap each
                // time.
                mSeekBarContrast.setOnSeekBarChangeListener(new SeekBarListener());
                TranslateAnimation animateC = new TranslateAnimation(0, 0, 50, 0);
                animateC.setDuration(300);
                llSeekBarContrast.startAnimation(animateC);
                break;
            case R.id.ll_overlay_3d:
                clearSelection();
                hidePanels();
                llOverlay.setSelected(true);
                mRvOverlay.setVisibility(View.VISIBLE);
                // Overlays are applied to this snapshot, so choosing another overlay replaces the
                // previous one instead of stacking.
                sourceBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mRvOverlay.setHasFixedSize(true);
                mRvOverlay.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                OverlayAdapter overlayAdapter = new OverlayAdapter(this);
                mRvOverlay.setAdapter(overlayAdapter);
                overlayAdapter.notifyDataSetChanged();
                TranslateAnimation animateO = new TranslateAnimation(0, 0, 50, 0);
                animateO.setDuration(300);
                mRvOverlay.startAnimation(animateO);
                break;
            case R.id.ll_blur_3d:
                clearSelection();
                hidePanels();
                llBlur.setSelected(true);
                llSeekBarBlur.setVisibility(View.VISIBLE);
                // Each blur is recomputed from this snapshot, so releasing the slider again does
                // not blur an already blurred image.
                sourceBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mSeekBarBlur.setOnSeekBarChangeListener(new SeekBarListener());
                TranslateAnimation animateB = new TranslateAnimation(0, 0, 50, 0);
                animateB.setDuration(300);
                llSeekBarBlur.startAnimation(animateB);
                break;
            case R.id.ll_sharpen_3d:
                clearSelection();
                hidePanels();
                llSharpen.setSelected(true);
                llSeekBarSharpen.setVisibility(View.VISIBLE);
                // Sharpening is likewise recomputed from this snapshot on each release.
                sourceBitmap = ((BitmapDrawable) mPhotoEditor.getDrawable()).getBitmap();
                mSeekBarSharpen.setOnSeekBarChangeListener(new SeekBarListener());
                TranslateAnimation animateS = new TranslateAnimation(0, 0, 50, 0);
                animateS.setDuration(300);
                mSeekBarSharpen.startAnimation(animateS);
                break;
        }
    }

    /**
     * preScale(-1, 1) negates x; createBitmap shifts the mirrored bounds back to the origin, so
     * width and height stay the same and pixels map one to one without filtering.
     */
    private Bitmap flipHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1f, 1f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
    }
    @Override
    public void onFilterSelected(int filterIndex) {

        GpuFilter mCurrentFilter;

        mCurrentFilter = FilterFactory.createFilter(this, FilterManager.FilterList.filters.get(filterIndex));

        // Process
        GpuFilterProcessor processor = new GpuFilterProcessor(this);
        processor.setFilter(mCurrentFilter);

        Bitmap resultBitmap = processor.applyFilter(originalBitmap);
        mPhotoEditor.setImageBitmap(resultBitmap);

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onStart() {
        // Registered only between onStart and onStop, so overlay events reach overlayEvent3D only
        // while the screen is started.
        EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    protected void loadAd(AdView adview) {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
        adview.setAdSize(getAdSize());
        adview.loadAd(adRequest);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts pixels to dp: 1080 px at density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * position indexes AppConfig.OVERLAY_IDS. A value outside that array throws before anything is
     * drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent3D(Integer position) {
        // Must be set before createFilter, which decodes this resource id.
        overlayResId = AppConfig.OVERLAY_IDS[position];

        GpuFilter mCurrentFilter;

        mCurrentFilter = createFilter(this, OverlayGpuFilter.class);

        // Process
        GpuFilterProcessor processor = new GpuFilterProcessor(this);
        processor.setFilter(mCurrentFilter);

        // Uses the snapshot from when the overlay panel opened, not the current view.
        Bitmap resultBitmap = processor.applyFilter(sourceBitmap);

        mPhotoEditor.setImageBitmap(resultBitmap);
    }

    /**
     * Clears the highlight on the tool buttons before a case marks one selected.
     */
    private void clearSelection() {
        llChangePhoto.setSelected(false);
        llReset.setSelected(false);
        llEffect.setSelected(false);
        llReset.setSelected(false);
        llFlip.setSelected(false);
        llContrast.setSelected(false);
        llOverlay.setSelected(false);
        llBlur.setSelected(false);
        llSharpen.setSelected(false);
    }

    /**
     * Hides the filter list, the overlay list and the three slider rows.
     */
    private void hidePanels() {
        mRvFilter.setVisibility(View.GONE);
        mRvOverlay.setVisibility(View.GONE);
        llSeekBarContrast.setVisibility(View.GONE);
        llSeekBarBlur.setVisibility(View.GONE);
        llSeekBarSharpen.setVisibility(View.GONE);
    }

    /**
     * newInstance needs an accessible no-argument constructor; any exception, including withAlpha
     * failing when decodeResource returns null for a bad id, is printed and null is returned.
     */
    private static GpuFilter createFilter(Context context, Class<? extends BaseGpuFilter> clazz) {
        try {
            BaseGpuFilter filter = clazz.newInstance();
            // Set overlay bitmap
            Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), overlayResId);
            // 127 of 255 draws the overlay at about half opacity.
            filter.setBitmap(withAlpha(overlay, 127));
            return filter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Contrast reacts while the thumb moves; blur and sharpen run only when the drag ends, each
     * from sourceBitmap.
     */
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            switch (seekBar.getId()) {
                case R.id.sb_contrast:
                    // progress / 10.0 is the channel multiplier: 10 gives 1.0 and keeps colours, 5
                    // gives 0.5 and halves each channel, 20 gives 2.0 and doubles it. Brightness
                    // stays 0.
                    Bitmap bitmap = adjustContrast(originalBitmap, (float) (progress / 10.0), 0f);
                    mPhotoEditor.setImageBitmap(bitmap);
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            switch (seekBar.getId()) {
                case R.id.sb_blur:
                    mPhotoEditor.setDrawingCacheEnabled(true);
                    // Progress 0 shows the snapshot unchanged, so the blur radius passed below is
                    // always above 0.
                    if (seekBar.getProgress() == 0) {
                        mPhotoEditor.setImageBitmap(sourceBitmap);
                    } else {
                        Bitmap bitmapB = blurBitmap(sourceBitmap, seekBar.getProgress());
                        mPhotoEditor.setImageBitmap(bitmapB);
                        mPhotoEditor.invalidate();
                    }

                    break;
                case R.id.sb_sharpen:
                    // Sharpness is progress / 10 in integer math: 25 gives 2, and any value below
                    // 10 gives 0.
                    Bitmap bitmap = applySharpen(sourceBitmap, seekBar.getProgress());
                    mPhotoEditor.setImageBitmap(bitmap);
                    break;

            }
        }
    }

    /**
     * Draws the source onto a new transparent ARGB_8888 bitmap through a paint with the given
     * alpha, scaling each pixel's alpha by alpha/255; the source is left as it is.
     */
    private static Bitmap withAlpha(Bitmap source, int alpha) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawARGB(0, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    private Bitmap applySharpen(Bitmap bitmap, int progress) {
        SharpenGpuFilter filter = new SharpenGpuFilter();
        filter.setSharpness((progress / 10));
        GpuFilterProcessor processor = new GpuFilterProcessor(this);
        processor.setFilter(filter);
        return processor.applyFilter(bitmap);
    }

    public static Bitmap adjustContrast(Bitmap bitmap, float contrastLevel, float brightness) {

        // Each of R, G and B is multiplied by contrastLevel and then has brightness added, while
        // alpha passes through. At level 1.5, a channel of 100 becomes 150 and 200 becomes 300,
        // which clamps to 255.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrastLevel, 0, 0, 0, brightness,
                        0, contrastLevel, 0, 0, brightness,
                        0, 0, contrastLevel, 0, brightness,
                        0, 0, 0, 1, 0
                });

        // Same size and config as the input, so the result is drawn into a new bitmap and the
        // input stays untouched.
        Bitmap ret = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return ret;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private Bitmap blurBitmap(Bitmap bitmapSrc, int radius) {
        try {
            // The copy is ARGB_8888, which matches the U8_4 element used below; if copying throws,
            // the error is logged and the original bitmap is used.
            bitmapSrc = copyBitmap(bitmapSrc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bitmap bitmap = Bitmap.createBitmap(bitmapSrc.getWidth(), bitmapSrc.getHeight(), Bitmap.Config.ARGB_8888);

        // A RenderScript context is created for each call and destroyed once the output has been
        // copied back, so nothing is kept between calls.
        RenderScript rs = RenderScript.create(this);

        Allocation input = Allocation.createFromBitmap(rs, bitmapSrc);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        blurScript.setInput(input);
        blurScript.setRadius(radius); // radius must be 0 < r <= 25
        blurScript.forEach(output);

        output.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    private Bitmap copyBitmap(Bitmap bitmap) throws Exception {
        // One int per pixel: a 1000x800 image needs 800,000 ints, about 3.2 MB, on top of the new
        // bitmap.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Bitmap copyBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copyBitmap.setPixels(pixels, 0, copyBitmap.getWidth(), 0, 0, copyBitmap.getWidth(), copyBitmap.getHeight());
        return copyBitmap;
    }

}
