package app.ui.handlers;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;

import g.g.t4;

import r.a.a.lq;
import r.a.a.un;
import r.a.a.xc;

/**
 * Receives the VPN country response, persists it, then triggers VPN info
 * load. Also handles failure.
 * Owned by SplashScreenActivity.
 */
public class VpnCountryCallback implements xc {

    public final SplashScreenActivity activity;

    public VpnCountryCallback(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(lq error) {
        // A failed country lookup keeps any stored country and still moves on to the VPN info
        // load.
        activity.loadVpnInfo();
    }

    @Override
    public void b(Object result) {
        un data = (un) result;
        g.h.b prefs = (g.h.b) t4.D();
        // This is the same "VpnCountry" key the tracking report reads.
        prefs.a.edit().putString("VpnCountry", data.b.p()).apply();
        activity.loadVpnInfo();
    }
}
