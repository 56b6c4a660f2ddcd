/*
 * Binds each MyClassForUPOC item to one row of a BaseQuickAdapter list. The class name, code,
 * teacher names and address are copied into the row as text. The predicted sign time is shown as
 * month and day, and the begin and end dates are reformatted and joined into a single range. The
 * time-begins label is hidden when the item's print time is empty, and otherwise shown with that
 * text.
 */
package com.drasato.upoc.assistant.ui.work;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.DateUtil;

import io.rong.app.MyClassForUPOC;

import java.util.List;

import org.apache.http.util.TextUtils;

public class PrdictionClassAdapter extends BaseQuickAdapter<MyClassForUPOC, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PrdictionClassAdapter(@LayoutRes int layoutResId, @Nullable List<MyClassForUPOC> data) {
        super(layoutResId, data);
    }

    public PrdictionClassAdapter(@Nullable List<MyClassForUPOC> data) {
        super(data);
    }

    public PrdictionClassAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyClassForUPOC item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 2292, new Class[]{BaseViewHolder.class, MyClassForUPOC.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 2292, new Class[]{BaseViewHolder.class, MyClassForUPOC.class}, Void.TYPE);
            return;
        }
        helper.setText(R.id.item_myclass_tv_classname, item.getClassName());
        helper.setText(R.id.item_myclass_tv_classcode, item.getClassCode());
        helper.setText(R.id.item_myclass_tv_teacher, item.getTeacherNames());
        helper.setText(R.id.item_myclass_tv_address, item.getPrintAddress());

        // Appending "" turns the value into text just for the empty test; DateUtil then formats
        // the raw value with the pattern MM/dd.
        if (!TextUtils.isEmpty(item.getPredictSignTime() + ""))
            helper.setText(R.id.item_myclass_tv_classtime, DateUtil.getDateStr(item.getPredictSignTime(), "MM/dd"));
        // Both dates are read with the pattern yyyy-MM-dd HH:mm:ss, rewritten as yyyy年MM月dd日 and
        // joined by a hyphen.
        helper.setText(R.id.item_myclass_tv_data,
                DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
                        + "-" + DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));

        // Both branches set the visibility explicitly, because a recycled row keeps the visibility
        // of the item it showed last.
        if (TextUtils.isEmpty(item.getPrintTime())) {
            helper.getView(R.id.item_myclass_tv_timebegins).setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(helper.getView(R.id.item_myclass_tv_timebegins), View.GONE);
        } else {
            helper.getView(R.id.item_myclass_tv_timebegins).setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(helper.getView(R.id.item_myclass_tv_timebegins), View.VISIBLE);
            helper.setText(R.id.item_myclass_tv_timebegins, item.getPrintTime());
        }
    }
}
