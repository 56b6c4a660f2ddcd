package com.drasato.upoc.assistant.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.drasato.upoc.assistant.ui.BaseFragment;

/**
 * A BaseFragment for the pages of a ViewPager that builds its view only when the page is first
 * shown. Subclasses build their screen in onCreateViewLazy (with setContentView/findViewById
 * instead of returning a view) and get onResumeLazy/onPauseLazy while the page is built,
 * onFragmentStartLazy/onFragmentStopLazy when it becomes the shown page or stops being it, and
 * onDestroyViewLazy when a built view goes away. A fragment that is not in a ViewPager (visible
 * from the start) is built at once.
 */
public class LazyFragment extends BaseFragment {
    protected LayoutInflater inflater;
    /**
     * Placeholder returned from onCreateView; the lazily built content goes into it.
     */
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit;
    private boolean isStarted;

    public LazyFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            init();
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (layout == null) {
            return;
        }
        if (isVisibleToUser && !isInit) {
            init();
            if (isResumed()) {
                onResumeLazy();
            }
        }
        if (isInit) {
            if (isVisibleToUser && !isStarted) {
                isStarted = true;
                onFragmentStartLazy();
            } else if (!isVisibleToUser && isStarted) {
                isStarted = false;
                onFragmentStopLazy();
            }
        }
    }

    private void init() {
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    /**
     * Puts the page's layout in place; call it from onCreateViewLazy.
     */
    public void setContentView(int layoutResID) {
        View view = inflater.inflate(layoutResID, layout, false);
        setContentView(view);
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        layout.addView(view);
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Looks a view up in the page's content, null before setContentView.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Context getApplicationContext() {
        return getActivity() == null ? null : getActivity().getApplicationContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isInit && !isStarted && getUserVisibleHint()) {
            isStarted = true;
            onFragmentStartLazy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isInit) {
            onResumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isInit) {
            onPauseLazy();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isInit && isStarted) {
            isStarted = false;
            onFragmentStopLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        isStarted = false;
        contentView = null;
        layout = null;
        inflater = null;
    }

    /**
     * Builds the page, the first time it is shown.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * The built page is resumed (also right after it is built while the fragment is resumed).
     */
    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    /**
     * The built page became the page shown to the user.
     */
    protected void onFragmentStartLazy() {
    }

    /**
     * The built page stopped being the page shown to the user.
     */
    protected void onFragmentStopLazy() {
    }

    /**
     * The built page's view is going away.
     */
    protected void onDestroyViewLazy() {
    }
}
