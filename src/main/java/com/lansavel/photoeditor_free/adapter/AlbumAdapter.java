/*
 * Lists media albums in a RecyclerView that mixes album rows with native-ad rows, where a null
 * entry in the list marks an ad slot. Binding an album row queries MediaStore for that bucket's
 * images and counts those with non-empty files into the shared photos field. It then shows that
 * count beside the name while Glide loads the cover. Tapping a row passes its AlbumInfo to the
 * listener from setListener, which must be set before any tap. Ad rows hand their FrameLayout to
 * AdManager, which needs the context to be an Activity.
 */
package com.lansavel.photoeditor_free.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.model.AlbumInfo;

import app.ads.AdManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AlbumAdapter";

    private Context context;
    private OnAlbumSelectedListener listener;
    /**
     * Rebuilt by every loadAlbumPhotos call; only its size is read, right afterwards, to label the
     * row being bound.
     */
    private List<AlbumInfo> photos;

    public interface OnAlbumSelectedListener {
        void onAlbumSelected(AlbumInfo albumInfo);
    }

    /**
     * Null entries are ad slots (view type 2); every other entry is an album (view type 1).
     */
    private List<AlbumInfo> albums;

    public AlbumAdapter(Context context, List<AlbumInfo> list) {
        this.context = context;
        this.albums = list;
    }

    public void setListener(OnAlbumSelectedListener albumSelectedListener) {
        this.listener = albumSelectedListener;
    }

    @Override
    public int getItemCount() {
        return  this.albums.size();
    }

    // Collects the non-empty images of the given bucket, newest first.
    private void loadAlbumPhotos(final String bucketId) {
        // Selects DATA and _ID for rows whose BUCKET_ID equals bucketId, newest DATE_TAKEN first;
        // the id is passed as a selection argument rather than spliced into the query text.
        Cursor cursor = this.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID}, MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        // Reset before the null check, so a null cursor leaves an empty list and the row label
        // shows (0).
        this.photos = new ArrayList<>();
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // columnIndex is looked up once and reused for every row. Because the catch sits
                // outside the loop, a row that throws ends the walk but keeps the photos collected
                // so far.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    addPhoto(cursor, columnIndex);
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            } finally {
                // Runs in finally, so the cursor is closed whether or not a row failed.
                cursor.close();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Type 1 comes from getItemViewType for non-null entries; every other type gets the ad
        // layout.
        if (viewType == 1) {
            return new AlbumHolder(inflater.inflate(R.layout.item_album, viewGroup, false));
        }
        return new AdsHolder(inflater.inflate(R.layout.item_natvive_banner, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AlbumHolder) {
            // albumInfo is effectively final, so the click listener below captures exactly the
            // entry bound here.
            AlbumInfo albumInfo = this.albums.get(position);
            AlbumHolder albumHolder = (AlbumHolder) holder;
            if (albumInfo != null) {
                // Runs a MediaStore query on every bind, including rebinds while scrolling; photos
                // then holds this album's images.
                loadAlbumPhotos(albumInfo.getBucketId());
                RequestBuilder<Drawable> request = Glide.with(this.context).load(albumInfo.getCoverPath());
                request.diskCacheStrategy(DiskCacheStrategy.ALL);
                request.placeholder(R.drawable.effect_0_thumb);
                request.into(albumHolder.iv_album);
                // For example, an album named Camera with 12 non-empty image files reads
                // Camera(12).
                albumHolder.tv_album_name.setText(albumInfo.getName() + "(" + this.photos.size() + ")");
                albumHolder.root.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        listener.onAlbumSelected(albumInfo);
                    }
                });
            }
            return;
        }
        // Reached only for AdsHolder rows; the cast throws ClassCastException if the adapter was
        // built with a context that is not an Activity.
        AdManager.getInstance().loadNativeAd((Activity) this.context, ((AdsHolder) holder).nativeBanner);
    }

    private void addPhoto(Cursor cursor, int dataColumn) {
        // File.length returns 0 for both missing and empty files, so both are skipped; kept paths
        // are wrapped in an AlbumInfo built from the path alone.
        if (new File(cursor.getString(dataColumn)).length() != 0) {
            this.photos.add(new AlbumInfo(cursor.getString(dataColumn)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For example, [albumA, null, albumB] yields types 1, 2, 1.
        return this.albums.get(position) == null ? 2 : 1;
    }

    static class AdsHolder extends RecyclerView.ViewHolder {
        FrameLayout nativeBanner;

        AdsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class AlbumHolder extends RecyclerView.ViewHolder {
        ImageView iv_album;
        /**
         * The whole row view, set after binding so that a tap anywhere on the row selects the
         * album.
         */
        View root;
        TextView tv_album_name;

        AlbumHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            this.root = view;
        }
    }
}
