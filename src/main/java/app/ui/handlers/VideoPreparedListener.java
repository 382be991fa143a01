/*
 * Once the preview video is prepared, playback is set to loop at zero volume on both channels, the
 * activity's videoView starts, and the loading text is removed.
 */
package app.ui.handlers;

import android.media.MediaPlayer;
import android.view.View;

import jaltarex.fluidlivewallpaper.livevideowallpaper.Activity.PreviewActivity;

/**
 * Starts muted, looping video playback and hides the loading text once prepared.
 */
public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final PreviewActivity activity;

    public VideoPreparedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.setVolume(0.0F, 0.0F);
        activity.videoView.start();
        // GONE also frees the space the text took in the layout, unlike INVISIBLE.
        activity.loadingText.setVisibility(View.GONE);
    }
}
