/*
 * Fills in the two hooks the superclass asks for, changing only which layout it shows and how many
 * photos it expects.
 */
package com.lansavel.photoeditor_free.activities;

import com.lansavel.photoeditor_free.R;

/**
 * The frame editor for frames that hold one photo. Everything is PlayTwoFrameActivity's; only the
 * layout (the second slot's views kept but gone) and the photo count differ.
 */
public class PlayOneFrameActivity extends PlayTwoFrameActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.play_frame_activity_one;
    }

    @Override
    protected int getPhotoCount() {
        return 1;
    }
}
