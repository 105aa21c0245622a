package com.lansavel.photoeditor_free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The part of the Android host that Robolectric leaves out: the user's grant of the storage
 * permissions and the content providers the system would create. Used by the launcher and the tests.
 */
public final class Host {

    private Host() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(TedPermissionProvider.class,
                app.getPackageName() + ".tedpermissionprovider");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return app;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher of a device does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = prepare();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * The host's MediaStore.Images.Media.getBitmap: decodes the file the media index opens for the
     * URI (Robolectric's own shadow returns a blank 100x100 bitmap). Set in robolectric.properties.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream input = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(input);
            }
        }
    }
}
