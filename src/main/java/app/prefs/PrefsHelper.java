package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings store: the wallpaper paths, the 3D moving range and the cached categories.
 */
public class PrefsHelper {

    /**
     * This is the default preferences file, so every caller that uses the default file reads the
     * same keys.
     */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The stored text, or null when none is stored.
     */
    public static String getString(Context context, String key) {
        // A value stored under the key that is not a String makes this throw ClassCastException.
        return getPreferences(context).getString(key, null);
    }
}
