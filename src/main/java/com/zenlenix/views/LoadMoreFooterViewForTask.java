/*
 * Load-more footer for SwipeToLoadLayout that uses the same common_load_more layout as the general
 * footer but with its own wording. Prepare, release and load-more all set 加载下一个, and complete sets
 * 加载完成. Move and reset keep the current label, so it stays at 加载完成 until the next prepare.
 */
package com.zenlenix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.example.baselibry.R;

public class LoadMoreFooterViewForTask extends RelativeLayout implements SwipeTrigger, SwipeLoadMoreTrigger {
    View view;
    TextView text;

    public LoadMoreFooterViewForTask(Context context) {
        this(context, null);
    }

    public LoadMoreFooterViewForTask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Full width and content height are given here, since the inflation below has no parent to
        // supply root params.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view = LayoutInflater.from(context).inflate(R.layout.common_load_more,null);
        this.text = (TextView) this.view.findViewById(R.id.text);
        addView(this.view, lp);
    }


    @Override
    public void onMove(int yScrolled, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onLoadMore() {
        this.text.setText("加载下一个");

    }

    @Override
    public void onPrepare() {
        this.text.setText("加载下一个");

    }

    @Override
    public void onRelease() {
        this.text.setText("加载下一个");

    }

    @Override
    public void onComplete() {
        this.text.setText("加载完成");
    }


}
