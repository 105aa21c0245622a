/*
 * Supplies the host pieces that the tests need before any activity starts. prepare() grants
 * storage permissions and registers the permission library's provider and the media provider;
 * launch() calls it and then starts the app's launcher activity. The nested shadows make photo
 * loading decode real files and make RenderScript blur and copy-back produce real pixels. Blur and
 * AllocationPixels both read the mBitmap field inside allocations, so they work on allocations
 * backed by a bitmap.
 */
package com.lansavel.photoeditor_free;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.ScriptIntrinsicBlur;

import com.android.providers.media.MediaProvider;
import com.gun0912.tedpermission.provider.TedPermissionProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.InputStream;

/**
 * The part of the Android host that Robolectric leaves out: the user's grant of the storage
 * permissions, the content providers the system would create and the renderer's blur. Used by the
 * launcher and the tests.
 */
public final class Host {

    private Host() {
    }

    public static Application prepare() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity asks, so permission checks pass at once.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Registered under the package name plus .tedpermissionprovider, so queries to that
        // authority reach the library's provider.
        Robolectric.setupContentProvider(TedPermissionProvider.class,
                app.getPackageName() + ".tedpermissionprovider");
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        return app;
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, as the launcher of a device does. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = prepare();
        // Resolved from the manifest, so this follows whichever activity declares MAIN/LAUNCHER.
        // With none declared, the intent is null and the next line throws.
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
            // try-with-resources closes the stream. decodeStream returns null for data it cannot
            // decode.
            try (InputStream input = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(input);
            }
        }
    }

    /**
     * The device's blur intrinsic, on the CPU (Robolectric's RenderScript runs no kernels): forEach
     * box-blurs the input allocation's bitmap into the output allocation's bitmap with the radius
     * given. The range check and setInput stay the framework's own. Set in robolectric.properties.
     */
    @Implements(ScriptIntrinsicBlur.class)
    public static class Blur {
        /**
         * The framework object being shadowed, used to reach its fields and its own methods.
         */
        @RealObject
        private ScriptIntrinsicBlur real;
        /**
         * Kept so that forEach uses the last radius set; it is 0 before any setRadius, which makes
         * forEach a plain copy.
         */
        private float radius;

        @Implementation
        protected void setRadius(float radius) {
            // The real setRadius runs first, so its range check throws before the radius is
            // stored.
            reflector(BlurReflector.class, real).setRadius(radius);
            this.radius = radius;
        }

        @Implementation
        protected void forEach(Allocation output) {
            // mInput is the allocation passed to setInput; its mBitmap holds the source pixels.
            Bitmap in = ReflectionHelpers.getField(ReflectionHelpers.getField(real, "mInput"), "mBitmap");
            Bitmap out = ReflectionHelpers.getField(output, "mBitmap");
            // The radius is rounded: 4.4 gives r = 4 and 4.5 gives 5.
            int w = in.getWidth(), h = in.getHeight(), r = Math.round(radius);
            int[] pixels = new int[w * h];
            in.getPixels(pixels, 0, w, 0, 0, w, h);
            // A horizontal pass followed by a vertical one gives a (2r+1)x(2r+1) box mean.
            // setPixels throws if out is smaller than in.
            out.setPixels(pass(pass(pixels, w, h, r, 1, 0), w, h, r, 0, 1), 0, w, 0, 0, w, h);
        }

        /** Each pixel becomes the mean of the 2r+1 pixels around it along (dx, dy), edges clamped. */
        private static int[] pass(int[] src, int w, int h, int r, int dx, int dy) {
            int[] dst = new int[src.length];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int alpha = 0, red = 0, green = 0, blue = 0;
                    for (int d = -r; d <= r; d++) {
                        // Clamping repeats the edge pixel: with r = 2 at x = 0, the row samples x
                        // = 0, 0, 0, 1, 2.
                        int c = src[Math.min(Math.max(y + d * dy, 0), h - 1) * w
                                + Math.min(Math.max(x + d * dx, 0), w - 1)];
                        alpha += Color.alpha(c);
                        red += Color.red(c);
                        green += Color.green(c);
                        blue += Color.blue(c);
                    }
                    // Each channel sum is at most 255 * (2r+1), far from overflow. Division
                    // truncates, so red values 255, 255 and 0 give 170.
                    int n = 2 * r + 1;
                    dst[y * w + x] = Color.argb(alpha / n, red / n, green / n, blue / n);
                }
            }
            return dst;
        }
    }

    @ForType(ScriptIntrinsicBlur.class)
    interface BlurReflector {
        @Direct
        void setRadius(float radius);
    }

    /** A bitmap allocation's copyTo: hands its bitmap's pixels back. Set in robolectric.properties. */
    @Implements(Allocation.class)
    public static class AllocationPixels {
        @RealObject
        private Allocation real;

        @Implementation
        protected void copyTo(Bitmap bitmap) {
            // Copies the allocation's own bitmap into the given one, which must be at least as
            // large or setPixels throws.
            Bitmap own = ReflectionHelpers.getField(real, "mBitmap");
            int w = own.getWidth(), h = own.getHeight();
            int[] pixels = new int[w * h];
            own.getPixels(pixels, 0, w, 0, 0, w, h);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        }
    }
}
