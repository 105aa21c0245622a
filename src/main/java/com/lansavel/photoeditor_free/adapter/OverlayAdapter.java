/*
 * Keeps no list or listener of its own: both the count and each thumbnail's resource id come from
 * the shared AppConfig.OVERLAYS array. A selection travels only through the default EventBus. Rows
 * are tied to overlays purely by array index, so the posted value means something only as an index
 * into that same array.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;

import app.ads.AppConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one thumbnail per AppConfig.OVERLAYS entry, and a tap hands that index to EventBus.getDefault().post.
 */
public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayoutHolder> {
    private Context context;


    class OverlayoutHolder extends RecyclerView.ViewHolder {
        ImageView iv_overlay;

        OverlayoutHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public OverlayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(OverlayoutHolder overlayoutHolder, final int position) {
        overlayoutHolder.iv_overlay.setImageResource(AppConfig.OVERLAYS[position]);
        overlayoutHolder.iv_overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is autoboxed to an Integer, so subscribers of Integer events receive
                // it; for example, tapping the third thumbnail posts 2.
                EventBus.getDefault().post(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return AppConfig.OVERLAYS.length;
    }

    @Override
    public OverlayoutHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new OverlayoutHolder(LayoutInflater.from(this.context).inflate(R.layout.item_overlay, viewGroup, false));
    }
}
