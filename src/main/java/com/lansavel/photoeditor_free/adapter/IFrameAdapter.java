/*
 * Loads each PhotoFrame's drawable resource into a row image through Glide. The frames list passed
 * to the constructor is kept by reference, not copied. Changes the caller makes to that list
 * therefore show up in the count and rows once the adapter is notified.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.model.PhotoFrame;

import java.util.List;

/**
 * Lists PhotoFrame drawables; a tap passes iFrameHolder.getAdapterPosition() to the optional listener instead of
 * the bound index.
 */
public class IFrameAdapter extends RecyclerView.Adapter<IFrameAdapter.IFrameHolder> {
    private Context context;
    private OnFrameClickListener listener;
    /**
     * The same list object the caller passed in; getItemCount reads its size directly.
     */
    private List<PhotoFrame> frames;


    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    class IFrameHolder extends RecyclerView.ViewHolder {
        ImageView ivFrame;

        IFrameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public IFrameAdapter(Context context, List<PhotoFrame> list) {
        this.context = context;
        this.frames = list;
    }

    public void setListener(OnFrameClickListener onFrameClickListener) {
        this.listener = onFrameClickListener;
    }

    @Override
    public int getItemCount() {
        return this.frames.size();
    }

    @Override
    public void onBindViewHolder(final IFrameHolder iFrameHolder, final int position) {
        // Integer.valueOf selects Glide's load(Integer) overload, which treats the value as an
        // Android resource id rather than a path or URL.
        Glide.with(this.context).load(Integer.valueOf(this.frames.get(position).getResId())).into(iFrameHolder.ivFrame);
        iFrameHolder.ivFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored. The position sent can be
                // RecyclerView.NO_POSITION (-1) while the row is being removed or before a layout
                // pass, so receivers must handle -1.
                if (listener != null) {
                    // Read at click time, not captured at bind time like position.
                    listener.onFrameClick(iFrameHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public IFrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new IFrameHolder(LayoutInflater.from(this.context).inflate(R.layout.item_iframe, viewGroup, false));
    }
}
