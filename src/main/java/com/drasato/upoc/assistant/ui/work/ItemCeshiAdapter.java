/*
 * Binds one test-average row per item and closes other swipe rows when one opens. convert fills
 * the texts and opens CeShiChengJiRankActivity on a row tap, passing the item and the class name
 * and code. It also exposes the delete icon as a child click and registers the adapter as the
 * row's swipe listener. The SwipeView callbacks share unclosedSwipeViews: opening or starting to
 * swipe a row closes the others and records the new one, and closing removes it.
 */
package com.drasato.upoc.assistant.ui.work;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ClassAverage;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.views.SwipeView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class ItemCeshiAdapter extends BaseQuickAdapter<ClassAverage.AverageInfo, BaseViewHolder> implements SwipeView.OnSwipeStatusChangeListener {

    private Context context;
    private List<ClassAverage> objects = new ArrayList<>();
    private List<SwipeView> unclosedSwipeViews = new ArrayList<>();
    private String className, classCode;
    public ItemCeshiAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ClassAverage.AverageInfo> data, String className, String classCode) {
        super(layoutResId, data);
        this.context = context;
        this.className = className;
        this.classCode = classCode;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassAverage.AverageInfo item) {
        helper.setText(R.id.tv_classNum, item.getLessonNoText());
        helper.setText(R.id.tv_className, item.getExamTypeText());
        helper.setText(R.id.tv_time,
                DateUtil.getDateStr(item.getLessonBeginDate(), "yyyy-MM-dd HH:mm:ss",
                        "yyyy/MM/dd HH:mm"));
        // An empty publisher name shows 暂无; otherwise 老师 is appended to the name.
        helper.setText(R.id.tv_teacherName, TextUtils.isEmpty(item.getPublisherName()) ? "暂无" : item.getPublisherName() + "老师");
        helper.setText(R.id.tv_classAverage, item.getAvgScore() + "");
        helper.getView(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent1 = new Intent(context, CeShiChengJiRankActivity.class);
                Bundle bundle = new Bundle();
                // putSerializable accepts the item only because ClassAverage.AverageInfo is
                // Serializable; the whole item travels in the extras.
                bundle.putSerializable("dataInfo", item);
                bundle.putString("className", className);
                bundle.putString("classCode", classCode);
                intent1.putExtras(bundle);
                context.startActivity(intent1);
            }
        });
        // Routes delete taps to BaseQuickAdapter's item-child click callback, which the owner of
        // the adapter handles.
        helper.addOnClickListener(R.id.iv_delete);
        SwipeView view = helper.getView(R.id.swipe_view);
        // Rows are recycled, so the listener is set again on every bind.
        view.setOnSwipeStatusChangeListener(this);

    }

    /**
     * 某一个条目打开了
     *
     * @param openedOne 某一个正在被打开的条目
     */
    @Override
    public void onOpen(SwipeView openedOne) {
        // Closes every tracked row except the opened one, which is then recorded; contains keeps
        // it from being listed twice.
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            if (unclosedSwipeViews.get(i) != openedOne) {
                unclosedSwipeViews.get(i).close();
            }
        }
        //在打开新的条目的时候将已打开的条目放在集合中
        if (!unclosedSwipeViews.contains(openedOne)) {
            unclosedSwipeViews.add(openedOne);
        }

    }

    @Override
    public void onClose(SwipeView closedSwipeView) {
        //从所有打开的条目集合中移除将要被关闭的条目
        unclosedSwipeViews.remove(closedSwipeView);
    }

    @Override
    public void onSwiping(SwipeView openingSwipeView) {
        // Only a row that is not yet tracked closes the others, so further swiping of the same row
        // does nothing more.
        if (!unclosedSwipeViews.contains(openingSwipeView)) {
            closeAllSwipeView();
            unclosedSwipeViews.add(openingSwipeView);
        }
    }

    //关闭所有打开条目
    private void closeAllSwipeView() {
        // Only rows whose status is not Close are told to close; the list itself is not cleared
        // here.
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            if (unclosedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeStatus.Close) {
                unclosedSwipeViews.get(i).close();
            }
        }
    }
}
