/*
 * Shows the menu by scrolling the item rather than moving its children: content and menus are laid
 * out side by side, and scrollX runs from 0 (closed) to the summed menu width (open).
 * onInterceptTouchEvent decides whether a gesture is a horizontal drag, onTouchEvent moves the
 * offset with the finger, and a Scroller animates the settle through computeScroll. The nested
 * listener works across items, closing open ones from the RecyclerView's side.
 */
package com.zenlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List item whose first child is the content and whose other children form a menu hidden at its
 * right edge: dragging the item to the left reveals the menu, and it settles open or closed when
 * released. Add OnSwipeItemTouchListener to the RecyclerView so that touching elsewhere closes an
 * open item.
 */
public class SwipeItemLayout extends ViewGroup {
    /**
     * Drives the animated open and close; computeScroll reads its position on each frame.
     */
    private final Scroller scroller;
    /**
     * Pixels a finger must move before the gesture counts as a drag.
     */
    private final int touchSlop;
    /**
     * Where the gesture began; the slop test measures from here.
     */
    private float downX;
    private float downY;
    /**
     * X of the previous event, so each move scrolls by the step since then, not by the total.
     */
    private float lastX;
    /**
     * True once the current gesture is a horizontal drag owned by this view.
     */
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View content = getChildAt(0);
        // The content is measured under the parent's spec, then measured again exactly at the
        // resolved size so it fills the whole item.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(content.getMeasuredHeight(), heightMeasureSpec);
        content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // A menu with a positive fixed width keeps it; wrap or match width (negative values)
            // or no params give at most the item's width.
            int menuWidthSpec = lp != null && lp.width > 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
            menu.measure(menuWidthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Example: width 400 with menus 80 and 120 wide puts content at 0–400 and menus at 400–480
        // and 480–600, so the menu width is 200.
        int width = r - l;
        int height = b - t;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.layout(x, 0, x + childWidth, height);
            x += childWidth;
        }
        // If the menus shrank, the offset is pulled back so nothing past the last menu shows.
        if (getScrollX() > getMenuWidth()) {
            scrollTo(getMenuWidth(), 0);
        }
    }

    /**
     * Sum of every child's width but the first; 0 with content only, so open() and drags then stay
     * at 0.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * Any positive offset counts, including a partly revealed menu or a running animation.
     */
    public boolean isOpen() {
        return getScrollX() > 0;
    }

    public void open() {
        smoothScrollTo(getMenuWidth());
    }

    public void close() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // The new animation starts from the current offset over 250 ms, so a later call takes over
        // from wherever the item is; invalidate starts the frames that call computeScroll.
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the scroller's position and asks for another frame, until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Stopping a settle lets the finger take the item where it is; down returns false
                // so children still get it.
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move mostly sideways and past the slop is claimed, so vertical swipes
                // still scroll the list.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Resetting lastX here keeps the slop distance from becoming a jump on the
                    // first scroll step.
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                // Returning true keeps this view receiving the rest of a gesture no child took.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Here only sideways distance is tested, without the comparison with vertical
                // movement.
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left raises scrollX: scrollX 50, lastX 300 and x 280 give
                    // 70, then clamped into 0..menu width.
                    int target = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(getMenuWidth(), target)), 0);
                }
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer half: with a 200 menu, 101 opens fully and 100 closes.
                if (getScrollX() > getMenuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                dragging = false;
                // Hands interception back to the RecyclerView for the next gesture.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Closes the open SwipeItemLayout items of a RecyclerView when a touch starts on another item
     * or on empty space; that touch is used up by the closing.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        /**
         * The context is not used.
         */
        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Null when the touch is on empty space, and then every open item closes.
            View touched = rv.findChildViewUnder(e.getX(), e.getY());
            SwipeItemLayout touchedItem = touched == null ? null : findSwipeItem(touched);
            boolean closed = false;
            for (int i = 0; i < rv.getChildCount(); i++) {
                SwipeItemLayout item = findSwipeItem(rv.getChildAt(i));
                // The touched item is left open, so its menu can be tapped or dragged back.
                if (item != null && item != touchedItem && item.isOpen()) {
                    item.close();
                    closed = true;
                }
            }
            return closed;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Depth-first search of the view and its descendants; gives the first SwipeItemLayout met,
         * or null.
         */
        private static SwipeItemLayout findSwipeItem(View view) {
            if (view instanceof SwipeItemLayout) {
                return (SwipeItemLayout) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    SwipeItemLayout found = findSwipeItem(group.getChildAt(i));
                    if (found != null) {
                        return found;
                    }
                }
            }
            return null;
        }
    }
}
