/*
 * Second intro screen, wired like the third: the base setup runs, activity_twointro is inflated,
 * and tvSkip and tvNext each get a listener built with this activity, so the layout must be set
 * before either lookup.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.os.Bundle;

import app.ui.handlers.TwoIntroFinishListener;
import app.ui.handlers.TwoIntroNextListener;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;

/**
 * The second intro screen: skip finishes the intro, next opens the third screen.
 */
public class TwoIntroActivity extends ActivityBase {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twointro);
        findViewById(R.id.tvSkip).setOnClickListener(new TwoIntroFinishListener(this));
        findViewById(R.id.tvNext).setOnClickListener(new TwoIntroNextListener(this));
    }
}
