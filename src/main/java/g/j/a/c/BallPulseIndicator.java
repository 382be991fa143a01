/*
 * Indicator that draws three circles in a row. Each circle is scaled by its own endlessly
 * repeating animator, from 1 down to 0.3 and back over 750 ms. The animators start 120, 240 and
 * 360 ms after start(), so the pulse runs from left to right.
 */
package g.j.a.c;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

public class BallPulseIndicator extends g.j.a.Indicator {

    public float[] scaleFloats = {1f, 1f, 1f};

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float spacing = 4f;
        // The radius fits three circles and two 4-unit gaps into the shorter side: 100 by 60
        // bounds give (60 - 8) / 6 ≈ 8.67.
        float circleRadius = (Math.min(this.drawBounds.width(), this.drawBounds.height()) - 2 * spacing) / (2 * 3);
        // x is the centre of the left circle, one diameter plus one gap left of the middle. For
        // width 100 and radius 8.67, that is 50 - 21.33 = 28.67, and each further circle is 2r + 4
        // to the right.
        float x = this.drawBounds.width() / 2 - (2 * circleRadius + spacing);
        float y = this.drawBounds.height() / 2;
        for (int i = 0; i < 3; i++) {
            canvas.save();
            float translateX = x + 2 * i * circleRadius + i * spacing;
            canvas.translate(translateX, y);
            canvas.scale(scaleFloats[i], scaleFloats[i]);
            canvas.drawCircle(0, 0, circleRadius, paint);
            canvas.restore();
        }
    }

    @Override
    public ArrayList<ValueAnimator> onCreateAnimators() {
        ArrayList<ValueAnimator> animators = new ArrayList<>();
        int[] delays = {120, 240, 360};
        for (int i = 0; i < 3; i++) {
            final int index = i;
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            // -1 is ValueAnimator.INFINITE, so each pulse repeats until stop() ends it.
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);

            ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each listener writes only the slot captured in index, and draw() then reads
                    // that slot for its circle.
                    scaleFloats[index] = (float) animation.getAnimatedValue();
                    BallPulseIndicator.this.invalidateSelf();
                }
            };
            updateListeners.put(scaleAnim, updateListener);
            animators.add(scaleAnim);
        }
        return animators;
    }

}
