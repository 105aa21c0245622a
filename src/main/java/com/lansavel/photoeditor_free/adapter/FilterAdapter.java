/*
 * Takes its item count and images straight from the shared AppConfig.FILTERS array of drawable
 * resource ids, so it keeps no list of its own and that array's length fixes how many rows appear.
 * The listener is used only on taps and is not checked for null. setListener must therefore be
 * called before the first tap.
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

import lib.collage.core.listener.FilterListener;
import app.ads.AppConfig;

/**
 * Shows one thumbnail per AppConfig.FILTERS entry and reports the tapped index to the
 * FilterListener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    private Context context;
    private FilterListener listener;


    public class FilterHolder extends RecyclerView.ViewHolder {
        ImageView ivFilter;
        /**
         * The whole inflated row, so a tap anywhere on it selects the filter.
         */
        View root;

        public FilterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.root = view;
        }
    }

    public FilterAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return AppConfig.FILTERS.length;
    }

    @Override
    public void onBindViewHolder(FilterHolder filterHolder, final int position) {
        filterHolder.ivFilter.setImageResource(AppConfig.FILTERS[position]);
        filterHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the index captured at bind time, the same index used to pick this row's
                // thumbnail from FILTERS.
                FilterAdapter.this.listener.onFilterSelected(position);
            }
        });
    }

    public void setListener(FilterListener filterListener) {
        this.listener = filterListener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterHolder(LayoutInflater.from(this.context).inflate(R.layout.filter_item, viewGroup, false));
    }
}
