/*
 * Third intro screen: after the base activity's own setup it inflates activity_threeintro and
 * gives each of its two text buttons a listener built with this activity, so each handler can act
 * on the screen that owns it.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.os.Bundle;

import app.ui.handlers.ThreeIntroFinishListener;
import app.ui.handlers.ThreeIntroMainListener;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

/**
 * The third intro screen: skip finishes the intro, next finishes it too.
 */
public class ThreeIntroActivity extends ActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_threeintro);
        findViewById(R.id.tvSkip).setOnClickListener(new ThreeIntroFinishListener(this));
        findViewById(R.id.tvNext).setOnClickListener(new ThreeIntroMainListener(this));
    }
}
