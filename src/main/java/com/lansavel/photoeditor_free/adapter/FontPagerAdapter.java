/*
 * Pages the font list six to a page for a ViewPager. Each page inflates a layout with six buttons,
 * and every button whose index falls inside AppConfig.fontFiles gets that font from the assets'
 * fonts folder, a sample text and this adapter as its click listener. The button's tag holds the
 * global font index, and a click posts that Integer on the default EventBus, so a subscriber
 * elsewhere applies the choice. Buttons one to five whose index is past the end of the list are
 * hidden on the last page.
 */
package com.lansavel.photoeditor_free.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import com.lansavel.photoeditor_free.R;

import app.ads.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class FontPagerAdapter extends PagerAdapter implements View.OnClickListener
{
    private Context context;

    public FontPagerAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount()
    {
        // Ceiling division: 14 fonts give 14 / 6 = 2 full pages plus 1 for the remainder of 2, so
        // 3 pages; 12 fonts give exactly 2.
        int plus = 0;
        if(AppConfig.fontFiles.length % 6 != 0)
            plus = 1;
        return AppConfig.fontFiles.length / 6 + plus;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the Integer font index set in instantiateItem, for example 8 for the third
        // button on the second page.
        EventBus.getDefault().post(v.getTag());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout attributes are not applied; ViewPager
        // supplies its own params when the view is added below.
        View view = inflater.inflate(R.layout.item_font_one_page, null, false);

        Button button0 = view.findViewById(R.id.button_font_0);
        Button button1 = view.findViewById(R.id.button_font_1);
        Button button2 = view.findViewById(R.id.button_font_2);
        Button button3 = view.findViewById(R.id.button_font_3);
        Button button4 = view.findViewById(R.id.button_font_4);
        Button button5 = view.findViewById(R.id.button_font_5);

        button0.setTextSize(15);
        button1.setTextSize(15);
        button2.setTextSize(15);
        button3.setTextSize(15);
        button4.setTextSize(15);
        button5.setTextSize(15);

        // Page p covers indices 6p to 6p + 5, so page 2 starts at 12.
        int fontPos = position * 6 + 0;

        // Button 0 has no else branch and stays visible; getCount creates a page only when it
        // holds at least one font, so this index is in range on every page.
        if(fontPos < AppConfig.fontFiles.length)
        {
            button0.setTag(fontPos);
            // Each call loads the typeface from assets anew, once per button each time a page is
            // instantiated.
            button0.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button0.setText("PhotoCollage");
            button0.setOnClickListener(this);
        }

        fontPos = position * 6 + 1;

        if(fontPos < AppConfig.fontFiles.length)
        {
            button1.setTag(fontPos);
            button1.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button1.setText("PhotoCollage");
            button1.setOnClickListener(this);
        }
        else
            button1.setVisibility(View.GONE);

        fontPos = position * 6 + 2;

        if(fontPos < AppConfig.fontFiles.length)
        {
            button2.setTag(fontPos);
            button2.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button2.setText("PhotoCollage");
            button2.setOnClickListener(this);
        }
        else
            button2.setVisibility(View.GONE);

        fontPos = position * 6 + 3;

        if(fontPos < AppConfig.fontFiles.length)
        {
            button3.setTag(fontPos);
            button3.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button3.setText("PhotoCollage");
            button3.setOnClickListener(this);
        }
        else
            button3.setVisibility(View.GONE);

        fontPos = position * 6 + 4;

        if(fontPos < AppConfig.fontFiles.length)
        {
            button4.setTag(fontPos);
            button4.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button4.setText("PhotoCollage");
            button4.setOnClickListener(this);
        }
        else
            button4.setVisibility(View.GONE);

        fontPos = position * 6 + 5;

        if(fontPos < AppConfig.fontFiles.length)
        {
            button5.setTag(fontPos);
            button5.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + AppConfig.fontFiles[fontPos]));
            button5.setText("PhotoCollage");
            button5.setOnClickListener(this);
        }
        else
            button5.setVisibility(View.GONE);

        // The page must be added to the container here. destroyItem removes the same view, and
        // isViewFromObject matches it by identity because the view itself is the page key.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return (view == object);
    }
}
