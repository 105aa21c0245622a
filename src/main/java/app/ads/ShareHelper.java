/*
 * Wraps a saved file in a FileProvider content URI and offers it to other apps through the system
 * chooser.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.lansavel.photoeditor_free.R;

import java.io.File;

/**
 * Shares a saved image through the system chooser, as SlideShowActivity does.
 */
public class ShareHelper {

    public static void shareImage(Context context, String path) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            // The stream extra carries a content: URI rather than the raw path.
            share.putExtra(Intent.EXTRA_STREAM, getUri(context, path));
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_with)));
        } catch (Exception e) {
            Log.v("ShareHelper", "Error sharing photo");
        }
    }

    /**
     * A content: URI through the manifest's FileProvider, which other apps may read when granted.
     */
    public static Uri getUri(Context context, String path) {
        // The authority is the package name plus ".fileprovider", and it must match the provider
        // declared in the manifest.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}
