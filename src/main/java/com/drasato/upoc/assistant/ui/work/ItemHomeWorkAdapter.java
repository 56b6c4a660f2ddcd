/*
 * Renders each ClassAverage.AverageInfo as a swipeable row showing lesson number, exam type, start
 * time, publisher and average score. Tapping the row opens CeShiChengJiRankActivity with the item
 * and the class name and code. The delete icon is only registered with the base adapter's
 * child-click mechanism, so whoever sets that listener handles it. The adapter also listens to
 * every row's SwipeView and tracks open or swiping rows in unclosedSwipeViews, closing the others
 * when one opens or starts swiping.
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
public class ItemHomeWorkAdapter extends BaseQuickAdapter<ClassAverage.AverageInfo, BaseViewHolder> implements SwipeView.OnSwipeStatusChangeListener {
    private List<ClassAverage> objects = new ArrayList<>();
    private List<SwipeView> unclosedSwipeViews = new ArrayList<SwipeView>();
    private Context context;
    private String className;
    private String classCode;

    public ItemHomeWorkAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<ClassAverage.AverageInfo> data, String className, String classCode) {
        super(layoutResId, data);
        this.context = context;
        this.className = className;
        this.classCode = classCode;
    }


    @Override
    protected void convert(BaseViewHolder helper, final ClassAverage.AverageInfo item) {
        helper.setText(R.id.tv_classNum, item.getLessonNoText());
        helper.setText(R.id.tv_className, item.getExamTypeText());
        helper.setText(R.id.tv_time, DateUtil.getDateStr(item.getLessonBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm"));
        // A null or empty publisher shows "暂无"; otherwise "老师" is appended, so "A" becomes "A老师".
        helper.setText(R.id.tv_teacherName, TextUtils.isEmpty(item.getPublisherName()) ? "暂无" : item.getPublisherName() + "老师");
        // Appending "" turns the score into a String so it is shown as text.
        helper.setText(R.id.tv_classAverage, item.getAvgScore() + "");
        // The listener is set again on every bind and captures the final item parameter, so a
        // recycled row opens the item it currently shows.
        helper.getView(R.id.layout_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CeShiChengJiRankActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("dataInfo", item);
                bundle.putString("className", className);
                bundle.putString("classCode", classCode);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        helper.addOnClickListener(R.id.iv_delete);
        ((SwipeView) helper.getView(R.id.swipe_view)).setOnSwipeStatusChangeListener(this);
    }

    /**
     * Closes each tracked view other than the one just opened, then tracks the opened one once,
     * without duplicates.
     */
    @Override
    public void onOpen(SwipeView openedSwipe) {
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            if (unclosedSwipeViews.get(i) != openedSwipe) {
                unclosedSwipeViews.get(i).close();
            }
        }
        if (!unclosedSwipeViews.contains(openedSwipe)) {
            unclosedSwipeViews.add(openedSwipe);
        }
    }

    @Override
    public void onClose(SwipeView closedSwipe) {
        // 这里只起个数据维护作用
        unclosedSwipeViews.remove(closedSwipe);
    }

    @Override
    public void onSwiping(SwipeView v) {
        // 防止多开
        if (!unclosedSwipeViews.contains(v)) {
            // Only the first swiping callback for an untracked view closes the others. Later
            // callbacks in the same drag find it already in the list and do nothing.
            closeAllSwipeView();
            unclosedSwipeViews.add(v);
        }
    }

    /**
     * Closes tracked views that are not already in the Close state. Entries leave the list only
     * through onClose, not here.
     */
    private void closeAllSwipeView() {
        for (int i = 0; i < unclosedSwipeViews.size(); i++) {
            if (unclosedSwipeViews.get(i).getCurrentStatuse() != SwipeView.SwipeStatus.Close) {
                unclosedSwipeViews.get(i).close();
            }
        }
    }

}
