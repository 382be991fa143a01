/*
 * Each engine creates a MediaPlayer when its surface appears, points it at the stored path and
 * starts it at once; visibility then pauses and resumes that player, and losing the surface or the
 * engine releases it.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Service;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.prefs.PrefsHelper;
import wallpaper.setup.SurfaceHolderWrapper;

/**
 * The live video wallpaper: plays the video at the "live_wall_path" setting, looping and muted.
 */
public class VideoWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    public class VideoEngine extends Engine {
        public MediaPlayer mediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mediaPlayer = new MediaPlayer();
            try {
                // a wallpaper's surface refuses keep-screen-on, which the wrapper drops
                mediaPlayer.setDisplay(new SurfaceHolderWrapper(holder));
                // getString returns null when no path is stored; any failure in this block is
                // caught and printed, and the wallpaper then shows no video.
                mediaPlayer.setDataSource(PrefsHelper.getString(VideoWallpaperService.this, "live_wall_path"));
                mediaPlayer.setLooping(true);
                mediaPlayer.setVolume(0f, 0f);
                // prepare blocks until the file is ready, so start can follow directly.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // The player is null before the surface exists and after release, so visibility
            // changes then do nothing.
            if (mediaPlayer == null) {
                return;
            }
            if (visible) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            release();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            release();
        }

        private void release() {
            // Both onSurfaceDestroyed and onDestroy call this; clearing the field makes the second
            // call do nothing instead of releasing twice.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }
}
