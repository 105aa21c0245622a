/*
 * Reads and writes two values in the private "ad_prefs" preferences file: a long timestamp of the
 * last full-screen ad and a rated flag. Each method fetches the file anew, and the setters write
 * through apply.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored ad and rating state: when the last full-screen ad was shown, and whether the user rated
 * the app.
 */
public class AdPrefs {
    private static final String PREFS = "ad_prefs";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final String KEY_RATED = "rated";

    /**
     * Within one process Android hands back the same SharedPreferences object for a name, so
     * fetching it on every call costs a lookup, not a reload of the file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getLastAdTime(Context context) {
        // Returns 0 until setLastAdTime has stored a value.
        return prefs(context).getLong(KEY_LAST_AD_TIME, 0L);
    }

    public static void setLastAdTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_AD_TIME, time).apply();
    }

    public static boolean isRated(Context context) {
        return prefs(context).getBoolean(KEY_RATED, false);
    }

    public static void setRated(Context context, boolean rated) {
        prefs(context).edit().putBoolean(KEY_RATED, rated).apply();
    }
}
