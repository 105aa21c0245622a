/*
 * Looks up each view FreeStyleActivity needs under the inflated root and assigns it to the
 * activity's fields, then wires the back and save buttons to the activity's backSquare and
 * saveSquare methods. All the work happens in the constructor, so the fields are set only once it
 * returns.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.customview.FreeView;
import com.lansavel.photoeditor_free.customview.TextViewPlus;

public class FreeStyleActivity_ViewBinding implements Unbinder {
    /**
     * view is the root searched for every id. Each lookup throws an exception naming the quoted
     * field if the id is missing or the view has another type, so the layout must contain every id
     * listed here.
     */
    public FreeStyleActivity_ViewBinding(final FreeStyleActivity freeStyleActivity, View view) {
        freeStyleActivity.mRlMainStyle = Utils.findRequiredViewAsType(view, R.id.rl_main_style, "field 'mRlMainStyle'", RelativeLayout.class);
        freeStyleActivity.mFreeView = Utils.findRequiredViewAsType(view, R.id.free_view, "field 'mFreeView'", FreeView.class);
        freeStyleActivity.llFashionSquare = Utils.findRequiredViewAsType(view, R.id.ll_fashion_square, "field 'llFashionSquare'", LinearLayout.class);
        freeStyleActivity.llPatternSquare = Utils.findRequiredViewAsType(view, R.id.ll_pattern_square, "field 'llPatternSquare'", LinearLayout.class);
        freeStyleActivity.llBlurSquare = Utils.findRequiredViewAsType(view, R.id.ll_blur_square, "field 'llBlurSquare'", LinearLayout.class);
        freeStyleActivity.llTextSquare = Utils.findRequiredViewAsType(view, R.id.ll_text_square, "field 'llTextSquare'", LinearLayout.class);
        freeStyleActivity.llFrameSquare = Utils.findRequiredViewAsType(view, R.id.ll_frame_square, "field 'llFrameSquare'", LinearLayout.class);
        freeStyleActivity.llStickerSquare = Utils.findRequiredViewAsType(view, R.id.ll_sticker_square, "field 'llStickerSquare'", LinearLayout.class);
        freeStyleActivity.mRlSubFunction = Utils.findRequiredViewAsType(view, R.id.rl_sub_function, "field 'mRlSubFunction'", RelativeLayout.class);
        // These two includes are bound as plain View with no type check, so any view type under
        // these ids is accepted.
        freeStyleActivity.mViewFunctionOne = Utils.findRequiredView(view, R.id.include_square_function_one, "field 'mViewFunctionOne'");
        freeStyleActivity.mViewSquareFashion = Utils.findRequiredView(view, R.id.include_square_fashion, "field 'mViewSquareFashion'");
        freeStyleActivity.mRvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
        freeStyleActivity.llSbBlurSquare = Utils.findRequiredViewAsType(view, R.id.ll_sb_blur_square, "field 'llSbBlurSquare'", LinearLayout.class);
        freeStyleActivity.mSbBlurSquare = Utils.findRequiredViewAsType(view, R.id.sb_blur_square, "field 'mSbBlurSquare'", SeekBar.class);
        freeStyleActivity.llFlipSquare = Utils.findRequiredViewAsType(view, R.id.ll_flip_square, "field 'llFlipSquare'", LinearLayout.class);
        freeStyleActivity.mRvFilter = Utils.findRequiredViewAsType(view, R.id.rv_filter_square, "field 'mRvFilter'", RecyclerView.class);
        freeStyleActivity.llFilterSquare = Utils.findRequiredViewAsType(view, R.id.ll_filter_square, "field 'llFilterSquare'", LinearLayout.class);
        // The view under tv_title_topbar must be a TextViewPlus; a plain TextView there would fail
        // the type check.
        freeStyleActivity.mTvTopBar = Utils.findRequiredViewAsType(view, R.id.tv_title_topbar, "field 'mTvTopBar'", TextViewPlus.class);
        freeStyleActivity.adContainerView = Utils.findRequiredViewAsType(view, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
        // The anonymous listeners capture freeStyleActivity, which is why that parameter is
        // declared final. The debouncing listener drops further clicks until the main thread's
        // next frame, so a double tap on back runs backSquare once.
        Utils.findRequiredView(view, R.id.fl_back_collage, "method 'backSquare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                freeStyleActivity.backSquare();
            }
        });
        // Save is debounced the same way, so a quick double tap cannot start saveSquare twice.
        Utils.findRequiredView(view, R.id.fl_save_collage, "method 'saveSquare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                freeStyleActivity.saveSquare();
            }
        });
    }

    /**
     * Nothing is cleared here: the fields and listeners set in the constructor stay in place after
     * unbind.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
