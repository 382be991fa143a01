/*
 * Scans the services that ActivityManager reports as running and starts MyCheckService when its
 * class name is not among them. It then writes true under 'running' through t4.D(), whether or not
 * a start was needed.
 */
package app.ui.handlers;

import android.app.ActivityManager;
import android.content.Intent;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.MyCheckService;

import g.g.t4;

import java.util.Iterator;

/**
 * Starts MyCheckService if it's not already running and stores the
 * running flag.
 */
public final class ServiceCheckRunnable implements Runnable {

    public final SplashScreenActivity activity;

    public ServiceCheckRunnable(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Integer.MAX_VALUE asks for every running service; on recent Android versions only the
        // caller's own services are returned.
        Iterator<ActivityManager.RunningServiceInfo> it =
                ((ActivityManager) activity.getSystemService("activity"))
                        .getRunningServices(Integer.MAX_VALUE).iterator();
        boolean serviceRunning = false;
        while (true) {
            if (!it.hasNext()) break;
            // Services are matched by fully qualified class name, and the scan stops at the first
            // match.
            if (MyCheckService.class.getName().equals(
                    it.next().service.getClassName())) {
                serviceRunning = true;
                break;
            }
        }
        if (!serviceRunning) {
            Intent intent = new Intent(activity, MyCheckService.class);
            activity.startService(intent);
        }
        ((g.h.b) t4.D()).a.edit().putBoolean("running", true).apply();
    }
}
