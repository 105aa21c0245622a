/*
 * Shows a swatch for each entry of AppConfig.GRADIENTS, drawn as a button background rather than
 * taken from an image resource. At bind time, each entry's color array becomes a top-to-bottom
 * GradientDrawable with rounded corners. A tap reports the entry's index to the GradientListener
 * if one is set; with none set, taps do nothing.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;

import lib.collage.core.listener.GradientListener;
import app.ads.AppConfig;

public class GradientAdapter extends RecyclerView.Adapter<GradientAdapter.GradientHolder> {
    private Context context;
    private GradientListener listener;


    public class GradientHolder extends RecyclerView.ViewHolder {
        Button iv_gradient;

        public GradientHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public GradientAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return AppConfig.GRADIENTS.length;
    }

    @Override
    public void onBindViewHolder(GradientHolder gradientHolder, final int position) {
        // Each GRADIENTS element is an int color array spread from top to bottom; a new drawable
        // is built for every bind, so no two rows share one drawable instance.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, AppConfig.GRADIENTS[position]);
        // The radius is in pixels, not dp, so the rounding looks smaller on denser screens.
        gradientDrawable.setCornerRadius(7.0f);
        gradientHolder.iv_gradient.setBackgroundDrawable(gradientDrawable);
        gradientHolder.iv_gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (GradientAdapter.this.listener != null) {
                    GradientAdapter.this.listener.onGradientSelected(position);
                }
            }
        });
    }

    @Override
    public GradientHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new GradientHolder(LayoutInflater.from(this.context).inflate(R.layout.item_gradient, viewGroup, false));
    }

    public void setListener(GradientListener gradientListener) {
        this.listener = gradientListener;
    }
}
