/*
 * Reports a swap on a view, with an int mode and an edtMsg string.
 */
package lib.collage.core.listener;

import android.view.View;

public interface TemplateSwapListener {
    void onSwap(View view, int mode, String edtMsg);
}
