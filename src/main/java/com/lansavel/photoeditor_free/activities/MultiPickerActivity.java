/*
 * Lets the user pick several photos from the device gallery and passes their paths to an editor
 * screen chosen by a mode number. Albums are read from MediaStore into a list. Tapping an album
 * swaps in a four-column grid of that folder's photos. Picks arrive as EventBus events and grow a
 * horizontal strip of selected paths, up to a limit set by the mode. The start button stores the
 * mode in preferences, may show a full-screen ad, then launches the editor. The mode, the
 * selection list and the album level are state that most methods read.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.AlbumAdapter;
import com.lansavel.photoeditor_free.adapter.AlbumDetailAdapter;
import com.lansavel.photoeditor_free.adapter.SubListAdapter;
import com.lansavel.photoeditor_free.model.AlbumInfo;

import app.ads.AdManager;
import app.ads.AdPrefs;


import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MultiPickerActivity extends BaseActivity implements AlbumAdapter.OnAlbumSelectedListener {
    RecyclerView mRecyclerViewAlbum;
    RecyclerView mRecyclerViewAlbumDetail;
    RecyclerView mRvListPicker;
    TextView mTvAlbumName;
    TextView mTvPicker;
    TextView mTvMaxSelected;
    FrameLayout nativeBanner;
    /**
     * Paths picked so far, in pick order; created in initViews and passed as a whole to the editor
     * under the key_list_path extra.
     */
    private List<String> mStringArrayListSelected;
    /**
     * The COLLAGE_SHARED preferences, where key_type keeps the last mode so that a launch without
     * is_start reopens the same mode.
     */
    private SharedPreferences mSharedPreferencesMega;
    /**
     * 0 while the album list shows; raised on each album tap and reset to 0 by goBackFromAlbum,
     * which finishes the activity only when this is 0.
     */
    private int mAlbumLevel;
    /**
     * Mode number set in loadData: 333 and 555 get their own limits and texts, and any other value
     * uses the general limit of 9.
     */
    private int mMode;
    /**
     * Rebuilt on each accepted pick in addSelectedPath around the current selection list, and used
     * again by subListRemoveEvent.
     */
    private SubListAdapter mSubListAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.multi_picker_image;
    }

    void backAlbum() {
        goBackFromAlbum();
    }

    /**
     * Bound to the start button. Saving the mode first means a later launch without extras falls
     * back to it. With no photo picked, only a toast appears and nothing opens.
     */
    void startWork() {
        SharedPreferences.Editor editor = mSharedPreferencesMega.edit();
        editor.putInt("key_type", mMode);
        editor.apply();
        if (mStringArrayListSelected.size() > 0) {
            // The full-screen ad is shown at most once every 45 seconds
            if (System.currentTimeMillis() - AdPrefs.getLastAdTime(this) >= 45000L) {
                // The editor opens from the ad callback, and the timestamp is updated only on this
                // path, so skipping the ad leaves the 45-second window running from the last ad
                // shown.
                AdManager.getInstance().showFullAd(() -> {
                    openEditorForMode();
                    AdPrefs.setLastAdTime(this, System.currentTimeMillis());
                });
            } else {
                openEditorForMode();
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.min_photo), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        goBackFromAlbum();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pick and remove events are received only between onStart and onStop, where this
        // registration is undone.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        // A missing bundle or an "is_start" of 0 both fall back to the stored "key_type",
        // defaulting to 0. This reads mSharedPreferencesMega, so initViews must have run first.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMode = bundle.getInt("is_start");
            if (mMode == 0) {
                mMode = mSharedPreferencesMega.getInt("key_type", 0);
            }
        }else {
            mMode = mSharedPreferencesMega.getInt("key_type", 0);
        } 
        // Example: is_start 333 shows the max_3D_image hint and 555 shows max_text_collage. An
        // is_start of 0 with no stored key_type resolves to 0 and shows max_image.
        if (mMode == 333 || mMode == 555) {
            if (mMode == 333) {
                mTvMaxSelected.setText(getResources().getString(R.string.max_3D_image));
            } else {
                mTvMaxSelected.setText(getResources().getString(R.string.max_text_collage));
            }
        } else {
            mTvMaxSelected.setText(getResources().getString(R.string.max_image));
        }
        loadAlbums();
    }

    @Override
    protected void initViews() {
        mTvAlbumName.setText(getResources().getString(R.string.album));
        mStringArrayListSelected = new ArrayList<>();
        // MODE_PRIVATE keeps these preferences to this app; loadData and startWork both read this
        // field, so it must be set here.
        mSharedPreferencesMega = getSharedPreferences("COLLAGE_SHARED", MODE_PRIVATE);
    }

    /**
     * Receives a photo path posted on the default EventBus, delivered on the main thread. The
     * limit depends on the mode: 333 allows 7, 555 allows 4, and every other mode allows 9. The
     * size check itself is in addSelectedPath.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void detailAlbumEvent(String path) {
        if (mMode == 333 || mMode == 555) {
            if (mMode == 333) {
                addSelectedPath(path, 7);
            } else {
                addSelectedPath(path, 4);
            }
        } else {
            addSelectedPath(path, 9);
        }

    }

    private void loadAlbums() {
        List<AlbumInfo> albumInfos = new ArrayList<>();
        mRecyclerViewAlbum.setHasFixedSize(true);
        mRecyclerViewAlbum.setLayoutManager(new LinearLayoutManager(this));

        ContentResolver resolver = getContentResolver();
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Rows come newest first, so each album's cover is the newest photo of that folder.
        Cursor cursor = resolver.query(imagesUri,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID},
                null,
                null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC ");

        // HashSet.add returns false for a bucket id already seen, so only the first row of each
        // folder, which is its newest photo, becomes an album.
        HashSet<String> seenBucketIds = new HashSet<>();
        if (cursor != null) {
            // Column indexes are looked up again on each row, and each row builds a new AlbumInfo
            // even when it is then dropped as a duplicate.
            for (int i = 0; i < cursor.getCount(); i++) {
                AlbumInfo albumInfo = new AlbumInfo();
                cursor.moveToPosition(i);
                int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                String name = cursor.getString(nameColumn);
                // Albums with a null or empty name are shown as "default".
                if (cursor.getString(nameColumn) == null || name.isEmpty()) {
                    name = "default";
                }
                albumInfo.setName(name);
                albumInfo.setCoverPath(cursor.getString(pathColumn));
                albumInfo.bucketId = cursor.getString(bucketIdColumn);
                // One entry per folder (bucket id); two folders may share a name
                if (seenBucketIds.add(albumInfo.bucketId)) {
                    albumInfos.add(albumInfo);
                }
            }
            cursor.close();
        }
     if (albumInfos.size() > 0) {
            // Sorted by display name ignoring case, so the final order no longer follows date.
            // Example: names c, A, b give A, b, c.
            Collections.sort(albumInfos, (o1, o2) -> {
                return o1.getName().compareToIgnoreCase(o2.getName());
            });
        }
        // Empty slot inserted at position 2 of the album list
        if (albumInfos.size() >= 2) {
            // Continuing the example, A, b, c becomes A, b, null, c. With fewer than two albums no
            // null is added, so the list given to AlbumAdapter may or may not hold a null entry.
            albumInfos.add(2, null);
        }

        AlbumAdapter albumAdapter = new AlbumAdapter(this, albumInfos);
        mRecyclerViewAlbum.setAdapter(albumAdapter);
        // The listener is this activity, so a tap on an album reaches onAlbumSelected.
        albumAdapter.setListener(this);
        mRecyclerViewAlbum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_to_top));
        albumAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subListRemoveEvent(Integer position) {
        mTvPicker.setText(String.valueOf(mStringArrayListSelected.size() - 1));
        mSubListAdapter.removeItem(position);
        mSubListAdapter.notifyDataSetChanged();
        if (mMode == 333 || mMode == 555) {
            if (mMode == 333) {
                mTvMaxSelected.setText(getResources().getString(R.string.max_3D_image));
            } else {
                mTvMaxSelected.setText(getResources().getString(R.string.max_text_collage));
            }
        } else {
            mTvMaxSelected.setText(getResources().getString(R.string.max_image));
        }
    }

    /**
     * Also loads the native ad into nativeBanner, which goBackFromAlbum hides again.
     */
    private void loadAlbumPhotos(String bucketId) {
        AdManager.getInstance().loadNativeAd(this, nativeBanner);
        ContentResolver resolver = getContentResolver();
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
        // The bucket id goes in as a bound selection argument and is matched as a plain value;
        // rows come newest first.
        String selection = MediaStore.Images.Media.BUCKET_ID + "=?";
        String[] selectionArgs = {bucketId};
        String sortOrder = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cursor = resolver.query(imagesUri, projection, selection, selectionArgs, sortOrder);

        List<String> pathList = new ArrayList<>();
        if (cursor != null) {
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                // The DATA column holds a file path; File.length returns 0 both for a missing file
                // and an empty one, so both are left out of the grid.
                File file = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                // Skip empty files
                if (file.length() != 0) {
                    pathList.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                }
            }
            cursor.close();
        }
        // If no file passes, the grid is emptied rather than keeping the last album's photos.
        if (pathList.size() > 0) {
            mRecyclerViewAlbumDetail.setHasFixedSize(true);
            // Four photos per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
            mRecyclerViewAlbumDetail.setLayoutManager(gridLayoutManager);
            AlbumDetailAdapter albumDetailAdapter = new AlbumDetailAdapter(this, pathList);
            mRecyclerViewAlbumDetail.setAdapter(albumDetailAdapter);
            albumDetailAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewAlbumDetail.setAdapter(null);
        }

    }

    /**
     * Adds the path only while the list holds fewer than maxSelection entries; otherwise the
     * mode's limit text is shown as a toast. Example: in mode 555 with 4 paths already picked, a
     * fifth pick is refused.
     */
    private void addSelectedPath(String path, int maxSelection) {
        if (mStringArrayListSelected.size() < maxSelection) {
            mRvListPicker.setHasFixedSize(true);
            mRvListPicker.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            mStringArrayListSelected.add(path);
            mTvPicker.setText(String.valueOf(mStringArrayListSelected.size()));
            // A new adapter is built on each add instead of updating the old one, and the field is
            // replaced so later removals go through this newest adapter.
            mSubListAdapter = new SubListAdapter(this, mStringArrayListSelected);
            mRvListPicker.setAdapter(mSubListAdapter);
            mSubListAdapter.notifyDataSetChanged();
        } else {
            if (mMode == 333 || mMode == 555) {
                if (mMode == 333) {
                    Toast.makeText(this, getResources().getString(R.string.max_3D_image), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.max_text_collage), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.max_image), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shared by the back button and the system back key. At level 0 the activity finishes.
     * Otherwise the native ad frame and the grid are hidden, and the album list comes back with
     * its animation.
     */
    private void goBackFromAlbum() {
        if (mAlbumLevel == 0) {
            finish();
        } else {
            nativeBanner.setVisibility(View.GONE);
            mAlbumLevel = 0;
            mRecyclerViewAlbum.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_bottom_to_top));
            mTvAlbumName.setText(getResources().getString(R.string.album));
            mRecyclerViewAlbum.setVisibility(View.VISIBLE);
            mRecyclerViewAlbumDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The casts hold because initViews creates the list as an ArrayList. Modes 111 and 555 both
     * open CollageActivity. Any other mode opens nothing.
     */
    private void openEditorForMode() {
        // Example: mode 222 opens FreeStyleActivity and 444 opens UniqueActivity, each receiving
        // the full path list under key_list_path.
        switch (mMode) {
            case 111:
                Intent collageIntent = new Intent(MultiPickerActivity.this, CollageActivity.class);
                collageIntent.putStringArrayListExtra("key_list_path", (ArrayList<String>) mStringArrayListSelected);
                startActivity(collageIntent);
            
                break;
            case 222:
                Intent freeStyleIntent = new Intent(MultiPickerActivity.this, FreeStyleActivity.class);
                freeStyleIntent.putStringArrayListExtra("key_list_path", (ArrayList<String>) mStringArrayListSelected);
                startActivity(freeStyleIntent);
                break;
            case 333:
                Intent specialCollageIntent = new Intent(MultiPickerActivity.this, SpecialCollageActivity.class);
                specialCollageIntent.putStringArrayListExtra("key_list_path", (ArrayList<String>) mStringArrayListSelected);
                startActivity(specialCollageIntent);
                break;
            case 444:
                Intent uniqueIntent = new Intent(MultiPickerActivity.this, UniqueActivity.class);
                uniqueIntent.putStringArrayListExtra("key_list_path", (ArrayList<String>) mStringArrayListSelected);
                startActivity(uniqueIntent);
                break;
            case 555:
                // Mode 555 needs exactly 4 paths; with any other count the min_text_photo toast
                // shows and nothing opens.
                if (mStringArrayListSelected.size() == 4) {
                    Intent textCollageIntent = new Intent(MultiPickerActivity.this, CollageActivity.class);
                    textCollageIntent.putStringArrayListExtra("key_list_path", (ArrayList<String>) mStringArrayListSelected);
                    startActivity(textCollageIntent);
                    break;
                } else {
                    Toast.makeText(this, getResources().getString(R.string.min_text_photo), Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onAlbumSelected(AlbumInfo albumInfo) {
        // Raised before the views swap, so that goBackFromAlbum returns to the album list instead
        // of finishing.
        mAlbumLevel++;
        mRecyclerViewAlbum.clearAnimation();
        mTvAlbumName.setText(albumInfo.getName());
        mRecyclerViewAlbum.setVisibility(View.GONE);
        mRecyclerViewAlbumDetail.setVisibility(View.VISIBLE);
        loadAlbumPhotos(albumInfo.getBucketId());
    }
}
