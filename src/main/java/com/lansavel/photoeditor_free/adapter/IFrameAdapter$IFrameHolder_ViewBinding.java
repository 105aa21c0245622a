/*
 * Fills IFrameHolder.ivFrame from the iv_frame ImageView of item_iframe when the holder's
 * ButterKnife.bind call runs; a missing id or a view of another type makes binding throw.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class IFrameAdapter$IFrameHolder_ViewBinding implements Unbinder {
    public IFrameAdapter$IFrameHolder_ViewBinding(IFrameAdapter.IFrameHolder iFrameHolder, View view) {
        iFrameHolder.ivFrame = Utils.findRequiredViewAsType(view, R.id.iv_frame, "field 'ivFrame'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
