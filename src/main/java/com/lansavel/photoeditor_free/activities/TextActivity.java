/*
 * Lets the user type text, style it, and return a PNG of the styled text to the calling screen.
 * Each style change (size, color, opacity, shadow, font) is applied to both the input field
 * mTextContent and the preview txtContent. The view fields are assigned by
 * TextActivity_ViewBinding. Colors are picked by indexing AppConfig.colors with a seek bar's
 * progress, and fonts arrive as Integer events over EventBus while the screen is started. doneText
 * draws the preview into a bitmap, saveBitmap writes it to external storage, and the file path
 * goes back in the "key_text" extra.
 */
package com.lansavel.photoeditor_free.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lansavel.photoeditor_free.R;
import com.lansavel.photoeditor_free.adapter.FontPagerAdapter;
import com.lansavel.photoeditor_free.customview.SegmentedView;

import app.ads.AppConfig;
import app.ads.BitmapUtils;


import java.io.File;
import java.io.FileOutputStream;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextActivity extends BaseActivity implements SegmentedView.OnSegmentSelectedListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Path of the saved PNG. It stays null until saveBitmap writes a file, and doneText only
     * returns a result when it is set.
     */
    private String resultPath;
    /**
     * Last color picked from AppConfig.colors. The opacity bar rebuilds the shown color from its
     * RGB, and it is 0 until the color bar moves.
     */
    private int textColor;
    /**
     * Last shadow color picked. It is 0, which is fully transparent, until the shadow color bar
     * moves, so shadow radius changes made before then show no shadow.
     */
    private int shadowColor;

    /**
     * Input field. Its text is copied into txtContent on every change.
     */
    EditText mTextContent;

    /**
     * Preview view that doneText renders into the output bitmap, so what it shows is what gets
     * saved.
     */
    TextView txtContent;

    SegmentedView mSegmentedView;

    ImageButton ivKeyboard;

    ImageButton ivFontStyle;

    ImageButton ivColor;

    ImageButton ivShadow;

    View mFontView;

    View mColorView;

    View mShadowView;

    /**
     * Progress is used directly as an index into AppConfig.colors.
     */
    SeekBar mSeekbarTextColor;

    /**
     * Mirror bar for the text color. Moving it pushes its progress into mSeekbarTextColor.
     */
    SeekBar mSeekbarColorTemp;

    SeekBar mSeekbarOpacity;

    SeekBar mSeekbarShadowColor;

    /**
     * Mirror bar for the shadow color, handled the same way as mSeekbarColorTemp.
     */
    SeekBar mSeekbarShadowTemp;

    SeekBar mSeekbarShadowOffset;

    ViewPager mViewPagerFont;

    CircleIndicator mCircleIndicator;

    SeekBar mSeekBarTextSize;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_text;
    }


    /**
     * Leaves without calling setResult, so the caller gets no path.
     */
    void backText() {
        hideKeyboard();
        finish();
    }

    void doneText() {
        hideKeyboard();
        // Text that is empty or only whitespace only shows a toast, and the screen stays open.
        if (TextUtils.isEmpty(txtContent.getText().toString().trim())) {
            Toast.makeText(this,
                    getResources().getString(R.string.msg_text_failed), Toast.LENGTH_SHORT).show();
        } else {
            // The bitmap takes the preview's laid-out size, so the PNG holds the text at its shown
            // size, font, color and shadow.
            Bitmap mBitmap = Bitmap.createBitmap(txtContent.getWidth(),
                    txtContent.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas mCanvas = new Canvas(mBitmap);
            txtContent.draw(mCanvas);
            saveBitmap(mBitmap);
            // A failed write has toasted its error; the screen stays open and returns nothing.
            if (resultPath == null) {
                return;
            }
            Intent mIntent = new Intent();
            mIntent.putExtra("key_text", resultPath);
            setResult(Activity.RESULT_OK, mIntent);
            finish();
        }

    }

    private void saveBitmap(Bitmap mBitmap) {
        Bitmap bitmap = BitmapUtils.prepareBitmap(mBitmap);
        // The folder MY_TEXT sits at the external storage root. The mkdirs result is not checked;
        // if the folder can't be made, the FileOutputStream below throws and the error is toasted.
        File folder = new File(Environment.getExternalStorageDirectory().toString() + "/MY_TEXT/");
        folder.mkdirs();

        // The name carries the current time in milliseconds, e.g. TEXT_1700000000000.png.
        File file = new File(folder, "TEXT_" + System.currentTimeMillis() + ".png");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            // Set only after the stream has been written and closed without an exception.
            resultPath = file.getPath();
        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void initViews() {
        mTextContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is copied on each change, not just the edited range.
                txtContent.setText(mTextContent.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSegmentedView.setSegmentedViewOnSelect(this);
        mSeekbarTextColor.setOnSeekBarChangeListener(this);
        mSeekbarColorTemp.setOnSeekBarChangeListener(this);
        mSeekbarOpacity.setOnSeekBarChangeListener(this);
        mSeekbarShadowColor.setOnSeekBarChangeListener(this);
        mSeekbarShadowTemp.setOnSeekBarChangeListener(this);
        mSeekbarShadowOffset.setOnSeekBarChangeListener(this);
        mSeekBarTextSize.setOnSeekBarChangeListener(this);

        // Max is the last index, so progress from 0 to colors.length - 1 is always a valid index
        // into AppConfig.colors.
        mSeekbarTextColor.setMax(AppConfig.colors.length - 1);
        mSeekbarTextColor.setThumb(AppConfig.getColorThumb(getResources(), 0));

        mSeekbarColorTemp.setMax(AppConfig.colors.length - 1);
        // The mirror bar gets the same range but an empty thumb.
        mSeekbarColorTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));

        mSeekbarShadowColor.setMax(AppConfig.colors.length - 1);
        mSeekbarShadowColor.setThumb(AppConfig.getColorThumb(getResources(), 0));

        mSeekbarShadowTemp.setMax(AppConfig.colors.length - 1);
        mSeekbarShadowTemp.setThumb(getResources().getDrawable(R.drawable.empty_bg));

        // The listeners are already attached, so any of these setProgress calls that changes a
        // bar's value runs onProgressChanged. For example, text size 30 becomes 30 sp.
        mSeekbarOpacity.setProgress(100);

        mSeekbarShadowOffset.setProgress(50);

        mSeekBarTextSize.setProgress(30);

        mTextContent.setTextColor(Color.WHITE);
        txtContent.setTextColor(Color.WHITE);
    }

    @Override
    protected void loadData() {
        // Focuses the input and asks the window to show the soft keyboard when the screen opens.
        mTextContent.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onSegmentSelected(int position) {
        // Segment 0 is the keyboard, 1 fonts, 2 color and 3 shadow. Each case selects exactly one
        // icon and shows at most one panel; the keyboard segment shows none.
        switch (position) {
            case 0:
                showKeyboard();
                ivKeyboard.setSelected(true);
                ivColor.setSelected(false);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(false);

                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);
                break;
            case 1:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivColor.setSelected(false);
                ivFontStyle.setSelected(true);
                ivShadow.setSelected(false);

                mFontView.setVisibility(View.VISIBLE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.GONE);

                // A new adapter is created and attached every time the font segment is chosen.
                FontPagerAdapter fontAdapter = new FontPagerAdapter(this);
                mViewPagerFont.setAdapter(fontAdapter);
                mCircleIndicator.setViewPager(mViewPagerFont);
                break;
            case 2:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivColor.setSelected(true);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(false);

                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.VISIBLE);
                mShadowView.setVisibility(View.GONE);
                break;
            case 3:
                hideKeyboard();
                ivKeyboard.setSelected(false);
                ivColor.setSelected(false);
                ivFontStyle.setSelected(false);
                ivShadow.setSelected(true);

                mFontView.setVisibility(View.GONE);
                mColorView.setVisibility(View.GONE);
                mShadowView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.text_seek_bar_size:
                // setTextSize(float) takes sp units. Progress 0 maps to 20 so the text never
                // shrinks to nothing; progress 45 gives 45 sp.
                mTextContent.setTextSize(progress == 0 ? 20 : progress);
                txtContent.setTextSize(progress == 0 ? 20 : progress);
                break;
            case R.id.text_seek_bar_color:
                // The thumb is redrawn to show the selected color.
                mSeekbarTextColor.setThumb(AppConfig.getColorThumb(getResources(), progress));
                textColor = AppConfig.colors[progress];
                mTextContent.setTextColor(textColor);
                txtContent.setTextColor(textColor);
                break;
            case R.id.text_seek_bar_color_opacity:
                // Skipped while the input is empty.
                if (!TextUtils.isEmpty(mTextContent.getText().toString())) {

                    // the chosen text color is kept; only the shown color gets the new alpha
                    int alpha = progress * 2;
                    int red = Color.red(textColor);
                    int green = Color.green(textColor);
                    int blue = Color.blue(textColor);
                    int color = Color.argb(alpha, red, green, blue);
                    mTextContent.setTextColor(color);
                    txtContent.setTextColor(color);
                }
                break;
            case R.id.text_seek_bar_color_temp:
                // setProgress on the main bar calls this method again with its id, and that call
                // applies the color. The check skips the call when both bars already agree.
                if (mSeekbarTextColor.getProgress() != progress)
                    mSeekbarTextColor.setProgress(progress);
                break;
            case R.id.text_seek_bar_shadow_color:
                mSeekbarShadowColor.setThumb(AppConfig.getColorThumb(getResources(), progress));
                shadowColor = AppConfig.colors[progress];
                // The shadow is drawn again in the new color with the offset bar's radius.
                mTextContent.setShadowLayer(mSeekbarShadowOffset.getProgress() / 4f, -6, -6, shadowColor);
                txtContent.setShadowLayer(mSeekbarShadowOffset.getProgress() / 4f, -6, -6, shadowColor);
                break;
            case R.id.text_seek_bar_shadow_color_temp:
                // Same mirroring for the shadow color bar, which then applies shadowColor.
                if (mSeekbarShadowColor.getProgress() != progress)
                    mSeekbarShadowColor.setProgress(progress);
                break;
            case R.id.text_seek_bar_shadow_offset:
                // Example: progress 50 gives a blur radius of 12.5. The offset is fixed at -6,-6
                // (up and left).
                float radius = progress / 4f;
                mTextContent.setShadowLayer(radius, -6, -6, shadowColor);
                txtContent.setShadowLayer(radius, -6, -6, shadowColor);
                break;
        }
    }

    /**
     * show Keyboard.
     */
    private void showKeyboard() {
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
        // hideKeyboard.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * hide Keyboard.
     */
    private void hideKeyboard() {
        // If no view has focus, nothing is hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives the default Activity.RESULT_CANCELED.
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lets onEventFont receive events. It is paired with the unregister call in
        // onStop, so events only arrive while the screen is started.
        EventBus.getDefault().register(this);
        showKeyboard();
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stops, so no font event lands during or after
        // stopping.
        EventBus.getDefault().unregister(this);
        super.onStop();
        hideKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyboard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFont(Integer position) {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/" + AppConfig.fontFiles[position]);
        mTextContent.setTypeface(typeface);
        txtContent.setTypeface(typeface);
    }
}
