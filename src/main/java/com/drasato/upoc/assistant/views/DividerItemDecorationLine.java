/*
 * Draws a theme-supplied divider between the rows or columns of a RecyclerView and reserves room
 * for it. The constructor reads android.R.attr.listDivider and fixes the orientation through
 * setOrientation. onDraw picks drawVertical or drawHorizontal, and getItemOffsets adds the
 * divider's intrinsic height or width after each item, so each strip lands in space the layout
 * left empty. Both paths re-bound the one shared mDivider for each child before drawing it.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerItemDecorationLine extends RecyclerView.ItemDecoration {
    /**
     * Static redirect slot read by PatchProxy at the top of each method below; when
     * PatchProxy.isSupport accepts it, the call is dispatched through PatchProxy and the local
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a single attribute, so the divider sits at index 0 of the returned TypedArray.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * 水平方向的列表
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    /**
     * 垂直方向的列表
     */
    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    /**
     * 列表的方向
     */
    private int mOrientation;

    public DividerItemDecorationLine(Context context, int orientation) {
        // If the theme defines no listDivider, getDrawable returns null and later size or bounds
        // calls on mDivider fail, so the theme must supply one.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * 线的方向
     * @param orientation
     */
    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants pass; anything else throws, which also aborts
        // the constructor.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, 2950, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{c, parent}, this, changeQuickRedirect, false, 2950, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, 2951, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{c, parent}, this, changeQuickRedirect, false, 2951, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // getChildCount counts only attached views, so the skipped divider is the one under the
        // last visible row: three visible rows draw two dividers, and with no children the count
        // is -1 and nothing is drawn.
        final int childCount = parent.getChildCount()-1;     //最后的分割线不需要所以-1
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // A child bottom of 100, a bottom margin of 8 and a 2px-high drawable give bounds from
            // 108 to 110.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{c, parent}, this, changeQuickRedirect, false, 2952, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{c, parent}, this, changeQuickRedirect, false, 2952, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Unlike the vertical path, a divider is drawn after every visible child, the last one
        // included.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{outRect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, 2953, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{outRect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, 2953, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE);
            return;
        }
        // Space is reserved after every item, the last included, whichever dividers are actually
        // drawn.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
