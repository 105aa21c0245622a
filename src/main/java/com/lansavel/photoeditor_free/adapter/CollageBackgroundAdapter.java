/*
 * Supplies the rows of a list or grid of collage backgrounds from the items a CollageItemLoader
 * returns for one category. Image items show their bitmap center-cropped, and color items show a
 * solid ColorDrawable as the image view's background. Sizes are held in pixels, and the
 * constructor sets only the height, so setDimensions must run before rows are built for width and
 * spacing to be nonzero. getView records every holder it creates in holders, and clear() walks
 * that list to recycle the bitmaps those rows hold, so loadItems and clear release memory for the
 * rows built since the last clear.
 */
package com.lansavel.photoeditor_free.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.customview.BorderImageView;

import lib.collage.core.resource.item.CollageItemLoader;
import lib.collage.core.resource.item.ColorItem;
import lib.collage.core.resource.item.ImageItem;
import lib.collage.core.resource.item.Sticker;

import app.ads.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CollageBackgroundAdapter extends BaseAdapter
{
    /**
     * Filled only by loadItems, in the loader's index order; getView reads it by position.
     */
    private List<Sticker> items = new ArrayList<Sticker>();
    /**
     * Every holder getView has created since the last clear(), so that clear() can reach rows the
     * list view still holds.
     */
    private List<BackgroundHolder> holders = new ArrayList();
    private Context context;

    /**
     * Row height, width and gap in pixels, shared by every row; spacing is split into equal left
     * and right margins around the image.
     */
    int itemHeight;
    int itemWidth;
    int spacing;

    public CollageBackgroundAdapter(Context context, int category)
    {
        this.context = context;
        // Default row height of 50 dp; itemWidth and spacing stay 0 until setDimensions is called.
        this.itemHeight = DensityUtils.dpToPx(this.context, 50.0F);
        // The clear() inside loadItems finds no holders yet at this point, so it only empties
        // items.
        loadItems(category);
    }

    /**
     * Takes height, width and spacing in dp, in that order, and stores them as pixels through
     * DensityUtils.dpToPx. Only rows bound afterwards pick up the new sizes.
     */
    public void setDimensions(int h, int w, int sp)
    {
        this.itemHeight = DensityUtils.dpToPx(context, h);
        this.itemWidth = DensityUtils.dpToPx(context, w);
        this.spacing = DensityUtils.dpToPx(context, sp);
    }

    @Override
    public int getCount()
    {
        if (this.items == null)
        {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1, as
        // ArrayList.get does.
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change whenever loadItems replaces the contents.
        return position;
    }

    @Override
    @SuppressLint({"NewApi"})
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View itemView;
        CollageBackgroundAdapter.BackgroundHolder holder;
        if (convertView == null)
        {
            // Inflating against parent without attaching gives the root LayoutParams from parent,
            // so the next line gets an object it can resize.
            itemView = LayoutInflater.from(context).inflate(R.layout.collage_view_image_bg_icon_item, parent, false);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = itemHeight;
            layoutParams.width = itemWidth;

            holder = new BackgroundHolder();

            holder.image = itemView.findViewById(R.id.img_icon);
            holder.container = itemView.findViewById(R.id.FrameLayout1);

            itemView.setTag(holder);

            // Recorded so that clear() can later recycle whatever bitmap this row holds.
            holders.add(holder);
        }
        else
        {
            itemView = convertView;

            holder = (CollageBackgroundAdapter.BackgroundHolder)itemView.getTag();

            // A reused row drops its previous image and recycles the bitmap it was showing before
            // the new item is bound.
            holder.image.setImageBitmap(null);

            if ((holder.bitmap != null) && (!holder.bitmap.isRecycled()))
            {
                holder.bitmap.recycle();
            }

            holder.bitmap = null;
        }

        Sticker item = this.items.get(position);

        if (item instanceof ImageItem)
        {
            ImageItem imageItem = (ImageItem)item;

            if ((holder.bitmap != null) && (!holder.bitmap.isRecycled()))
            {
                holder.bitmap.recycle();
            }

            // The container is one spacing wider than the image. With itemWidth 60 and spacing 9
            // it is 69 px wide and each margin is 9 / 2 = 4, so integer division leaves 1 px
            // unused.
            holder.container.getLayoutParams().height = itemHeight;
            holder.container.getLayoutParams().width = this.itemWidth + this.spacing;

            // The cast relies on the image's parent being a FrameLayout, which makes its params
            // FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.image.getLayoutParams();

            if (layoutParams == null)
            {
                layoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
            }
            else
            {
                layoutParams.width = this.itemWidth;
                layoutParams.height = this.itemHeight;
            }

            layoutParams.leftMargin = (spacing / 2);
            layoutParams.rightMargin = (spacing / 2);
            holder.image.setLayoutParams(layoutParams);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.bitmap = null;

            Bitmap bitmap = imageItem.getBitmap();
            // Kept in the holder so that the next reuse of this row, or clear(), recycles it.
            holder.bitmap = bitmap;
            holder.image.setImageBitmap(bitmap);
        }
        else
        {
            if ((item instanceof ColorItem))
            {
                ColorItem colorItem = (ColorItem)item;
                holder.image.setImageBitmap(null);

                holder.container.getLayoutParams().height = itemHeight;
                holder.container.getLayoutParams().width = (this.itemWidth + this.spacing);

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)holder.image.getLayoutParams();

                if (layoutParams == null)
                {
                    layoutParams = new FrameLayout.LayoutParams(this.itemWidth, this.itemHeight);
                }
                else
                {
                    layoutParams.width = this.itemWidth;
                    layoutParams.height = this.itemHeight;
                }

                layoutParams.leftMargin = (this.spacing / 2);
                layoutParams.rightMargin = (this.spacing / 2);
                holder.image.setLayoutParams(layoutParams);

                holder.image.setImageBitmap(null);

                // The color is drawn as the view's background rather than as its image; the bounds
                // use the view's current size, which is 0 before its first layout.
                ColorDrawable drawable = new ColorDrawable(colorItem.getColor());
                drawable.setBounds(0, 0, holder.image.getWidth(), holder.image.getHeight());
                holder.image.setBackground(drawable);
                holder.image.invalidate();

                // A color row holds no bitmap, so any bitmap left from an earlier image binding is
                // recycled and the reference dropped.
                if ((holder.bitmap != null) && (!holder.bitmap.isRecycled()))
                {
                    holder.bitmap.recycle();
                }

                holder.bitmap = null;
            }
        }

        // A Sticker of any other type gets no new content; a reused row then shows only what the
        // reset above left.
        holder.image.invalidate();

        return itemView;
    }

    /**
     * Per-row view references plus the bitmap currently shown, stored as the row view's tag.
     */
    public final class BackgroundHolder
    {
        public BorderImageView image;
        public Bitmap bitmap;
        public View container;
    }

    /**
     * Replaces the contents with the loader's items for category. clear() runs first to recycle the
     * bitmaps of existing rows. Nothing is notified here.
     */
    public void loadItems(int category)
    {
        clear();
        CollageItemLoader loader = new CollageItemLoader(context, category);
        int count = loader.getCount();

        for (int i = 0; i < count; i++)
        {
            this.items.add(loader.getItem(i));
        }
    }

    public void clear()
    {
        if (items != null)
        {
            items.clear();
        }

        for (int i = 0; i < this.holders.size(); i++)
        {
            BackgroundHolder holder = this.holders.get(i);
            // The cast holds for images set through setImageBitmap, which wraps them in a
            // BitmapDrawable.
            BitmapDrawable drawable = (BitmapDrawable)holder.image.getDrawable();

            if (drawable != null)
            {
                // Background resource 0 removes any background, including the ColorDrawable a
                // color row set.
                holder.image.setBackgroundResource(0);
                // Detaching the callback stops the drawable from referring back to the view once
                // the row is dropped.
                drawable.setCallback(null);
                Bitmap bitmap = drawable.getBitmap();

                if ((bitmap != null) && (!bitmap.isRecycled()))
                {
                    bitmap.recycle();
                }
            }

            // holder.bitmap can still be set after the image drawable has been cleared, so it is
            // checked on its own.
            holder.image.setImageBitmap(null);

            if ((holder.bitmap != null) && (!holder.bitmap.isRecycled()))
            {
                holder.bitmap.recycle();
            }

            holder.bitmap = null;
        }
        // Emptied so that later getView calls start a fresh record; rows created from now on are
        // added again.
        holders.clear();
    }
}
