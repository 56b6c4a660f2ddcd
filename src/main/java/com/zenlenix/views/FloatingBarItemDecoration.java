package com.zenlenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Section titles for a vertical RecyclerView list: headers maps the adapter position where a
 * section starts to its title (e.g. {0: "A", 2: "B"}). A title bar is drawn above each section's
 * first item, and the current section's title floats at the top of the list, pushed up by the
 * next one. The map is read live, so the caller may refill it and notify the adapter.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    private static final int BAR_COLOR = 0xFFF2F2F2;
    private static final int TEXT_COLOR = 0xFF999999;

    private final Map<Integer, String> headers;
    private final int barHeight;
    private final int textPaddingLeft;
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public FloatingBarItemDecoration(Context context, Map<Integer, String> headers) {
        this.headers = headers;
        float density = context.getResources().getDisplayMetrics().density;
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        barHeight = (int) (28 * density + 0.5f);
        textPaddingLeft = (int) (15 * density + 0.5f);
        barPaint.setColor(BAR_COLOR);
        textPaint.setColor(TEXT_COLOR);
        textPaint.setTextSize(14 * scaledDensity);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && headers.containsKey(position)) {
            outRect.top = barHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !headers.containsKey(position)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin;
            drawBar(c, left, bottom - barHeight, right, bottom, headers.get(position));
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0 || headers.isEmpty()) {
            return;
        }
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        if (firstPosition == RecyclerView.NO_POSITION) {
            return;
        }
        String title = titleFor(firstPosition);
        if (title == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop();
        // The next section's bar pushes the floating one up as it reaches the top.
        if (headers.containsKey(firstPosition + 1) && first.getBottom() < top + barHeight) {
            top = first.getBottom() - barHeight;
        }
        drawBar(c, left, top, right, top + barHeight, title);
    }

    /**
     * The title of the section that holds position: the one whose start is the largest at or
     * before it.
     */
    private String titleFor(int position) {
        int best = -1;
        String title = null;
        for (Map.Entry<Integer, String> entry : headers.entrySet()) {
            int start = entry.getKey();
            if (start <= position && start > best) {
                best = start;
                title = entry.getValue();
            }
        }
        return title;
    }

    private void drawBar(Canvas c, int left, int top, int right, int bottom, String title) {
        c.drawRect(left, top, right, bottom, barPaint);
        if (title == null) {
            return;
        }
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        float baseline = top + (bottom - top) / 2f + textBounds.height() / 2f;
        c.drawText(title, left + textPaddingLeft, baseline, textPaint);
    }
}
