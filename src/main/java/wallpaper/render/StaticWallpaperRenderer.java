/*
 * Draws a single still image, whose path is read from preferences, onto a wallpaper surface,
 * scaled to cover the surface and centred. The caller must set holder, surfaceWidth and
 * surfaceHeight before calling renderWallpaper, and the matrix built by one call is kept in a
 * field for later calls.
 */
package wallpaper.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.SurfaceHolder;

import app.prefs.PrefsHelper;

public class StaticWallpaperRenderer {
    public final Context context;
    public int surfaceHeight;
    public Matrix matrix;
    public SurfaceHolder holder;
    public int surfaceWidth;

    public StaticWallpaperRenderer(
         Context context) {
        this.context = context;
    }

    public void renderWallpaper() {

        Bitmap decodeFile = BitmapFactory.decodeFile(PrefsHelper.getString(this.context, "wallpaper_static_path_applied"));
        int targetWidth = this.surfaceWidth;
        // When the width is not yet known, the matrix from the previous call is reused.
        if (targetWidth > 0 && decodeFile != null) {
            if (decodeFile.getWidth() == targetWidth && decodeFile.getHeight() == this.surfaceHeight) {
                this.matrix = new Matrix();
            } else {
                Matrix matrix = new Matrix();
                this.matrix = matrix;
                int targetHeight = this.surfaceHeight;
                float dx = 0.0f;
                int currentWidth = this.surfaceWidth;
                float scale = 0.0f;
                float dy = 0.0f;
                // Scale to cover the surface and center the overflowing axis
                if (targetHeight * decodeFile.getWidth() > currentWidth * decodeFile.getHeight()) {
                    scale = (float) this.surfaceHeight / decodeFile.getHeight();
                    dx = (currentWidth - (decodeFile.getWidth() * scale)) * 0.5f;
                } else {
                    scale = (float) currentWidth / decodeFile.getWidth();
                    dy = (targetHeight - (decodeFile.getHeight() * scale)) * 0.5f;
                }
                matrix.setScale(scale, scale);
                // Adding 0.5 before the int cast rounds the offsets to whole pixels.
                matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));
            }
        }
        if (decodeFile != null) {
            SurfaceHolder surfaceHolder = this.holder;
            if (surfaceHolder != null) {
                // The image is decoded again from disk on every call.
                Canvas lockCanvas = surfaceHolder.lockCanvas();
                lockCanvas.drawColor(Color.TRANSPARENT);
                lockCanvas.drawBitmap(decodeFile, this.matrix, null);
                this.holder.unlockCanvasAndPost(lockCanvas);
            }
        }
    }
}
