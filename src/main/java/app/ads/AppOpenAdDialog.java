/*
 * Shows a full-window promotional dialog: onCreate fills the window, shows the first round GIF and
 * the first promo image, and sends taps on the call-to-action card or the ad layout to
 * openChromeTab, which opens url in a Custom Tab. The close button and every key event go through
 * closeListener, which must be an AdManager.CloseActionHolder. Either path clears
 * WallpaperApp.isShowingAd, dismisses the holder's dialog and then fires its AdCloseCallback.
 * Callers set closeListener after construction; while it is null, closing does nothing beyond the
 * dialog's default key handling.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jaltarex.fluidlivewallpaper.livevideowallpaper.R;
import jaltarex.fluidlivewallpaper.livevideowallpaper.WallpaperApp;

import pl.droidsonroids.gif.GifImageView;

public class AppOpenAdDialog extends Dialog {
    /**
     * Parallel drawable tables; onCreate reads only index 0 of each, so this dialog always shows
     * the same pair.
     */
    public final int[] roundDrawables = {
            R.drawable.qureka_round1,
            R.drawable.qureka_round2,
            R.drawable.qureka_round3,
            R.drawable.qureka_round4,
            R.drawable.qureka_round5
    };
    public final int[] interDrawables = {
            R.drawable.qureka_inter1,
            R.drawable.qureka_inter2,
            R.drawable.qureka_inter3,
            R.drawable.qureka_inter4,
            R.drawable.qureka_inter5
    };
    public Context context;
    public GifImageView roundGif;
    public ImageView adImage;
    public String url;
    /**
     * Set from outside after construction; the close handlers downcast it to
     * AdManager.CloseActionHolder, so it must be that type or null.
     */
    public DialogCloseListener closeListener;

    /**
     * Builds a Custom Tabs VIEW intent: the session extra holding a null binder marks it as a
     * Custom Tab request without a bound session, and the toolbar takes R.color.ad_color. An empty
     * url shows a toast and opens nothing.
     */
    public static void openChromeTab(final AppOpenAdDialog dialog, Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        Bundle bundle = new Bundle();
        bundle.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(bundle);
        int color = ContextCompat.getColor(context, R.color.ad_color);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
        if (dialog.url.equals("")) {
            Toast.makeText(context, "Server Error!!!", Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            final Uri u = Uri.parse(dialog.url);
            // Pinning the browser package makes the start throw when that app is absent; the catch
            // then sends a plain VIEW intent for the same URI, without the tab extras, to whatever
            // handler the system resolves.
            try {
                intent.setPackage("com.android.chrome");
                intent.setData(u);
                ContextCompat.startActivity(context, intent, null);
            } catch (Exception e) {
                e.printStackTrace();
                context.startActivity(new Intent("android.intent.action.VIEW", u));
            }
        }
    }

    /**
     * url is read on each tap rather than copied into the listeners, so a later change to the
     * public field is what the next tap opens.
     */
    public AppOpenAdDialog(Context context, int themeResId, String url) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_appopen_qureka);
        // The dialog fills the window. The transparent background removes the default dialog
        // background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.roundGif = findViewById(R.id.gif_inter_round);
        this.adImage = findViewById(R.id.qurekaAds);
        this.roundGif.setImageResource(this.roundDrawables[0]);
        CardView callToActionLayout = findViewById(R.id.cv_ad_call_to_action);
        // The drawable is resolved from resources up front and handed to Glide as a Drawable
        // object.
        Glide.with(this.context)
                .load(this.context.getResources().getDrawable(this.interDrawables[0]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.adImage);
        // The card and the whole ad layout both open the same URL.
        callToActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeTab(AppOpenAdDialog.this, AppOpenAdDialog.this.context);
            }
        });
        findViewById(R.id.qurekaAdLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeTab(AppOpenAdDialog.this, AppOpenAdDialog.this.context);
            }
        });
        // Clears the app-wide showing flag, dismisses the holder's dialog and only then notifies
        // the callback, so the callback runs with the dialog already dismissed; a null callback
        // just skips the notification.
        findViewById(R.id.qurekaAdsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    AdManager.CloseActionHolder holder = (AdManager.CloseActionHolder) closeListener;
                    WallpaperApp.isShowingAd = false;
                    holder.dialog.dismiss();
                    AdManager.AdCloseCallback callback = holder.callback;
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
            }
        });
        // Runs on every key event of any key, down and up alike. Returning false leaves the event
        // unconsumed, so default handling such as back cancelling the dialog still runs.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (AppOpenAdDialog.this.closeListener != null) {
                    AdManager.CloseActionHolder holder = (AdManager.CloseActionHolder) AppOpenAdDialog.this.closeListener;
                    WallpaperApp.isShowingAd = false;
                    holder.dialog.dismiss();
                    AdManager.AdCloseCallback callback = holder.callback;
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Empty marker type; here it only serves as the declared type of closeListener, which the
     * handlers downcast.
     */
    public interface DialogCloseListener {
    }
}
