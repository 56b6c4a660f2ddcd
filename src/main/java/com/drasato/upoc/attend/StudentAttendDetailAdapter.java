/*
 * Binds one attendance record to a row: the lesson number, the start time shown as month and day
 * with the weekday from Utils.getWeek, and a status icon.
 */
package com.drasato.upoc.attend;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lib.newbie.date.DateUtil;
import com.drasato.upoc.album.R;

import java.util.List;

public class StudentAttendDetailAdapter extends BaseQuickAdapter<StudentAttendDetailBean, BaseViewHolder> {


    public StudentAttendDetailAdapter(@LayoutRes int layoutResId, @Nullable List<StudentAttendDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentAttendDetailBean item) {
        helper.setText(R.id.attend_detail_lesson, "" + item.getLessonNo());
        helper.setText(R.id.attend_detail_date,
                DateUtil.getDateStr(item.getLessonStartTime(),"yyyy-MM-dd HH:mm:ss","MM月dd日") +
                        "("+Utils.getWeek(item.getLessonStartTime(),"yyyy-MM-dd HH:mm:ss")+")");
        // Status 0 sets the absence icon, 1 or 2 set the normal icon, and any other value leaves
        // the image view as it was.
        if(item.getPushStudentUp() == 0){
            helper.setImageResource(R.id.attend_detail_state, R.drawable.ic_stu_attend_absence);
        }else if(1 == item.getPushStudentUp() || 2 == item.getPushStudentUp()){
            helper.setImageResource(R.id.attend_detail_state, R.drawable.ic_stu_attend_normal);
        }
    }


}
