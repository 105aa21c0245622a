package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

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
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            context.startActivity(Intent.createChooser(share, context.getString(R.string.share_with)));
        } catch (Exception e) {
            Log.v("ShareHelper", "Error sharing photo");
        }
    }
}
