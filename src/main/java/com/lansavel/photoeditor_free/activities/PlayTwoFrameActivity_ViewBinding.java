/*
 * Connects the views of a two-photo frame editing screen to fields of PlayTwoFrameActivity and
 * sends clicks on eleven of them to its single onItemClick(View) handler. Every lookup starts from
 * the root view passed in. The layout must hold each id named here with a matching type, or
 * construction fails with an error that quotes the description string. Clicks go through
 * debouncing listeners, and onItemClick gets only the clicked view, so its id is the only way to
 * tell the sources apart.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;

public class PlayTwoFrameActivity_ViewBinding implements Unbinder {
    /**
     * Runs once per binding. Plain fields are looked up and cast in one step. Clickable ones are
     * first fetched as a raw View, so the same instance gets the listener after the typed cast has
     * stored it.
     */
    public PlayTwoFrameActivity_ViewBinding(PlayTwoFrameActivity playTwoFrameActivity, View view) {
        playTwoFrameActivity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        // The numbered image views share only their suffix with btnAdd1 and btnAdd2 below, and
        // none of these image views gets a click listener here.
        playTwoFrameActivity.ivEditor1 = Utils.findRequiredViewAsType(view, R.id.ivEditor1, "field 'ivEditor1'", ImageView.class);
        playTwoFrameActivity.ivEditor2 = Utils.findRequiredViewAsType(view, R.id.ivEditor2, "field 'ivEditor2'", ImageView.class);
        playTwoFrameActivity.ivFrame = Utils.findRequiredViewAsType(view, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
        playTwoFrameActivity.ivAdd1 = Utils.findRequiredViewAsType(view, R.id.ivAdd1, "field 'ivAdd1'", ImageView.class);
        playTwoFrameActivity.ivAdd2 = Utils.findRequiredViewAsType(view, R.id.ivAdd2, "field 'ivAdd2'", ImageView.class);
        // The description names both the field and the handler, so a missing txtFrame id reports
        // that both bindings failed.
        View txtFrameView = Utils.findRequiredView(view, R.id.txtFrame, "field 'txtFrame' and method 'onItemClick'");
        // castView throws if the found view is not a LinearLayout, and the listener below is then
        // never attached.
        playTwoFrameActivity.txtFrame = Utils.castView(txtFrameView, R.id.txtFrame, "field 'txtFrame'", LinearLayout.class);
        // A DebouncingOnClickListener drops any further debounced click, on this view or another,
        // until the main thread runs the re-enable step posted after the first click. This keeps a
        // fast double tap from calling onItemClick twice.
        txtFrameView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        // This uses the same pattern as txtFrame. All eight LinearLayout entries share
        // onItemClick, so a new entry needs its own id and another block like this one.
        View txtChangePhotoView = Utils.findRequiredView(view, R.id.txtChangePhoto, "field 'txtChangePhoto' and method 'onItemClick'");
        playTwoFrameActivity.txtChangePhoto = Utils.castView(txtChangePhotoView, R.id.txtChangePhoto, "field 'txtChangePhoto'", LinearLayout.class);
        txtChangePhotoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtSplashView = Utils.findRequiredView(view, R.id.txtSplash, "field 'txtSplash' and method 'onItemClick'");
        playTwoFrameActivity.txtSplash = Utils.castView(txtSplashView, R.id.txtSplash, "field 'txtSplash'", LinearLayout.class);
        txtSplashView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtFilterView = Utils.findRequiredView(view, R.id.txtFilter, "field 'txtFilter' and method 'onItemClick'");
        playTwoFrameActivity.txtFilter = Utils.castView(txtFilterView, R.id.txtFilter, "field 'txtFilter'", LinearLayout.class);
        txtFilterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtStickerView = Utils.findRequiredView(view, R.id.txtSticker, "field 'txtSticker' and method 'onItemClick'");
        playTwoFrameActivity.txtSticker = Utils.castView(txtStickerView, R.id.txtSticker, "field 'txtSticker'", LinearLayout.class);
        txtStickerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtStatusView = Utils.findRequiredView(view, R.id.txtStatus, "field 'txtStatus' and method 'onItemClick'");
        playTwoFrameActivity.txtStatus = Utils.castView(txtStatusView, R.id.txtStatus, "field 'txtStatus'", LinearLayout.class);
        txtStatusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtFlipView = Utils.findRequiredView(view, R.id.txtFlip, "field 'txtFlip' and method 'onItemClick'");
        playTwoFrameActivity.txtFlip = Utils.castView(txtFlipView, R.id.txtFlip, "field 'txtFlip'", LinearLayout.class);
        txtFlipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View txtRotateView = Utils.findRequiredView(view, R.id.txtRotate, "field 'txtRotate' and method 'onItemClick'");
        playTwoFrameActivity.txtRotate = Utils.castView(txtRotateView, R.id.txtRotate, "field 'txtRotate'", LinearLayout.class);
        txtRotateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        // Each RecyclerView field is matched by an explicit pair, so rvFrame reads R.id.rv_frame
        // rather than an id spelled like the field.
        playTwoFrameActivity.rvFrame = Utils.findRequiredViewAsType(view, R.id.rv_frame, "field 'rvFrame'", RecyclerView.class);
        playTwoFrameActivity.rvFilter = Utils.findRequiredViewAsType(view, R.id.rv_filter, "field 'rvFilter'", RecyclerView.class);
        // rlMain is a FrameLayout, not a menu entry, yet a click on it also reaches onItemClick.
        View rlMainView = Utils.findRequiredView(view, R.id.rlMain, "field 'rlMain' and method 'onItemClick'");
        playTwoFrameActivity.rlMain = Utils.castView(rlMainView, R.id.rlMain, "field 'rlMain'", FrameLayout.class);
        rlMainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        playTwoFrameActivity.rvSticker = Utils.findRequiredViewAsType(view, R.id.rv_sticker, "field 'rvSticker'", RecyclerView.class);
        playTwoFrameActivity.rvOverlay = Utils.findRequiredViewAsType(view, R.id.rv_overlay, "field 'rvOverlay'", RecyclerView.class);
        // Both add buttons must be ImageButtons in the layout, and both go to the same onItemClick
        // handler as every other clickable view here.
        View btnAdd1View = Utils.findRequiredView(view, R.id.btnAdd1, "field 'btnAdd1' and method 'onItemClick'");
        playTwoFrameActivity.btnAdd1 = Utils.castView(btnAdd1View, R.id.btnAdd1, "field 'btnAdd1'", ImageButton.class);
        btnAdd1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
        View btnAdd2View = Utils.findRequiredView(view, R.id.btnAdd2, "field 'btnAdd2' and method 'onItemClick'");
        playTwoFrameActivity.btnAdd2 = Utils.castView(btnAdd2View, R.id.btnAdd2, "field 'btnAdd2'", ImageButton.class);
        btnAdd2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                playTwoFrameActivity.onItemClick(view);
            }
        });
    }

    /**
     * Has no body, so calling it leaves every field assigned above and every click listener
     * attached.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
