/*
 * Draws a solid divider of lineSize pixels under list rows in a RecyclerView, with optional left
 * and right insets. getItemOffsets reserves the gap below each row and onDraw paints into that
 * same gap, so both rely on the one lineSize value.
 */
package com.zenlenix.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenix.utils.Utils;

public class CommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int lineSize;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Only the color is set, so drawRect fills each divider with the Paint's default fill style.
     */
    private Paint dividerPaint = new Paint();

    public CommonItemDecoration(@ColorInt int color, int lineSize) {
        dividerPaint.setColor(color);
        this.lineSize = lineSize;
    }

    public CommonItemDecoration(@ColorInt int color, int lineSize, int paddingLeft, int paddingRight, Context context) {
        dividerPaint.setColor(color);
        // The insets are passed through Utils.dip2px with the context, while lineSize is used
        // exactly as passed in.
        this.paddingLeft = Utils.dip2px(paddingLeft, context);
        this.paddingRight = Utils.dip2px(paddingRight, context);
        this.lineSize = lineSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = lineSize;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft() + paddingLeft;
        // The divider spans the parent's inner width, shrunk further by the insets on each side.
        int right = parent.getWidth() - parent.getPaddingRight() - paddingRight;

        // The loop stops before the last attached child: 5 children get 4 dividers, and 0 or 1
        // children get none, though getItemOffsets still reserves space under every row.
        for (int i = 0; i < childCount - 1; i++) {
            final View child = parent.getChildAt(i);
            c.drawRect(left, child.getBottom(), right, child.getBottom() + lineSize, dividerPaint);
        }
    }

}
