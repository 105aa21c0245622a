/*
 * Shows 3D collage templates, given as drawable resource ids, with each row's image loaded by
 * Glide. A tap is forwarded to a TemplateSelectListener as the row position, which matches the
 * index in the id array passed to the constructor.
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

import lib.collage.core.listener.TemplateSelectListener;

public class TemplateAdapter3D extends RecyclerView.Adapter<TemplateAdapter3D.TemplateHolder>
{
    private Context context;
    private int[] templateIds;
    private TemplateSelectListener clickListener;

    public TemplateAdapter3D(Context context, int[] ids)
    {
        this.context = context;
        this.templateIds = ids;
    }

    public void setOnTemplateClickListener(TemplateSelectListener listener)
    {
        // Must be set before any tap, because the click handler calls it without a null check.
        this.clickListener = listener;
    }

    @Override
    public void onBindViewHolder(TemplateHolder holder, final int position)
    {
        // Boxing the id makes Glide load it as a resource rather than as a file or URL.
        Glide.with(context).load(Integer.valueOf(templateIds[position])).into(holder.ivTemplate);
        holder.ivTemplate.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    clickListener.onTemplateSelected(position);
                }
            });
    }

    @Override
    public TemplateHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_template_3d, viewGroup, false);
        return new TemplateHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return templateIds.length;
    }

    /**
     * Static, so holders keep no reference to the adapter; ButterKnife fills ivTemplate when the
     * holder is constructed.
     */
    static class TemplateHolder extends RecyclerView.ViewHolder
    {
        ImageView ivTemplate;

        TemplateHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
