package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;

/**
 * The full-height grid of com.zenlenix.views.MyGridView that also reports a touch released on
 * its empty space, where no cell lies (e.g. to close the popup that holds it).
 */
public class MyGridView extends com.zenlenix.views.MyGridView {

    /**
     * Called with the up event of a touch that ends outside every cell.
     */
    public interface OnTouchBlankPositionListener {
        void onTouchBlank(MotionEvent event);
    }

    private OnTouchBlankPositionListener onTouchBlankPositionListener;

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTouchBlankPositionListener(OnTouchBlankPositionListener listener) {
        this.onTouchBlankPositionListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (onTouchBlankPositionListener != null && ev.getActionMasked() == MotionEvent.ACTION_UP
                && pointToPosition((int) ev.getX(), (int) ev.getY()) == AdapterView.INVALID_POSITION) {
            onTouchBlankPositionListener.onTouchBlank(ev);
        }
        return super.onTouchEvent(ev);
    }
}
