/*
 * Shows a full-window promotional dialog whose GIF and two promo images rotate across instances
 * through the static counter, which the constructor advances. onCreate picks drawables at that
 * index, and taps on the call-to-action card or the ad layout open url in a Custom Tab through
 * openChromeTab. The close button first notifies listener; when dismissOnClose is false, it also
 * opens the URL. Nothing here dismisses the dialog, so closing it is left to listener. Key events
 * only reach listener.onKeyPressed.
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

import pl.droidsonroids.gif.GifImageView;

public class InterstitialAdDialog extends Dialog {
    /**
     * Shared by all instances and starting at 0, the constructor moves it 0→1→2→3→4→0. The first
     * dialog therefore shows index 1 and the fifth shows index 0. The value stays within the
     * five-entry tables as long as nothing else writes this public field.
     */
    public static int counter;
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
    public InterstitialActionListener listener;
    public Context context;
    public GifImageView gifImage;
    public ImageView adImage;
    public ImageView adImage2;
    /**
     * Unboxed in the close handler, so it must be non-null.
     */
    public final Boolean dismissOnClose;
    public String url;

    /**
     * Same launch as in AppOpenAdDialog: the session extra with a null binder requests a Custom
     * Tab, the toolbar takes R.color.ad_color, and an empty url only shows a toast.
     */
    public static void openChromeTab(final InterstitialAdDialog dialog, Context context) {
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
            // If starting the pinned browser package throws, the catch falls back to a plain VIEW
            // intent for the URI without the tab extras.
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
     * Constructing, not showing, advances counter, so a dialog that is built but never shown still
     * uses up one slot.
     */
    public InterstitialAdDialog(Context context, Boolean dismissOnClose, String url) {
        super(context);
        this.context = context;
        this.dismissOnClose = dismissOnClose;
        this.url = url;
        if (counter == 4) {
            counter = 0;
        } else {
            counter += 1;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qureka_interstitial_ad);
        // The dialog fills the window. The transparent background removes the default dialog
        // background.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.gifImage = findViewById(R.id.gif_inter_round);
        this.adImage = findViewById(R.id.qurekaAds);
        this.adImage2 = findViewById(R.id.qurekaAds1);
        CardView callToActionLayout = findViewById(R.id.cv_ad_call_to_action);

        // The index is read here in onCreate, not captured at construction. Building another
        // dialog before this one is created therefore shifts which drawables this one shows.
        this.gifImage.setImageResource(this.roundDrawables[counter]);

        Glide.with(this.context)
                .load(this.context.getResources().getDrawable(this.interDrawables[counter]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.adImage);

        // Both image views get the same drawable from the same index.
        Glide.with(this.context)
                .load(this.context.getResources().getDrawable(this.interDrawables[counter]))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this.adImage2);

        callToActionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeTab(InterstitialAdDialog.this, InterstitialAdDialog.this.context);
            }
        });
        findViewById(R.id.qurekaAdLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChromeTab(InterstitialAdDialog.this, InterstitialAdDialog.this.context);
            }
        });
        // Notifies listener first. With dismissOnClose false, closing also opens the ad URL, so
        // the close button acts as one more call to action.
        findViewById(R.id.qurekaAdsClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCloseClicked();
                }

                if (!dismissOnClose) {
                    openChromeTab(InterstitialAdDialog.this, InterstitialAdDialog.this.context);
                }
            }
        });
        // Every key event of any key reaches listener.onKeyPressed. Returning false keeps default
        // handling such as back cancelling the dialog.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (listener != null) {
                    listener.onKeyPressed();
                }
                return false;
            }
        });
    }

    /**
     * Receives the dialog's close-button and key events.
     */
    public interface InterstitialActionListener {
        void onCloseClicked();
        void onKeyPressed();
    }
}
