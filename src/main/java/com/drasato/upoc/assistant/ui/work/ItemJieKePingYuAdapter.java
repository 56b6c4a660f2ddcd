/*
 * Lists JieKePingYu student comments with student code, name, rating and comment text. Each row's
 * item layout carries its bound student as a tag and uses the adapter as its click listener. A tap
 * reads that tag and starts PingJiaActivity for a result with request code 101, passing
 * JieKePingYuActivity.classCode and the student's code. The context must be an Activity, since
 * onClick casts it to one.
 */
package com.drasato.upoc.assistant.ui.work;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.adapter.XdfBaseAdapter;
import com.drasato.upoc.assistant.bean.JieKePingYu;

import java.util.ArrayList;
import java.util.List;

public class ItemJieKePingYuAdapter<T> extends XdfBaseAdapter<T> implements View.OnClickListener {
    /**
     * Holds the same list passed to the base class; getCount and getItem read it, so later changes
     * to that list are seen by the next getView.
     */
    List<T> objects = new ArrayList<>();
    private Context context;
    private LayoutInflater layoutInflater;

    public ItemJieKePingYuAdapter(Context applicationContext, List<T> objects) {
        super(applicationContext, objects);
        this.context = applicationContext;
        this.layoutInflater = LayoutInflater.from(context);
        this.objects = objects;
    }


    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Object getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_jiekepingyu, null);
            holder.classCode = (TextView) convertView.findViewById(R.id.classCode);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.remark = (TextView) convertView.findViewById(R.id.remark);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.ll_item);
            // The listener is set once per inflated view, and the tag refreshed in initializeViews
            // makes a reused row report its current student.
            holder.itemLayout.setOnClickListener(this);
            convertView.setTag(holder);
        }
        initializeViews(position, (ViewHolder) convertView.getTag());
        return convertView;
    }

    protected class ViewHolder {
        public TextView classCode;
        public TextView name;
        private TextView remark;
        private RatingBar ratingBar;
        private RelativeLayout itemLayout;
    }

    private void initializeViews(int i, ViewHolder holder) {
        // The cast requires every element to be a JieKePingYu, whatever T is declared as.
        JieKePingYu student = (JieKePingYu) getItem(i);
        holder.itemLayout.setTag(student);
        holder.classCode.setText(student.getStudentCode());
        holder.ratingBar.setRating(student.getScore());
        holder.name.setText(student.getStudentName());
        holder.remark.setText(student.getComment());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_item) {
            Intent intent = new Intent();
            final JieKePingYu student = (JieKePingYu) v.getTag();
            intent.setClass(context, PingJiaActivity.class);
            // The static class code is read at tap time, so the extra carries whatever value it
            // holds when the row is clicked.
            intent.putExtra("ClassCode", JieKePingYuActivity.classCode);
            intent.putExtra("StudentCode", student.getStudentCode());
            ((Activity) context).startActivityForResult(intent, 101);
        }
    }
}
