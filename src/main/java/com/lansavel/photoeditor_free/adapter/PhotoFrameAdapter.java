/*
 * Lists photo frames in a RecyclerView. Each row shows the frame's drawable resource loaded by
 * Glide, and a tap tells the listener the row position and how many photos that frame takes. The
 * listener is optional, and taps are ignored until one is set. Rows get their ImageView through
 * ButterKnife and the generated PhotoFrameHolder binding.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.model.PhotoFrame;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class PhotoFrameAdapter extends RecyclerView.Adapter<PhotoFrameAdapter.PhotoFrameHolder>
{
    private Context context;
    /**
     * Held by reference; the item count and every binding follow this list.
     */
    private List<PhotoFrame> frames;
    private OnFrameClickListener clickListener;

    public interface OnFrameClickListener
    {
        /**
         * Passes both the adapter position and the frame's photo count, so the listener does not have
         * to look the frame up again.
         */
        void onFrameClick(int position, int photoCount);
    }

    public PhotoFrameAdapter(Context context, List<PhotoFrame> frames)
    {
        this.context = context;
        this.frames = frames;
    }

    public void setOnFrameClickListener(OnFrameClickListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(PhotoFrameHolder holder, final int position)
    {
        // Captured as final so a click reports the photo count of the frame bound to this row, not of
        // whatever row is looked up later.
        final PhotoFrame frame = frames.get(position);

        RequestBuilder<Drawable> request = Glide.with(context)
                .load(Integer.valueOf(frame.getResId()));
        
        request.diskCacheStrategy(DiskCacheStrategy.ALL);
        
        // into() starts the load and replaces any earlier request on the same ImageView, which
        // matters when rows are recycled.
        request.into(holder.ivFrame);
                
        holder.ivFrame.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Reports the position this row was bound with.
                    if(clickListener != null)
                        clickListener.onFrameClick(position, frame.getPhotoCount());
                }
            });
    }

    @Override
    public PhotoFrameHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_frame, parent, false);
        return new PhotoFrameHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return frames.size();
    }

    class PhotoFrameHolder extends RecyclerView.ViewHolder
    {
        ImageView ivFrame;

        PhotoFrameHolder(View view)
        {
            super(view);
            // Fills ivFrame through the generated binding class, which throws if the layout lacks
            // iv_frame.
            ButterKnife.bind(this, view);
        }
    }
}
