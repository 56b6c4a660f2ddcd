/*
 * Binds each attendance row to a class card showing the class name, code, room and the span of its
 * dates.
 */
package com.drasato.upoc.assistant.ui.me;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.utils.DateUtil;

import java.util.List;

public class AttendRecordAdapter extends BaseQuickAdapter<ShenSu.Rows, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public AttendRecordAdapter(@LayoutRes int layoutResId, @Nullable List<ShenSu.Rows> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShenSu.Rows item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 859, new Class[]{BaseViewHolder.class, ShenSu.Rows.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 859, new Class[]{BaseViewHolder.class, ShenSu.Rows.class}, Void.TYPE);
            return;
        }
        helper.setText(R.id.tv_class_name, item.getClassName());
        helper.setText(R.id.tv_class_code, item.getClassCode());
        helper.setText(R.id.myClass_address, item.getRoomName());

        // Both dates are parsed with fractional seconds and shown as yyyy/MM/dd, joined by a
        // hyphen into one text, the begin date first.
        String startDate = DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss.S", "yyyy/MM/dd") + "-";
        String endDate = DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss.S", "yyyy/MM/dd");
        helper.setText(R.id.tv_time, startDate + endDate);
    }
}
