/*
 * Fills CollageActivity's view fields from collage_activity and attaches the fashion panel's click
 * handlers. The whole constructor runs once, so every field is set before CollageActivity uses it.
 * Every lookup is required: a missing id or a view of the wrong class throws at construction, and
 * the quoted field or method name in each call appears in that error. The handlers run through
 * debouncing listeners that call back into the target.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.collage.ui.TemplateView;

/**
 * Binds the views of collage_activity to the fields of CollageActivity, and connects the four
 * buttons of the fashion panel to their handlers. The tool buttons reach commonClick through
 * android:onClick in the layout.
 */
public class CollageActivity_ViewBinding implements Unbinder {
    /**
     * target and source are final so the anonymous listeners below can capture them.
     */
    public CollageActivity_ViewBinding(final CollageActivity target, View source) {
        // The notification text view.
        target.mTvNoti = Utils.findRequiredViewAsType(source, R.id.tv_noti, "field 'mTvNoti'", TextView.class);
        // The gradient container.
        target.rlGradient = Utils.findRequiredViewAsType(source, R.id.rl_gradient, "field 'rlGradient'", RelativeLayout.class);
        // The container that holds the seek bar rows.
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.fl_seekbar, "field 'mSeekBarLayout'", FrameLayout.class);
        // The host for the sub-function views.
        target.mRlSubFunction = Utils.findRequiredViewAsType(source, R.id.rl_sub_function, "field 'mRlSubFunction'", RelativeLayout.class);
        // The template view's parent must be a FrameLayout: CollageActivity casts its layout params.
        target.mTemplateView = Utils.findRequiredViewAsType(source, R.id.template_view, "field 'mTemplateView'", TemplateView.class);
        // The four panels are <include> tags, bound as plain View.
        target.mViewFunctionOne = Utils.findRequiredView(source, R.id.include_function_one, "field 'mViewFunctionOne'");
        target.mViewFunctionTwo = Utils.findRequiredView(source, R.id.include_function_two, "field 'mViewFunctionTwo'");
        target.mViewFashion = Utils.findRequiredView(source, R.id.include_fashion, "field 'mViewFashion'");
        target.mViewAdjust = Utils.findRequiredView(source, R.id.include_adjust, "field 'mViewAdjust'");

        // The horizontal lists for filters, overlays, stickers and gradients.
        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        target.mRvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'mRvOverlay'", RecyclerView.class);
        target.mRvSticker = Utils.findRequiredViewAsType(source, R.id.rv_sticker, "field 'mRvSticker'", RecyclerView.class);
        target.mRvGradient = Utils.findRequiredViewAsType(source, R.id.rv_gradient, "field 'mRvGradient'", RecyclerView.class);

        // Rows that wrap individual seek bars, bound so they can be shown or hidden as a unit.
        target.llSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.ll_sb_contrast, "field 'llSeekBarContrast'", LinearLayout.class);
        target.llSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sb_sharpen, "field 'llSeekBarSharpen'", LinearLayout.class);
        target.llSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.ll_sb_blur, "field 'llSeekBarBlur'", LinearLayout.class);
        target.llMainFashion = Utils.findRequiredViewAsType(source, R.id.ll_main_fashion, "field 'llMainFashion'", LinearLayout.class);

        // The tool-button containers are bound as fields as well, even though their clicks do not
        // go through this class.
        target.llSwap = Utils.findRequiredViewAsType(source, R.id.ll_swap, "field 'llSwap'", LinearLayout.class);
        target.llReset = Utils.findRequiredViewAsType(source, R.id.ll_reset, "field 'llReset'", LinearLayout.class);
        target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect, "field 'llEffect'", LinearLayout.class);
        target.llChangePhoto = Utils.findRequiredViewAsType(source, R.id.ll_change_photo, "field 'llChangePhoto'", LinearLayout.class);
        target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate, "field 'llRotate'", LinearLayout.class);
        target.llTemplate = Utils.findRequiredViewAsType(source, R.id.ll_template, "field 'llTemplate'", LinearLayout.class);
        target.llFlip = Utils.findRequiredViewAsType(source, R.id.ll_flip, "field 'llFlip'", LinearLayout.class);
        target.llContrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast, "field 'llContrast'", LinearLayout.class);
        target.llOverlay = Utils.findRequiredViewAsType(source, R.id.ll_overlay, "field 'llOverlay'", LinearLayout.class);
        target.llBlur = Utils.findRequiredViewAsType(source, R.id.ll_blur, "field 'llBlur'", LinearLayout.class);
        target.llFashion = Utils.findRequiredViewAsType(source, R.id.ll_fashion, "field 'llFashion'", LinearLayout.class);
        target.llSticker = Utils.findRequiredViewAsType(source, R.id.ll_sticker, "field 'llSticker'", LinearLayout.class);
        target.llSpace = Utils.findRequiredViewAsType(source, R.id.ll_space, "field 'llSpace'", LinearLayout.class);
        target.llPattern = Utils.findRequiredViewAsType(source, R.id.ll_pattern, "field 'llPattern'", LinearLayout.class);
        target.llFrame = Utils.findRequiredViewAsType(source, R.id.ll_frame, "field 'llFrame'", LinearLayout.class);
        target.llSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sharpen, "field 'llSharpen'", LinearLayout.class);

        // The seek bars are bound by the names they have in CollageActivity, including
        // mSeekBarConner.
        target.mSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'mSeekBarContrast'", SeekBar.class);
        target.mSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.sb_sharpen, "field 'mSeekBarSharpen'", SeekBar.class);
        target.mSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.sb_blur, "field 'mSeekBarBlur'", SeekBar.class);
        target.mSeekBarConner = Utils.findRequiredViewAsType(source, R.id.sb_conner, "field 'mSeekBarConner'", SeekBar.class);
        target.mSeekBarInner = Utils.findRequiredViewAsType(source, R.id.sb_inner, "field 'mSeekBarInner'", SeekBar.class);
        target.mSeekBarOuter = Utils.findRequiredViewAsType(source, R.id.sb_outer, "field 'mSeekBarOuter'", SeekBar.class);
        target.mSeekBarRotation = Utils.findRequiredViewAsType(source, R.id.sb_rotation, "field 'mSeekBarRotation'", SeekBar.class);
        // onCreate adds the banner to this container right after binding.
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);

        // The fashion panel's handlers take no View and no android:onClick can reach them, so
        // they are wired here.
        Utils.findRequiredView(source, R.id.ll_return_gradient, "method 'returnGradient'").setOnClickListener(new DebouncingOnClickListener() {
            // A debouncing listener ignores a click that comes before the previous debounced click
            // has been handled, so a quick double tap runs the handler once.
            @Override
            public void doClick(View v) {
                // Calls the fashion panel's return handler on the captured activity.
                target.returnGradient();
            }
        });
        // Calls setGradientPick on the activity.
        Utils.findRequiredView(source, R.id.ll_gradient_pick, "method 'setGradientPick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setGradientPick();
            }
        });
        // Calls resetPick on the activity.
        Utils.findRequiredView(source, R.id.ll_reset_pick, "method 'resetPick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetPick();
            }
        });
        // Calls setShadowPick on the activity.
        Utils.findRequiredView(source, R.id.ll_shadow_pick, "method 'setShadowPick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setShadowPick();
            }
        });
    }

    /**
     * Does nothing, so the fields keep their views and the listeners stay attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
