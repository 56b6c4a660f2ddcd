/*
 * Binds each attendance row to a list item showing date, lesson, class time, card type and punch
 * time, then styles the punch time and its click by the row's appeal flag. Flag 1 marks a row that
 * can be appealed and 3 one already appealed; 4, 5 and 6 mark rows that cannot be. Clicks open the
 * appeal submit screen for 1 and the appeal detail screen for 3, and show a toast for 4 to 6.
 * setTitle stores the class name and room that travel with those screens.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mylibrary.utils.ToastUtil;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ShenSu;
import com.drasato.upoc.assistant.utils.UIUtils;

import java.util.List;

public class AttendDetailAdapter extends BaseQuickAdapter<ShenSu.Rows, BaseViewHolder> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilt on each qualifying click and overwritten by the next one.
     */
    private Intent intent;
    private String className;
    private String classRoom;

    public AttendDetailAdapter(@LayoutRes int layoutResId, @Nullable List<ShenSu.Rows> data) {
        super(layoutResId, data);
    }

    /**
     * Read at click time, not at bind time, so the latest call applies to every row.
     */
    public void setTitle(String className, String classRoom) {
        this.className = className;
        this.classRoom = classRoom;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShenSu.Rows item) {
        if (PatchProxy.isSupport(new Object[]{helper, item}, this, changeQuickRedirect, false, 857, new Class[]{BaseViewHolder.class, ShenSu.Rows.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{helper, item}, this, changeQuickRedirect, false, 857, new Class[]{BaseViewHolder.class, ShenSu.Rows.class}, Void.TYPE);
            return;
        }
        helper.setText(R.id.attend_detail_date, item.getDtDate()); // 考勤日期
        helper.setText(R.id.attend_detail_lesson, item.getLessonNo()); // 课节
        helper.setText(R.id.attend_detail_time, item.getSectBegin()); // 上课时间
        // upDown 1 shows the class-start card; any other value shows the class-end card.
        helper.setText(R.id.attend_detail_type, item.getUpDown() == 1 ? "上课卡" : "下课卡"); // 上下课卡
        helper.setText(R.id.attend_detail_punchtime, item.getSignIn()); // 打卡时间
        TextView attendPunchtime = helper.getView(R.id.attend_detail_punchtime);
        // Replaces the text set above with a status word when the row has no punch time.
        if (item.getAppealFlag() == 3) {// 已申诉
            if (TextUtils.isEmpty(item.getSignIn())) {
                attendPunchtime.setText("已申诉");
            } else {
                attendPunchtime.setText(item.getSignIn());
            }
            attendPunchtime.setTextColor(Color.parseColor("#44ccb3"));
            Drawable drawable = UIUtils.getResources().getDrawable(R.drawable.ic_attend_see);
            // setCompoundDrawables draws a drawable at its own bounds, so the bounds must be set
            // first or the icon has no size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attendPunchtime.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
        } else if (item.getAppealFlag() == 1) {// 可申诉
            if (TextUtils.isEmpty(item.getSignIn())) {
                attendPunchtime.setText("未打卡");
            } else {
                attendPunchtime.setText(item.getSignIn());
            }
            attendPunchtime.setTextColor(Color.parseColor("#f24962"));
            Drawable drawable = UIUtils.getResources().getDrawable(R.drawable.ic_attend_sppeal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attendPunchtime.setCompoundDrawables((Drawable) null, (Drawable) null, drawable, (Drawable) null);
        }
        else if (item.getAppealFlag() == 5 || item.getAppealFlag() == 6 || item.getAppealFlag() == 4) {// 不可申诉
            attendPunchtime.setTextColor(Color.parseColor("#ffc799"));
            attendPunchtime.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        } else {
            attendPunchtime.setTextColor(UIUtils.getResources().getColor(R.color.cl_global_title));
            attendPunchtime.setCompoundDrawables((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }

        // Set on every bind, so a recycled view always acts on the row it currently shows.
        helper.getView(R.id.attend_detail_punchtime).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 858, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 858, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                if (item.getAppealFlag() == 1) {
                    // 提交申诉
                    intent = new Intent(mContext, ShenSuDetailSubmitActivity.class);
                    intent.putExtra("attendBean", item);
                    intent.putExtra("className", className);
                    intent.putExtra("classRoom", classRoom);
                    UIUtils.startActivityForResoult(intent, 102);
                } else if (item.getAppealFlag() == 3) {
                    // 申诉后查看
                    intent = new Intent(mContext, ShenSuDetailActivity.class);
                    // Name and room are stored on the row itself, but only dtDate, upDown (as a
                    // string) and classCode go into the intent.
                    item.setClassName(className);
                    item.setRoomName(classRoom);
                    intent.putExtra("dtDate", item.getDtDate());
                    intent.putExtra("upDown", "" + item.getUpDown());
                    intent.putExtra("classCode", item.getClassCode());
                    UIUtils.startActivityForResoult(intent, 103);
                } else if (item.getAppealFlag() == 4) { // 历史记录  不可申诉
                    ToastUtil.show(mContext, " 历史记录 ，不允许申诉");
                } else if (item.getAppealFlag() == 5) { // 不可申诉
                    ToastUtil.show(mContext, "请于每月20日前进行考勤申诉，逾期无法申诉");
                } else if (item.getAppealFlag() == 6) { // 不可申诉
                    ToastUtil.show(mContext, "超过当天的考勤不允许申诉");
                }
            }
        });
    }
}
