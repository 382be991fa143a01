package jaltarex.fluidlivewallpaper.livevideowallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import appserver.TestServer;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.OneIntroActivity;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void theAppStartsFromItsLauncherToTheIntroOnAFreshInstall() {
        TestServer.get();
        TestApp.reset();
        ScreenFlow flow = new ScreenFlow().launch();
        Activity splash = flow.current.get();
        assertTrue(splash instanceof SplashScreenActivity);

        Activity intro = flow.followNext();
        assertEquals(OneIntroActivity.class, intro.getClass());
        assertTrue(splash.isFinishing());
    }
}
