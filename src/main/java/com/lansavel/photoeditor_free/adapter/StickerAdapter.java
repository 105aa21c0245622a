package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansavel.photoeditor_free.R;

import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder>
{
    private Context context;
    private List<String> stickerNames;
    private String assetFolder;

    private OnStickerClickListener clickListener;

    public interface OnStickerClickListener
    {
        void onStickerClick(int position);
    }

    public StickerAdapter(Context context, List<String> stickerNames, String assetFolder)
    {
        this.context = context;
        this.stickerNames = stickerNames;
        this.assetFolder = assetFolder;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, final int position)
    {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetFolder + stickerNames.get(position))).into(holder.ivSticker);
        holder.ivSticker.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Taps made before a listener is set are dropped.
                    if(clickListener != null)
                        clickListener.onStickerClick(position);
                }
            });
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // Inflated with the adapter's context rather than the parent's; the parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, viewGroup, false);
        return new StickerHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return stickerNames.size();
    }

    public class StickerHolder extends RecyclerView.ViewHolder
    {
        ImageView ivSticker;

        StickerHolder(View view)
        {
            super(view);
            // Fills ivSticker through StickerAdapter$StickerHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
