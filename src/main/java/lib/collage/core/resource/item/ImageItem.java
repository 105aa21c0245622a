/*
 * Decodes a bitmap from a Sticker's source, choosing the decoder by the item's load type.
 */
package lib.collage.core.resource.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class ImageItem extends Sticker {

    /**
     * Decodes a new bitmap from the source on every call; the caller owns and recycles it. Null
     * when there is no source or it cannot be read.
     */
    public Bitmap getBitmap() {
        if (getSource() == null) {
            return null;
        }
        // ASSERT needs an asset path and a context. CACHE needs a file path. The default,
        // RESOURCE, needs a context and a decimal drawable id.
        switch (getLoadType()) {
            case ASSERT:
                // try-with-resources closes the asset stream once decoding returns.
                try (InputStream in = getContext().getAssets().open(getSource())) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            case CACHE:
                return BitmapFactory.decodeFile(getSource());
            default:
                // The source must be a decimal drawable id; Integer.parseInt rejects anything
                // else.
                return BitmapFactory.decodeResource(getContext().getResources(), Integer.parseInt(getSource()));
        }
    }
}
