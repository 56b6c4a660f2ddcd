// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library), which no registry serves
// as a jar/aar (only an apklib without the ScrollView scroll listener this code calls). A vertical
// LinearLayout holding the refreshable view; no gesture engine: setRefreshing() and the public
// pullDownToRefresh()/pullUpToRefresh() do what a user's pull would do and call the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older name of PULL_FROM_END. */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING_START = 1;
    private static final int STATE_REFRESHING_END = 2;

    private final T mRefreshableView;
    private final FrameLayout mRefreshableViewWrapper;
    private final TextView mHeaderLabel;
    private final TextView mFooterLabel;
    private Mode mMode = Mode.PULL_FROM_START;
    private int mState = STATE_IDLE;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mLayoutBuilt;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeaderLabel = makeLabel(context, "正在刷新...");
        mFooterLabel = makeLabel(context, "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addLoadingViews(mRefreshableView, mHeaderLabel, mFooterLabel);
        mLayoutBuilt = true;
    }

    /**
     * Places the "refreshing" header and the "loading" footer. By default they sit above and below
     * the refreshable view; a list puts them inside as its header and footer rows.
     */
    protected void addLoadingViews(T refreshableView, View header, View footer) {
        super.addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        super.addView(footer, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView makeLabel(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, 20, 0, 20);
        label.setVisibility(View.GONE);
        return label;
    }

    /** Creates the inner view (a ListView, GridView or ScrollView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Views added from a layout go into the refreshable view when it can hold them (a ScrollView),
     * as the inner content of the pull-to-refresh view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mLayoutBuilt && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    /** The frame that holds the refreshable view (and an adapter view's empty view). */
    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final void setMode(Mode mode) {
        mMode = mode == null ? Mode.PULL_FROM_START : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Shows the refresh header and calls the listener, as a pull from the start would. */
    public final void setRefreshing() {
        if (mState != STATE_IDLE) {
            return;
        }
        startRefresh(true);
    }

    /**
     * What a user's pull down does when the mode allows it: starts a refresh from the start.
     * Returns whether a refresh started.
     */
    public final boolean pullDownToRefresh() {
        if (mState != STATE_IDLE || !mMode.permitsPullFromStart()) {
            return false;
        }
        startRefresh(true);
        return true;
    }

    /**
     * What a user's pull up at the end does when the mode allows it (load more): calls
     * onPullUpToRefresh (or onRefresh). Returns whether a refresh started.
     */
    public final boolean pullUpToRefresh() {
        if (mState != STATE_IDLE || !mMode.permitsPullFromEnd()) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    private void startRefresh(boolean fromStart) {
        mState = fromStart ? STATE_REFRESHING_START : STATE_REFRESHING_END;
        mHeaderLabel.setVisibility(fromStart ? View.VISIBLE : View.GONE);
        mFooterLabel.setVisibility(fromStart ? View.GONE : View.VISIBLE);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    /** Ends the refresh: hides the header or footer, and a new pull can start. */
    public final void onRefreshComplete() {
        mState = STATE_IDLE;
        mHeaderLabel.setVisibility(View.GONE);
        mFooterLabel.setVisibility(View.GONE);
    }
}
