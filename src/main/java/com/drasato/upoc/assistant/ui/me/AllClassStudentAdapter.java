/*
 * Binds a list of student viewing records into rows showing name, class code, last view date and
 * face image, recycling row views through a ViewHolder kept as each view's tag. The list is held
 * by reference, so the owner adds to it and calls notifyDataSetChanged to refresh the rows.
 * Tapping a row copies the record's fields into a GroupMenber, which is passed to
 * StudentInfoActivity under the key data_student_info.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.bean.StudentViewBean;
import com.drasato.upoc.assistant.ui.work.StudentInfoActivity;
import com.drasato.upoc.assistant.utils.UIUtils;
import com.drasato.upoc.assistant.utils.Utils;

import java.util.List;

public class AllClassStudentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private String classCode;

    /**
     * The constructor stores the caller's list object itself, so the caller's additions show up
     * here.
     */
    private List<StudentViewBean> dataList;

    public AllClassStudentAdapter(Context context, List<StudentViewBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public StudentViewBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply its position.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View view = convertView;
        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // the tag gives direct access to its child views.
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_all_studentviewd, viewGroup, false);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.student_name);
            holder.faceView = (ImageView) view.findViewById(R.id.icon_imgevew);
            holder.codeView = (TextView) view.findViewById(R.id.student_code);
            holder.videoDate = (TextView) view.findViewById(R.id.student_date);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final StudentViewBean item = getItem(position);
        holder.textView.setText(item.getStudentName());
        holder.codeView.setText(item.getClassCode());


        // A null or empty date shows a blank field; otherwise only the first ten characters are
        // shown.
        if (TextUtils.isEmpty(item.getLastViewDate())) {
            holder.videoDate.setText("");
        } else {
            holder.videoDate.setText(item.getLastViewDate().substring(0, 10));
        }
        // Clears the recycled row's previous face so it doesn't show while this row's image loads.
        holder.faceView.setImageBitmap(null);
        Utils.loadFaceByUid(item.getUserId(), holder.faceView);
        // The click listener reaches the face view through this copy of the holder.
        final ViewHolder finalHolder = holder;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GroupMenber groupMenber = new GroupMenber();
                groupMenber.setCode(item.getClassCode());
                groupMenber.setSchoolId(item.getSchoolId());
                groupMenber.setName(item.getStudentName());
                // The sex value is turned into a string by concatenation, so 1 becomes "1".
                groupMenber.setSex(item.getSex() + "");
                // The portrait is read from the image view's tag; if the tag is null, the
                // exception is caught, the portrait stays unset, and the activity still opens.
                try {
                    groupMenber.setPortrait(finalHolder.faceView.getTag().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                groupMenber.setUserId(item.getUserId());
                Intent intent = new Intent(context, StudentInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data_student_info", groupMenber);
                intent.putExtras(bundle);
                UIUtils.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        public TextView textView;
        public ImageView faceView;
        public TextView codeView;
        public TextView videoDate;

    }

}
