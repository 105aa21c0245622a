/*
 * Shows a photo library as one flat list that interleaves date headers with thumbnails: each
 * String in items is a header and each Photo is a photo. getItemViewType maps Photo to type 2 and
 * everything else to type 1. onCreateViewHolder turns those types into photo and header holders,
 * and onBindViewHolder casts each item to match. A photo tap plays a click animation and passes
 * the photo's id and path to the LibraryListener, which must be set before any tap.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.model.Photo;

import lib.collage.core.listener.LibraryListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LibraryListener listener;
    /**
     * Meant to hold String headers and Photo entries; an item of any other class gets the header
     * view type and must be a CharSequence, or the cast in onBindViewHolder throws.
     */
    private List<Object> items;


    class LibraryPhotoHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;

        LibraryPhotoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class DatePhotoHolder extends RecyclerView.ViewHolder {
        TextView tv_date_photo;

        public DatePhotoHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public LibraryAdapter(Context context, List<Object> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * Tests for String while getItemViewType tests for Photo; the two checks agree only while
     * items holds nothing but those two classes.
     */
    public boolean isDateHeader(int position) {
        return this.items.get(position) instanceof String;
    }

    public void setListener(LibraryListener libraryListener) {
        this.listener = libraryListener;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, ["Today", photoA, photoB, "Yesterday", photoC] yields types 1, 2, 2, 1, 2.
        return this.items.get(position) instanceof Photo ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Type 1 gets the header layout; every other type, in practice 2, gets the photo layout.
        if (viewType == 1) {
            return new DatePhotoHolder(inflater.inflate(R.layout.item_create_date_photo, viewGroup, false));
        }
        return new LibraryPhotoHolder(inflater.inflate(R.layout.item_library, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibraryPhotoHolder) {
            // Final locals let the click listener act on this exact photo and holder when it is
            // tapped later.
            final Photo photo = (Photo) this.items.get(position);
            final LibraryPhotoHolder libraryPhotoHolder = (LibraryPhotoHolder) holder;
            RequestBuilder<Drawable> request = Glide.with(this.context).load(photo.getPath());
            request.placeholder(R.drawable.effect_0_thumb);
            request.into(libraryPhotoHolder.iv_photo);
            libraryPhotoHolder.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    libraryPhotoHolder.iv_photo.startAnimation(AnimationUtils.loadAnimation(LibraryAdapter.this.context, R.anim.click_img_animation));
                    LibraryAdapter.this.listener.onPhotoSelected(photo.getId(), photo.getPath());
                }
            });
            // The return skips the header branch below, which treats any holder that is not a
            // photo holder as a DatePhotoHolder.
            return;
        }
        ((DatePhotoHolder) holder).tv_date_photo.setText((CharSequence) this.items.get(position));
    }
}
