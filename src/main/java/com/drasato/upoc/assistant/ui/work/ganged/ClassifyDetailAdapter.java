/*
 * Binds RightBean items to rows that show each name and highlight matching rows with a colour and
 * a visible icon. Highlighting follows the row position in selectItem while normalCity is empty,
 * and otherwise a name-or-code match against normalCity. setSelectItem clears normalCity, so
 * position-based selection takes over again.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import android.text.TextUtils;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;

import java.util.List;

public class ClassifyDetailAdapter extends BaseQuickAdapter<RightBean, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Position of the highlighted row; it is consulted only while normalCity is null or empty.
     */
    private int selectItem = 0;
    /**
     * Name or code to highlight; null or empty makes convert fall back to selectItem.
     */
    private String normalCity;

    public ClassifyDetailAdapter(@LayoutRes int layoutResId, @Nullable List<RightBean> data) {
        super(layoutResId, data);
    }

    public void setSelectItem(int select) {
        // Clearing normalCity first makes convert use the position rule.
        normalCity = "";
        selectItem = select;
    }

    /**
     * Neither setter notifies the adapter, so the caller has to refresh it to see the change.
     */
    public void setNormalCheckCity(String normalCity){
        this.normalCity = normalCity;
    }
    @Override
    protected void convert(BaseViewHolder helper, RightBean item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 2596, new Class[]{BaseViewHolder.class, RightBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 2596, new Class[]{BaseViewHolder.class, RightBean.class}, Void.TYPE);
            return;
        }

        helper.setText(R.id.item_ganged_tv_cityschool, item.getName());
        int position = helper.getAdapterPosition();
        if(TextUtils.isEmpty(normalCity)) {
            if (selectItem == position) {
                helper.setTextColor(R.id.item_ganged_tv_cityschool, mContext.getResources().getColor(R.color.cl_student_ganged_text));
                helper.setVisible(R.id.item_ganged_iv_ivAvatar, true);
            } else {
                helper.setTextColor(R.id.item_ganged_tv_cityschool, mContext.getResources().getColor(R.color.cl_student_myinfo_value));
                helper.setVisible(R.id.item_ganged_iv_ivAvatar, false);
            }
        }else {
            // Either field can match, e.g. a normalCity equal to an item's code highlights that
            // item even if its name differs; several rows light up if several match.
            if (normalCity.equals(item.getName()) || normalCity.equals(item.getCode())) {
                helper.setTextColor(R.id.item_ganged_tv_cityschool, mContext.getResources().getColor(R.color.cl_student_ganged_text));
                helper.setVisible(R.id.item_ganged_iv_ivAvatar, true);
            } else {
                helper.setTextColor(R.id.item_ganged_tv_cityschool, mContext.getResources().getColor(R.color.cl_student_myinfo_value));
                helper.setVisible(R.id.item_ganged_iv_ivAvatar, false);
            }
        }

    }
}
