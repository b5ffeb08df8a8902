package eu.gsottbauer.equalizerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small working replacement for the equalizer view library, which is not served: bars that move
 * while animating and lie low once stopped.
 */
public class EqualizerView extends View {
    private final Paint paint = new Paint();
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public EqualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> invalidate());
    }

    public void setAnimationDuration(int duration) {
        animator.setDuration(duration);
    }

    public void animateBars() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public boolean isAnimating() {
        return animator.isRunning();
    }

    public void release() {
        animator.removeAllUpdateListeners();
        animator.cancel();
    }

    public void stopBars() {
        animator.cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Three bars; while animating their heights follow the animated fraction, out of step.
        float f = animator.isRunning() ? (Float) animator.getAnimatedValue() : 0f;
        float w = getWidth() / 5f;
        float[] heights = {f, animator.isRunning() ? 1f - f : 0f, (f * 2f) % 1f};
        for (int i = 0; i < 3; i++) {
            float h = getHeight() * Math.max(0.1f, heights[i]);
            canvas.drawRect(w * 2 * i, getHeight() - h, w * 2 * i + w, getHeight(), paint);
        }
    }
}
