/*
 * Builds a mixed list of date strings and Photo items from the save folder, sorted newest first,
 * and shows it in a three-column grid where headers span the row. Each Photo's id doubles as its
 * index in imagePaths. A tap sends the full path list and that index to SlideShowActivity.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.LibraryAdapter;
import com.lansavel.photoeditor_free.model.Photo;

import lib.collage.core.listener.LibraryListener;
import app.ads.AppConfig;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Lists the images this app saved, newest first, under one header per day. Tapping a photo opens
 * SlideShowActivity on the whole list at that photo.
 */
public class AlbumActivity extends BaseActivity implements LibraryListener {
    /**
     * Assigned in initViews, which BaseActivity runs before loadData uses it.
     */
    RecyclerView mRvLibrary;

    /**
     * Every listed path, newest first. A Photo's id is its index here, which SlideShowActivity
     * reads back as "pos".
     */
    private ArrayList<String> imagePaths;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initViews() {
        // No binding exists for this screen, so the list is looked up here.
        mRvLibrary = findViewById(R.id.rv_library);
    }

    /**
     * Runs once per instance. SlideShowActivity comes back here with CLEAR_TOP, which makes a new
     * instance, so a deleted image is gone from the list.
     */
    @Override
    protected void loadData() {
        imagePaths = new ArrayList<>();
        List<Object> items = new ArrayList<>();

        // listFiles returns null when the folder does not exist yet; the list then stays empty.
        File[] files = AppConfig.getSaveFolder().listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Comparing b before a sorts the files by descending modification time, newest
                    // first.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            // Uses the device locale's medium date, so headers group files by calendar day as
            // shown to the user.
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
            String lastDate = null;
            for (File file : files) {
                // Lower-casing lets ".JPG" and ".PNG" pass the extension check; other files are
                // skipped without a header.
                String name = file.getName().toLowerCase();
                if (!name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".png")) {
                    continue;
                }
                // Files are sorted by time, so a header is needed only when the day changes.
                String date = dateFormat.format(new Date(file.lastModified()));
                if (!date.equals(lastDate)) {
                    items.add(date);
                    lastDate = date;
                }
                // The id is taken before the path is appended, so it equals the path's index.
                // Headers take no index: header, photo 0, photo 1, header, photo 2.
                items.add(new Photo(imagePaths.size(), file.getAbsolutePath()));
                imagePaths.add(file.getAbsolutePath());
            }
        }

        final LibraryAdapter adapter = new LibraryAdapter(this, items);
        adapter.setListener(this);

        // Three photos per row; a date header takes the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup refers to the adapter, which is why the adapter is final; a header
                // takes all three spans.
                return adapter.isDateHeader(position) ? 3 : 1;
            }
        });
        mRvLibrary.setLayoutManager(layoutManager);
        mRvLibrary.setAdapter(adapter);
    }

    @Override
    public void onPhotoSelected(int id, String path) {
        Intent intent = new Intent(this, SlideShowActivity.class);
        // The whole list goes along, so the slideshow can page past the tapped photo.
        intent.putStringArrayListExtra("images", imagePaths);
        intent.putExtra("pos", id);
        startActivity(intent);
    }
}
