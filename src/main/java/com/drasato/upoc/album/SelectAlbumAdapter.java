package com.drasato.upoc.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.upoc.album.bean.GroupMenber;

import java.util.List;

/**
 * Rows of the album picker: the class group first, then the class's teachers, then its students,
 * each with avatar and name. The photoType of a row (1 class, 2 teacher, 3 student) is set by the
 * screen; here it only picks the default picture. Positions match the screen's list, so a click
 * reads the same member.
 */
public class SelectAlbumAdapter extends XdfBaseAdapter<GroupMenber> {

    /**
     * Caches a row's child views, so findViewById runs only when a row is first inflated.
     */
    protected class ViewHolder {
        private ImageView face;
        private TextView name;
        private View muteLayer;
    }

    public SelectAlbumAdapter(List<GroupMenber> objects, Context context) {
        super(context, objects);
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    @Override
    public GroupMenber getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_menber, null);
            holder = new ViewHolder();
            holder.face = (ImageView) convertView.findViewById(R.id.touxiang_icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.muteLayer = convertView.findViewById(R.id.jinyanceng);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GroupMenber menber = getItem(position);
        holder.name.setText(menber.getName());
        // The member row's mute mark has no meaning when picking an album.
        if (holder.muteLayer != null) {
            holder.muteLayer.setVisibility(View.GONE);
        }
        // The class group has no person behind it, so it takes the album picture as its default.
        int defaultFace = menber.getPhotoType() == 1 ? R.drawable.album_defual
                : com.zenlenix.utils.Utils.getDefaultFace(menber.getPhotoType() == 2 ? 2 : 1, menber.getUserId());
        ImageLoaderUtil.Load(menber.getPortrait(), holder.face, defaultFace);
        return convertView;
    }
}
