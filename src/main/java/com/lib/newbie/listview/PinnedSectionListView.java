/*
 * Pins a section row by drawing a detached copy of it over the list's top padding. On each scroll
 * (through the list's own listener) and each layout, updatePinnedView finds the section that owns
 * the first visible row. It builds that section's view with createPinnedView when the section
 * changes, and from the next visible section it works out an upward push, pinnedTranslateY.
 * dispatchDraw paints the copy after the children, and dispatchTouchEvent captures touches that
 * fall inside it. An adapter change or a new adapter calls recreatePinnedView, which resets
 * pinnedView, pinnedPosition and pinnedTranslateY before rebuilding.
 */
package com.lib.newbie.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose section rows stay pinned at the top while their rows scroll under them. The
 * adapter tells which view types are sections by implementing PinnedSectionListAdapter; any other
 * adapter gives a plain ListView. The next section pushes the pinned one up as it arrives, and a
 * tap on the pinned row clicks that section. A scroll listener set by the caller still gets every
 * scroll call.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Adapter of a PinnedSectionListView: tells which view types are section rows.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    /**
     * The caller's listener; onScroll calls it before the pinned row is updated.
     */
    private OnScrollListener delegateOnScrollListener;
    /**
     * Built by createPinnedView and never added as a child, so only dispatchDraw shows it; null
     * when no row is pinned.
     */
    private View pinnedView;
    /**
     * List position of the pinned section, header rows counted; -1 when nothing is pinned.
     */
    private int pinnedPosition = -1;
    /**
     * Zero, or negative while the next section pushes the pinned row up; drawing and hit-testing
     * both add it.
     */
    private int pinnedTranslateY;
    /**
     * Set by a DOWN on the pinned row; while it is set, the gesture is consumed here and does not
     * reach the list.
     */
    private boolean touchOnPinned;
    /**
     * Kept so that the observer can be unregistered from this adapter when another one is set.
     */
    private ListAdapter observedAdapter;

    private final OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            updatePinnedView(firstVisibleItem, visibleItemCount);
        }
    };

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Row types or contents may have changed, so the cached view is thrown away rather
            // than reused.
            recreatePinnedView();
        }

        @Override
        public void onInvalidated() {
            recreatePinnedView();
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Calls super directly, because the override below only stores the caller's listener.
        super.setOnScrollListener(onScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The list keeps its own listener to move the pinned row; the caller's one is called from
        // it.
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter first; otherwise its changes would keep resetting this
        // list.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(dataSetObserver);
            observedAdapter = adapter;
        }
        recreatePinnedView();
    }

    private PinnedSectionListAdapter getPinnedAdapter() {
        ListAdapter adapter = getAdapter();
        // Unwraps adapters such as the one ListView adds for header or footer views, until it
        // reaches one that implements PinnedSectionListAdapter.
        while (adapter instanceof WrapperListAdapter && !(adapter instanceof PinnedSectionListAdapter)) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
    }

    /**
     * Whether the row at position (a list position, header views counted) is a section row.
     */
    private boolean isPinnedPosition(int position) {
        PinnedSectionListAdapter pinnedAdapter = getPinnedAdapter();
        ListAdapter adapter = getAdapter();
        if (pinnedAdapter == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        // View types come from the list's own adapter, so a wrapper's header or footer type is
        // caught below before the pinned adapter is asked.
        int viewType = adapter.getItemViewType(position);
        if (viewType == AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
            return false;
        }
        return pinnedAdapter.isItemViewTypePinned(viewType);
    }

    private void recreatePinnedView() {
        pinnedView = null;
        pinnedPosition = -1;
        pinnedTranslateY = 0;
        // Without children there are no positions to check yet; the next onLayout runs the update.
        if (getChildCount() > 0) {
            updatePinnedView(getFirstVisiblePosition(), getChildCount());
        }
        invalidate();
    }

    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (adapter == null || getPinnedAdapter() == null || visibleItemCount == 0) {
            dropPinnedView();
            return;
        }
        int sectionPosition = -1;
        // Walks back from the first visible row to the nearest section. The start is clamped in
        // case the adapter has shrunk. With sections at 0 and 5 and row 3 on top, section 0 is
        // found.
        for (int i = Math.min(firstVisibleItem, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinnedPosition(i)) {
                sectionPosition = i;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // When the section row is itself first on screen and has not slid above the padding, the
        // real row is shown and no copy is drawn.
        if (sectionPosition < 0
                || (sectionPosition == firstVisibleItem && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            // No section above, or the section row itself is fully in place.
            dropPinnedView();
            return;
        }
        // Rebuilds only when the section changes or the view was cleared, e.g. by a size change in
        // onLayout.
        if (sectionPosition != pinnedPosition || pinnedView == null) {
            createPinnedView(sectionPosition);
        }
        // createPinnedView leaves it null while the list has no width; a later update retries.
        if (pinnedView == null) {
            return;
        }
        // The next section row pushes the pinned one up.
        pinnedTranslateY = 0;
        // Example: padding top 0, pinned height 40 and the next section's top at 25 give
        // pinnedTranslateY = 25 - 40 = -15, so the pinned row is drawn 15 px higher.
        int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
        // Starts at child 1, and only the first section below the pinned one counts.
        for (int i = 1; i < visibleItemCount; i++) {
            int position = firstVisibleItem + i;
            if (position > sectionPosition && isPinnedPosition(position)) {
                View next = getChildAt(i);
                if (next != null && next.getTop() < pinnedBottom) {
                    pinnedTranslateY = next.getTop() - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private void createPinnedView(int position) {
        pinnedView = null;
        // A fresh view each time: adapters may reuse a convertView only for its own row type.
        View view = getAdapter().getView(position, null, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = generateDefaultLayoutParams();
            view.setLayoutParams(lp);
        }
        // Measured to the padded content width, the same area dispatchDraw places it in.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            return;
        }
        int heightSpec;
        // A positive fixed height is kept. MATCH_PARENT and WRAP_CONTENT are negative constants,
        // so those rows measure to their own content height.
        if (lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        // Laid out at the origin; dispatchDraw moves the canvas to the right place.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        pinnedView = view;
        pinnedPosition = position;
    }

    private void dropPinnedView() {
        if (pinnedView != null) {
            pinnedView = null;
            pinnedPosition = -1;
            pinnedTranslateY = 0;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A size change makes the old measured width stale, so the update below rebuilds the view.
        if (changed) {
            pinnedView = null;
        }
        if (getChildCount() > 0) {
            updatePinnedView(getFirstVisiblePosition(), getChildCount());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so that it covers the rows scrolling beneath it.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            int left = getPaddingLeft();
            int top = getPaddingTop() + pinnedTranslateY;
            canvas.save();
            // The clip stays at the top padding slot, so the part of a pushed-up row above the
            // padding is cut off.
            canvas.clipRect(left, getPaddingTop(), left + pinnedView.getWidth(), getPaddingTop() + pinnedView.getHeight());
            canvas.translate(left, top);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Uses the same shifted rectangle as dispatchDraw, with the right and bottom edges excluded.
     */
    private boolean isOnPinnedView(float x, float y) {
        if (pinnedView == null) {
            return false;
        }
        int top = getPaddingTop() + pinnedTranslateY;
        return y >= top && y < top + pinnedView.getHeight()
                && x >= getPaddingLeft() && x < getPaddingLeft() + pinnedView.getWidth();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOnPinned = isOnPinnedView(ev.getX(), ev.getY());
                if (touchOnPinned) {
                    // A consumed DOWN never reaches the list, so the row under the copy is neither
                    // pressed nor scrolled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchOnPinned) {
                    if (!isOnPinnedView(ev.getX(), ev.getY())) {
                        // Leaving the row ends the capture: this MOVE is still consumed, and later
                        // events go to the list.
                        touchOnPinned = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchOnPinned) {
                    touchOnPinned = false;
                    if (isOnPinnedView(ev.getX(), ev.getY()) && pinnedPosition >= 0) {
                        // Reports the click with the section's list position, so an
                        // OnItemClickListener sees the same position as for a tap on the real
                        // section row.
                        performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (touchOnPinned) {
                    touchOnPinned = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
