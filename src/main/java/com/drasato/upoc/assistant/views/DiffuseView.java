package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The recording button: a solid core circle, and while diffusing, rings that grow out of it and
 * fade. start() begins the rings, stop() ends them; isDiffuse() says whether they run.
 */
public class DiffuseView extends View {

    private static final int COLOR = 0xff0acf70;
    /**
     * Time one ring takes to grow from the core to the edge.
     */
    private static final long RING_MS = 1800;
    private static final int RING_COUNT = 3;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private boolean diffuse;
    private long startTime;

    public DiffuseView(Context context) {
        super(context);
        init(context);
    }

    public DiffuseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiffuseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setColor(COLOR);
        paint.setStyle(Paint.Style.FILL);
    }

    public void start() {
        if (!diffuse) {
            diffuse = true;
            startTime = SystemClock.uptimeMillis();
        }
        invalidate();
    }

    public void stop() {
        diffuse = false;
        invalidate();
    }

    public boolean isDiffuse() {
        return diffuse;
    }

    /**
     * 160 dp square unless the layout asks for an exact size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (160 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        if (maxRadius <= 0) {
            return;
        }
        float coreRadius = maxRadius / 3;
        if (diffuse) {
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // The rings are spread evenly over one growth period, each fading as it grows.
            for (int i = 0; i < RING_COUNT; i++) {
                float phase = ((elapsed + i * RING_MS / RING_COUNT) % RING_MS) / (float) RING_MS;
                float radius = coreRadius + (maxRadius - coreRadius) * phase;
                paint.setAlpha((int) (255 * 0.5f * (1 - phase)));
                canvas.drawCircle(cx, cy, radius, paint);
            }
            // Next frame only while the view can be seen; a hidden view stops redrawing itself.
            if (isShown()) {
                postInvalidateDelayed(FRAME_MS);
            }
        }
        paint.setAlpha(255);
        canvas.drawCircle(cx, cy, coreRadius, paint);
    }
}
