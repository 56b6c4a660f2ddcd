/*
 * Sets a status badge TextView from the string returned by msg.getHot(): it hides the badge for
 * some codes, and for known codes shows it with a matching background drawable, label and text
 * colour. Each visibility change is also passed to VdsAgent.
 */
package io.rong.app.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

import io.rong.app.MyClassForUPOC;
import io.rong.app.R;

public class HotStateUtils {

    public static void setHotState(MyClassForUPOC msg, TextView tvState) {
        // A null, empty or "other" code hides the badge, and nothing else about the view is
        // changed.
        if (TextUtils.isEmpty(msg.getHot()) || "other".equals(msg.getHot())) {
            tvState.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvState, View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvState, View.VISIBLE);
            // A code that matches none of the branches below leaves the badge visible with
            // whatever background and text it already had, which matters when the view is reused.
            if ("close".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_close);
                tvState.setText("暂未开放");
                tvState.setTextColor(Color.parseColor("#999999"));
            } else if ("full".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_full);
                tvState.setText("报满");
                tvState.setTextColor(Color.parseColor("#d34738"));
            } else if ("new".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_new);
                tvState.setText("新开");
                tvState.setTextColor(Color.parseColor("#3399cc"));
            } else if ("hot".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_hot);
                tvState.setText("热报");
                tvState.setTextColor(Color.parseColor("#33cc99"));
            } else if ("busy".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_busy);
                tvState.setText("名额紧张");
                tvState.setTextColor(Color.parseColor("#ffbf00"));
            } else if ("remain".equals(msg.getHot())) {
                tvState.setBackgroundResource(R.drawable.hot_state_remain);
                // The count shown is normal count minus member count, for example 30 and 25 give
                // "剩余名额(5)". It is not clamped, so it goes negative if members exceed the normal
                // count.
                tvState.setText("剩余名额(" + (msg.getNormalCount() - msg.getMemberCount()) + ")");
                tvState.setTextColor(Color.parseColor("#FE7E00"));
            }
        }
    }

}
