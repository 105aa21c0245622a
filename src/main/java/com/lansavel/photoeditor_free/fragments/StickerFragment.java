/*
 * Lists the sticker assets once when the view is created and shows them in a four-column grid
 * through StickerAdapter. On a tap it opens the chosen asset and passes the open stream to the
 * hosting activity, if the activity implements StickerFragmentCallback. It then pops itself off
 * the back stack. The stream is only valid during the callback.
 */
package com.lansavel.photoeditor_free.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.StickerAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the PNG stickers under assets/stickers/. A tap hands the sticker's stream to the
 * activity and pops this fragment, which every caller adds with addToBackStack.
 */
public class StickerFragment extends Fragment {
    private static final String TAG = "StickerFragment";
    private static final String FOLDER = "stickers/";

    public interface StickerFragmentCallback {
        void onStickerPicked(InputStream stream);
    }

    public static StickerFragment newInstance() {
        return new StickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        final List<String> names = new ArrayList<>();
        try {
            // Only names ending in .png are kept. A listing failure is logged and leaves the grid
            // empty.
            for (String name : getContext().getAssets().list("stickers")) {
                if (name.endsWith(".png")) {
                    names.add(name);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
        RecyclerView rvSticker = view.findViewById(R.id.rv_sticker);
        rvSticker.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter gets the same names list the click handler indexes, so a position maps to
        // the right file.
        StickerAdapter adapter = new StickerAdapter(getContext(), names, FOLDER);
        adapter.setOnStickerClickListener(position -> {
            // The callers decode the stream before returning, so it is closed right after.
            try (InputStream stream = getContext().getAssets().open(FOLDER + names.get(position))) {
                // An activity that does not implement the callback gets nothing, and the stream is
                // just closed.
                if (getActivity() instanceof StickerFragmentCallback) {
                    ((StickerFragmentCallback) getActivity()).onStickerPicked(stream);
                }
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
            }
            // The pop runs whether or not the asset opened or the activity took it, so the picker
            // always closes after a tap.
            getParentFragmentManager().popBackStack();
        });
        rvSticker.setAdapter(adapter);
        return view;
    }
}
