/*
 * Binds GangedSortBean items to rows that show each name, with one row marked as checked by its
 * position. setCheckedPosition stores the new position and redraws the list. convert gives the
 * checked row the highlight text colour and a white background, and the other rows the other text
 * and background colours.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<GangedSortBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 0, so the first row appears checked before any call.
     */
    private int checkedPosition;
    private String city;

    public void setCheckedPosition(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 2601, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{position}, this, changeQuickRedirect, false, 2601, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        checkedPosition = position;
        // A full refresh also redraws the previously checked row as unchecked.
        notifyDataSetChanged();
    }

    public SortAdapter(@LayoutRes int layoutResId, @Nullable List<GangedSortBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GangedSortBean item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 2602, new Class[]{BaseViewHolder.class, GangedSortBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 2602, new Class[]{BaseViewHolder.class, GangedSortBean.class}, Void.TYPE);
            return;
        }

        helper.setText(R.id.item_ganged_tv_sort, item.getName());
        // Compared directly with checkedPosition, so callers must pass positions from the same
        // adapter numbering.
        int position = helper.getAdapterPosition();
        if (position == checkedPosition) {
            helper.setTextColor(R.id.item_ganged_tv_sort, mContext.getResources().getColor(R.color.cl_student_ganged_text));
            helper.setBackgroundColor(R.id.item_ganged_layout_sort, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setTextColor(R.id.item_ganged_tv_sort, mContext.getResources().getColor(R.color.cl_student_myinfo_key));
            helper.setBackgroundColor(R.id.item_ganged_layout_sort, mContext.getResources().getColor(R.color.main_title_backgroud));
        }
    }
}
