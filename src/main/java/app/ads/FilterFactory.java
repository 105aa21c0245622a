/*
 * Turns a FilterManager.FilterType into a GpuFilter built from one colour matrix. The matrix
 * starts as identity and each case reshapes it, so NORMAL and any unmatched type pass colours
 * through unchanged.
 */
package app.ads;

import android.content.Context;
import android.graphics.ColorMatrix;

import com.lansavel.photoeditor_free.filter.gpu.GpuFilter;

/**
 * Builds the colour-matrix filter of a FilterManager type.
 */
public class FilterFactory {

    public static GpuFilter createFilter(Context context, FilterManager.FilterType type) {
        ColorMatrix matrix = new ColorMatrix();
        // A null type makes the enum switch throw NullPointerException.
        switch (type) {
            case GRAYSCALE:
                // Saturation 0 replaces each pixel with its luminance grey.
                matrix.setSaturation(0);
                break;
            case SEPIA:
                matrix.setSaturation(0);
                ColorMatrix tint = new ColorMatrix();
                // The tint runs after the grey conversion, so a grey of 200 becomes red 200, green
                // 180 and blue 140.
                tint.setScale(1.0f, 0.9f, 0.7f, 1.0f);
                matrix.postConcat(tint);
                break;
            case INVERT:
                // Each colour channel becomes 255 minus itself (30 becomes 225), and alpha is
                // kept.
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            case BRIGHTNESS:
                // Adds 40 to each colour channel. Results are clamped, so 230 ends at 255, not
                // 270.
                matrix.set(new float[]{
                        1, 0, 0, 0, 40,
                        0, 1, 0, 0, 40,
                        0, 0, 1, 0, 40,
                        0, 0, 0, 1, 0});
                break;
            case CONTRAST:
                // Scales each channel by 1.4 around mid-grey (128).
                matrix.set(new float[]{
                        1.4f, 0, 0, 0, -51.2f,
                        0, 1.4f, 0, 0, -51.2f,
                        0, 0, 1.4f, 0, -51.2f,
                        0, 0, 0, 1, 0});
                break;
            default:
                // NORMAL keeps the identity matrix.
                break;
        }
        return new GpuFilter(matrix);
    }
}
