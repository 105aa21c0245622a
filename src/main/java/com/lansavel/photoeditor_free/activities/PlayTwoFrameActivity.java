/*
 * Runs the two-photo frame editor: a frame chosen on the previous screen is drawn over two photo
 * slots, each filled from the gallery. Each picked photo is decoded at reduced size by
 * loadScaledBitmap and shown in its slot with its own MultiTouchListener for drag, pinch-zoom and
 * twist-rotate. Every touch makes that slot the target, through the shared fields currentEditView
 * and sourceBitmap, for the later filter, overlay, flip, rotate and change-photo actions. Image
 * and text stickers are added as views on top of rlMain. Saving flattens rlMain into one bitmap,
 * and overlay picks arrive as Integer events on EventBus while the screen is started.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.FilterAdapter;
import com.lansavel.photoeditor_free.adapter.IFrameAdapter;
import com.lansavel.photoeditor_free.adapter.OverlayAdapter;
import com.lansavel.photoeditor_free.customview.StickerViewEdit;
import com.lansavel.photoeditor_free.filter.gpu.OverlayGpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.BaseGpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilterProcessor;
import com.lansavel.photoeditor_free.fragments.StickerFragment;
import com.lansavel.photoeditor_free.model.PhotoFrame;
import com.lansavel.photoeditor_free.model.StickerHolder;

import lib.collage.core.task.SaveImageTask;
import lib.collage.core.listener.FilterListener;
import app.ads.BitmapUtils;
import app.ads.AppConfig;
import app.ads.FilterManager;
import app.ads.FilterFactory;
import app.ads.ImageSizeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayTwoFrameActivity extends AppCompatActivity implements FilterListener, StickerFragment.StickerFragmentCallback, IFrameAdapter.OnFrameClickListener {
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a slot-one
     * pick, a slot-two pick and a returning text screen apart.
     */
    private static final int PICK_IMAGE_ONE = 855;
    private static final int PICK_IMAGE_TWO = 955;
    private static final int PICK_IMAGE_STATUS = 480;

    /**
     * Static, so every instance of this class in the process shares it; setActiveSticker keeps it
     * pointing at the one sticker in edit mode, and taps elsewhere turn that mode off through it.
     */
    public static StickerViewEdit currentSticker;

    /**
     * editBitmap is the last picked photo, and its being non-null is what unlocks the editing
     * tabs. firstBitmap and secondBitmap record that each slot was filled and are only checked
     * before saving. sourceBitmap is the unfiltered image that filters and overlays start from.
     */
    private Bitmap editBitmap, sourceBitmap, firstBitmap, secondBitmap;

    /**
     * Bottom toolbar tabs; selectTab keeps at most one of these eight selected.
     */
    LinearLayout txtFrame, txtChangePhoto, txtSplash, txtFilter, txtSticker, txtStatus, txtFlip, txtRotate;
    FrameLayout rlMain;
    ImageButton btnAdd1, btnAdd2;
    ImageView ivFrame;
    RecyclerView rvFrame, rvFilter, rvSticker, rvOverlay;
    Toolbar mToolbar;
    ImageView ivEditor1, ivEditor2, ivAdd1, ivAdd2;
    /**
     * The slot that flip, rotate, filters, overlays and change-photo act on; set when a photo is
     * loaded and again on every touch of a slot, null until then.
     */
    private ImageView currentEditView;
    /**
     * Index into frames, the full list from the intent, not into matchingFrames.
     */
    private int framePosition;
    private List<PhotoFrame> frames = new ArrayList<>();
    private List<PhotoFrame> matchingFrames = new ArrayList<>();
    private int screenWidth;
    private int screenHeight;

    /**
     * Turns the bitmap the view now shows by 90 degrees clockwise, so four calls bring it back to
     * the start. It works on the displayed image, so a later filter or overlay, which starts again
     * from sourceBitmap, replaces the rotated result.
     */
    private void rotateImage(ImageView mImageView) {
        if (mImageView != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            Bitmap bmp = ((BitmapDrawable) mImageView.getDrawable()).getBitmap();
            bmp = Bitmap.createScaledBitmap(bmp, bmp.getWidth(), bmp.getHeight(), true);
            Bitmap bmpRotate = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(),
                    matrix, true);
            mImageView.setImageBitmap(bmpRotate);
        } else {
            // Reached when no slot has been loaded or touched yet.
            Toast.makeText(this, "choose photo to rotate", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the filter strip and hides the frame and overlay strips. The adapter is rebuilt on
     * every open, and this activity is its listener, so a tap on an item calls onFilterSelected.
     */
    private void showFilterList() {
        rvFilter.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);

        rvFilter.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvFilter.setLayoutManager(linearLayoutManager);
        FilterAdapter filterAdapter = new FilterAdapter(this);
        rvFilter.setAdapter(filterAdapter);
        filterAdapter.notifyDataSetChanged();
        filterAdapter.setListener(this);

        // Slides the strip up from 50 pixels below over 300 ms.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 50, 0);
        slide.setDuration(300);
        rvFilter.startAnimation(slide);
    }

    /**
     * Same layout as showFilterList but for overlays; no listener is set on this adapter.
     */
    private void showOverlayList() {
        rvOverlay.setVisibility(View.VISIBLE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        rvOverlay.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        rvOverlay.setLayoutManager(linearLayoutManager);
        OverlayAdapter overlayAdapter = new OverlayAdapter(this);
        rvOverlay.setAdapter(overlayAdapter);
        overlayAdapter.notifyDataSetChanged();
        // add animation
        TranslateAnimation slide = new TranslateAnimation(0, 0, 50, 0);
        slide.setDuration(300);
        rvOverlay.startAnimation(slide);
    }

    /**
     * Hides all three strips and adds the sticker panel into the R.id.main container. Putting it
     * on the back stack is what lets onBackPressed remove it with popBackStack.
     */
    private void showStickerFragment() {
        rvFilter.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvOverlay.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.main, StickerFragment.newInstance());
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Asks before leaving. Yes starts FrameChooseActivity with FLAG_ACTIVITY_CLEAR_TOP, which,
     * when that activity is already in the task, finishes every activity above it, this one
     * included; No only closes the dialog.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setMessage(getString(R.string.exit_frame));
        builder.setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(PlayTwoFrameActivity.this, FrameChooseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(getString(R.string.txt_no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

    /**
     * Flattens rlMain, meaning frame, both photos with their current touch matrices, and any
     * stickers, into one ARGB_8888 bitmap the size of the layout. rlMain must already be laid out,
     * because Bitmap.createBitmap throws for a zero width or height.
     */
    private Bitmap captureLayout() {
        Bitmap bitmap = Bitmap.createBitmap(rlMain.getWidth(),
                rlMain.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        rlMain.draw(canvas);
        return bitmap;
    }

    /**
     * FilterManager is set up and the screen size read before any photo can be picked, because
     * loadScaledBitmap sizes its decode from screenWidth and screenHeight.
     */
    private void initFrame() {
        FilterManager.init();
        setupToolbar();
        loadScreenSize();
        Intent i = getIntent();
        if (i != null) {
            framePosition = i.getIntExtra("n_position", 0);
            // frames is the full list and framePosition indexes it. matchingFrames keeps only
            // the frames with this screen's photo count, for the frame picker.
            frames = i.getParcelableArrayListExtra("n_frame");
            for (PhotoFrame frame : frames) {
                if (frame.getPhotoCount() == getPhotoCount()) {
                    this.matchingFrames.add(frame);
                }
            }
        }
        // The starting frame comes from frames at framePosition and is decoded at full resource
        // size.
        Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(), frames.get(framePosition).getResId());
        ivFrame.setImageBitmap(frameBitmap);
    }

    /**
     * Pixel size of the default display, read once; it sets the downsampling limit in
     * loadScaledBitmap.
     */
    private void loadScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        // setSupportActionBar was just called, so getSupportActionBar returns that toolbar here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Can be overridden to give another layout; onCreate inflates whatever this returns.
     */
    protected int getLayoutResId() {
        return R.layout.play_frame_activity_two;
    }

    /** Photo slots of this screen's layout; the frame picker lists only frames with this count. */
    protected int getPhotoCount() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        // An open sticker panel closes first: it was added to the back stack for Back to reverse.
        if (getSupportFragmentManager().findFragmentById(R.id.main) instanceof StickerFragment) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        showExitDialog();
    }

    /**
     * Order matters: the content view must exist before binding, and initFrame then uses ivFrame
     * and mToolbar.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initFrame();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Routes clicks by view id. Most editing tabs do nothing but show a toast until editBitmap is
     * set, meaning at least one photo has loaded.
     */
    void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd1:
                pickImage(PlayTwoFrameActivity.PICK_IMAGE_ONE);
                break;
            case R.id.btnAdd2:
                pickImage(PlayTwoFrameActivity.PICK_IMAGE_TWO);
                break;
            // A tap on the collage background ends sticker editing.
            case R.id.rlMain:
                if (currentSticker != null) {
                    currentSticker.setInEdit(false);
                }
                break;
            // Re-picks into whichever slot was touched or loaded last, reusing that slot's request
            // code so the result lands in the same place.
            case R.id.txtChangePhoto:
                if (this.currentEditView != null) {
                    if (this.currentEditView == this.ivEditor1) {
                        pickImage(PlayTwoFrameActivity.PICK_IMAGE_ONE);
                        break;
                    } else if (this.currentEditView == this.ivEditor2) {
                        pickImage(PlayTwoFrameActivity.PICK_IMAGE_TWO);
                        break;
                    }
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    break;
                }
                break;
            // Toggles the overlay strip: a second tap hides it without changing the tab highlight.
            case R.id.txtSplash:
                if (rvOverlay.isShown()) {
                    rvOverlay.setVisibility(View.GONE);
                } else {
                    if (editBitmap != null) {
                        selectTab(txtSplash);
                        showOverlayList();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.txtFilter:
                if (rvFilter.isShown()) {
                    rvFilter.setVisibility(View.GONE);
                } else {
                    if (editBitmap != null) {
                        selectTab(txtFilter);
                        showFilterList();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Mirrors the photo in the current slot; flipImage shows its own toast if there is
            // none.
            case R.id.txtFlip:
                if (editBitmap != null) {
                    selectTab(txtFlip);
                    flipImage(this.currentEditView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.txtRotate:
                if (editBitmap != null) {
                    selectTab(txtRotate);
                    rotateImage(this.currentEditView);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            // The sticker tab opens the fragment panel each time it is not hidden by the rvSticker
            // check.
            case R.id.txtSticker:
                if (rvSticker.isShown()) {
                    rvSticker.setVisibility(View.GONE);
                } else {
                    if (editBitmap != null) {
                        selectTab(txtSticker);
                        showStickerFragment();
                    } else {
                        Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Hides every strip, then opens TextActivity, whose result comes back as a saved image
            // path under "key_text" in onActivityResult.
            case R.id.txtStatus:
                rvFrame.setVisibility(View.GONE);
                rvFilter.setVisibility(View.GONE);
                rvOverlay.setVisibility(View.GONE);
                if (editBitmap != null) {
                    selectTab(txtStatus);
                    startActivityForResult(
                            new Intent(PlayTwoFrameActivity.this, TextActivity.class), PICK_IMAGE_STATUS);
                } else {
                    Toast.makeText(this, getString(R.string.require_image), Toast.LENGTH_SHORT).show();
                }
                break;
            // The tab is highlighted first; when the strip was already showing it is hidden and
            // the highlight removed again, so the tab acts as a toggle.
            case R.id.txtFrame:
                selectTab(txtFrame);
                if (rvFrame.isShown()) {
                    txtFrame.setSelected(false);
                    rvFrame.setVisibility(View.GONE);
                } else {
                    rvFrame.setVisibility(View.VISIBLE);
                    rvFilter.setVisibility(View.GONE);
                    rvOverlay.setVisibility(View.GONE);
                    rvFrame.setHasFixedSize(true);

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                            LinearLayoutManager.HORIZONTAL, false);
                    rvFrame.setLayoutManager(linearLayoutManager);

                    // The adapter is rebuilt on every open from matchingFrames, so only two-photo
                    // frames are offered.
                    IFrameAdapter frameAdapter = new IFrameAdapter(this, matchingFrames);
                    rvFrame.setAdapter(frameAdapter);
                    frameAdapter.notifyDataSetChanged();
                    frameAdapter.setListener(this);
                    // add animation
                    TranslateAnimation slide = new TranslateAnimation(0, 0, 50, 0);
                    slide.setDuration(300);
                    rvFrame.startAnimation(slide);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            showExitDialog();
        } else if (item.getItemId() == R.id.action_save) {
            // Saving needs every slot filled.
            if (firstBitmap != null && (getPhotoCount() == 1 || secondBitmap != null)) {
                // SaveImageTask receives the flattened layout captured at this moment.
                new SaveImageTask(this, captureLayout()).execute();
            } else {
                Toast.makeText(this, getString(R.string.save_error), Toast.LENGTH_SHORT).show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new processor and filters sourceBitmap again, so a filter replaces any
     * earlier filter, overlay, flip or rotation shown in the slot rather than stacking on it.
     */
    @Override
    public void onFilterSelected(int position) {
        // position must index FilterManager.FilterList.filters. The filter is applied to
        // sourceBitmap, not to what the view currently shows.
        GpuFilter filter = FilterFactory.createFilter(this, FilterManager.FilterList.filters.get(position));
        GpuFilterProcessor gpuFilterProcessor = new GpuFilterProcessor(this);
        gpuFilterProcessor.setFilter(filter);
        Bitmap bitmap = gpuFilterProcessor.applyFilter(sourceBitmap);
        this.currentEditView.setImageBitmap(bitmap);
    }

    @Override
    public void onFrameClick(int position) {
        // position comes from the adapter built on matchingFrames, so it indexes that list, not
        // frames.
        Bitmap frameBitmap = BitmapFactory.decodeResource(this.getResources(), matchingFrames.get(position).getResId());
        ivFrame.setImageBitmap(frameBitmap);
    }


    /**
     * Hides all three strips before leaving, then asks for an image from the shared gallery; code
     * is echoed back so the result reaches the right slot.
     */
    void pickImage(int code) {
        rvOverlay.setVisibility(View.GONE);
        rvFrame.setVisibility(View.GONE);
        rvFilter.setVisibility(View.GONE);
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick or text screen changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == PlayTwoFrameActivity.PICK_IMAGE_ONE) {
                // The add buttons are hidden only once the picked photo shows, so an unusable
                // pick leaves them for another try.
                if (intent == null || intent.getData() == null) {
                    Toast.makeText(this, "Image error! Please check if the image " +
                            "exists or not.", Toast.LENGTH_SHORT).show();
                } else {
                    // The content URI is turned into a file path, because loadScaledBitmap reads
                    // the file directly.
                    String path = ImageSizeUtils.getPath(this, intent.getData());

                    try {
                        // Three separate decodes give three independent bitmaps: editBitmap is
                        // shown and handed to the touch listener, firstBitmap marks slot one as
                        // filled, and sourceBitmap is the base for filters.
                        editBitmap = loadScaledBitmap(path);
                        firstBitmap = loadScaledBitmap(path);
                        sourceBitmap = loadScaledBitmap(path);
                        if (editBitmap != null && firstBitmap != null && sourceBitmap != null) {
                            ivAdd1.setVisibility(View.GONE);
                            btnAdd1.setVisibility(View.GONE);
                            ivEditor1.setImageBitmap(editBitmap);
                            ivEditor1.setFocusableInTouchMode(true);
                            // A new listener on each pick starts with an identity matrix, so
                            // re-picking a slot drops its earlier pan, zoom and rotation.
                            ivEditor1.setOnTouchListener(new MultiTouchListener(this, ivEditor1, editBitmap));
                            currentEditView = ivEditor1;
                        }
                    } catch (IOException e) {
                        Toast.makeText(this, "Image error! Please check if the image " +
                                "exists or not.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == PlayTwoFrameActivity.PICK_IMAGE_TWO) {
                if (intent == null || intent.getData() == null) {
                    Toast.makeText(this, "Image error! Please check if the image " +
                            "exists or not.", Toast.LENGTH_SHORT).show();
                } else {
                    String path = ImageSizeUtils.getPath(this, intent.getData());

                    try {
                        // Same steps as slot one, but secondBitmap marks slot two as filled.
                        editBitmap = loadScaledBitmap(path);
                        secondBitmap = loadScaledBitmap(path);
                        sourceBitmap = loadScaledBitmap(path);
                        if (editBitmap != null && secondBitmap != null && sourceBitmap != null) {
                            btnAdd2.setVisibility(View.GONE);
                            ivAdd2.setVisibility(View.GONE);
                            ivEditor2.setImageBitmap(editBitmap);
                            ivEditor2.setFocusableInTouchMode(true);
                            ivEditor2.setOnTouchListener(new MultiTouchListener(this, ivEditor2, editBitmap));
                            currentEditView = ivEditor2;
                        }
                    } catch (IOException e) {
                        Toast.makeText(this, "Image error! Please check if the image " +
                                "exists or not.", Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == PlayTwoFrameActivity.PICK_IMAGE_STATUS) {
                // A text sticker is built from the image TextActivity saved and is added like an
                // image sticker from the panel. Any exception is printed and the sticker is left
                // half set up.
                StickerViewEdit stickerViewEdit = new StickerViewEdit(this);
                if (intent != null) {
                    try {
                        String savePath = intent.getStringExtra("key_text");
                        Bitmap bitmap = BitmapFactory.decodeFile(savePath);
                        stickerViewEdit.setBitmap(bitmap);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.MATCH_PARENT);
                        // Full-size layout params let the sticker view cover the whole collage and
                        // draw its bitmap anywhere within it.
                        rlMain.addView(stickerViewEdit, layoutParams);
                        StickerHolder holder = new StickerHolder(stickerViewEdit, bitmap);
                        // The new sticker becomes the one in edit mode and the previous one leaves
                        // edit mode.
                        setActiveSticker(stickerViewEdit);
                        stickerViewEdit.setOperationListener(new StickerViewEdit.OnStickerOperationListener() {
                            @Override
                            public void onStickerDeleted() {
                                // Removes the view the holder was built with.
                                rlMain.removeView(holder.view);
                            }

                            @Override
                            public void onStickerReplaced(StickerViewEdit stickerViewEdit) {
                                // Puts the replacement in the original's place, reusing the same
                                // full-size params.
                                rlMain.removeView(holder.view);
                                rlMain.addView(stickerViewEdit, layoutParams);
                            }

                            @Override
                            public void onStickerSelected(StickerViewEdit selected) {
                                // currentSticker is non-null here, because setActiveSticker set it
                                // when this sticker was added.
                                currentSticker.setInEdit(false);
                                currentSticker = selected;
                                currentSticker.setInEdit(true);
                            }
                        });
                        // The temporary file from TextActivity is deleted once it has been
                        // decoded.
                        new File(savePath).delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Registration is paired with onStop, so overlay events arrive only while the screen is
     * started. Registering the same subscriber twice makes EventBus throw, which this pairing
     * avoids.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the result is set on an ImageView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void overlayEvent(Integer event) {
        // overlayIndex must be set before createFilter, which reads it to decode the overlay.
        // event must be a valid index into AppConfig.OVERLAY_IDS.
        this.overlayIndex = AppConfig.OVERLAY_IDS[event];
        GpuFilter filter = createFilter(this, OverlayGpuFilter.class);
        GpuFilterProcessor gpuFilterProcessor = new GpuFilterProcessor(this);
        gpuFilterProcessor.setFilter(filter);
        Bitmap bitmap = gpuFilterProcessor.applyFilter(sourceBitmap);
        this.currentEditView.setImageBitmap(bitmap);
    }

    /**
     * Mirrors the displayed image left to right. As with rotateImage, the next filter or overlay
     * starts again from sourceBitmap.
     */
    private void flipImage(ImageView view) {
        if (view != null) {
            Bitmap bmp = ((BitmapDrawable) view.getDrawable()).getBitmap();
            Bitmap flip = flipBitmap(bmp);
            view.setImageBitmap(flip);
        } else {
            Toast.makeText(this, "choose photo to flip", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * preScale(-1, 1) mirrors about the y axis, and createBitmap shifts the result back into a
     * bitmap of the same size. Example: a 200 px wide image has column 0 end up at column 199.
     */
    private Bitmap flipBitmap(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
    }

    /**
     * Keeps at most one sticker in edit mode by switching off the old one before switching on the
     * new one.
     */
    private void setActiveSticker(StickerViewEdit stickerViewEditView) {
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = stickerViewEditView;
        currentSticker.setInEdit(true);
    }

    /**
     * Clears all eight tabs and then selects the given one.
     */
    private void selectTab(LinearLayout linearLayout) {
        txtFrame.setSelected(false);
        txtChangePhoto.setSelected(false);
        txtSplash.setSelected(false);
        txtFilter.setSelected(false);
        txtSticker.setSelected(false);
        txtStatus.setSelected(false);
        txtFlip.setSelected(false);
        txtRotate.setSelected(false);
        linearLayout.setSelected(true);
    }

    /**
     * Holds the value taken from AppConfig.OVERLAY_IDS, which createFilter passes to
     * decodeResource as a resource id; overlayEvent sets it just before each use.
     */
    private int overlayIndex;

    /**
     * Builds the filter by reflection, so cls needs an accessible no-argument constructor. The
     * overlay image is decoded from overlayIndex and given reduced alpha before being set on the
     * filter. Any exception is printed and null is returned, and that null then goes to the
     * processor.
     */
    private GpuFilter createFilter(Context context, Class<? extends BaseGpuFilter> cls) {
        try {
            BaseGpuFilter baseGpuFilter = cls.newInstance();
            baseGpuFilter.setBitmap(BitmapUtils.adjustAlpha(BitmapFactory.decodeResource(context.getResources(),
                    overlayIndex), 127));
            return baseGpuFilter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onStickerPicked(InputStream inputStream) {
        // Called with a chosen sticker image. The view is set up the same way as a text sticker:
        // full size on rlMain, made the active sticker, and given a listener that removes,
        // replaces or selects it.
        final StickerViewEdit stickerViewEdit = new StickerViewEdit(this);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            stickerViewEdit.setBitmap(bitmap);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rlMain.addView(stickerViewEdit, layoutParams);
            final StickerHolder holder = new StickerHolder(stickerViewEdit, bitmap);
            setActiveSticker(stickerViewEdit);
            stickerViewEdit.setOperationListener(new StickerViewEdit.OnStickerOperationListener() {
                @Override
                public void onStickerDeleted() {
                    rlMain.removeView(holder.view);
                }

                @Override
                public void onStickerReplaced(StickerViewEdit stickerViewEdit) {
                    rlMain.removeView(holder.view);
                    rlMain.addView(stickerViewEdit, layoutParams);
                }

                @Override
                public void onStickerSelected(StickerViewEdit selected) {
                    currentSticker.setInEdit(false);
                    currentSticker = selected;
                    currentSticker.setInEdit(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Decodes the image downsampled towards the smaller screen side and rotated by its EXIF orientation
    private Bitmap loadScaledBitmap(String path) throws IOException {
        // inSampleSize 1 is the starting sample size, meaning no downsampling, and it doubles on
        // each full pass of the loop below.
        int sampleSize = 1;
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds the first pass reads only the header into outWidth and outHeight
        // and allocates no pixels. If the file cannot be decoded these are -1, the loop exits on
        // its first check, and decodeFile then yields null, which callers test before showing
        // anything when rotation is 0.
        options.inJustDecodeBounds = true;
        try (FileInputStream stream = new FileInputStream(file)) {
            BitmapFactory.decodeStream(stream, null, options);
        }
        int rotation = 0;
        // An unreadable EXIF block is printed and the image is kept unrotated.
        try {
            ExifInterface exif = new ExifInterface(path);
            // Mirrored orientations are left unrotated.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // minSide becomes the smaller screen side; height is reused below for the image height.
        int minSide = screenWidth;
        int height = screenHeight;
        if (minSide >= height) {
            minSide = height;
        }
        int width = options.outWidth;
        height = options.outHeight;
        // Doubles the sample size while halving both dimensions still leaves each at least
        // minSide. Example: screen 1080x1920 gives minSide 1080; a 4000x3000 image has 2000 and
        // 1500 both at least 1080, so the sample size becomes 2, then width 1000 is below 1080, so
        // it decodes at sample size 2, about 2000x1500. A 4000x1500 image has height 750, so it
        // decodes at sample size 1.
        while (true) {
            width /= 2;
            if (width >= minSide) {
                height /= 2;
                if (height >= minSide) {
                    sampleSize *= 2;
                } else {
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sampleSize;
                    Bitmap decoded = BitmapFactory.decodeFile(path, options);
                    // Unrotated images are returned as decoded. Otherwise a turned copy is made
                    // and the decoded original is recycled, since only the copy is returned.
                    if (rotation == 0) {
                        return decoded;
                    }
                    Matrix matrix = new Matrix();
                    matrix.postRotate((float) rotation);
                    Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                            decoded.getHeight(), matrix, true);
                    decoded.recycle();
                    return rotated;
                }
            } else {
                // Same decode and rotation as the branch above, reached when halving the width
                // drops it below minSide.
                options = new BitmapFactory.Options();
                options.inSampleSize = sampleSize;
                Bitmap decoded = BitmapFactory.decodeFile(path, options);
                if (rotation == 0) {
                    return decoded;
                }
                Matrix matrix = new Matrix();
                matrix.postRotate((float) rotation);
                Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(),
                        decoded.getHeight(), matrix, true);
                decoded.recycle();
                return rotated;
            }
        }
    }

    // multi touch edit
    private class MultiTouchListener implements View.OnTouchListener {
        private int mode = 0;
        private Context context;
        private ImageView imageView;
        private Bitmap bitmap;
        private Bitmap viewSnapshot;
        private Matrix matrix = new Matrix();
        private Matrix savedMatrix = new Matrix();
        private int NONE = 0;
        private float newDist = 1.0f;
        private float oldDist = 1.0f;
        private int DRAG = 1;
        private int ZOOM = 2;
        private PointF start = new PointF();
        private PointF mid = new PointF();
        private float oldRotation = 0.0f;
        private float newRotation = 0.0f;
        /**
         * Set when a second finger lands and cleared on down and up; while it is non-null,
         * two-finger moves also rotate.
         */
        private float[] lastEvent = null;

        public MultiTouchListener(Context context, ImageView imageView, Bitmap bitmap) {
            this.context = context;
            this.imageView = imageView;
            this.bitmap = bitmap;
        }

        /**
         * Midpoint of the first two pointers, the pivot for pinch zoom; the event must have at
         * least two pointers.
         */
        private void computeMidPoint(PointF pointF, MotionEvent motionEvent) {
            pointF.set((motionEvent.getX(0) + motionEvent.getX(1)) / 2.0f, (motionEvent.getY(0) + motionEvent.getY(1)) / 2.0f);
        }

        /**
         * Angle in degrees, from -180 to 180, of the line from pointer 1 to pointer 0. Example:
         * pointer 0 at (100,0) and pointer 1 at (0,0) gives 0; pointer 0 at (0,100) gives 90.
         */
        private float computeRotation(MotionEvent motionEvent) {
            return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - motionEvent.getY(1), motionEvent.getX(0) - motionEvent.getX(1)));
        }

        /**
         * Straight-line distance between the first two pointers; example: offsets 3 and 4 give 5.
         */
        private float computeSpacing(MotionEvent motionEvent) {
            float x = motionEvent.getX(0) - motionEvent.getX(1);
            float y = motionEvent.getY(0) - motionEvent.getY(1);
            return (float) Math.sqrt((x * x) + (y * y));
        }

        /**
         * Every handled action also makes this slot the edit target and its bitmap the filter
         * source. Returning true consumes ACTION_DOWN, which keeps the rest of the gesture coming
         * to this listener.
         */
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // The mask keeps only the action code.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    PlayTwoFrameActivity.this.currentEditView = this.imageView;
                    PlayTwoFrameActivity.this.sourceBitmap = this.bitmap;
                    if (PlayTwoFrameActivity.currentSticker != null) {
                        PlayTwoFrameActivity.currentSticker.setInEdit(false);
                    }
                    // The matrix is saved at finger down so each move applies the total offset
                    // from the start instead of adding small steps.
                    this.savedMatrix.set(this.matrix);
                    this.start.set(motionEvent.getX(), motionEvent.getY());
                    this.mode = this.DRAG;
                    this.lastEvent = null;
                    break;
                case MotionEvent.ACTION_UP:
                // Lifting any finger ends the gesture, so a finger still down after a pinch does
                // not drag until a new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    PlayTwoFrameActivity.this.currentEditView = this.imageView;
                    PlayTwoFrameActivity.this.sourceBitmap = this.bitmap;
                    this.mode = this.NONE;
                    this.lastEvent = null;
                    break;
                case MotionEvent.ACTION_MOVE:
                    PlayTwoFrameActivity.this.currentEditView = this.imageView;
                    PlayTwoFrameActivity.this.sourceBitmap = this.bitmap;
                    if (this.mode == this.DRAG) {
                        // Example: a start at (100,100) and a move to (130,90) gives the saved
                        // matrix shifted by (30,-10).
                        this.matrix.set(this.savedMatrix);
                        this.matrix.postTranslate(motionEvent.getX() - this.start.x, motionEvent.getY() - this.start.y);
                    } else if (this.mode == this.ZOOM) {
                        // Scale is the current span over the span at second-finger-down, about the
                        // midpoint saved then. Example: 200 px growing to 300 px gives 1.5. Spans
                        // of 10 px or less are skipped.
                        this.newDist = computeSpacing(motionEvent);
                        if (this.newDist > 10.0f) {
                            this.matrix.set(this.savedMatrix);
                            float scale = this.newDist / this.oldDist;
                            this.matrix.postScale(scale, scale, this.mid.x, this.mid.y);
                        }
                        // && binds tighter than ||, so this runs when lastEvent is set with two
                        // pointers, or with any three pointers. It rotates by the change in angle
                        // since the second finger went down, about the display's centre rather
                        // than the view's.
                        if (this.lastEvent != null && motionEvent.getPointerCount() == 2 || motionEvent.getPointerCount() == 3) {
                            this.newRotation = computeRotation(motionEvent);
                            float rotation = this.newRotation - this.oldRotation;
                            this.matrix.postRotate(rotation, (float) (this.context.getResources().getDisplayMetrics().widthPixels / 2), (float) (this.context.getResources().getDisplayMetrics().heightPixels / 2));
                        }
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    PlayTwoFrameActivity.this.currentEditView = this.imageView;
                    PlayTwoFrameActivity.this.sourceBitmap = this.bitmap;
                    // A second finger starts zoom only when the fingers are more than 10 px apart.
                    // Either way, the two positions and the starting angle are recorded for the
                    // rotation step in ACTION_MOVE.
                    this.oldDist = computeSpacing(motionEvent);
                    if (this.oldDist > 10.0f) {
                        this.savedMatrix.set(this.matrix);
                        computeMidPoint(this.mid, motionEvent);
                        this.mode = this.ZOOM;
                    }
                    this.lastEvent = new float[4];
                    this.lastEvent[0] = motionEvent.getX(0);
                    this.lastEvent[1] = motionEvent.getX(1);
                    this.lastEvent[2] = motionEvent.getY(0);
                    this.lastEvent[3] = motionEvent.getY(1);
                    this.oldRotation = computeRotation(motionEvent);
                    break;
            }
            // The matrix is applied after every event, including ones the switch does not handle.
            this.imageView.setImageMatrix(this.matrix);
            // Redraws the view as it now looks into a new RGB_565 bitmap on every event.
            this.viewSnapshot = Bitmap.createBitmap(this.imageView.getWidth(), this.imageView.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(this.viewSnapshot);
            this.imageView.draw(canvas);
            return true;
        }
    }
}
