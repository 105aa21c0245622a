/*
 * Holds the process-wide settings that the screens share through static fields. These are two
 * mutable mode flags that one screen sets before starting another, fixed resource-id tables that
 * the editor lists read by position, the colour and gradient tables, a factory for colour-swatch
 * seek bar thumbs, and the location of the save folder. The tables are plain arrays read by index,
 * so parallel arrays (a thumbnail list and its layout list, or OVERLAYS and OVERLAY_IDS) must keep
 * the same length and order. Building the save folder's File is the only step that touches
 * storage.
 */
package app.ads;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;

import com.lansavel.photoeditor_free.R;

import java.io.File;

/**
 * App-wide flags, the resource lists of the editors and the save folder.
 */
public class AppConfig {

    /** CollageActivity shows its second tool row when set. */
    public static boolean useLargeLayout = false;

    /** Set by HomeActivity before it opens the picker. */
    public static boolean scrapbookMode = false;
    /**
     * A mutable static like scrapbookMode, so a value set by one screen stays for the life of the
     * process until something writes it again.
     */
    public static boolean multiPick = false;

    /** The mode CollageActivity passes to TemplateView.setEditMode and setSwapMode. */
    public static final int DEFAULT_EFFECT = 0;

    /** Filter thumbnails, in the order of FilterManager.FilterType; entry 0 is the original. */
    public static final int[] FILTERS = {
            R.drawable.effect_0_thumb, R.drawable.effect_1_thumb, R.drawable.effect_2_thumb,
            R.drawable.effect_3_thumb, R.drawable.effect_4_thumb, R.drawable.effect_5_thumb};

    /** Overlay thumbnails; entry 0 is "no overlay". */
    public static final int[] OVERLAYS = {
            R.drawable.effect_0_thumb, R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4};

    /** The overlay drawn for each OVERLAYS entry; entry 0 is transparent. */
    public static final int[] OVERLAY_IDS = {
            R.drawable.blank, R.drawable.overlay_1, R.drawable.overlay_2,
            R.drawable.overlay_3, R.drawable.overlay_4};

    /** Top and bottom colours of the gradient backgrounds. */
    public static final int[][] GRADIENTS = {
            {0xFFFF9A9E, 0xFFFAD0C4},
            {0xFFA18CD1, 0xFFFBC2EB},
            {0xFF84FAB0, 0xFF8FD3F4},
            {0xFFFFECD2, 0xFFFCB69F},
            {0xFF4FACFE, 0xFF00F2FE},
            {0xFF43E97B, 0xFF38F9D7},
            {0xFFFA709A, 0xFFFEE140},
            {0xFF30CFD0, 0xFF330867}};

    /** Font files under assets/fonts/. */
    public static final String[] fontFiles = {
            "DejaVuSans.ttf", "DejaVuSans-Bold.ttf", "DejaVuSerif.ttf",
            "DejaVuSerif-Bold.ttf", "DejaVuSansMono.ttf", "DejaVuSans-Oblique.ttf"};

    /** Text and shadow colours of TextActivity. */
    public static final int[] colors = {
            0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF00BCD4, 0xFF4CAF50, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFF9800};

    // Template thumbnails and layouts of SpecialCollageActivity, one pair per photo count;
    // thumb_N_i shows template_N_i.
    public static final int[] templateThumbs1 = {R.drawable.thumb_1_0, R.drawable.thumb_1_1};
    /**
     * templateThumbs1 and this array are read with the same index, so they must stay the same
     * length and order: index 1 shows thumb_1_1 and inflates template_1_1.
     */
    public static final int[] templateLayouts1 = {R.layout.template_1_0, R.layout.template_1_1};
    public static final int[] templateThumbs2 = {R.drawable.thumb_2_0, R.drawable.thumb_2_1};
    public static final int[] templateLayouts2 = {R.layout.template_2_0, R.layout.template_2_1};
    /**
     * The 3-photo lists hold eight entries each, indices 0 to 7. A new template has to be added to
     * both arrays at the same position.
     */
    public static final int[] templateThumbs3 = {
            R.drawable.thumb_3_0, R.drawable.thumb_3_1, R.drawable.thumb_3_2, R.drawable.thumb_3_3,
            R.drawable.thumb_3_4, R.drawable.thumb_3_5, R.drawable.thumb_3_6, R.drawable.thumb_3_7};
    public static final int[] templateLayouts3 = {
            R.layout.template_3_0, R.layout.template_3_1, R.layout.template_3_2,
            R.layout.template_3_3, R.layout.template_3_4, R.layout.template_3_5,
            R.layout.template_3_6, R.layout.template_3_7};
    /**
     * Twelve 4-photo templates, indices 0 to 11. This array and templateLayouts4 must grow
     * together.
     */
    public static final int[] templateThumbs4 = {
            R.drawable.thumb_4_0, R.drawable.thumb_4_1, R.drawable.thumb_4_2, R.drawable.thumb_4_3,
            R.drawable.thumb_4_4, R.drawable.thumb_4_5, R.drawable.thumb_4_6, R.drawable.thumb_4_7,
            R.drawable.thumb_4_8, R.drawable.thumb_4_9, R.drawable.thumb_4_10,
            R.drawable.thumb_4_11};
    public static final int[] templateLayouts4 = {
            R.layout.template_4_0, R.layout.template_4_1, R.layout.template_4_2,
            R.layout.template_4_3, R.layout.template_4_4, R.layout.template_4_5,
            R.layout.template_4_6, R.layout.template_4_7, R.layout.template_4_8,
            R.layout.template_4_9, R.layout.template_4_10, R.layout.template_4_11};
    /**
     * Six 5-photo templates. The 6- and 7-photo lists below hold five each, so a valid index
     * depends on the photo count.
     */
    public static final int[] templateThumbs5 = {
            R.drawable.thumb_5_0, R.drawable.thumb_5_1, R.drawable.thumb_5_2, R.drawable.thumb_5_3,
            R.drawable.thumb_5_4, R.drawable.thumb_5_5};
    public static final int[] templateLayouts5 = {
            R.layout.template_5_0, R.layout.template_5_1, R.layout.template_5_2,
            R.layout.template_5_3, R.layout.template_5_4, R.layout.template_5_5};
    public static final int[] templateThumbs6 = {
            R.drawable.thumb_6_0, R.drawable.thumb_6_1, R.drawable.thumb_6_2, R.drawable.thumb_6_3,
            R.drawable.thumb_6_4};
    public static final int[] templateLayouts6 = {
            R.layout.template_6_0, R.layout.template_6_1, R.layout.template_6_2,
            R.layout.template_6_3, R.layout.template_6_4};
    public static final int[] templateThumbs7 = {
            R.drawable.thumb_7_0, R.drawable.thumb_7_1, R.drawable.thumb_7_2, R.drawable.thumb_7_3,
            R.drawable.thumb_7_4};
    public static final int[] templateLayouts7 = {
            R.layout.template_7_0, R.layout.template_7_1, R.layout.template_7_2,
            R.layout.template_7_3, R.layout.template_7_4};

    // Template thumbnails and layouts of UniqueActivity, one pair per photo count: 3D collage
    // templates whose cells are touch cells, or shaped ones where the binding allows them (one
    // photo; iv_Image1 of the second 2-photo template), and the third 2-photo template of its own.
    public static final int[] templateSet1 = {R.drawable.thumb_1_0, R.drawable.thumb_1_1};
    /**
     * These sets take resources from the lists above by suffix. For example, templateSet3 holds
     * only thumb_3_5 and thumb_3_6, so its index 0 means template_3_5, not template_3_0.
     */
    public static final int[] layoutSet1 = {R.layout.template_1_0, R.layout.template_1_1};
    /**
     * The 2-photo set is the only one with three entries. thumb_2_2 and template_2_2 appear in
     * none of the SpecialCollageActivity lists.
     */
    public static final int[] templateSet2 = {
            R.drawable.thumb_2_0, R.drawable.thumb_2_1, R.drawable.thumb_2_2};
    public static final int[] layoutSet2 = {
            R.layout.template_2_0, R.layout.template_2_1, R.layout.template_2_2};
    public static final int[] templateSet3 = {R.drawable.thumb_3_5, R.drawable.thumb_3_6};
    public static final int[] layoutSet3 = {R.layout.template_3_5, R.layout.template_3_6};
    public static final int[] templateSet4 = {R.drawable.thumb_4_0, R.drawable.thumb_4_4};
    public static final int[] layoutSet4 = {R.layout.template_4_0, R.layout.template_4_4};
    public static final int[] templateSet5 = {R.drawable.thumb_5_0, R.drawable.thumb_5_3};
    public static final int[] layoutSet5 = {R.layout.template_5_0, R.layout.template_5_3};
    public static final int[] templateSet6 = {R.drawable.thumb_6_0, R.drawable.thumb_6_1};
    public static final int[] layoutSet6 = {R.layout.template_6_0, R.layout.template_6_1};
    public static final int[] templateSet7 = {R.drawable.thumb_7_0, R.drawable.thumb_7_2};
    public static final int[] layoutSet7 = {R.layout.template_7_0, R.layout.template_7_2};
    /**
     * Counts 8 and 9 appear only in these sets, because the SpecialCollageActivity lists stop at
     * seven photos.
     */
    public static final int[] templateSet8 = {R.drawable.thumb_8_0, R.drawable.thumb_8_1};
    public static final int[] layoutSet8 = {R.layout.template_8_0, R.layout.template_8_1};
    public static final int[] templateSet9 = {R.drawable.thumb_9_0, R.drawable.thumb_9_1};
    public static final int[] layoutSet9 = {R.layout.template_9_0, R.layout.template_9_1};

    /**
     * A round swatch of colors[idx], 24 dp across, for a colour SeekBar's thumb.
     */
    public static Drawable getColorThumb(Resources resources, int idx) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(GradientDrawable.OVAL);
        // idx must be within 0..11, the range of colors; any other value throws
        // ArrayIndexOutOfBoundsException.
        swatch.setColor(colors[idx]);
        // A 2 dp grey outline, truncated to whole pixels: at density 2.625 that is 5 px.
        swatch.setStroke((int) (2 * resources.getDisplayMetrics().density), 0xFF808080);
        // At density 2.625, 24 dp becomes 63 px. Without setSize the drawable would report no
        // intrinsic size for the thumb to use.
        int size = (int) (24 * resources.getDisplayMetrics().density);
        swatch.setSize(size, size);
        return swatch;
    }

    /**
     * Pictures/PhotoEditor on the device's storage, where saved images go and where the album reads them.
     */
    public static File getSaveFolder() {
        // Resolves to the external storage root plus "Pictures/PhotoEditor". Constructing the File
        // does not create the folder, so readers must handle the case where it is missing.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/PhotoEditor");
    }
}
