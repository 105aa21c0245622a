/*
 * Shows the photo frames in a RecyclerView and, when one is tapped, opens a one-photo or two-photo
 * editing screen based on that frame's photo count. loadFrames fills the shared frames field.
 * setupAdapter hands that list to the adapter and registers this activity as its click listener.
 * onFrameClick then sends the whole list plus the tapped index to the next screen. The views come
 * from the companion binding class.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.Intent;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.PhotoFrameAdapter;
import com.lansavel.photoeditor_free.model.PhotoFrame;

import app.ads.AdManager;

import java.util.ArrayList;
import java.util.List;

public class FrameChooseActivity extends BaseActivity implements PhotoFrameAdapter.OnFrameClickListener {
    Toolbar mToolbar;
    RecyclerView rvFrame;
    /**
     * Stays null until loadFrames runs, so setupAdapter and onFrameClick depend on loadFrames
     * having run first. The same list object goes to the adapter and into every launch intent.
     */
    private List<PhotoFrame> frames;
    AdView adView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_frame_choose;
    }

    @Override
    protected void initViews() {
        // Fills the banner view that the binding class looked up under R.id.adView.
        AdManager.getInstance().loadBannerAd(this,adView);
        setupToolbar();
    }

    @Override
    protected void loadData() {
        Animation animZoomInZoomOut = AnimationUtils.loadAnimation(this, R.anim.zoomin_zoomout_moreapps);
        animZoomInZoomOut.setDuration(400);

        // Order matters: setupAdapter passes frames to the adapter, so calling it before
        // loadFrames would hand the adapter null.
        loadFrames();
        setupAdapter();
    }

    private void setupAdapter() {
        PhotoFrameAdapter adapter = new PhotoFrameAdapter(this,frames);
        rvFrame.setAdapter(adapter);
        adapter.setOnFrameClickListener(this);
    }

    private void setupToolbar(){
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar installed on the line above, so it is not null
        // here. The up arrow it shows arrives as android.R.id.home in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds 56 entries in display order. 49 have photo count 1 (frame_1 to frame_40, frame_50 to
     * frame_57, then frame_41) and 7 have count 2 (frame_42 to frame_48). Positions follow this
     * order, not the drawable numbers; for example frame_41 sits at index 48.
     */
    private void loadFrames(){
        frames = new ArrayList<>();

        frames.add(new PhotoFrame(R.drawable.frame_1, 1));
        frames.add(new PhotoFrame(R.drawable.frame_2, 1));
        frames.add(new PhotoFrame(R.drawable.frame_3, 1));
        frames.add(new PhotoFrame(R.drawable.frame_4, 1));
        frames.add(new PhotoFrame(R.drawable.frame_5, 1));
        frames.add(new PhotoFrame(R.drawable.frame_6, 1));
        frames.add(new PhotoFrame(R.drawable.frame_7, 1));
        frames.add(new PhotoFrame(R.drawable.frame_8, 1));
        frames.add(new PhotoFrame(R.drawable.frame_9, 1));
        frames.add(new PhotoFrame(R.drawable.frame_10, 1));
        frames.add(new PhotoFrame(R.drawable.frame_11, 1));
        frames.add(new PhotoFrame(R.drawable.frame_12, 1));
        frames.add(new PhotoFrame(R.drawable.frame_13, 1));
        frames.add(new PhotoFrame(R.drawable.frame_14, 1));
        frames.add(new PhotoFrame(R.drawable.frame_15, 1));
        frames.add(new PhotoFrame(R.drawable.frame_16, 1));
        frames.add(new PhotoFrame(R.drawable.frame_17, 1));
        frames.add(new PhotoFrame(R.drawable.frame_18, 1));
        frames.add(new PhotoFrame(R.drawable.frame_19, 1));
        frames.add(new PhotoFrame(R.drawable.frame_20, 1)); 
        frames.add(new PhotoFrame(R.drawable.frame_21, 1));
        frames.add(new PhotoFrame(R.drawable.frame_22, 1));
        frames.add(new PhotoFrame(R.drawable.frame_23, 1));
        frames.add(new PhotoFrame(R.drawable.frame_24, 1));
        frames.add(new PhotoFrame(R.drawable.frame_25, 1));
        frames.add(new PhotoFrame(R.drawable.frame_26, 1));
        frames.add(new PhotoFrame(R.drawable.frame_27, 1));
        frames.add(new PhotoFrame(R.drawable.frame_28, 1));
        frames.add(new PhotoFrame(R.drawable.frame_29, 1));
        frames.add(new PhotoFrame(R.drawable.frame_30, 1));
        frames.add(new PhotoFrame(R.drawable.frame_31, 1));
        frames.add(new PhotoFrame(R.drawable.frame_32, 1));
        frames.add(new PhotoFrame(R.drawable.frame_33, 1));
        frames.add(new PhotoFrame(R.drawable.frame_34, 1));
        frames.add(new PhotoFrame(R.drawable.frame_35, 1));
        frames.add(new PhotoFrame(R.drawable.frame_36, 1));
        frames.add(new PhotoFrame(R.drawable.frame_37, 1));
        frames.add(new PhotoFrame(R.drawable.frame_38, 1));
        frames.add(new PhotoFrame(R.drawable.frame_39, 1));
        frames.add(new PhotoFrame(R.drawable.frame_40, 1));
        frames.add(new PhotoFrame(R.drawable.frame_50, 1));
        frames.add(new PhotoFrame(R.drawable.frame_51, 1));
        frames.add(new PhotoFrame(R.drawable.frame_52, 1));
        frames.add(new PhotoFrame(R.drawable.frame_53, 1));
        frames.add(new PhotoFrame(R.drawable.frame_54, 1));
        frames.add(new PhotoFrame(R.drawable.frame_55, 1));
        frames.add(new PhotoFrame(R.drawable.frame_56, 1));
        frames.add(new PhotoFrame(R.drawable.frame_57, 1));

        // Inserting or moving an entry shifts the index the next screen receives for every frame
        // after it.
        frames.add(new PhotoFrame(R.drawable.frame_41, 1));
        frames.add(new PhotoFrame(R.drawable.frame_42, 2));
        frames.add(new PhotoFrame(R.drawable.frame_43, 2));
        frames.add(new PhotoFrame(R.drawable.frame_44, 2));
        frames.add(new PhotoFrame(R.drawable.frame_45, 2));
        frames.add(new PhotoFrame(R.drawable.frame_46, 2));
        frames.add(new PhotoFrame(R.drawable.frame_47, 2));
        frames.add(new PhotoFrame(R.drawable.frame_48, 2));


    }

    @Override
    public void onFrameClick(int position, int photoCount) {
        Intent intent;
        // frames of type 1 hold one photo, the others two
        if (photoCount == 1){
            intent = new Intent(FrameChooseActivity.this,PlayOneFrameActivity.class);
        }else {
            intent = new Intent(FrameChooseActivity.this,PlayTwoFrameActivity.class);
        }
        // The cast succeeds because loadFrames stores an ArrayList. The full list travels under
        // "n_frame" and the tapped index under "n_position", rather than sending the single chosen
        // frame.
        intent.putParcelableArrayListExtra("n_frame", (ArrayList<? extends Parcelable>) frames);
        intent.putExtra("n_position",position);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen. The call still falls through to the
        // superclass, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
