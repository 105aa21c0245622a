/*
 * Builds a collage editor view that stacks a background layer (a color, bitmap or drawable on
 * bgImageView), a frame overlay (framesView) and a sticker canvas holding the user's photos plus
 * added stickers. setImages must run first to hand over the decoded photos and one ImageState per
 * index, holding its Uri and flip flags; layoutTemplate then places one sticker per photo. The
 * canvas reports touch, select and delete events back through the StickerActionListener methods,
 * which record the selection and forward each event to stickerListeners. Flip and filter calls act
 * on the selected photo and swap its bitmap in both the sticker and the bitmaps list, recycling
 * what they replace; clearAll frees everything.
 */
package com.lansavel.photoeditor_free.customview;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.activities.FreeStyleActivity;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilter;
import com.lansavel.photoeditor_free.filter.gpu.GpuFilterProcessor;

import lib.collage.core.listener.StickerActionListener;
import lib.collage.core.resource.item.CollageTemplate;
import lib.collage.core.resource.item.ColorItem;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.LayerItem;
import lib.collage.core.resource.item.Sticker;
import lib.collage.core.resource.item.StickerPosition;
import lib.collage.core.resource.item.TemplateGenerator;
import lib.collage.core.sticker.model.ImageState;
import lib.collage.core.sticker.model.StickerItem;
import app.ads.BitmapUtils;
import app.ads.DensityUtils;
import app.ads.FilterFactory;
import app.ads.FilterManager;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FreeView extends RelativeLayout implements StickerActionListener {
    /**
     * Receivers of the canvas events that this view forwards; created empty in init.
     */
    public List<StickerActionListener> stickerListeners;
    public FrameLayout imageLayout;
    public Bitmap maskBitmap;
    public ImageView bgImageView;
    public Bitmap previewBitmap;
    public Bitmap backgroundBitmap;
    public Bitmap overlayBitmap;
    public int backgroundColor = Color.WHITE;
    public FramesViewProcess framesView;
    public StickerCanvasView stickerCanvas;
    /**
     * Photos indexed by sticker index, matching the keys of imageStates; null until setImages, so
     * layoutTemplate, flip and setFilter need that call first.
     */
    public List<Bitmap> bitmaps = null;
    public Drawable backgroundDrawable;
    public int viewHeight;
    public int viewWidth;
    /**
     * Bitmaps given to addSticker, kept so that deleting such a sticker can recycle its bitmap.
     */
    public List<Bitmap> addedBitmaps = new ArrayList<>();
    public boolean isSelectedImage = false;
    public int defaultCount = 9;
    public StickerItem selectedSticker;
    /**
     * Index of the last selected image sticker, set only in onStickerSelected.
     */
    public int selectedIndex;
    public GpuFilter gpuFilter;
    /**
     * Photo decoded again from its file path on selection; input for applyFilterToSource.
     */
    public Bitmap sourceBitmap;
    public Bitmap filteredBitmap;
    /**
     * Size handed to the StickerItem constructor for stickers made by addSticker.
     */
    public int stickerSize = 720;
    /**
     * Template used by the next layoutTemplate call; advanced after each call and wrapped to 0.
     */
    public int templateIndex = 0;
    public boolean showShadow = false;
    /**
     * Keyed by photo index and also holds the Uri that setFilter reloads from.
     */
    public Map<Integer,ImageState> imageStates = new HashMap<>();/*keep track of the flip state.*/
    /**
     * Decode size that setFilter passes to loadOrientedBitmap.
     */
    public int cropSize = 720;
    public Context context;

    public FreeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public FreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
       this.context = context;
        init();
    }

    public FreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater;
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates view_free into this view; each findViewById below depends on an id in that
        // layout.
        inflater.inflate(R.layout.view_free, this, true);
        bgImageView = findViewById(R.id.img_bg);
        bgImageView.setBackgroundColor(backgroundColor);

        imageLayout = findViewById(R.id.imgvwlayout);
        framesView = findViewById(R.id.frame_fv);

        stickerCanvas = findViewById(R.id.img_facial);
        stickerCanvas.initCanvas();
        stickerCanvas.initStickers();
        // Registering this view as the callback routes canvas events through the override methods
        // below.
        stickerCanvas.setStickerCallBack(this);

        stickerListeners = new ArrayList<>();
        FilterManager.init();
    }

    private void setMyViewBackgroud(Drawable drawable) {
        setViewBackground(bgImageView, drawable);
    }
    /**
     * View.setBackground is only available from API 16, which the annotation records.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setViewBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Only a BitmapDrawable has its bitmap recycled; null and any other drawable type are left as
     * they are.
     */
    private void recycleDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap  = ((BitmapDrawable) drawable).getBitmap();
            if(bitmap != null && ! bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }

    /**
     * The view takes ownership of the given bitmap: it stays in backgroundBitmap until the next
     * background change recycles it. A null or already recycled bitmap just leaves the image
     * empty.
     */
    public void setBackgroundBitmap(Bitmap bitmap, boolean isTiled) {
        backgroundColor = Color.WHITE;
        // A drawable was set as the view's background, so it is replaced there and recycled.
        if (backgroundDrawable != null) {
            bgImageView.setBackgroundColor(backgroundColor);
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }

        // The previous background bitmap is detached from the ImageView before it is recycled, so
        // the view never draws a recycled bitmap.
        if (backgroundBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapUtils.recycleBitmap(backgroundBitmap);
            backgroundBitmap = null;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            bgImageView.setImageBitmap(null);
        } else {
            backgroundBitmap = bitmap;
            // Tiled mode repeats the bitmap in both directions across fixed bounds of 1280 by
            // 1280.
            if (isTiled) {
                BitmapDrawable drawable = new BitmapDrawable(backgroundBitmap);
                drawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);
                drawable.setDither(true);
                drawable.setBounds(0, 0, 1280, 1280);
                bgImageView.setImageDrawable(drawable);
            } else {
                bgImageView.setImageBitmap(backgroundBitmap);
            }
        }
    }

    /**
     * Clears all sticker listeners
     */
    public void clearStickerListeners() {
        if (stickerListeners != null) {
            stickerListeners.clear();
        }
    }

    /**
     * Recycles the photos but leaves them in the list, so callers that later read bitmaps rely on
     * the isRecycled checks there.
     */
    public void recycleBitmaps() {
       if( bitmaps != null) {
           for (int i = 0; i < bitmaps.size(); i++) {
               Bitmap b = bitmaps.get(i);
               if (b != null && !b.isRecycled()) {
                   b.recycle();
               }
           }
       }

    }

    /**
     * Forwards the touch event unchanged to every registered listener.
     */
    @Override
    public void onStickerTouched() {
       if(stickerListeners != null) {
           for (StickerActionListener stickerActionListener : stickerListeners) {
               stickerActionListener.onStickerTouched();
           }
       }
    }

    /**
     * Removes the selected sticker from the canvas; its bitmap is recycled only if it is one of
     * addedBitmaps, so photos owned by bitmaps are not recycled here. Listeners are notified even
     * when nothing was selected.
     */
    @Override
    public void onStickerDeleted() {
        if(selectedSticker != null) {
           stickerCanvas.removeSelectedSticker();
            Bitmap selectedStickerBitmap = selectedSticker.getBitmap();
            for(int i = 0; i < addedBitmaps.size(); i++) {
                if (selectedStickerBitmap == addedBitmaps.get(i)) {
                    addedBitmaps.remove(selectedStickerBitmap);
                    if (selectedStickerBitmap != null) {
                        selectedStickerBitmap.recycle();
                        selectedStickerBitmap= null;
                    }
                }
            }
            selectedSticker = null;
        }
        if(stickerListeners != null) {
         for (StickerActionListener stickerActionListener : stickerListeners) {
             stickerActionListener.onStickerDeleted();
         }
        }
    }

    /**
     * Clears the selection before forwarding, so listeners see no selected sticker.
     */
    @Override
    public void onStickerDeselected() {
        selectedSticker = null;

        if(stickerListeners != null) {
           for (StickerActionListener stickerActionListener : stickerListeners) {
               stickerActionListener.onStickerDeselected();
           }
       }
    }

    /**
     * For an image sticker the photo is decoded again from FreeStyleActivity.imagePaths at the
     * sticker's index, sized to the sticker width, to give applyFilterToSource an unfiltered
     * input. For other stickers sourceBitmap keeps its last value.
     */
    @Override
    public void onStickerSelected(final StickerItem selectedSticker) {
       if(selectedSticker.isImage()) {
              this.selectedSticker = selectedSticker;
              selectedIndex = selectedSticker.getIndex();
              sourceBitmap = BitmapUtils.decodeBitmap(FreeStyleActivity.imagePaths.get(selectedIndex),this.selectedSticker.getWidth());
              isSelectedImage = true;
        } else {
            this.selectedSticker = selectedSticker;
            isSelectedImage = false;
        }
    }

   @Override
    public void onStickerChanged(StickerItem item) {

    }
    /**
     * Mirrors the selected photo left to right and toggles its isFlipped flag, so setFilter can
     * rebuild the same orientation when it reloads the file.
     */
    public void flipSelectedImage() {
        if(selectedSticker != null){
            Bitmap srcBitmp = null;
         /* get index of selected sticker */
           int index =  selectedSticker.getIndex();
            // The sticker index doubles as the key into bitmaps and imageStates.
            srcBitmp = bitmaps.get(index);
            if(srcBitmp != null && !srcBitmp.isRecycled()) {
                ImageState imageState = imageStates.get(index);
                if(imageState.isFlipped()) {
                    imageState.setFlipped(false);
                } else {
                    imageState.setFlipped(true);
                }

                Matrix flipHorizontalMatrix = new Matrix();
                float flipHorizontalCenterX = srcBitmp.getWidth()/2.00f;
                float flipHorizotalCenterY =  srcBitmp.getHeight()/2.00f;
                // Scaling y by -1 and then turning 180 degrees about the center gives a left-right
                // mirror: in a 100 by 50 bitmap the corner (0,0) goes to (0,50) and then to
                // (100,0).
                flipHorizontalMatrix.postScale(1.00f, -1.00f, flipHorizontalCenterX, flipHorizotalCenterY);
                flipHorizontalMatrix.postRotate(180.00f, flipHorizontalCenterX, flipHorizotalCenterY);
                Bitmap flippedBitmap = Bitmap.createBitmap(srcBitmp, 0, 0, srcBitmp.getWidth(), srcBitmp.getHeight(),flipHorizontalMatrix, true);

                // createBitmap can return its source unchanged, so the source is recycled only
                // when a new bitmap came back.
                if(flippedBitmap != srcBitmp) {
                    if (!srcBitmp.isRecycled()) {
                        srcBitmp.recycle();
                    }
                }
                selectedSticker.setBitmap(flippedBitmap);
                // Storing the flipped bitmap lets a later flip or setFilter start from the current
                // orientation.
                bitmaps.set(index,flippedBitmap);
                stickerCanvas.invalidate();

            }

        }
    }

    /*
    * default
    * */
    public void resetBackground() {

        setBackgroundColor(Color.WHITE);
    }

    /**
     * Recycles the photos and empties the list, then recycles the background, preview, overlay and
     * mask bitmaps and releases the canvas and the frame view.
     */
    public void clearAll() {

        if(bitmaps != null) {
            for (Bitmap b : bitmaps) {
                if (b != null && !b.isRecycled()) {
                    b.recycle();
                }
            }
            bitmaps.clear();
        }

        if(bgImageView != null) {
            bgImageView.setImageBitmap(null);
        }


        if ( backgroundBitmap!= null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;

        if (previewBitmap != null) {
            if (!previewBitmap.isRecycled()) {
                previewBitmap.recycle();
            }
            previewBitmap = null;
        }

        if (backgroundDrawable instanceof BitmapDrawable) {
            // The drawable is detached from the ImageView before its bitmap is recycled.
            setImageViewBackground(bgImageView,null);

            recycleDrawable(backgroundDrawable);
        }

        if (overlayBitmap != null) {
            if (!overlayBitmap.isRecycled()) {
                overlayBitmap.recycle();
            }
            overlayBitmap = null;
        }

        if (maskBitmap != null) {
            if (!maskBitmap.isRecycled()) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
        if(stickerCanvas != null) {
            stickerCanvas.release();
        }
        framesView.release();
        // Through setBackgroundColor this also nulls backgroundDrawable; the second
        // recycleDrawable call finds the bitmap already recycled and skips it.
        resetBackground();
    }

    /**
     * Does nothing when no drawable is set; otherwise it sizes the drawable to this view, drops
     * any background bitmap and shows the drawable as bgImageView's background.
     */
    public void showBackgroundDrawable() {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(0,0,getWidth(),getHeight());
            backgroundColor = Color.TRANSPARENT;
            if (backgroundBitmap != null) {
                bgImageView.setImageBitmap(null);
                BitmapUtils.recycleBitmap(backgroundBitmap);
                backgroundBitmap = null;
            }
            setMyViewBackgroud(backgroundDrawable);
        }

    }

    /**
     * Overrides the layout's own method but paints bgImageView instead of this view, after
     * dropping any drawable or bitmap background.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = Color.WHITE;
        // Destroy current background if it is a drawable
        if (backgroundDrawable != null) {
            recycleDrawable(backgroundDrawable);
            backgroundDrawable = null;
        }
        if (backgroundBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapUtils.recycleBitmap(backgroundBitmap);
            backgroundBitmap = null;
        }

        backgroundColor = color;
        bgImageView.setBackgroundColor(color);
    }

    public void setCropSize(int cropSize ) {
        this.cropSize = cropSize;
    }

    /**
     * layoutType 2 expects a ColorItem and any other value a LayerItem, so a mismatched sticker
     * throws ClassCastException on the cast. A TITLE layer is tiled and other layers are
     * stretched; a null sticker changes nothing.
     */
    public void applyLayer(int layerType,Sticker sticker) {
        if(sticker != null) {
            if(layerType == 2) {
                ColorItem colorItem = (ColorItem) sticker;
                setBackgroundColor(colorItem.getColor());
            } else {
                LayerItem layerItem = (LayerItem) sticker;
                if(layerItem.getLayerType() == LayerItem.LayerType.TITLE) {
                   setBackgroundBitmap(layerItem.getBitmap(),true);
               } else {
                   setBackgroundBitmap(layerItem.getBitmap(),false);
               }
            }
        }

    }

    /**
     * Scales the sticker to a third of the view width: with a view 900 wide and a sticker width of
     * 600 the scale is 300 / 600 = 0.5. It is placed at one third of the view's width and height.
     */
    public void addSticker(Bitmap bitmap) {
        Matrix anchorTranslate, anchorRotatePostScale, anchorRotate;
        anchorTranslate = new Matrix();
        anchorRotatePostScale = new Matrix();
        anchorRotate = new Matrix();
        StickerItem sticker = new StickerItem(stickerSize);
        sticker.setBitmap(bitmap);
        float scale = getWidth() / 3.0f / sticker.getWidth();
        anchorRotatePostScale.postScale(scale, scale);
        anchorTranslate.postTranslate(getWidth() / 3.0f, getHeight() / 3.0f);
        // Tracking the bitmap here is what lets onStickerDeleted recycle it later.
        addedBitmaps.add(bitmap);
        // Marked as not an image, so selecting it does not decode a source photo.
        sticker.setIsImage(false);
        stickerCanvas.addSticker(sticker, anchorRotate, anchorTranslate, anchorRotatePostScale);
        stickerCanvas.refreshStickers();
        stickerCanvas.invalidate();
    }

    /**
     * Places each photo on the canvas at the matching slot of the current template. Template
     * coordinates are scaled by viewWidth / 306: a view 612 wide gives factor 2, so a center
     * (100,80) lands at (200,160).
     */
    public  void layoutTemplate(int width, int height) {
        float stickerWidth;
        float stickerHeight;
        this.viewHeight = height;
        this.viewWidth = width;
        float factor =  viewWidth/ 306.00f;
        TemplateGenerator templateGenerator = new TemplateGenerator();
        int numberImages = (bitmaps.size());
        // The same container, containers.get(templateIndex), serves every photo; position i gives
        // that photo's slot.
        List<CollageTemplate> containers = templateGenerator.generate(TemplateGenerator.TemplateType.COMPOSE_11, numberImages);
        for(int i = 0; i < bitmaps.size(); i++) {
            CollageTemplate container = containers.get(templateIndex);
            StickerPosition position = container.positions.get(i);
            StickerItem sticker = new StickerItem(true,i);
            sticker.setShowShadow(showShadow); /*set shadow for item*/
            sticker.setBitmap(bitmaps.get(i));
             sticker.borderColor = Color.WHITE;
            int border = DensityUtils.dpToPx(getContext(),6.00f);
            sticker.borderWidth = border;
            stickerWidth = sticker.getBitmap().getWidth();
            stickerHeight = sticker.getBitmap().getHeight();
            sticker.bitmapWidth = stickerWidth;
            sticker.bitmapHeight = stickerHeight;
            Matrix anchorTranslate, anchorRotatePostScale, anchorRotate;

            anchorTranslate = new Matrix();
            anchorRotatePostScale = new Matrix();
            anchorRotate = new Matrix();
            /* Apply position*/
            float rotate = (float) Math.toDegrees(position.angle);
           anchorRotate.setRotate(rotate);
            Point p = position.center;

            int x = p.x;
            int y =  p.y;
            int translateX = (int)(x * factor);
            int translateY = (int)(y * factor);
            /* convert to view coordinate*/
            anchorTranslate.setTranslate((float) (translateX - (int) (stickerWidth / 2.00f)) + DensityUtils.dpToPx(getContext(),6.00f),
                    (float) DensityUtils.dpToPx(getContext(),6.00f) + (translateY - (int) (stickerHeight / 2.00f)));

            RectF rect= new RectF(0,0,stickerWidth,stickerHeight);
            Matrix m = new Matrix();
            m.postRotate(rotate, stickerWidth / 2.00f,stickerHeight / 2.00f);
            // Maps the bitmap rectangle through the rotation to get its bounding box; a 400 by 300
            // bitmap turned 90 degrees gives 300 by 400.
            m.mapRect(rect);
            int stickerViewlayoutWidth =  (int)(rect.right - rect.left);
            int stickerViewlayoutHeight = (int)(rect.bottom - rect.top);
            int offset = DensityUtils.dpToPx(getContext(),12.00f);
            int canvasWidth = viewWidth-offset;
            int canvasHeight = viewHeight-offset;
            // Starting scale is (viewWidth / 2 + 0.5) * position.size / stickerWidth: with
            // viewWidth 612, size 0.5 and a bitmap 400 wide it is 306.5 * 0.5 / 400, about 0.383.
            float maxScale = (viewWidth / 2.00f) + 0.5f ;
            float scale = maxScale * position.size / stickerWidth;
            /* shrink until the rotated sticker fits inside the canvas */
            do {
                // The fit test uses the rotated box's half extents around the slot center, against
                // the view less a 12 dp margin.
                int halfWidth = (int)((stickerViewlayoutWidth /2) * scale );
                int halfHeight = (int)((stickerViewlayoutHeight /2) * scale);
                boolean isSuitableWidth = (( translateX  - halfWidth  > 0  ) && ( halfWidth + translateX < canvasWidth));
                boolean isSuitableLayoutHeight =  (( translateY  -  halfHeight  > 0 ) && ( halfHeight + translateY < canvasHeight));
                if(isSuitableWidth && isSuitableLayoutHeight) {
                    break;
                }
                scale -= 0.05;
            } while ( scale >= 0.1);
            anchorRotatePostScale.setScale(scale,scale);
            stickerCanvas.addSticker(sticker, anchorRotate, anchorTranslate, anchorRotatePostScale);
            stickerCanvas.invalidate();

        }

        // Advancing the index makes the next call lay the photos out with the next template,
        // wrapping after the last one.
        templateIndex++;
        if(templateIndex >= containers.size()) {
            templateIndex = 0;
        }
    }
    public void clearStickerCanvas() {
     stickerCanvas.clearStickers();
    }
    /**
     * The old BitmapDrawable is recycled only when a different drawable arrives, so applying the
     * same one again keeps its bitmap. backgroundColor is left unchanged.
     */
    public void applyBackgroundDrawable(Drawable drawable,Bitmap thumbnail) {
        if(backgroundDrawable instanceof  BitmapDrawable  && backgroundDrawable != drawable) {
            recycleDrawable(backgroundDrawable);
        }
        bgImageView.setImageBitmap(null);
        if (backgroundBitmap != null) {
            bgImageView.setImageBitmap(null);
            BitmapUtils.recycleBitmap(backgroundBitmap);
            backgroundBitmap = null;
        }
        backgroundDrawable = drawable;
        setImageViewBackground( bgImageView, backgroundDrawable);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setImageViewBackground(ImageView view, Drawable background) {
        view.setBackground(background);
    }

    /**
     * Looks up the Uri's file path and orientation in MediaStore, decodes the file at cropSize and
     * rotates it by the stored degrees. It returns null when the query gives no row or no path.
     */
    private Bitmap loadOrientedBitmap(Uri imageUri, int cropSize) {
        Cursor cursor = getContext().getContentResolver().query(imageUri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            String rotationAngle = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
            // The cursor is closed in both branches: here after reading, and below when there is
            // no first row.
            cursor.close();
            if( path != null){
                Bitmap chosenImage = BitmapUtils.decodeBitmap(path,cropSize);
                // A missing or empty orientation counts as 0; "90" rotates a 400 by 300 decode
                // into a 300 by 400 bitmap.
                int angle = (rotationAngle == null || "".equals(rotationAngle)) ? 0 : Integer.parseInt(rotationAngle);
                if(angle != 0 ) {
                    Matrix rotation = new Matrix();
                    int width = chosenImage.getWidth();
                    int height = chosenImage.getHeight();
                    rotation.setRotate(angle);
                    Bitmap newBitmap = Bitmap.createBitmap(chosenImage,0,0,width,height,rotation,true);
                    // The unrotated decode is recycled only when createBitmap returned a new
                    // bitmap.
                    if(newBitmap != chosenImage) {
                        if(chosenImage != null && !chosenImage.isRecycled()) {
                            chosenImage.recycle();
                            chosenImage = null;
                        }
                    }
                    chosenImage = newBitmap;
                }
               return chosenImage;
            }
        } else if (cursor != null) {
            cursor.close();
        }
      return null;
    }

    /**
     * Filters the photo decoded at selection and shows the result on the selected sticker. The
     * bitmaps list is not updated, so flip and setFilter still start from their own sources.
     */
    public void applyFilterToSource(int filIndex) {
        if (sourceBitmap != null)
        {
            // filIndex must be a valid index into FilterManager.FilterList.filters.
            gpuFilter = FilterFactory.createFilter(getContext(), FilterManager.FilterList.filters.get(filIndex));
            GpuFilterProcessor processor = new GpuFilterProcessor(getContext());
            processor.setFilter(gpuFilter);
            filteredBitmap = null;
            filteredBitmap = processor.applyFilter(sourceBitmap);
            if (filteredBitmap != null) {
                if (selectedSticker != null) {
                    selectedSticker.setBitmap(filteredBitmap);
                } else {
                    // With no selected sticker the filtered result is not used and the user is
                    // asked to tap an image.
                    Toast.makeText(context,context.getString(R.string.request_click_image), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Picks a size from the photo count and orientation, with orientation 0 giving the smaller
     * value: 3 photos give 500 for orientation 0 and 700 for any other value. Counts outside 1 to
     * 9 give 612.
     */
    public int getTemplateSize(int Orientation, int numberImages) {
        switch (numberImages) {
            case 1:
                if(Orientation == 0) {
                    return 800;
                } else {
                    return 960;
                }
            case 2:
                if (Orientation == 0) {
                    return 600;
                } else {
                    return 800;
                }
            case 3:
                if (Orientation == 0) {
                    return 500;
                } else {
                    return 700;
                }
            case 4:
                if (Orientation == 0) {
                    return 400;
                } else {
                    return 600;
                }
            case 5:
                if (Orientation == 0) {
                    return 340;
                } else {
                    return 520;
                }
            case 6:
                if (Orientation == 0) {
                    return 300;
                } else {
                    return 460;
                }
            case 7:
                if (Orientation == 0) {
                    return 300;
                } else {
                    return 450;
                }
            case 8:
                if (Orientation == 0) {
                    return 280;
                } else {
                    return 430;
                }
            case 9:
                if (Orientation == 0) {
                    return  260;
                } else {
                    return 400;
                }
        }
        return 612;
    }

    public void setFrame( FrameConfig frame) {

        // A null frame or one named "ori" removes the frame by setting its width to 0; any other
        // frame is sized to this view.
        if (frame == null || frame.getName().compareTo("ori") == 0) {
            framesView.frameWidth = 0;
            framesView.setFrame(null);
        } else {
            imageLayout.invalidate();
            framesView.frameWidth = getWidth();
            framesView.frameHeight = getHeight();
            framesView.setFrame(frame);
        }
        framesView.getCurrentRes();
        framesView.invalidate();
    }
    /**
     * Reloads the selected photo from its Uri each time, so filters replace each other instead of
     * stacking. It then applies the stored flips, filters the result, shows it on the sticker and
     * replaces the photo's entry in bitmaps.
     */
    public void setFilter(int filIndex) {
        final StickerItem selectedSticker = this.selectedSticker;
        if(selectedSticker != null) {
            int indexOfImage = selectedSticker.getIndex();
            ImageState state = imageStates.get(indexOfImage);
            Bitmap srcBitmap =  loadOrientedBitmap(state.getUri(),cropSize);
            // No row or no file path for the Uri: the sticker keeps its image.
            if (srcBitmap == null) {
                return;
            }
            Bitmap resultBitmap = null;
            Matrix flipMatrix = new Matrix();
            Bitmap flippedBitmap = null;
            // The flips are rebuilt from ImageState because the reload returns the file's own
            // orientation.
            if ((state.getVerticalFlip() > 0) || state.isFlipped()) {
                float flipHorizontalCenterX = srcBitmap.getWidth()/2.00f;
                float flipHorizotalCenterY =  srcBitmap.getHeight()/2.00f;
                if (state.isFlipped()) {
                    flipMatrix.postScale(1.00f, -1.00f, flipHorizontalCenterX, flipHorizotalCenterY);
                    flipMatrix.postRotate(180.00f, flipHorizontalCenterX, flipHorizotalCenterY);
                }
                if (state.getVerticalFlip() > 0) {
                    // With both flags set, the mirror and then the vertical flip together turn the
                    // bitmap 180 degrees.
                    flipMatrix.postScale(1.00f, -1.00f, flipHorizontalCenterX, flipHorizotalCenterY);
                }
                flippedBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), flipMatrix, true);
                if (flippedBitmap != srcBitmap) {
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        srcBitmap.recycle();
                        srcBitmap = null;
                    }
                }
                gpuFilter = FilterFactory.createFilter(getContext(), FilterManager.FilterList.filters.get(filIndex));
                GpuFilterProcessor processor = new GpuFilterProcessor(getContext());
                processor.setFilter(gpuFilter);
                filteredBitmap = null;
                filteredBitmap = processor.applyFilter(flippedBitmap);
                this.selectedSticker.setBitmap(filteredBitmap);
                resultBitmap = processor.applyFilter(flippedBitmap);
                if (flippedBitmap != resultBitmap) {
                    if (!flippedBitmap.isRecycled()) {
                        flippedBitmap.recycle();
                    }
                }

            } else {
                gpuFilter = FilterFactory.createFilter(getContext(), FilterManager.FilterList.filters.get(filIndex));
                GpuFilterProcessor processor = new GpuFilterProcessor(getContext());
                processor.setFilter(gpuFilter);
                resultBitmap = processor.applyFilter(srcBitmap);
                if (resultBitmap != srcBitmap && !srcBitmap.isRecycled()) {
                    srcBitmap.recycle();
                }
            }

            // The sticker is switched to the new bitmap before the old bitmaps entry is recycled.
            this.selectedSticker.setBitmap(resultBitmap);
           Bitmap oldBitmap = bitmaps.get(indexOfImage);
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
                oldBitmap = null;
            }
            bitmaps.set(indexOfImage, resultBitmap);
            stickerCanvas.invalidate();
        }
    }

    /**
     * Stored so stickers created later by layoutTemplate get the shadow; the canvas flag covers
     * stickers that already exist.
     */
    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        stickerCanvas.setIsShowShadow(showShadow);
        stickerCanvas.invalidate();

    }

    /**
     * Adopts the given list itself as bitmaps. It creates one unflipped ImageState per Uri, keyed
     * 0, 1, 2 in Uri order, so the Uris must be in the same order as the bitmaps. Keys from an
     * earlier, longer call stay in the map.
     */
    public void setImages(List<Bitmap> decodedBitmaps, List<Uri> imageUris) {
        this.bitmaps = decodedBitmaps;
        int index = 0;
        for(Uri imageUri:imageUris) {
            ImageState imageState = new ImageState();
            imageState.setFlipped(false);
            imageState.setVerticalFlip(0);
            imageState.setUri(imageUri);
            imageStates.put(index,imageState) ;
            index++;
        }
    }
}
