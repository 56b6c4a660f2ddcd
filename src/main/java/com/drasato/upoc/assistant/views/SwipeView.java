package com.drasato.upoc.assistant.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A list row that slides left to show its buttons. The first child is the row's content, the
 * second the button area, laid out to the right of the content. Dragging left past half the
 * buttons' width opens the row when the finger lifts, otherwise it springs back. Rows with fewer
 * than two children, or with swipeEnable false, do not slide.
 * <p>
 * The listener hears when a row starts sliding (onSwiping), comes to rest open (onOpen) or closed
 * (onClose), so that a list can keep at most one row open.
 */
public class SwipeView extends FrameLayout {

    public enum SwipeStatus {
        Open, Close, Swiping
    }

    public interface OnSwipeStatusChangeListener {
        void onOpen(SwipeView swipeView);

        void onClose(SwipeView swipeView);

        void onSwiping(SwipeView swipeView);
    }

    private static final long ANIMATION_MS = 200;

    /**
     * Whether the row may be slid by touch. close() and fastClose() work either way.
     */
    public boolean swipeEnable = true;

    private SwipeStatus currentStatus = SwipeStatus.Close;
    private OnSwipeStatusChangeListener onSwipeStatusChangeListener;
    /**
     * How far the content is moved left, 0 (closed) to the buttons' width (open).
     */
    private int offset;
    private ValueAnimator animator;
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeView(Context context) {
        super(context);
        init(context);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
        this.onSwipeStatusChangeListener = listener;
    }

    public SwipeStatus getCurrentStatuse() {
        return currentStatus;
    }

    /**
     * Slides the row shut.
     */
    public void close() {
        animateTo(0);
    }

    /**
     * Slides the row open.
     */
    public void open() {
        animateTo(getMenuWidth());
    }

    /**
     * Shuts the row at once, without sliding.
     */
    public void fastClose() {
        if (animator != null) {
            animator.cancel();
        }
        setOffset(0);
    }

    private int getMenuWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(1).getMeasuredWidth();
    }

    private boolean canSwipe() {
        return swipeEnable && getMenuWidth() > 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutChildren();
    }

    /**
     * Places the content moved left by offset and the buttons right behind it.
     */
    private void layoutChildren() {
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(0);
        View menu = getChildAt(1);
        int width = getWidth();
        content.layout(-offset, 0, width - offset, content.getMeasuredHeight());
        menu.layout(width - offset, 0, width - offset + menu.getMeasuredWidth(), menu.getMeasuredHeight());
    }

    private void setOffset(int newOffset) {
        offset = Math.max(0, Math.min(getMenuWidth(), newOffset));
        layoutChildren();
        SwipeStatus status;
        if (offset == 0) {
            status = SwipeStatus.Close;
        } else if (offset == getMenuWidth()) {
            status = SwipeStatus.Open;
        } else {
            status = SwipeStatus.Swiping;
        }
        if (status != currentStatus) {
            currentStatus = status;
            if (onSwipeStatusChangeListener != null) {
                switch (status) {
                    case Open:
                        onSwipeStatusChangeListener.onOpen(this);
                        break;
                    case Close:
                        onSwipeStatusChangeListener.onClose(this);
                        break;
                    default:
                        onSwipeStatusChangeListener.onSwiping(this);
                        break;
                }
            }
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (offset == target) {
            setOffset(target);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                if (animator != null) {
                    animator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A mostly horizontal move past the slop becomes a slide and takes the events from
                // the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    startDragging(ev);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDragging(MotionEvent ev) {
        dragging = true;
        lastX = ev.getX();
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps the list from scrolling while the row slides.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canSwipe()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch; keep it so a slide can start.
                downX = ev.getX();
                downY = ev.getY();
                lastX = downX;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        startDragging(ev);
                    }
                }
                if (dragging) {
                    setOffset(offset + (int) (lastX - ev.getX()));
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (offset > getMenuWidth() / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (currentStatus != SwipeStatus.Close) {
                    // A tap on an open row shuts it.
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
