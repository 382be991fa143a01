/*
 * Backs each wallpaper engine with its own renderer: every surface change copies the holder and
 * size into it and redraws, and every return to visibility redraws again, since a still image
 * needs no frame loop.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Service;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import wallpaper.render.StaticWallpaperRenderer;

/**
 * The still wallpaper set through the live wallpaper picker: StaticWallpaperRenderer draws the
 * "wallpaper_static_path_applied" image over the surface.
 */
public class StaticWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new StaticEngine();
    }

    public class StaticEngine extends Engine {
        public final StaticWallpaperRenderer renderer = new StaticWallpaperRenderer(StaticWallpaperService.this);

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The renderer reads these fields when it draws, so they must be set before
            // renderWallpaper is called.
            renderer.holder = holder;
            renderer.surfaceWidth = width;
            renderer.surfaceHeight = height;
            renderer.renderWallpaper();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // holder is null until the first surface change, so a visibility change before then
            // draws nothing.
            if (visible && renderer.holder != null) {
                renderer.renderWallpaper();
            }
        }
    }
}
