/*
 * Connects the views of SpecialCollageActivity to nine fields from the root view: a sticker
 * canvas, three FrameLayouts, two RecyclerViews, a title view, two LinearLayouts and an ad
 * container. No click listeners are attached here. Each lookup throws, quoting its description
 * string, if the id is missing or the view has another type.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.customview.StickerCanvasView;
import com.lansavel.photoeditor_free.customview.TextViewPlus;

public class SpecialCollageActivity_ViewBinding implements Unbinder {
    public SpecialCollageActivity_ViewBinding(SpecialCollageActivity specialCollageActivity, View view) {
        // The custom view types StickerCanvasView and TextViewPlus must appear with exactly these
        // classes, or a subclass of them, in the layout.
        specialCollageActivity.mStickerView = Utils.findRequiredViewAsType(view, R.id.sticker_canvas_view, "field 'mStickerView'", StickerCanvasView.class);
        // Some ids don't follow the field names: mFrameLayout comes from R.id.image and mRvSticker
        // from R.id.rv_sticker_3d. When editing the layout, search by id rather than by field
        // name.
        specialCollageActivity.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.image, "field 'mFrameLayout'", FrameLayout.class);
        specialCollageActivity.mRvTemplate = Utils.findRequiredViewAsType(view, R.id.rv_template, "field 'mRvTemplate'", RecyclerView.class);
        specialCollageActivity.mRvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker_3d, "field 'mRvSticker'", RecyclerView.class);
        specialCollageActivity.mMainContainer = Utils.findRequiredViewAsType(view, R.id.main_container, "field 'mMainContainer'", FrameLayout.class);
        specialCollageActivity.mTvTopBar = Utils.findRequiredViewAsType(view, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
        specialCollageActivity.mLLTemplate3D = Utils.findRequiredViewAsType(view, R.id.ll_template_3d, "field 'mLLTemplate3D'", LinearLayout.class);
        specialCollageActivity.mLLSticker3D = Utils.findRequiredViewAsType(view, R.id.ll_sticker_3d, "field 'mLLSticker3D'", LinearLayout.class);
        specialCollageActivity.adContainerView = Utils.findRequiredViewAsType(view, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
    }

    /**
     * Has no body, so calling it leaves all nine fields assigned.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
