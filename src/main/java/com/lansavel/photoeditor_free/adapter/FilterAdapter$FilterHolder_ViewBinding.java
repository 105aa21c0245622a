/*
 * Fills FilterHolder.ivFilter from the iv_filter ImageView of filter_item when the holder's
 * ButterKnife.bind call runs, before the holder stores its root view.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class FilterAdapter$FilterHolder_ViewBinding implements Unbinder {
    public FilterAdapter$FilterHolder_ViewBinding(FilterAdapter.FilterHolder filterHolder, View view) {
        filterHolder.ivFilter = Utils.findRequiredViewAsType(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
