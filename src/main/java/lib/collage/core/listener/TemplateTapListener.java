/*
 * Reports a tap on a view together with an image path.
 */
package lib.collage.core.listener;

import android.view.View;

public interface TemplateTapListener {
    void onTap(View view, String imgPath);
}
