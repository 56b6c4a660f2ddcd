/*
 * Binds each class to a list item showing its subject icon, name, code, teachers, address, time
 * and date range. The item's attend button opens StudentAttendListActivity for that class. The
 * click listener captures the final item parameter, so each button opens the class it was last
 * bound with.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Intent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.zenlenix.utils.ClassUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.utils.DateUtil;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.UserUtil;
import com.drasato.upoc.attend.StudentAttendListActivity;

import io.rong.app.MyClassForUPOC;

import java.util.List;

public class StudentAttendClassAdapter extends BaseQuickAdapter<MyClassForUPOC, BaseViewHolder> {

    public StudentAttendClassAdapter(@LayoutRes int layoutResId, @Nullable List<MyClassForUPOC> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyClassForUPOC item) {
        // The listener is replaced on every bind, so a recycled view always opens the class it
        // currently shows.
        helper.getView(R.id.item_myclass_tv_attend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, StudentAttendListActivity.class);
                // The list screen receives the logged-in user's school id together with this
                // class's name and code.
                intent.putExtra("schoolId", UserUtil.getLoginUser().getSchoolId());
                intent.putExtra("className", item.getClassName());
                intent.putExtra("classCode", item.getClassCode());
                UIUtils.startActivity(intent);
            }
        });
        // The icon is looked up from a subject name derived from the class name.
        helper.setImageResource(R.id.item_myclass_iv_portroit, ClassUtil.getIconBySub(ClassUtil.getSubjectName(item.getClassName())));
        helper.setText(R.id.item_myclass_tv_classname, item.getClassName());
        helper.setText(R.id.item_myclass_tv_classcode, item.getClassCode());
        helper.setText(R.id.item_myclass_tv_teacher, item.getTeacherNames());
        helper.setText(R.id.item_myclass_tv_address, item.getPrintAddress());
        helper.setText(R.id.item_myclass_tv_timebegins, item.getPrintTime());
        // Both dates go from "yyyy-MM-dd HH:mm:ss" to "yyyy/MM/dd" and are joined by "-" with no
        // spaces, e.g. 2020/03/01-2020/06/30.
        helper.setText(R.id.item_myclass_tv_data, DateUtil.getDateStr(item.getBeginDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd") + "-" + DateUtil.getDateStr(item.getEndDate(), "yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd"));

    }
}
