/*
 * Binds each ClassKeCi into a row whose single text view shows the lesson label followed by its
 * start time, reformatted from "yyyy-MM-dd HH:mm:ss" to a month-day-time pattern. The row is
 * enabled and drawn dark grey only when the lesson has begun and is not yet published. Every other
 * case disables it and draws it light grey.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassAverage;
import com.drasato.upoc.assistant.bean.ClassKeCi;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.views.SwipeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemClassKeCiAdapter extends BaseQuickAdapter<ClassKeCi, BaseViewHolder> {
    private List<ClassAverage> objects = new ArrayList<>();
    private List<SwipeView> unclosedSwipeViews = new ArrayList<SwipeView>();
    private Context context;

    public ItemClassKeCiAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ClassKeCi> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ClassKeCi item) {
        helper.setText(R.id.tv_keci, item.getLessonText() +
                "(" + DateUtil.getDateStr(item.getSectBegin(), "yyyy-MM-dd HH:mm:ss", "MM月dd日HH:mm") + ")");

        // Both flags are compared as strings, so null or any value other than exactly "true"
        // counts as false. For example, isBegin "true" with isPublish null enables the row, while
        // isBegin "TRUE" disables it.
        if ("true".equals(item.getIsBegin()) && !"true".equals(item.getIsPublish())) {
            helper.getView(R.id.tv_keci).setEnabled(true);
            ((TextView) helper.getView(R.id.tv_keci)).setTextColor(0xff666666);
        } else {
            helper.getView(R.id.tv_keci).setEnabled(false);
            ((TextView) helper.getView(R.id.tv_keci)).setTextColor(0xffcccccc);
        }
    }
}
