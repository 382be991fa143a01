/*
 * A SurfaceHolder for tests whose canvas draws straight into a bitmap. frames counts each post, so
 * a test can check how many times an engine drew. The size is fixed at construction, and callback,
 * type, format and size requests are ignored.
 */
package jaltarex.fluidlivewallpaper.livevideowallpaper.Service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** A wallpaper surface for the tests: what is drawn lands in a bitmap. */
class BitmapSurfaceHolder implements SurfaceHolder {
    /**
     * Every canvas draws into this bitmap, so anything not redrawn stays from earlier frames.
     */
    final Bitmap bitmap;
    /**
     * Increased by each unlockCanvasAndPost and never reset.
     */
    int frames;

    BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    @Override
    public Canvas lockCanvas() {
        // A new canvas every time, with no locking, so a lock never fails.
        return new Canvas(bitmap);
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        // The dirty rectangle is ignored; the whole bitmap is drawable.
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
    }

    @Override
    public Surface getSurface() {
        return null;
    }

    @Override
    public Rect getSurfaceFrame() {
        // Always the bitmap's size, since setFixedSize changes nothing.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {
        // a wallpaper's surface refuses this
        throw new UnsupportedOperationException("Wallpapers do not support keep screen on");
    }

    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

    @Override
    public void setType(int type) {
    }

    @Override
    public void setFixedSize(int width, int height) {
    }

    @Override
    public void setSizeFromLayout() {
    }

    @Override
    public void setFormat(int format) {
    }
}
