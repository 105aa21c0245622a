/*
 * Base for the app's screens: subclasses supply a layout id and optionally override the two hooks,
 * which onCreate calls once.
 */
package com.lansavel.photoeditor_free.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views, then calls initViews before loadData, so the views
 * and state that initViews prepares exist when the data arrives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    /**
     * The only method a subclass must provide.
     */
    protected abstract int getLayoutResId();

    protected void initViews() {
    }

    protected void loadData() {
    }
}
