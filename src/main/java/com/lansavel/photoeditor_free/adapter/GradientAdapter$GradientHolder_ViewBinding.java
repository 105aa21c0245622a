/*
 * Fills GradientHolder.iv_gradient, a Button, from the R.id.image_view view of item_gradient when
 * the holder's ButterKnife.bind call runs; a view of another type makes binding throw.
 */
package com.lansavel.photoeditor_free.adapter;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class GradientAdapter$GradientHolder_ViewBinding implements Unbinder {
    public GradientAdapter$GradientHolder_ViewBinding(GradientAdapter.GradientHolder gradientHolder, View view) {
        gradientHolder.iv_gradient = Utils.findRequiredViewAsType(view, R.id.image_view, "field 'iv_gradient'", Button.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
