package jaltarex.fluidlivewallpaper.livevideowallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ads.AdManager;
import app.ads.InterstitialAdDialog;
import g.g.m3;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdApi.ResponseData;
import jaltarex.fluidlivewallpaper.livevideowallpaper.AdClass.AppOpenManager;

/** Test helpers: the app's config, its process-wide state, and the main looper. */
public final class TestApp {

    /**
     * Stores the stub server's config, with the given keys changed, the way AdConfigCallback
     * stores a fetched one.
     */
    public static ResponseData storeConfig(Context context, Object... keysAndValues) {
        try {
            // The path is relative to the working directory, so tests must run from the project
            // root.
            JsonObject config = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/config.json").toPath()))).getAsJsonObject();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                // Keys and values alternate: an odd count throws, and a key that is not a String
                // throws. A key already present is replaced.
                config.add((String) keysAndValues[i], new Gson().toJsonTree(keysAndValues[i + 1]));
            }
            // Round-tripped through ResponseData, so keys it has no field for are dropped from
            // what is stored.
            ResponseData data = new Gson().fromJson(config, ResponseData.class);
            // apply updates the preferences in memory at once; only the write to disk is deferred.
            context.getSharedPreferences("USER_PREF", 0).edit().putString("response_data", new Gson().toJson(data)).apply();
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Forgets what a previous test left in the app's and the libraries' static state. */
    public static void reset() {
        // Run at the start of a test. Statics survive between tests in one process.
        AdManager.instance = null;
        AdManager.activity = null;
        AdManager.backInterCount = 0;
        AdManager.interClickCount = 0;
        AdManager.nativeBackgroundCount = 0;
        AdManager.nativeRotateIndex = 0;
        AdManager.drawableIndex = 0;
        InterstitialAdDialog.counter = 0;
        WallpaperApp.isShowingAd = false;
        WallpaperApp.showSplash = true;
        r.a.a.pp.a.clear();
        forgetVpnListeners();
        app.wallpaper.core.util.VpnHelper.disconnect();
        m3.appId = null;
        m3.n = null;
        m3.context = null;
        // the process lifecycle outlives a test: drop the app-open managers earlier tests left on it
        for (AppOpenManager manager : appOpenManagers()) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        }
        // and the process is not in the foreground until a test's screens bring it there
        ((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
    }

    /** Forgets the VPN state listeners that screens of earlier tests registered. */
    private static void forgetVpnListeners() {
        try {
            // Found by field name; if the name changes, this throws IllegalStateException.
            Field listeners = r.a.a.np.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            ((List<?>) listeners.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The process-wide app-open managers observing the process lifecycle. */
    public static List<AppOpenManager> appOpenManagers() {
        try {
            Object registry = ProcessLifecycleOwner.get().getLifecycle();
            // mObserverMap is a private field of the library's LifecycleRegistry, keyed by
            // observer; this depends on that name.
            Field map = registry.getClass().getDeclaredField("mObserverMap");
            map.setAccessible(true);
            List<AppOpenManager> managers = new ArrayList<>();
            for (Map.Entry<?, ?> entry : (Iterable<Map.Entry<?, ?>>) map.get(registry)) {
                if (entry.getKey() instanceof AppOpenManager) {
                    managers.add((AppOpenManager) entry.getKey());
                }
            }
            return managers;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * idle runs what is due without moving the clock; idleFor moves the clock and runs what falls
     * due.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
