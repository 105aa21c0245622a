/*
 * Lists image sources as thumbnails loaded by Glide and broadcasts taps instead of calling a
 * listener: tapping a row's frame posts the row position as an Integer on the default EventBus.
 * removeItem deletes from the list passed to the constructor and redraws every row.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lansavel.photoeditor_free.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SubListAdapter extends RecyclerView.Adapter<SubListAdapter.SubHolder>
{
    private Context context;
    private List<String> items;

    public SubListAdapter(Context context, List<String> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public SubListAdapter.SubHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_list, viewGroup, false);
        return new SubHolder(view);
    }

    @Override
    public void onBindViewHolder(SubListAdapter.SubHolder holder, final int position)
    {
        Glide.with(context).load(items.get(position)).into(holder.iv_display);
        holder.fl_main.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The same default bus also carries FontPagerAdapter's Integer font indices,
                    // so Integer subscribers receive both kinds of event.
                    EventBus.getDefault().post(position);
                }
            });
    }

    public void removeItem(int position)
    {
        items.remove(position);
        // A full refresh rebinds every row, so each click listener gets its shifted position;
        // removing item 1 of 4 makes the old item 2 post 1.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public class SubHolder extends RecyclerView.ViewHolder
    {
        ImageView iv_display;
        FrameLayout fl_main;

        public SubHolder(View view)
        {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
