/*
 * Binds one homework row per list item: lesson label in brackets, topic, teacher name, reformatted
 * creation time and a red completion rate.
 */
package com.drasato.upoc.assistant.ui.work;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassPerLessonHomeworkBean;
import com.drasato.upoc.assistant.utils.DateUtil;

import java.math.BigDecimal;
import java.util.List;

public class HomeWorkListAdapter extends BaseQuickAdapter<ClassPerLessonHomeworkBean.DataBean.ListBean, BaseViewHolder> {
    public HomeWorkListAdapter(int layoutResId, @Nullable List<ClassPerLessonHomeworkBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ClassPerLessonHomeworkBean.DataBean.ListBean item) {
        // An empty lesson label hides the topic and its divider line, and a non-empty one shows
        // them; the bracketed label is set in both cases.
        if (TextUtils.isEmpty(item.getLessonNoText())) {
            helper.setText(R.id.item_punchall_tv_lesson, "[" + item.getLessonNoText() + "]");
            helper.getView(R.id.item_punchall_tv_title).setVisibility(View.GONE);
            helper.getView(R.id.item_punchall_view_line).setVisibility(View.GONE);
        } else {
            helper.setText(R.id.item_punchall_tv_lesson, "[" + item.getLessonNoText() + "]");
            helper.getView(R.id.item_punchall_tv_title).setVisibility(View.VISIBLE);
            helper.getView(R.id.item_punchall_view_line).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.item_punchall_tv_title, item.getTopic());
        helper.setText(R.id.teacherName, item.getCreatorName() + "老师");
        // A yyyy-MM-dd HH:mm:ss time is rewritten as yyyy/MM/dd HH:mm; an empty time is shown as
        // an empty string and never passed to DateUtil.
        helper.setText(R.id.item_punchall_tv_time, TextUtils.isEmpty(item.getCreateTime()) ? "" :
                DateUtil.getDateStr(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
        // finishedPercent is a fraction: 0.756 becomes 75.6, is rounded half up to 76 and shows as
        // "76%".
        helper.setText(R.id.item_punchall_tv_rate, new BigDecimal(item.getFinishedPercent() * 100.0).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
        helper.setTextColor(R.id.item_punchall_tv_rate, Color.parseColor("#fff24962"));
        helper.setText(R.id.completeText, "完成率");


    }
}
