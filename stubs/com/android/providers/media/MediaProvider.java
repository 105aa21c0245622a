/*
 * Stand-in for the Android host's media index (the system's MediaProvider, authority "media"),
 * which Robolectric does not have. It lists the image files under the device's external storage,
 * read afresh on each query, as the rows of MediaStore.Images.Media.EXTERNAL_CONTENT_URI
 * (row URIs content://media/external/images/media/<id>), and opens a row's file for reading.
 * Not in the app's manifest: Host.prepare() registers it, as the host would.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Runs the query on a fresh in-memory table of the storage's images (a row URI adds its _id);
     * closing the cursor closes the table.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_data TEXT, _id INTEGER, bucket_display_name TEXT,"
                + " bucket_id INTEGER, datetaken INTEGER, orientation INTEGER)");
        addImages(db, Environment.getExternalStorageDirectory());
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
            selection = DatabaseUtils.concatenateWhere(selection, "_id=?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return new CursorWrapper(db.query("images", projection, selection, selectionArgs, null, null, sortOrder)) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /** The ids and bucket ids are path hashes, so they stay the same from one query to the next. */
    private static void addImages(SQLiteDatabase db, File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                addImages(db, file);
            } else if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                ContentValues row = new ContentValues();
                row.put("_data", file.getPath());
                row.put("_id", file.getPath().hashCode() & 0x7fffffff);
                row.put("bucket_display_name", dir.getName());
                row.put("bucket_id", dir.getPath().toLowerCase().hashCode());
                row.put("datetaken", file.lastModified());
                // Every row gets orientation 0, unlike the system's index, which records each
                // image's rotation.
                row.put("orientation", 0);
                db.insert("images", null, row);
            }
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // getType gives null for every URI, whereas the system's provider answers with the item's
        // MIME type.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows cannot be added here, unlike the system's index: insert gives null, and delete and
        // update report no rows touched.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
