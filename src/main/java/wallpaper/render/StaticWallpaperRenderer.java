package wallpaper.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

    /**
     * If surfaceWidth is not positive, matrix keeps its previous value. A failed decode draws
     * nothing.
     */
    public void renderWallpaper() {

        Bitmap decodeFile = BitmapFactory.decodeFile(PrefsHelper.getString(this.context, "wallpaper_static_path_applied"));
        int targetWidth = this.surfaceWidth;
        if (targetWidth > 0 && decodeFile != null) {
            if (decodeFile.getWidth() == targetWidth && decodeFile.getHeight() == this.surfaceHeight) {
                this.matrix = new Matrix();
            } else {
                Matrix matrix = new Matrix();
                this.matrix = matrix;
                int targetHeight = this.surfaceHeight;
                float f = 0.0f;
                int currentWidth = this.surfaceWidth;
                float f2 = 0.0f;
                float dy = 0.0f;
                // Scale to cover the surface and center the overflowing axis
                if (targetHeight * decodeFile.getWidth() > currentWidth * decodeFile.getHeight()) {
                    f2 = (float) this.surfaceHeight / decodeFile.getHeight();
                    f = (currentWidth - (decodeFile.getWidth() * f2)) * 0.5f;
                } else {
                    f2 = (float) currentWidth / decodeFile.getWidth();
                    dy = (targetHeight - (decodeFile.getHeight() * f2)) * 0.5f;
                }
                matrix.setScale(f2, f2);
                // Offsets are snapped to whole pixels by adding 0.5 and truncating toward zero, so
                // -420 becomes -419.
                matrix.postTranslate((float) ((int) (f + 0.5f)), (float) ((int) (dy + 0.5f)));
            }
        }
        if (decodeFile != null) {
            SurfaceHolder surfaceHolder = this.holder;
            if (surfaceHolder != null) {
                Canvas lockCanvas = surfaceHolder.lockCanvas();
                // Clears the surface to transparent first, so uncovered areas don't keep the
                // previous frame.
                lockCanvas.drawColor(0);
                lockCanvas.drawBitmap(decodeFile, this.matrix, null);
                this.holder.unlockCanvasAndPost(lockCanvas);
            }
        }
    }
}
