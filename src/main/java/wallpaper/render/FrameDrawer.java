/*
 * Draws one frame of a three-layer parallax wallpaper onto the engine's surface, then queues
 * itself again on the engine's handler 20 ms later. The layer bitmaps, screen size and offsets
 * come from static fields of WallpaperHelper, and the zoom comes from the engine's service. The
 * loop runs only while the engine reports visible.
 */
package wallpaper.render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import wallpaper.setup.WallpaperHelper;
import jaltarex.fluidlivewallpaper.livevideowallpaper.Service.ThreeDWallpaperService;

import java.util.Objects;

public class FrameDrawer implements Runnable {
    public final ThreeDWallpaperService.ThreeDEngine engine;

    public FrameDrawer(
            ThreeDWallpaperService.ThreeDEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
            Objects.requireNonNull(engine);
            // When the engine is not visible, nothing is drawn and no next frame is queued, so the
            // loop stops until drawRunnable is posted again.
            if (engine.visible) {
                Canvas lockCanvas = null;
                try {
                    lockCanvas = engine.surfaceHolder.lockCanvas();
                    // Zooms about the screen centre, so zooming leaves the centre fixed and pushes
                    // the edges out.
                    lockCanvas.scale(engine.service.scaleX, engine.service.scaleY, WallpaperHelper.screenWidth / 2, WallpaperHelper.screenHeight / 2);
                    // Translations add up, so the base layer moves by twice the offset, the middle
                    // by once and the top by half; with offsetX 10 that gives 20, 10 and 5 pixels.
                    lockCanvas.translate(WallpaperHelper.offsetX * 2.0f, WallpaperHelper.offsetY * 2.0f);
                    // Each layer is stretched from its full bitmap to the full screen, whatever
                    // its aspect ratio.
                    lockCanvas.drawBitmap(WallpaperHelper.baseLayer, new Rect(0, 0, WallpaperHelper.baseLayer
                            .
                                    getWidth(), WallpaperHelper.baseLayer.getHeight()), new Rect(0, 0, WallpaperHelper.screenWidth, WallpaperHelper.screenHeight), new Paint());
                    lockCanvas.translate(-WallpaperHelper.offsetX, -WallpaperHelper.offsetY);
                    lockCanvas.drawBitmap(WallpaperHelper.middleLayer, new Rect(0, 0, WallpaperHelper.middleLayer
                            .
                                    getWidth(), WallpaperHelper.middleLayer.getHeight()), new Rect(0, 0, WallpaperHelper.screenWidth, WallpaperHelper.screenHeight), new Paint());
                    lockCanvas.translate(-WallpaperHelper.offsetX / 2.0f, -WallpaperHelper.offsetY / 2.0f);
                    lockCanvas.drawBitmap(WallpaperHelper.topLayer, new Rect(0, 0, WallpaperHelper.topLayer
                            .
                                    getWidth(), WallpaperHelper.topLayer.getHeight()), new Rect(0, 0, WallpaperHelper.screenWidth, WallpaperHelper.screenHeight), new Paint());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // A locked canvas is posted and the next frame queued even when drawing failed,
                    // so a surface or layer that is not ready yet is tried again.
                    if (lockCanvas != null) {
                        engine.surfaceHolder.unlockCanvasAndPost(lockCanvas);
                    }
                    // Removing the pending callback first keeps at most one frame queued.
                    engine.handler.removeCallbacks(engine.drawRunnable);
                    engine.handler.postDelayed(engine.drawRunnable, 20);
                }
            }
    }
}
