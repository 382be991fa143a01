/*
 * Glide request listener that puts the loaded drawable into PreviewActivity's wallpaperImage
 * itself. It starts the given animation only when the activity's "from" extra equals 3D, ignoring
 * case.
 */
package app.ui.handlers;

import android.view.animation.Animation;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Shows the loaded image in PreviewActivity and animates it for 3D wallpapers.
 */
public class PreviewImageListener implements RequestListener {

    public final PreviewActivity activity;
    public final Animation animation;

    public PreviewImageListener(PreviewActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling and the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The resource is assumed to be a Drawable, so this listener only fits requests that load
        // drawables.
        android.graphics.drawable.Drawable drawable =
                (android.graphics.drawable.Drawable) resource;
        activity.wallpaperImage.setImageDrawable(drawable);
        if (activity.getIntent().getStringExtra("from").equalsIgnoreCase("3D")) {
            activity.wallpaperImage.startAnimation(animation);
        }
        // Returning true tells Glide the resource has been handled, so Glide does not also set it
        // on the target.
        return true;
    }
}
