/*
 * Click listener base that throttles taps: a tap more than timeInterval milliseconds (2000 by
 * default) after the last accepted one calls onSingleClick, an earlier one calls onFastClick.
 */
package com.zenlenix.views;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class CustomClickListener implements View.OnClickListener {

    private long timeInterval = 2000;
    private long mLastClickTime ;

    public CustomClickListener(){
    }
    public CustomClickListener(long timeInterval){
        this.timeInterval = timeInterval;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long time = System.currentTimeMillis();

        // mLastClickTime starts at 0, so the first tap passes. Fast taps don't move it: with 2000
        // ms, taps at 10000, 11500 and 12100 give single, fast, single.
        if ( time - mLastClickTime > timeInterval) {
            onSingleClick();
            mLastClickTime = time;
        }else {
            onFastClick();
        }
    }

    protected abstract void onFastClick();

    protected abstract void onSingleClick();

}
