/*
 * A one-field feedback screen. Its Send button builds a mailto intent with the app name as subject
 * and the typed text as body, starts it, and finishes.
 */
package com.lansavel.photoeditor_free.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.lansavel.photoeditor_free.R;

/**
 * A text field and a Send button. Send hands the message to an e-mail app and closes the screen;
 * the user picks the recipient there.
 */
public class FeedbackActivity extends BaseActivity {
    /**
     * Assigned in initViews. sendFeedback reads it on each tap, so the text is taken at the moment
     * Send is pressed.
     */
    EditText edtFeedback;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        // No binding exists for this screen, so the views are looked up here.
        edtFeedback = findViewById(R.id.edt_feedback);
        findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendFeedback();
            }
        });
    }

    /**
     * The bare "mailto:" URI limits the choice to e-mail apps and names no address.
     */
    private void sendFeedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, edtFeedback.getText().toString());
        // No chooser is used, so the e-mail app that handles mailto opens directly, and the screen
        // closes right after.
        startActivity(intent);
        finish();
    }
}
