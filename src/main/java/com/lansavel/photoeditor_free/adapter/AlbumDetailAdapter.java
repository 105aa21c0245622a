/*
 * Shows a grid of image thumbnails from a list of file paths, which Glide center-crops at 200 by
 * 200 pixels. A tap plays a click animation and posts the path string on the default EventBus, so
 * the choice reaches subscribers of String events. Each bind also slides the row in from below or
 * from above. The direction depends on whether the position is past the last one bound.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class AlbumDetailAdapter extends RecyclerView.Adapter<AlbumDetailAdapter.AlbumDetailHolder> {
    private Context context;
    /**
     * Index of the most recently bound row; it starts at -1 so the first bind, at position 0,
     * counts as moving downward.
     */
    private int lastPosition;
    private List<String> paths;


    public class AlbumDetailHolder extends RecyclerView.ViewHolder {
        ImageView ivDetail;

        public AlbumDetailHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public AlbumDetailAdapter(Context context, List<String> list) {
        this.context = context;
        this.paths = list;
        this.lastPosition = -1;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(final AlbumDetailHolder albumDetailHolder, final int position) {
        RequestBuilder<Drawable> request = Glide.with(this.context).load(this.paths.get(position));
        request.centerCrop();
        request.override(200, 200);
        request.placeholder(R.drawable.effect_0_thumb);
        request.into(albumDetailHolder.ivDetail);
        albumDetailHolder.ivDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                albumDetailHolder.ivDetail.startAnimation(AnimationUtils.loadAnimation(AlbumDetailAdapter.this.context, R.anim.click_img_animation));
                // Posts the path itself, a String, as the event object.
                EventBus.getDefault().post(paths.get(position));
            }
        });
        // For example, binding 0, 1, 2 while scrolling down plays up_from_bottom each time, while
        // binding 1 after 5 plays up_from_top; an equal position also takes the up_from_top
        // branch.
        if (position > this.lastPosition) {
            albumDetailHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.up_from_bottom));
            this.lastPosition = position;
            return;
        }
        albumDetailHolder.itemView.startAnimation(AnimationUtils.loadAnimation(this.context, R.anim.up_from_top));
        this.lastPosition = position;
    }

    @Override
    public AlbumDetailHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AlbumDetailHolder(LayoutInflater.from(this.context).inflate(R.layout.item_album_detail, viewGroup, false));
    }
}
