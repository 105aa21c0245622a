package com.lansavel.photoeditor_free.collage.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.lansavel.photoeditor_free.customview.StickerCanvasView;

import lib.collage.core.listener.TemplateSwapListener;
import lib.collage.core.listener.TemplateTapListener;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.ImageLayer;
import lib.collage.core.resource.item.TemplateConfig;

import java.util.List;

/**
 * The collage surface of CollageActivity: the template's image cells, the sticker canvas and
 * the frame. Skeleton: the members CollageActivity uses, with values kept in fields.
 */
public class TemplateView extends FrameLayout {

    /**
     * The image view of the selected cell.
     */
    public static class CellImageView extends AppCompatImageView {

        private boolean longClickEnabled;

        public CellImageView(Context context) {
            super(context);
        }

        public CellImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public CellImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public void setlongclickEnable(boolean enable) {
            longClickEnabled = enable;
        }

        public void setImageBitmapWithStatKeep(Bitmap bitmap) {
        }

        public void setBitmap(Bitmap bitmap, boolean resetState) {
        }
    }

    public TemplateTapListener tapListener;
    public TemplateSwapListener swapListener;
    public int imageCount;
    public Bitmap backupBitmap;
    public Bitmap currentBitmap;
    public StickerCanvasView canvasView;
    public CellImageView imageView;
    public List<Bitmap> bitmapList;
    public List<Bitmap> originalBitmaps;

    private TemplateConfig template;
    private FrameConfig frame;
    private int editMode;
    private int rotationDegree;
    private boolean shadow;

    public TemplateView(Context context) {
        super(context);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TemplateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        canvasView = new StickerCanvasView(context);
        imageView = new CellImageView(context);
    }

    public void loadTemplate(TemplateConfig template, int height, int width) {
        this.template = template;
    }

    public void setBitmapList(List<Bitmap> bitmaps) {
        bitmapList = bitmaps;
    }

    public void applyBitmaps(List<Bitmap> bitmaps, boolean refresh) {
    }

    public void setEditMode(int mode) {
        editMode = mode;
    }

    public void setSwapMode(int mode) {
    }

    public void rotateImage(float degrees) {
    }

    public void flipImage(float degrees) {
    }

    /**
     * The selected cell's bitmap, the same instance as in the list given to setBitmapList.
     */
    public Bitmap getSelBitmap() {
        return currentBitmap;
    }

    public void setFrame(FrameConfig frame) {
        this.frame = frame;
    }

    public void setViewGradientBackground(GradientDrawable drawable) {
    }

    public void addTextBitmap(Bitmap bitmap) {
    }

    public void addBitmap(Bitmap bitmap) {
    }

    public void addLayer(int index, ImageLayer layer) {
    }

    public void release() {
    }

    public void clear() {
    }

    public void refresh() {
    }

    public void setCornerRadius(int radius) {
    }

    /**
     * -1 leaves that spacing unchanged.
     */
    public void setSpace(int space, int inner, int outer) {
    }

    public void setRotationDegree(int degree) {
        rotationDegree = degree;
    }

    public int getRotaitonDegree() {
        return rotationDegree;
    }

    public void setContrast(int value) {
    }

    public void blurImage(Bitmap bitmap, int radius) {
    }

    public void setSharpen(int value) {
    }

    public void setOverlay(int drawableRes) {
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setShadowValue(int value) {
    }

    public void setPattern(int resId) {
    }
}
