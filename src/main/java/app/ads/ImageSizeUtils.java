/*
 * Picks a per-image decode size for a photo count, and resolves a picked image's Uri to a file
 * path, either directly or through the media content provider.
 */
package app.ads;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Decode sizes for the collage screens, and file paths of picked images.
 */
public class ImageSizeUtils {

    /**
     * Decode size per image: a non-zero size type selects the larger value. Counts outside 1..9
     * get 612.
     */
    public static int getTargetSize(int sizeType, int count) {
        // The size shrinks as the count grows. For example, count 4 gives 600 with a non-zero
        // sizeType and 400 with zero, and counts 0 or 10 fall to 612.
        switch (count) {
            case 1:
                return sizeType != 0 ? 960 : 800;
            case 2:
                return sizeType != 0 ? 800 : 600;
            case 3:
                return sizeType != 0 ? 700 : 500;
            case 4:
                return sizeType != 0 ? 600 : 400;
            case 5:
                return sizeType != 0 ? 520 : 340;
            case 6:
                return sizeType != 0 ? 460 : 300;
            case 7:
                return sizeType != 0 ? 450 : 300;
            case 8:
                return sizeType != 0 ? 430 : 280;
            case 9:
                return sizeType != 0 ? 400 : 260;
            default:
                return 612;
        }
    }

    /**
     * The file path of a file: URI, or the DATA column of a media-index URI. Null if the index has
     * no row for it.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // A file: URI already holds the path, so no query is made.
            return uri.getPath();
        }
        String path = null;
        // The projection has a single column, so index 0 below is DATA.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // An empty cursor leaves the path null.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }
}
