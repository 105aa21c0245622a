/*
 * Turns each child laid out in the row into a tappable segment and forwards the tapped child's
 * position to a single listener.
 */
package com.lansavel.photoeditor_free.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of segments. Each child becomes a segment; a tap reports the child's index to the
 * listener, which decides what is shown as selected.
 */
public class SegmentedView extends LinearLayout {

    public interface OnSegmentSelectedListener {
        void onSegmentSelected(int position);
    }

    private OnSegmentSelectedListener listener;

    public SegmentedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSegmentedViewOnSelect(OnSegmentSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Click listeners are attached once, after inflation, so children added later in code get
        // none.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set are dropped.
                    if (listener != null) {
                        // The index is looked up at tap time, so it reflects the child's current
                        // position, for example 2 for the third child.
                        listener.onSegmentSelected(indexOfChild(v));
                    }
                }
            });
        }
    }
}
