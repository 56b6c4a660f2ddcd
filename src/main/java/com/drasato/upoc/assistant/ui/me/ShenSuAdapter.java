/*
 * Binds each appeal row to a list item showing its class name, code, room, lesson number and date
 * range. It shows the revoke button only while the appeal's status is 0; taps on that button go to
 * the adapter's child-click listener rather than being handled here.
 */
package com.drasato.upoc.assistant.ui.me;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.utils.DateUtil;

import java.util.List;

public class ShenSuAdapter extends BaseQuickAdapter<ShenSu.Rows, BaseViewHolder> {
    public ShenSuAdapter(@LayoutRes int layoutResId, @Nullable List<ShenSu.Rows> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShenSu.Rows item) {
        helper.setText(R.id.tv_class_name, item.getClassName());
        helper.setText(R.id.tv_class_code, item.getClassCode());
        // Registering the child click lets the hosting screen's item-child listener receive revoke
        // taps; the button's visibility is decided further down.
        helper.addOnClickListener(R.id.btn_chexiao);
        helper.setText(R.id.myClass_address, item.getRoomName());
        helper.setText(R.id.tv_lesson_no, "第" + item.getLessonNo() + "次课");
        // Both dates go from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd" and are joined by " - ", e.g.
        // 2020-03-05 08:00:00 becomes 2020/03/05.
        helper.setText(R.id.tv_time, DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + " - " +
                DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));

        // Both branches set visibility and text, so a recycled view from a status-0 row is fully
        // reset for a reviewed row.
        if (item.getAppealStatus() == 0) {
            helper.setVisible(R.id.btn_chexiao, true);
            helper.setText(R.id.tv_state, "状态: 处理中");
        } else {
            helper.setVisible(R.id.btn_chexiao, false);
            helper.setText(R.id.tv_state, "状态: 异常已审核，考勤数据已提交人力结算");
        }
    }
}
