/*
 * Shows GroupMenber rows with a portrait, a name and a role header, where the header appears only
 * on the first row of each run of equal roles. getView reuses recycled rows through a ViewHolder
 * tag, then initializeViews loads the portrait with a per-user default face and compares each
 * member's role with the previous item's. Headers group correctly only when members with the same
 * role sit next to each other in the list.
 */
package com.drasato.upoc.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlenix.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.drasato.upoc.assistant.R;
import com.drasato.upoc.assistant.bean.GroupMenber;
import com.drasato.upoc.assistant.utils.ImageLoaderUtil;

import java.util.List;

public class ItemImAtAdapter<T> extends XdfBaseAdapter<T> {

    public ItemImAtAdapter(Context context, List<T> objects) {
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
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.item_myclassmate, null);
            holder = new ViewHolder();
            holder.index = (TextView) convertView.findViewById(R.id.index);
            holder.faceIv = (RoundedImageView) convertView.findViewById(R.id.face_iv);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.weibangding = (ImageView) convertView.findViewById(R.id.weibangding);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The position is passed on because the header decision depends on the neighbouring item,
        // not just this one.
        initializeViews(getItem(position), holder, position);
        return convertView;
    }

    private void initializeViews(T object, ViewHolder holder, int position) {
        GroupMenber menber = (GroupMenber) object;

        // Utils.getDefaultFace(1, userId) supplies the image handed to ImageLoaderUtil.Load
        // alongside the portrait.
        ImageLoaderUtil.Load(menber.getPortrait(), holder.faceIv, Utils.getDefaultFace(1, menber.getUserId()));
        holder.name.setText(menber.getName());
        String indexStr = menber.getRole();
        // Example: roles T, T, S show a header on rows 0 and 2 only. Visibility is set in every
        // branch because a recycled row may carry the previous row's state.
        if (position > 0) {
            String preStr = ((GroupMenber)objects.get(position -1)).getRole();
            // indexStr must not be null or equals throws NullPointerException; a null previous
            // role simply counts as different.
            if (indexStr.equals(preStr)) {
                //角色相等,隐藏
                holder.index.setVisibility(View.GONE);
            } else {
                //角色不同,显示角色
                holder.index.setVisibility(View.VISIBLE);
                holder.index.setText(indexStr);
            }
        } else {
            // The first row has no predecessor, so it always shows its role.
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(indexStr);
        }
    }

    protected class ViewHolder {
        private TextView index;
        private RoundedImageView faceIv;
        private TextView name;
        private RelativeLayout allview;
        private ImageView weibangding;
    }
}
