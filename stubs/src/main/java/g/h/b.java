package g.h;

import android.content.SharedPreferences;

/** Stand-in for the VPN SDK's settings (the SDK is a device-level service, not rebuilt): the app's SharedPreferences. */
public class b {
    public final SharedPreferences a;

    public b(SharedPreferences preferences) {
        this.a = preferences;
    }

    public boolean a(String key, boolean defaultValue) {
        return a.getBoolean(key, defaultValue);
    }

    public String b(String key, String defaultValue) {
        return a.getString(key, defaultValue);
    }
}
