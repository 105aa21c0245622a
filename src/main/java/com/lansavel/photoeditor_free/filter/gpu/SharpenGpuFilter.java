/*
 * Reads all pixels into an int array and computes each output pixel from that untouched source
 * copy. It then writes the results into a new bitmap, so a pixel's new value never feeds its
 * neighbours.
 */
package com.lansavel.photoeditor_free.filter.gpu;

import android.graphics.Bitmap;

/**
 * Unsharp 3x3 kernel: each colour channel gains sharpness/10 times the difference from its four
 * neighbours. Sharpness 0 leaves the pixels unchanged; 10 is the usual strong sharpen.
 */
public class SharpenGpuFilter extends GpuFilter {
    /**
     * Unset it is 0, so apply returns a plain copy of the pixels.
     */
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    public Bitmap apply(Bitmap input) {
        int width = input.getWidth();
        int height = input.getHeight();
        int[] src = new int[width * height];
        // A separate output array is needed: writing in place would sharpen later pixels against
        // neighbours that were already sharpened.
        int[] dst = new int[width * height];
        input.getPixels(src, 0, width, 0, 0, width, height);
        float k = sharpness / 10f;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = src[y * width + x];
                // Edge pixels use themselves for the neighbours they lack.
                int l = src[y * width + Math.max(x - 1, 0)];
                int r = src[y * width + Math.min(x + 1, width - 1)];
                int t = src[Math.max(y - 1, 0) * width + x];
                int b = src[Math.min(y + 1, height - 1) * width + x];
                int red = channel(c, l, r, t, b, 16, k);
                int green = channel(c, l, r, t, b, 8, k);
                int blue = channel(c, l, r, t, b, 0, k);
                // Alpha is copied from the centre pixel unchanged; only the three colour channels
                // are sharpened.
                dst[y * width + x] = (c & 0xff000000) | (red << 16) | (green << 8) | blue;
            }
        }
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(dst, 0, width, 0, 0, width, height);
        return output;
    }

    /**
     * Works on one 8-bit channel chosen by shift (16 red, 8 green, 0 blue). Example: v 100 with
     * four neighbours of 80 and k 1 gives 100 + (400 - 320) = 180. Larger results clamp to 255 and
     * negatives to 0.
     */
    private static int channel(int c, int l, int r, int t, int b, int shift, float k) {
        int v = (c >> shift) & 0xff;
        int sum = ((l >> shift) & 0xff) + ((r >> shift) & 0xff) + ((t >> shift) & 0xff) + ((b >> shift) & 0xff);
        int result = Math.round(v + k * (4 * v - sum));
        return Math.max(0, Math.min(255, result));
    }
}
