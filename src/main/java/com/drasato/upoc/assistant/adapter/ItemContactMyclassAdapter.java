/*
 * Fills one list row per ContactClassBean with the class name, class code and student names, and
 * makes the whole row open a RongIM group chat. getView inflates item_contact_myclass only when no
 * recycled view is offered, caches the child views in a ViewHolder stored as the view's tag, and
 * then initializeViews binds the item for that position. Every item in the inherited objects list
 * must be a ContactClassBean, because initializeViews casts each one.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.ContactClassBean;

import io.rong.imkit.RongIM;

import java.util.List;

public class ItemContactMyclassAdapter<T> extends XdfBaseAdapter<T> {

    public ItemContactMyclassAdapter(Context context, List<T> objects) {
        super(context, objects);
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Reusing convertView skips inflation and the findViewById calls; the tag set below is
        // what lets the else branch recover the holder.
        if (convertView == null) {

            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list.
            convertView = layoutInflater.inflate(R.layout.item_contact_myclass, null);
            holder = new ViewHolder();
            holder.faceLayout1 = (RelativeLayout) convertView.findViewById(R.id.face_layout1);
            holder.face1Layout1 = (RoundedImageView) convertView.findViewById(R.id.face1_layout1);
            holder.faceLayout2 = (RelativeLayout) convertView.findViewById(R.id.face_layout2);
            holder.face1Layout2 = (RoundedImageView) convertView.findViewById(R.id.face1_layout2);
            holder.face2Layout2 = (RoundedImageView) convertView.findViewById(R.id.face2_layout2);
            holder.faceLayout3 = (RelativeLayout) convertView.findViewById(R.id.face_layout3);
            holder.face1Layout3 = (RoundedImageView) convertView.findViewById(R.id.face1_layout3);
            holder.face2Layout3 = (RoundedImageView) convertView.findViewById(R.id.face2_layout3);
            holder.face3Layout3 = (RoundedImageView) convertView.findViewById(R.id.face3_layout3);
            holder.className = (TextView) convertView.findViewById(R.id.class_name);
            holder.names = (TextView) convertView.findViewById(R.id.names);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.codeView = (TextView) convertView.findViewById(R.id.code);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on both paths, so a recycled row shows this position's data rather than
        // whatever it last displayed.
        initializeViews(getItem(position), holder, convertView);
        return convertView;
    }

    private void initializeViews(T object, ViewHolder holder, View view) {
        // The cast throws ClassCastException if the adapter was built with items of another type.
        final ContactClassBean bean = (ContactClassBean) object;

        holder.className.setText(bean.getName());
        holder.codeView.setText(bean.getCode());
        String name = bean.getStudentNames();
        // Null or empty names become an empty string so a recycled row never keeps earlier text;
        // otherwise each comma becomes two spaces, e.g. "A,B" shows as "A  B".
        if (TextUtils.isEmpty(name)) {
            name = "";
        } else {
            name = name.replace(",", "  ");
        }
        holder.names.setText(name);
        // A new listener is attached on every bind so the click uses this position's bean, not the
        // bean the recycled row was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group id is the class code and school id joined by an underscore, e.g. code
                // C01 and school 2 give "C01_2"; the class name is passed as the chat title.
                RongIM.getInstance().startGroupChat(context, bean.getCode() + "_" + bean.getSchoolId(), bean.getName());
            }
        });
    }

    /**
     * Holds a row's child views, looked up once when the row is inflated.
     */
    protected class ViewHolder {
        private RelativeLayout faceLayout1;
        private RelativeLayout faceLayout2;
        private RelativeLayout faceLayout3;
        private RoundedImageView face1Layout1;
        private RoundedImageView face1Layout2;
        private RoundedImageView face2Layout2;
        private RoundedImageView face1Layout3;
        private RoundedImageView face2Layout3;
        private RoundedImageView face3Layout3;
        private TextView className;
        private TextView names;
        private TextView time;
        private TextView codeView;
    }
}
