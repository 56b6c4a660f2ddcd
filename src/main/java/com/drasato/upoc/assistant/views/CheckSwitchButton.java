package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A CheckBox drawn as an on/off switch: a rounded track, green when checked and grey when not,
 * with a white knob at the right or left end. Checking, toggling on click and
 * setOnCheckedChangeListener are the CheckBox's own.
 */
public class CheckSwitchButton extends CheckBox {

    private static final int COLOR_ON = 0xff0acf70;
    private static final int COLOR_OFF = 0xffd8d8d8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private float density;

    public CheckSwitchButton(Context context) {
        super(context);
        init(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // The switch is drawn in onDraw, so the box image is not used.
        setButtonDrawable(null);
        setBackgroundDrawable(null);
        setClickable(true);
    }

    /**
     * 52 x 30 dp unless the layout asks for an exact size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (52 * density), widthMeasureSpec);
        int h = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track keeps a 52:30 shape and sits at the end of the view, centred vertically.
        float h = Math.min(getHeight(), 30 * density);
        float w = Math.min(getWidth(), h * 52 / 30);
        float left = getWidth() - getPaddingRight() - w;
        float top = (getHeight() - h) / 2;
        track.set(Math.max(left, 0), top, Math.max(left, 0) + w, top + h);
        float radius = h / 2;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? COLOR_ON : COLOR_OFF);
        if (!isEnabled()) {
            paint.setAlpha(128);
        }
        canvas.drawRoundRect(track, radius, radius, paint);

        float knobRadius = radius - 2 * density;
        float cx = isChecked() ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), knobRadius, paint);
    }
}
