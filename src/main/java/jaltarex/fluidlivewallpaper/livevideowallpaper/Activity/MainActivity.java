/*
 * Landing screen with a tappable privacy-policy link and a continue button handled by
 * MainContinueListener. Back toggles an exit panel. Each time the panel is shown, a large native
 * ad is placed in ll_native_ad with MainExitConfirmAction as its callback. Opening the screen also
 * writes PrivacyShow=false to the shared preferences.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.ads.AdManager;
import app.ui.handlers.MainContinueListener;
import app.ui.handlers.MainExitConfirmAction;

import jaltarex.fluidlivewallpaper.livevideowallpaper.ActivityBase;
import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

public class MainActivity extends ActivityBase {

    public LinearLayout exitLayout;
    public AppCompatTextView policyText;

    @Override
    public void onBackPressed() {
        // Back alternates between two states, so a second press hides the panel instead of leaving
        // the activity. A new ad request is made on every show.
        if (exitLayout.getVisibility() == View.VISIBLE) {
            exitLayout.setVisibility(View.GONE);
        } else {
            exitLayout.setVisibility(View.VISIBLE);
            AdManager.getInstance(this).showLargeNativeWithCallback(findViewById(R.id.ll_native_ad), new MainExitConfirmAction(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        exitLayout = findViewById(R.id.ll_exit);

        policyText = findViewById(R.id.tvPolicy);
        SpannableString spannableString = new SpannableString(getString(R.string.by_continuing_you_agree_to_our_privacy_policy));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The policy URL comes from the cached ResponseData, which is parsed again from
                // preferences on every tap.
                WallpaperApp.getInstance().openCustomTab(MainActivity.this, WallpaperApp.getInstance().getResponseData(MainActivity.this).getPolicyLink());
            }
        };

        WallpaperApp.preferences.edit().putBoolean("PrivacyShow", false).apply();
        // Characters 31 up to, but not including, 46 of the localized string become the white,
        // underlined, clickable link. These offsets must match where the link words sit in every
        // translation. If a string is shorter than 46 characters, setSpan throws.
        spannableString.setSpan(clickableSpan, 31, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), 31, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 31, 46, 0);
        policyText.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the press highlight.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setHighlightColor(Color.parseColor("#00000000"));

        findViewById(R.id.tvContinue).setOnClickListener(new MainContinueListener(this));
    }

    public void onClick(View view) {
    }
}
