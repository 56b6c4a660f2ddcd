package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index at the side of an address book. Touching or sliding over a letter reports it once
 * through OnTouchIndexListener (the list then jumps to the first name whose pinyin starts with
 * it); the touched letter is drawn highlighted until the finger lifts.
 */
public class QuickIndexBar extends View {

    /**
     * Called each time the touch moves onto another letter.
     */
    public interface OnTouchIndexListener {
        void onTouchIndex(String word);
    }

    private static final String[] INDEX_ARR = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "#"};

    private static final int COLOR_NORMAL = 0xff666666;
    private static final int COLOR_SELECTED = 0xff23a9ff;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private int touchIndex = -1;
    private OnTouchIndexListener onTouchIndexListener;

    public QuickIndexBar(Context context) {
        super(context);
        init(context);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchIndexListener(OnTouchIndexListener listener) {
        this.onTouchIndexListener = listener;
    }

    /**
     * 24 dp wide and 16 dp per letter unless the layout asks for an exact size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize((int) (24 * density), widthMeasureSpec);
        int h = resolveSize((int) (16 * density * INDEX_ARR.length), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) INDEX_ARR.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < INDEX_ARR.length; i++) {
            paint.setColor(i == touchIndex ? COLOR_SELECTED : COLOR_NORMAL);
            float centerY = getPaddingTop() + cell * i + cell / 2;
            float baseline = centerY - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(INDEX_ARR[i], x, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) {
                    return true;
                }
                int index = (int) ((event.getY() - getPaddingTop()) / cell);
                index = Math.max(0, Math.min(INDEX_ARR.length - 1, index));
                if (index != touchIndex) {
                    touchIndex = index;
                    if (onTouchIndexListener != null) {
                        onTouchIndexListener.onTouchIndex(INDEX_ARR[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
