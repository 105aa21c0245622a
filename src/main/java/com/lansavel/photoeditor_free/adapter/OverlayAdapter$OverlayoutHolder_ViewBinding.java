/*
 * Fills OverlayoutHolder.iv_overlay from the iv_overlay ImageView of item_overlay when the
 * holder's ButterKnife.bind call runs, giving the adapter the view it fills and listens on.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class OverlayAdapter$OverlayoutHolder_ViewBinding implements Unbinder {
    public OverlayAdapter$OverlayoutHolder_ViewBinding(OverlayAdapter.OverlayoutHolder overlayoutHolder, View view) {
        overlayoutHolder.iv_overlay = Utils.findRequiredViewAsType(view, R.id.iv_overlay, "field 'iv_overlay'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
