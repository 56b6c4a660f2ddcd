// Stand-in for SwipeToLoadLayout (com.aspsine.swipetoloadlayout), not served by any registry.
// A FrameLayout without a gesture engine: setRefreshing(true) and setLoadingMore(true) do what a
// user's swipe would do (tell the footer views among its children and call the listener);
// setRefreshing(false) and setLoadingMore(false) end the load.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    public SwipeToLoadLayout(Context context) {
        super(context);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enable) {
        mLoadMoreEnabled = enable;
    }

    /** true starts a refresh (once; calls onRefresh), false ends the current one. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (mRefreshing) {
                return;
            }
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh();
            }
        } else if (mRefreshing) {
            mRefreshing = false;
        }
    }

    /**
     * true starts loading more when load-more is enabled (once; tells the footer and calls
     * onLoadMore), false ends the current load.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!mLoadMoreEnabled || mLoadingMore) {
                return;
            }
            mLoadingMore = true;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof SwipeLoadMoreTrigger && child instanceof SwipeTrigger) {
                    ((SwipeTrigger) child).onPrepare();
                    ((SwipeTrigger) child).onRelease();
                    ((SwipeLoadMoreTrigger) child).onLoadMore();
                }
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        } else if (mLoadingMore) {
            mLoadingMore = false;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof SwipeLoadMoreTrigger && child instanceof SwipeTrigger) {
                    ((SwipeTrigger) child).onComplete();
                    ((SwipeTrigger) child).onReset();
                }
            }
        }
    }
}
