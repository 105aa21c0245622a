/*
 * Connects ImageEditorActivity's package-private view fields to views in the inflated layout by
 * id, and attaches click handlers for the back and done buttons. Every lookup is required, so a
 * layout lacking any of these ids fails here at binding time rather than later with a null field.
 * Both handlers go through a debouncing listener, which ignores a second click arriving in the
 * same burst. unbind does nothing, so the activity keeps all its references.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class ImageEditorActivity_ViewBinding implements Unbinder {
    public ImageEditorActivity_ViewBinding(ImageEditorActivity target, View source) {
        // The class argument also checks the view's type, so a view of another class with the same
        // id fails here as well.
        target.mPhotoEditor = Utils.findRequiredViewAsType(source, R.id.iv_editor, "field 'mPhotoEditor'", ImageView.class);
        
        target.llChangePhoto = Utils.findRequiredViewAsType(source, R.id.ll_change_photo_3d, "field 'llChangePhoto'", LinearLayout.class);
        target.llReset = Utils.findRequiredViewAsType(source, R.id.ll_reset_3d, "field 'llReset'", LinearLayout.class);
        target.llEffect = Utils.findRequiredViewAsType(source, R.id.ll_effect_3d, "field 'llEffect'", LinearLayout.class);
        target.llRotate = Utils.findRequiredViewAsType(source, R.id.ll_rotate_3d, "field 'llRotate'", LinearLayout.class);
        target.llFlip = Utils.findRequiredViewAsType(source, R.id.ll_flip_3d, "field 'llFlip'", LinearLayout.class);
        target.llContrast = Utils.findRequiredViewAsType(source, R.id.ll_contrast_3d, "field 'llContrast'", LinearLayout.class);
        target.llOverlay = Utils.findRequiredViewAsType(source, R.id.ll_overlay_3d, "field 'llOverlay'", LinearLayout.class);
        target.llBlur = Utils.findRequiredViewAsType(source, R.id.ll_blur_3d, "field 'llBlur'", LinearLayout.class);
        target.llSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sharpen_3d, "field 'llSharpen'", LinearLayout.class);

        // These rows are what hidePanels hides and commonClick shows; SeekBarListener tells the
        // sliders apart by the ids sb_contrast, sb_blur and sb_sharpen.
        target.llSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.ll_sb_contrast, "field 'llSeekBarContrast'", LinearLayout.class);
        target.llSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.ll_sb_blur, "field 'llSeekBarBlur'", LinearLayout.class);
        target.llSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.ll_sb_sharpen, "field 'llSeekBarSharpen'", LinearLayout.class);

        target.mSeekBarContrast = Utils.findRequiredViewAsType(source, R.id.sb_contrast, "field 'mSeekBarContrast'", SeekBar.class);
        target.mSeekBarBlur = Utils.findRequiredViewAsType(source, R.id.sb_blur, "field 'mSeekBarBlur'", SeekBar.class);
        target.mSeekBarSharpen = Utils.findRequiredViewAsType(source, R.id.sb_sharpen, "field 'mSeekBarSharpen'", SeekBar.class);

        target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'mRvFilter'", RecyclerView.class);
        target.mRvOverlay = Utils.findRequiredViewAsType(source, R.id.rv_overlay, "field 'mRvOverlay'", RecyclerView.class);
        // initViews adds the banner to this container, so binding has to happen before that
        // call.
        target.adContainerView = Utils.findRequiredViewAsType(source, R.id.adContainerView, "field 'adContainerView'", FrameLayout.class);
        
        
        View view;
        // Only a plain View is needed to attach a listener; back finishes the activity without
        // setting a result, while done publishes the displayed bitmap first.
        view = Utils.findRequiredView(source, R.id.fl_back_editor, "method 'backEditor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backEditor();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.fl_done_editor, "method 'doneEditor'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doneEditor();
            }
        });
    }

    @Override
    public void unbind() {

    }
}
