/*
 * Adds pull-to-refresh to a pinned-section list. A header view, inflated in init, sits above the
 * rows and is hidden by a negative top padding equal to its own measured height. onScroll keeps
 * isRefreshable true only while the list's first position is on screen. onTouchEvent then turns
 * the vertical drag from the gesture's start point into header padding and into a small state
 * machine of DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING. changeHeaderViewByState
 * applies each state's look, and a release past the threshold shows the whole header, starts its
 * frame animation and calls OnRefreshListener.onRefresh; no touch leaves REFRESHING, so only
 * onRefreshComplete hides the header again.
 */
package com.drasato.upoc.assistant.views;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.newbie.listview.PinnedSectionListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.UIUtils;

public class PullToRefreshPinnedSectionListView extends PinnedSectionListView implements AbsListView.OnScrollListener {
    /**
     * Read by each PatchProxy.isSupport check in this class; when one reports support, the call
     * goes to PatchProxy.accessDispatch or accessDispatchVoid and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Finger travel is divided by this with integer division, so drags of 90, 91 or 92 px all move
     * the header by 30 px.
     */
    private final static int RATIO = 3;//实际的padding的距离与界面上偏移距离的比例
    /**
     * State codes held in state; they are only compared for equality, so their numeric values
     * imply no order.
     */
    private final static int RELEASE_To_REFRESH = 0;
    private final static int PULL_To_REFRESH = 1;
    private final static int REFRESHING = 2;
    private final static int DONE = 3;
    private final static int LOADING = 4;
    /**
     * Measured header height in px, fixed in init; it is both the hidden offset and the pull
     * distance, after RATIO, needed to reach RELEASE_To_REFRESH.
     */
    private int headerContentHeight;
    private LinearLayout headerView;//顶部刷新容器
    private AnimationDrawable animationDrawable;//顶部刷新动画
    private int startY;//记录开始触屏位置
    /**
     * Starts at DONE and is changed only by onTouchEvent and onRefreshComplete.
     */
    private int state;
    private OnRefreshListener refreshListener;//刷新监听
    /**
     * True once startY holds this gesture's start point; cleared on up or cancel so the next
     * gesture records a new one.
     */
    private boolean isRecored;
    private boolean isRefreshable;//当前现实的列表顶部是不是第一条
    /**
     * Arrow flip animations built in init: 0° to -180° over 250 ms and back over 200 ms, both
     * turning about the view's centre and holding their end angle through setFillAfter.
     */
    private RotateAnimation animation;
    private RotateAnimation reverseAnimation;
    /**
     * Set when a pull crosses into RELEASE_To_REFRESH, and cleared when changeHeaderViewByState
     * next handles PULL_To_REFRESH or when the gesture ends.
     */
    private boolean isBack;//后退中
    private LayoutInflater inflater;
    private TextView headerContent;
    private ImageView headerArrow;

    /**
     * Both constructors run init after the superclass is built, so the header exists whether the
     * list comes from XML or from code.
     */
    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshPinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 2965, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 2965, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // A transparent cache colour hint stops the list from painting a solid colour behind the
        // rows while scrolling.
        setCacheColorHint(context.getResources().getColor(R.color.transparent));
        inflater = LayoutInflater.from(context);
        // Inflated with a null parent, so the root gets no layout params and measureView falls
        // back to MATCH_PARENT by WRAP_CONTENT.
        headerView = (LinearLayout) inflater.inflate(R.layout.listview_header, null);
        headerContent = (TextView) headerView.findViewById(R.id.tv_content);
        headerContent.setMinimumHeight(UIUtils.dip2px(50));
        headerArrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
        // The arrow's image in listview_header must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) headerArrow.getDrawable();

        // Measured by hand because the header has not been laid out yet and its height would still
        // read 0.
        measureView(headerView);
        headerContentHeight = headerView.getMeasuredHeight();

        // A top padding of minus its own height pushes the whole header above the list top; a 150
        // px header gets padding -150.
        headerView.setPadding(0, -1 * headerContentHeight, 0, 0);

        headerView.invalidate();
        // Added as a non-selectable header, so it takes list position 0 ahead of the adapter's
        // rows.
        addHeaderView(headerView, null, false);
        // The list listens to its own scrolling to keep isRefreshable current; a later
        // setOnScrollListener call from outside replaces this listener and stops those updates.
        setOnScrollListener(this);

        animation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);

        reverseAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        state = DONE;
        // Pulling stays off until onScroll reports position 0 or a refresh listener is set.
        isRefreshable = false;

    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem counts the header, so 0 means the header slot is at least partly on
        // screen.
        if (firstVisibleItem == 0) { //列表第一条
            isRefreshable = true;
        } else {
            isRefreshable = false;
        }
    }


    /**
     * Updates the pull state from the gesture and then hands the event to super, so the list still
     * scrolls and returns the superclass's result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, 2966, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, 2966, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // When pulling is off, a finished gesture still clears the start point and back flag, so
        // no stale startY carries into the next gesture.
        if (!isRefreshable && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
            isRecored = false;
            isBack = false;
        }
        if (isRefreshable) {
            int aY;
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The start point is recorded once per gesture. It is cleared when the gesture ends.
                    if (!isRecored) {
                        isRecored = true;
                        startY = (int) ev.getY();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A release while REFRESHING or LOADING changes nothing; from PULL_To_REFRESH
                    // the header snaps back hidden, and from RELEASE_To_REFRESH the refresh
                    // starts.
                    if (state != REFRESHING && state != LOADING) {
                        if (state == PULL_To_REFRESH) {
                            state = DONE;
                            changeHeaderViewByState();
                        }
                        if (state == RELEASE_To_REFRESH) {
                            state = REFRESHING;
                            changeHeaderViewByState();
                            // The header is shown first, then the listener is called on the UI
                            // thread from inside this touch event.
                            onLvRefresh();
                        }
                    }
                    isRecored = false;
                    isBack = false;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled pull is handled like a short release and hides the header, while
                    // a running refresh is kept.
                    if (state == PULL_To_REFRESH || state == RELEASE_To_REFRESH) {
                        state = DONE;
                        changeHeaderViewByState();
                    }
                    isRecored = false;
                    isBack = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    aY = (int) ev.getY();
                    // If ACTION_DOWN was not recorded, for instance because pulling was off then,
                    // the first move becomes the start point.
                    if (!isRecored) {
                        isRecored = true;
                        startY = aY;
                    }
                    if (state != REFRESHING && isRecored && state != LOADING) {
                        // These checks run one after another in the same event, so a state set by
                        // one block is seen by the next; DONE turning into PULL_To_REFRESH also
                        // sets the padding in this same move.
                        if (state == RELEASE_To_REFRESH) {
                            // setSelection(0) keeps the list at its first position while the
                            // header is being pulled.
                            setSelection(0);
                            // With a 150 px header, RELEASE_To_REFRESH holds while drag/3 is at
                            // least 150, i.e. 450 px; a 300 px drag gives 100 and drops back to
                            // PULL_To_REFRESH, and 0 or upward returns to DONE.
                            if (((aY - startY) / RATIO < headerContentHeight) && (aY - startY) > 0) {
                                state = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            } else if (aY - startY <= 0) {
                                state = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        if (state == PULL_To_REFRESH) {
                            setSelection(0);
                            // With a 150 px header the threshold is reached at a 450 px drag; 449
                            // px still gives 149.
                            if ((aY - startY) / RATIO >= headerContentHeight) {
                                state = RELEASE_To_REFRESH;
                                isBack = true;
                                changeHeaderViewByState();
                            } else if (aY - startY <= 0) {
                                state = DONE;
                                changeHeaderViewByState();
                            }
                        }
                        if (state == DONE) {
                            if (aY - startY > 0) {
                                state = PULL_To_REFRESH;
                                changeHeaderViewByState();
                            }
                        }
                        if (state == PULL_To_REFRESH) {
                            // The padding follows the pull: a 150 px header with a 300 px drag
                            // gets -150 + 100 = -50, so two thirds of it show.
                            headerView.setPadding(0, -1 * headerContentHeight + (aY - startY) / RATIO, 0, 0);

                        }
                        if (state == RELEASE_To_REFRESH) {
                            // Same formula past the threshold, where the padding turns positive; a
                            // 600 px drag gives 200 - 150 = 50 px of gap above the header.
                            headerView.setPadding(0, (aY - startY) / RATIO - headerContentHeight, 0, 0);
                        }
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only REFRESHING and DONE change padding, text and animation; in the two pull states the
     * padding is left to onTouchEvent.
     */
    private void changeHeaderViewByState() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2967, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 2967, new Class[]{}, Void.TYPE);
            return;
        }
        switch (state) {
            // 已达到触发刷新的高度
            case RELEASE_To_REFRESH:
                break;
            // 从"松开刷新"退回到"下拉可刷新"的时候清除后退标记
            case PULL_To_REFRESH:
                if (isBack) {
                    isBack = false;
                }
                break;
            // 正在刷新的时候执行此状态
            case REFRESHING:
                // Zero padding shows the full header and keeps it in place while the refresh runs.
                headerView.setPadding(0, 0, 0, 0);
                headerContent.setText("加载中");
                animationDrawable.start();
                break;
            // 刷新完成回到原始状态
            case DONE:
                // Hides the header and stops the frame animation; the text set here is what the
                // next pull shows, since the pull states never change it.
                headerView.setPadding(0, -1 * headerContentHeight, 0, 0);
                headerContent.setText("松开即可刷新");
                animationDrawable.stop();
                break;
        }
    }

    /**
     * 用于测量 设置尺寸
     */
    private void measureView(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, false, 2968, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{child}, this, changeQuickRedirect, false, 2968, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Gives the header a size before layout: width is measured without a real parent width,
        // and height is exact only for a positive layout height, otherwise UNSPECIFIED so the
        // content decides it.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * 外部调用 设置监听
     */
    public void setonRefreshListener(OnRefreshListener refreshListener) {
        // Setting a listener also turns pulling on at once, before any scroll callback, until the
        // next onScroll sets it from the first visible position; a null listener just makes
        // onLvRefresh call nothing.
        this.refreshListener = refreshListener;
        isRefreshable = true;
    }

    /**
     * 下拉刷新完毕 回到初始状态
     */
    public void onRefreshComplete() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2969, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 2969, new Class[]{}, Void.TYPE);
            return;
        }
        // Works from any state; called during a pull, it hides the header mid-gesture, and the
        // next downward move starts again from DONE.
        state = DONE;
        changeHeaderViewByState();
    }

    private void onLvRefresh() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2970, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 2970, new Class[]{}, Void.TYPE);
            return;
        }
        // Without a listener the header stays in REFRESHING until onRefreshComplete is called.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /**
     * 刷新监听接口 实现方法 并处理刷新业务逻辑来重写此方法
     */
    public interface OnRefreshListener {
        /**
         * Called once for each release past the threshold; the implementer must call
         * onRefreshComplete when done.
         */
        public void onRefresh();
    }


}
