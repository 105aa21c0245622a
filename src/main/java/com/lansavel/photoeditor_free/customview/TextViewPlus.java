/*
 * A TextView subclass that adds nothing beyond being inflated from a layout with attributes.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The top bar title. A plain TextView; the font comes from the layout's android:fontFamily or
 * textStyle.
 */
public class TextViewPlus extends AppCompatTextView {

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
