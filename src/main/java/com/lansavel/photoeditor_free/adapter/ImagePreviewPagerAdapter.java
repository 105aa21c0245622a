/*
 * Shows full-screen previews of images, given by file path, in a ViewPager with one zoomable
 * TouchImageView per page. Each page loads its bitmap through BitmapUtils when the pager
 * instantiates it and is removed from the container when destroyed. The view itself serves as the
 * page key.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.customview.TouchImageView;

import app.ads.BitmapUtils;

import java.util.List;

public class ImagePreviewPagerAdapter extends PagerAdapter
{
    private Context context;
    private List<String> imagePaths;

    private LayoutInflater inflater;

    public ImagePreviewPagerAdapter(Context context, List<String> imagePaths)
    {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The inflater is fetched again for every page; container is passed only to supply layout
        // params, not to attach.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.image_fullscreen_preview,  container, false);

        TouchImageView touchImageView = viewLayout.findViewById(R.id.image_preview);
        // Nothing is cached here, so swiping back to a destroyed page reads the file again.
        Bitmap bitmap = BitmapUtils.loadBitmap(imagePaths.get(position));
        touchImageView.setImageBitmap(bitmap);

        // Adding Layout RelativeLayout
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public int getCount()
    {
        return imagePaths.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removing Layout RelativeLayout
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }
}
