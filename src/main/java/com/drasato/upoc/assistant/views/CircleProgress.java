package com.drasato.upoc.assistant.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A percentage ring: a grey circle, an arc for the progress (0 to 100) and the value as "N%" in
 * the middle. setProgress animates the ring from the value shown to the new one. The value last
 * set is kept as the static progress, so a list row can skip re-running the animation when it is
 * rebound with the same value.
 */
public class CircleProgress extends View {

    private static final int COLOR_RING = 0xffe5e5e5;
    private static final int COLOR_PROGRESS = 0xff23a9ff;
    private static final int COLOR_TEXT = 0xff333333;
    private static final long ANIMATION_MS = 600;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float density;

    /**
     * The value last passed to setProgress, clamped to 0..100.
     */
    private int staticProgress;
    /**
     * The value drawn now; it moves towards staticProgress while the animation runs.
     */
    private int shownProgress;
    private ValueAnimator animator;

    public CircleProgress(Context context) {
        super(context);
        init(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(COLOR_TEXT);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        int target = Math.max(0, Math.min(100, progress));
        staticProgress = target;
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(shownProgress, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * The value last set, not the one the animation has reached.
     */
    public int getStaticProgress() {
        return staticProgress;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A running animation jumps to its end, so the ring shows the value set.
        if (animator != null) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 64 dp square unless the layout asks for an exact size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (64 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = Math.max(2 * density, size / 12);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = (size - stroke) / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);

        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(COLOR_RING);
        canvas.drawCircle(cx, cy, r, ringPaint);
        ringPaint.setColor(COLOR_PROGRESS);
        // Starts at 12 o'clock and runs clockwise.
        canvas.drawArc(oval, -90, 360f * shownProgress / 100, false, ringPaint);

        textPaint.setTextSize(size / 4);
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(shownProgress + "%", cx, baseline, textPaint);
    }
}
