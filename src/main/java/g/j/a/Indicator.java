/*
 * Base Drawable that animates itself. Subclasses draw each frame with the shared Paint, which
 * starts white, filled and antialiased, and they build the ValueAnimators; this class starts,
 * stops and reports on those animators. start() builds the animators once, attaches each one's
 * listener from updateListeners, starts them all and invalidates. Subclasses must therefore
 * register their listeners in updateListeners inside onCreateAnimators. onBoundsChange keeps its
 * own copy of the bounds for drawing.
 */
package g.j.a;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class Indicator extends Drawable implements Animatable {

    /**
     * Keyed by animator. Subclasses fill it in onCreateAnimators, and start() reads it to attach
     * listeners again after stop() has removed them.
     */
    public HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();

    /**
     * Paint
     */
    public Paint paint;
    /**
     * Animators
     */
    public ArrayList<ValueAnimator> animators;

    /**
     * Transparency
     */
    public int alpha = 255;

    /**
     * Bounds
     */
    public Rect drawBounds = ZERO_BOUNDS_RECT;
    /**
     * Empty bounds used until the first bounds change.
     */
    public static final Rect ZERO_BOUNDS_RECT = new Rect();

    /**
     * Whether the animators were created
     */
    public boolean hasAnimators;

    public Indicator() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    /**
     * Draw indicator
     */
    public abstract void draw(Canvas canvas, Paint paint);

    /**
     * Create animators
     */
    public abstract ArrayList<ValueAnimator> onCreateAnimators();

    @Override
    public void draw(Canvas canvas) {
        draw(canvas, paint);
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int left = bounds.left;
        int top = bounds.top;
        int right = bounds.right;
        int bottom = bounds.bottom;
        // Takes a copy, so later changes to the passed Rect do not move the drawing. Until the
        // first call, drawBounds is the shared empty Rect ZERO_BOUNDS_RECT.
        this.drawBounds = new Rect(left, top, right, bottom);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public void start() {
        // Animators are built only on the first start; hasAnimators keeps onCreateAnimators() from
        // running again.
        if (!hasAnimators) {
            animators = onCreateAnimators();
            hasAnimators = true;
        }
        if (animators == null) {
            return;
        }
        // Only the first animator is checked, because the loop breaks after one pass; an empty
        // list leaves running false.
        boolean running = false;
        for (ValueAnimator animator : animators) {
            running = animator.isStarted();
            break;
        }
        // Animators that are already started are left alone, so each listener is attached only
        // once per start.
        if (running) {
            return;
        }
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }
            animator.start();
        }
        invalidateSelf();
    }

    @Override
    public void stop() {
        if (animators == null) {
            return;
        }
        for (ValueAnimator animator : animators) {
            if (animator != null && animator.isStarted()) {
                // Listeners are removed here and attached again from updateListeners on the next
                // start(), so a stop-and-start cycle leaves one listener per animator.
                animator.removeAllUpdateListeners();
                animator.end();
            }
        }
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Only the first animator decides the result, matching the check in start().
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }
}
