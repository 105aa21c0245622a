/*
 * Assigns UniqueActivity's view fields from an inflated layout: the sticker canvas, containers,
 * template and sticker lists, top bar title, three option rows and an ad container. Each lookup
 * uses ButterKnife's required-view helper, which throws if the id is missing or not of the stated
 * type.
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

public class UniqueActivity_ViewBinding implements Unbinder {

    /**
     * The ll_*_3d ids are bound to the mLL*Unique fields as written. No click listeners are
     * attached here.
     */
    public UniqueActivity_ViewBinding(UniqueActivity target, View view) {
        target.mStickerView = Utils.findRequiredViewAsType(view, R.id.sticker_canvas_view_unique, "field 'mStickerView'", StickerCanvasView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(view, R.id.image_unique, "field 'mFrameLayout'", FrameLayout.class);
        target.mRvTemplate = Utils.findRequiredViewAsType(view, R.id.rv_template_unique, "field 'mRvTemplate'", RecyclerView.class);
        target.mRvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker_unique, "field 'mRvSticker'", RecyclerView.class);
        target.mMainContainer = Utils.findRequiredViewAsType(view, R.id.main_container_unique, "field 'mMainContainer'", FrameLayout.class);
        target.mTvTopBar = Utils.findRequiredViewAsType(view, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
        target.mLLTemplateUnique = Utils.findRequiredViewAsType(view, R.id.ll_template_3d, "field 'mLLTemplateUnique'", LinearLayout.class);
        target.mLLTextUnique = Utils.findRequiredViewAsType(view, R.id.ll_text_3d, "field 'mLLTextUnique'", LinearLayout.class);
        target.mLLStickerUnique = Utils.findRequiredViewAsType(view, R.id.ll_sticker_3d, "field 'mLLStickerUnique'", LinearLayout.class);
        target.adContainerView = Utils.findRequiredViewAsType(view, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
    }

    /**
     * Empty, so the bound fields are never cleared by unbind.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
