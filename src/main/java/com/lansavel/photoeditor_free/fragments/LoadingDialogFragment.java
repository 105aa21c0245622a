/*
 * Inflates the loading dialog layout and puts the caller's message in its text view.
 */
package com.lansavel.photoeditor_free.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lansavel.photoeditor_free.R;

/**
 * A spinner with the message passed in the "noti_text" argument.
 */
public class LoadingDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_loading, container, false);
        TextView tvLoading = view.findViewById(R.id.tv_loading);
        // The fragment must be created with an arguments Bundle. A missing noti_text key gives
        // null, which shows as empty text.
        tvLoading.setText(getArguments().getString("noti_text"));
        return view;
    }
}
