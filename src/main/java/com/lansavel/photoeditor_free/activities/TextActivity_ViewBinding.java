/*
 * Connects TextActivity's view fields and two click handlers to the views of an inflated layout.
 * The constructor looks up each id in the given root view, casts it to the field's type, and
 * assigns it to the activity's package-private fields. The ivBackText and ivDone views get
 * debounced click listeners that call backText and doneText. The lookups use ButterKnife's
 * required-view helpers, which throw if an id is missing or of the wrong type. The string passed
 * to each lookup names the field or method for that error message.
 */
package com.lansavel.photoeditor_free.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.customview.SegmentedView;

import me.relex.circleindicator.CircleIndicator;

public class TextActivity_ViewBinding implements Unbinder {
    /**
     * All lookups happen in this constructor, so the target's fields are usable only after it has
     * run.
     */
    public TextActivity_ViewBinding(TextActivity target, View view) {
        target.mTextContent = Utils.findRequiredViewAsType(view, R.id.edt_content, "field 'mTextContent'", EditText.class);
        target.txtContent = Utils.findRequiredViewAsType(view, R.id.txt_content, "field 'txtContent'", TextView.class);
        target.mSegmentedView = Utils.findRequiredViewAsType(view, R.id.segmentViewText, "field 'mSegmentedView'", SegmentedView.class);
        target.ivKeyboard = Utils.findRequiredViewAsType(view, R.id.ivKeyboard, "field 'ivKeyboard'", ImageButton.class);
        target.ivFontStyle = Utils.findRequiredViewAsType(view, R.id.ivFontStyle, "field 'ivFontStyle'", ImageButton.class);
        target.ivColor = Utils.findRequiredViewAsType(view, R.id.ivColor, "field 'ivColor'", ImageButton.class);
        target.ivShadow = Utils.findRequiredViewAsType(view, R.id.ivShadow, "field 'ivShadow'", ImageButton.class);
        target.mFontView = Utils.findRequiredView(view, R.id.text_menu_font_view, "field 'mFontView'");
        target.mColorView = Utils.findRequiredView(view, R.id.text_menu_color_view, "field 'mColorView'");
        target.mShadowView = Utils.findRequiredView(view, R.id.text_menu_shadow_view, "field 'mShadowView'");
        target.mSeekbarTextColor = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_color, "field 'mSeekbarTextColor'", SeekBar.class);
        target.mSeekbarColorTemp = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_color_temp, "field 'mSeekbarColorTemp'", SeekBar.class);
        // text_seek_bar_color_opacity is bound to mSeekbarOpacity. onProgressChanged matches on this
        // id, not on the field name.
        target.mSeekbarOpacity = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_color_opacity, "field 'mSeekbarOpacity'", SeekBar.class);
        target.mSeekbarShadowColor = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_shadow_color, "field 'mSeekbarShadowColor'", SeekBar.class);
        target.mSeekbarShadowTemp = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_shadow_color_temp, "field 'mSeekbarShadowTemp'", SeekBar.class);
        target.mSeekbarShadowOffset = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_shadow_offset, "field 'mSeekbarShadowOffset'", SeekBar.class);
        target.mViewPagerFont = Utils.findRequiredViewAsType(view, R.id.text_font_view_pager, "field 'mViewPagerFont'", ViewPager.class);
        target.mCircleIndicator = Utils.findRequiredViewAsType(view, R.id.circleIndicator, "field 'mCircleIndicator'", CircleIndicator.class);
        target.mSeekBarTextSize = Utils.findRequiredViewAsType(view, R.id.text_seek_bar_size, "field 'mSeekBarTextSize'", SeekBar.class);
        // DebouncingOnClickListener drops clicks that come too quickly after one it has just
        // handled, so a double tap runs backText or doneText only once.
        Utils.findRequiredView(view, R.id.ivBackText, "method 'backText'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.backText();
                    }
                });
        Utils.findRequiredView(view, R.id.ivDone, "method 'doneText'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.doneText();
                    }
                });
    }

    /**
     * Does nothing, so the target keeps its view references after unbind.
     */
    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
