/*
 * Makes one CellImageView per template cell and places each one by margins worked out from the
 * template's fractional rectangles, the outer margin and the inner gap. Cells are inserted below
 * frameView and canvasView, so the frame and the stickers always draw on top. A tap makes a cell
 * the selection (imageView) and, in swap mode, first exchanges photos with the cell selected
 * before. The per-photo tools act only on the selected cell and write their result through
 * setBitmap into the shared bitmapList. Callers must load a template, set bitmapList and the
 * listeners, and select a cell before using those tools.
 */
package com.lansavel.photoeditor_free.collage.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lansavel.photoeditor_free.activities.ImageEditorActivity;
import com.lansavel.photoeditor_free.customview.StickerCanvasView;
import com.lansavel.photoeditor_free.filter.gpu.SharpenGpuFilter;

import lib.collage.core.listener.StickerActionListener;
import lib.collage.core.listener.TemplateSwapListener;
import lib.collage.core.listener.TemplateTapListener;
import lib.collage.core.resource.item.FrameConfig;
import lib.collage.core.resource.item.ImageLayer;
import lib.collage.core.resource.item.LayerItem;
import lib.collage.core.resource.item.TemplateConfig;
import lib.collage.core.sticker.model.StickerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The collage surface of CollageActivity. Cell i of the template shows bitmapList[i], centre
 * cropped and clipped to its rounded cell; the view's background is the collage background. Above
 * the cells lie the frame and the sticker canvas (text and stickers). A tap selects a cell.
 */
public class TemplateView extends FrameLayout {

    /**
     * One cell. Edits go through setBitmap, which also puts the bitmap into bitmapList.
     */
    public class CellImageView extends AppCompatImageView {

        /**
         * Fixed position of this cell in cells, bitmapList and originalBitmaps; swaps move bitmaps
         * between indices, never the index itself.
         */
        private final int index;
        /**
         * Reused on every draw but rebuilt there, because the view's size and cornerRadius may
         * change between draws.
         */
        private final Path clip = new Path();
        /**
         * Drawn over the photo inside the same rounded clip; it is set only on the selected cell
         * and stays when another cell is selected.
         */
        private Drawable overlay;

        CellImageView(Context context, int index) {
            super(context);
            this.index = index;
            setScaleType(ScaleType.CENTER_CROP);
        }

        public void setBitmap(Bitmap bitmap, boolean resetState) {
            setImageBitmap(bitmap);
            // List.set needs bitmapList to hold at least index + 1 entries; writing here lets
            // getSelBitmap and the list's owner see the edited photo.
            bitmapList.set(index, bitmap);
            // Because currentBitmap moves to the result, the next rotate or flip starts from it,
            // so calls accumulate: two 90 degree turns give 180.
            currentBitmap = bitmap;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            clip.reset();
            clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
            // Clipping before super.onDraw cuts the centre-cropped photo to the rounded rectangle;
            // with cornerRadius 0 it is a plain rectangle.
            canvas.clipPath(clip);
            super.onDraw(canvas);
            if (overlay != null) {
                overlay.setBounds(0, 0, getWidth(), getHeight());
                overlay.draw(canvas);
            }
        }
    }

    /**
     * Both listeners are called with no null check, so they must be set before a cell is tapped or
     * swap mode is entered.
     */
    public TemplateTapListener tapListener;
    public TemplateSwapListener swapListener;
    public int imageCount;
    /**
     * Source for contrast, blur and sharpen; the caller must set it before those tools run.
     */
    public Bitmap backupBitmap;
    /**
     * Source for rotate and flip; it is set when a cell is selected and whenever setBitmap runs.
     */
    public Bitmap currentBitmap;
    public StickerCanvasView canvasView;
    /**
     * The selected cell, null until the first tap; every per-photo tool dereferences it.
     */
    public CellImageView imageView;
    public List<Bitmap> bitmapList;
    /**
     * Swapped in step with bitmapList, so both lists need an entry for every cell index.
     */
    public List<Bitmap> originalBitmaps;

    /**
     * Kept in the same order as children 0 to n-1, because each new cell is inserted at child
     * index cells.size().
     */
    private final List<CellImageView> cells = new ArrayList<>();
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ImageView frameView;
    private TemplateConfig template;
    private int templateWidth, templateHeight;
    private int innerSpace, outerSpace;
    private int cornerRadius;
    private int rotationDegree;
    private boolean swapMode;
    private boolean shadow;
    private int shadowValue = 10;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        shadowPaint.setColor(0x66000000);
        frameView = new ImageView(context);
        frameView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added before canvasView, so stickers draw above the frame; cells are later inserted
        // below both.
        addView(frameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        canvasView = new StickerCanvasView(context);
        canvasView.setStickerCallBack(new StickerActionListener() {
            @Override
            public void onStickerDeleted() {
                canvasView.removeSelectedSticker();
            }

            @Override
            public void onStickerTouched() {
            }

            @Override
            public void onStickerSelected(StickerItem sticker) {
            }

            @Override
            public void onStickerChanged(StickerItem sticker) {
            }

            @Override
            public void onStickerDeselected() {
            }
        });
        addView(canvasView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Lays the cells out in the template, scaled to width x height; cells already made keep their
     * photos.
     */
    public void loadTemplate(TemplateConfig template, int height, int width) {
        this.template = template;
        templateWidth = width;
        templateHeight = height;
        // Cells are only ever added; a template with more cells creates the extra ones, and each
        // starts with the current rotation.
        while (cells.size() < template.getCells().size()) {
            final CellImageView cell = new CellImageView(getContext(), cells.size());
            cell.setRotation(rotationDegree);
            cell.setOnClickListener(v -> selectCell(cell));
            // Inserting at cells.size() keeps every cell below frameView and canvasView in drawing
            // order.
            addView(cell, cells.size());
            cells.add(cell);
        }
        layoutCells();
    }

    private void layoutCells() {
        // Template cells are fractions of the area inside the outer margin; for example, width
        // 1000 with outerSpace 20 gives w = 960.
        float w = templateWidth - 2 * outerSpace;
        float h = templateHeight - 2 * outerSpace;
        float half = innerSpace / 2f;
        for (int i = 0; i < cells.size(); i++) {
            RectF c = template.getCells().get(i);
            // Only an edge inside the collage gets half the inner gap, so two neighbours leave
            // innerSpace between them while outer edges sit exactly on the margin. For example,
            // left 0.5 with w 960, outerSpace 20 and innerSpace 10 gives round(20 + 480 + 5) =
            // 505.
            int left = Math.round(outerSpace + c.left * w + (c.left > 0 ? half : 0));
            int top = Math.round(outerSpace + c.top * h + (c.top > 0 ? half : 0));
            int right = Math.round(outerSpace + c.right * w - (c.right < 1 ? half : 0));
            int bottom = Math.round(outerSpace + c.bottom * h - (c.bottom < 1 ? half : 0));
            // In that example a right edge of 1.0 gives round(20 + 960) = 980, so the cell is 475
            // wide and is placed by its left and top margins.
            LayoutParams params = new LayoutParams(right - left, bottom - top);
            params.leftMargin = left;
            params.topMargin = top;
            cells.get(i).setLayoutParams(params);
        }
    }

    /**
     * Selects the cell; in swap mode it first exchanges photos with the cell selected before.
     */
    private void selectCell(CellImageView cell) {
        if (swapMode && imageView != null && imageView != cell) {
            // The originals are swapped too, so they follow their photos. The cells are repainted
            // with setImageBitmap, which leaves currentBitmap to be set below.
            Collections.swap(bitmapList, imageView.index, cell.index);
            Collections.swap(originalBitmaps, imageView.index, cell.index);
            imageView.setImageBitmap(bitmapList.get(imageView.index));
            cell.setImageBitmap(bitmapList.get(cell.index));
        }
        // Swap mode ends after any tap, including a tap on the cell already selected, which only
        // selects it again.
        swapMode = false;
        imageView = cell;
        currentBitmap = getSelBitmap();
        tapListener.onTap(cell, null);
    }

    public void setBitmapList(List<Bitmap> bitmaps) {
        // The list is kept by reference, so swaps and setBitmap edits change the caller's list.
        bitmapList = bitmaps;
    }

    public void applyBitmaps(List<Bitmap> bitmaps, boolean refresh) {
        // Shows photos in as many cells as both counts allow, without touching bitmapList or
        // currentBitmap.
        for (int i = 0; i < cells.size() && i < bitmaps.size(); i++) {
            cells.get(i).setImageBitmap(bitmaps.get(i));
        }
    }

    /**
     * Any tool leaves swap mode.
     */
    public void setEditMode(int mode) {
        swapMode = false;
    }

    /**
     * The next cell tapped exchanges photos with the selected one.
     */
    public void setSwapMode(int mode) {
        swapMode = true;
        // The exchange itself waits for the next tap in selectCell.
        swapListener.onSwap(this, mode, null);
    }

    public void rotateImage(float degrees) {
        Matrix matrix = new Matrix();
        // createBitmap sizes the result to the rotated bounds, so a 400x300 photo turned 90
        // degrees becomes 300x400.
        matrix.setRotate(degrees);
        transformSelected(matrix);
    }

    /**
     * Mirrors the selected photo left to right (a turn of 180 degrees about the vertical axis).
     */
    public void flipImage(float degrees) {
        Matrix matrix = new Matrix();
        // The negative x scale mirrors the photo; createBitmap shifts the result back into
        // positive coordinates at the same size.
        matrix.setScale(-1, 1);
        transformSelected(matrix);
    }

    private void transformSelected(Matrix matrix) {
        // Each call makes a new filtered bitmap from currentBitmap and stores it through
        // setBitmap.
        imageView.setBitmap(Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                currentBitmap.getHeight(), matrix, true), false);
    }

    /**
     * The selected cell's bitmap, the same instance as in the list given to setBitmapList.
     */
    public Bitmap getSelBitmap() {
        return bitmapList.get(imageView.index);
    }

    /**
     * The frame's art stretched over the collage; "ori" (no art) removes it.
     */
    public void setFrame(FrameConfig frame) {
        frameView.setImageBitmap(frame.getBitmap());
    }

    public void addTextBitmap(Bitmap bitmap) {
        addBitmap(bitmap);
    }

    /**
     * Adds the bitmap as a sticker at the centre, its longer side half the view's width.
     */
    public void addBitmap(Bitmap bitmap) {
        StickerItem item = new StickerItem(getWidth());
        item.setBitmap(bitmap);
        // For example, a view 1000 wide and a 400x200 bitmap give 1000 / 2 / 400 = 1.25, so the
        // long side becomes 500.
        float scale = getWidth() / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(scale, scale);
        Matrix translate = new Matrix();
        // The offset centres the unscaled bitmap: a 1000x800 view and a 400x200 bitmap give (300,
        // 300). How the matrices combine is up to canvasView.
        translate.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        canvasView.addSticker(item, new Matrix(), translate, scaleMatrix);
        canvasView.invalidate();
    }

    /**
     * The layer becomes the background, repeated (TITLE) or stretched (SCALE). There is one
     * layer, so the index is not used.
     */
    public void addLayer(int index, ImageLayer layer) {
        setBackgroundBitmap(layer.getBitmap(), layer.getLayerType() == LayerItem.LayerType.TITLE);
    }

    public void setPattern(int resId) {
        // Patterns are always tiled, whatever the resource.
        setBackgroundBitmap(BitmapFactory.decodeResource(getResources(), resId), true);
    }

    private void setBackgroundBitmap(Bitmap bitmap, boolean tile) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        if (tile) {
            drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        }
        // Replaces the white background set in init, or any earlier pattern or layer.
        setBackground(drawable);
    }

    public void release() {
        // Only the sticker canvas is released; cell photos and the frame are left to clear.
        canvasView.release();
    }

    /**
     * Lets go of the photos, so the caller may recycle them.
     */
    public void clear() {
        for (CellImageView cell : cells) {
            // bitmapList and originalBitmaps still hold the same bitmaps; only the views stop
            // drawing them.
            cell.setImageBitmap(null);
        }
        frameView.setImageBitmap(null);
    }

    public void refresh() {
        invalidate();
        for (CellImageView cell : cells) {
            // Each cell draws its own clip and overlay, so the cells are invalidated as well as
            // the parent.
            cell.invalidate();
        }
    }

    public void setCornerRadius(int radius) {
        // Used as pixels by both the cell clip and the shadow rectangles, with no density
        // conversion, unlike setSpace.
        cornerRadius = radius;
        refresh();
    }

    /**
     * inner is the gap between cells and outer the margin around them, in dp; -1 leaves that
     * one unchanged. space (the bar's progress) is not used.
     */
    public void setSpace(int space, int inner, int outer) {
        float density = getResources().getDisplayMetrics().density;
        if (inner != -1) {
            // For example, inner 8 at density 2.5 becomes 20 pixels, 10 on each side of an inner
            // edge.
            innerSpace = Math.round(inner * density);
        }
        if (outer != -1) {
            outerSpace = Math.round(outer * density);
        }
        // Needs a loaded template, because layoutCells reads its cell rectangles.
        layoutCells();
    }

    public void setRotationDegree(int degree) {
        // Remembered so that cells created by a later loadTemplate get the same rotation.
        rotationDegree = degree;
        for (CellImageView cell : cells) {
            cell.setRotation(degree);
        }
        invalidate();
    }

    public int getRotationDegree() {
        return rotationDegree;
    }

    /**
     * Contrast, blur and sharpen start from backupBitmap (the photo as the tool opened), so
     * releasing the bar again does not stack them. Contrast 10 leaves the photo unchanged.
     */
    public void setContrast(int value) {
        // value / 10 is the factor passed on, so 15 gives 1.5. The result replaces the cell's
        // photo and currentBitmap but not backupBitmap.
        imageView.setBitmap(ImageEditorActivity.adjustContrast(backupBitmap, value / 10f, 0), false);
    }

    /**
     * Blurs by scaling down by radius + 1 and back up; radius 0 shows backupBitmap.
     */
    public void blurImage(Bitmap bitmap, int radius) {
        int w = backupBitmap.getWidth();
        int h = backupBitmap.getHeight();
        // For example, a 400x300 photo with radius 3 shrinks to 100x75 and is stretched back to
        // 400x300. Math.max keeps each side at least 1 pixel, since createScaledBitmap rejects 0.
        Bitmap small = Bitmap.createScaledBitmap(backupBitmap, Math.max(1, w / (radius + 1)), Math.max(1, h / (radius + 1)), true);
        imageView.setBitmap(Bitmap.createScaledBitmap(small, w, h, true), false);
    }

    public void setSharpen(int value) {
        // A new filter on each call, so no sharpness setting carries over from the last call.
        SharpenGpuFilter filter = new SharpenGpuFilter();
        filter.setSharpness(value);
        imageView.setBitmap(filter.apply(backupBitmap), false);
    }

    /**
     * Draws the drawable over the selected cell; R.drawable.blank is transparent, i.e. none.
     */
    public void setOverlay(int drawableRes) {
        imageView.overlay = ContextCompat.getDrawable(getContext(), drawableRes);
        imageView.invalidate();
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        invalidate();
    }

    /**
     * 0 to 25: how far (dp / 2) the shadows fall below and right of the cells.
     */
    public void setShadowValue(int value) {
        shadowValue = value;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (shadow) {
            // For example, shadowValue 10 at density 3 moves each shadow 15 pixels down and to the
            // right.
            float offset = shadowValue * getResources().getDisplayMetrics().density / 2;
            for (CellImageView cell : cells) {
                canvas.save();
                // Turning about the cell's centre matches the rotation setRotationDegree gives the
                // cell, whose pivot defaults to its centre.
                canvas.rotate(cell.getRotation(), (cell.getLeft() + cell.getRight()) / 2f, (cell.getTop() + cell.getBottom()) / 2f);
                canvas.drawRoundRect(cell.getLeft() + offset, cell.getTop() + offset, cell.getRight() + offset,
                        cell.getBottom() + offset, cornerRadius, cornerRadius, shadowPaint);
                // Restoring after each cell stops one cell's rotation adding to the next.
                canvas.restore();
            }
        }
        // Shadows are drawn first, so the cells, frame and stickers all paint over them.
        super.dispatchDraw(canvas);
    }
}
