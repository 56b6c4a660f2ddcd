/*
 * Fills each VideoPunch row with a headline, the formatted lesson start time and the sign-in
 * percentage. When there is no lesson text, the video name becomes the headline and the separate
 * title and divider are hidden, so the name is not shown twice.
 */
package com.drasato.upoc.assistant.ui.me;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.VideoPunch;
import com.drasato.upoc.assistant.utils.DateUtil;

import java.util.List;

/**
 * Desc：视频打卡Adapter
 */
public class VideoPunchAdapter extends BaseQuickAdapter<VideoPunch, BaseViewHolder> {

    public VideoPunchAdapter(int layoutResId, @Nullable List<VideoPunch> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPunch item) {
        if (TextUtils.isEmpty(item.getLessonNoText())) {
            helper.setText(R.id.item_punchall_tv_lesson, item.getVideoName());
            helper.getView(R.id.item_punchall_tv_title).setVisibility(View.GONE);
            helper.getView(R.id.item_punchall_view_line).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.item_punchall_tv_lesson, item.getLessonNoText());
            helper.getView(R.id.item_punchall_tv_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_punchall_view_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_punchall_tv_title, item.getVideoName());
        // Reformats "yyyy-MM-dd HH:mm:ss" input to "yyyy/MM/dd HH:mm"; an empty begin date gives
        // an empty label.
        helper.setText(R.id.item_punchall_tv_time, TextUtils.isEmpty(item.getLessonBeginDate()) ? "" : DateUtil.getDateStr(item.getLessonBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
        helper.setText(R.id.item_punchall_tv_rate, item.getSigninPercentum());
        // A substring test: any percentage text containing "100" marks the view selected. The else
        // branch clears the state on recycled rows.
        if (item.getSigninPercentum().contains("100")) {
            helper.getView(R.id.item_punchall_tv_rate).setSelected(true);

        } else {
            helper.getView(R.id.item_punchall_tv_rate).setSelected(false);
        }
    }
}
