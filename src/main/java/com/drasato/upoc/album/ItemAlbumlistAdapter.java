/*
 * Binds AlbumBean entries to list rows that show a group header (type name and title count) only
 * on the first item of each consecutive run of the same type. getView inflates a row once, caches
 * its child views in a ViewHolder stored as the row's tag, and reuses it for recycled rows;
 * initializeViews then fills the row. Entries are held as Object but cast to AlbumBean, so any
 * other element type throws ClassCastException.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.upoc.album.bean.AlbumBean;

import java.util.List;

//展示专辑列表的adpter
public class ItemAlbumlistAdapter extends XdfBaseAdapter<Object> {

    protected class ViewHolder {
        private View title_layout;
        private TextView title1;
        private TextView title_count;
        private ImageView icon;
        private TextView title2;
        private TextView count;
    }

    public ItemAlbumlistAdapter(Context context, List objects) {
        super(context, objects);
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout's root layout parameters are not applied.
            convertView = layoutInflater.inflate(R.layout.item_albumlistforclass,
                    null);
            holder = new ViewHolder();
            holder.title_layout = convertView.findViewById(R.id.title_layout);
            holder.title1 = (TextView) convertView.findViewById(R.id.title1);
            holder.title_count = (TextView) convertView
                    .findViewById(R.id.title_count);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title2 = (TextView) convertView.findViewById(R.id.title2);
            holder.count = (TextView) convertView.findViewById(R.id.count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        initializeViews(obj, holder, position, convertView);
        return convertView;
    }

    private void initializeViews(Object object, ViewHolder holder, int position,
                                 View convertView) {
        AlbumBean item = (AlbumBean) object;
        // Reset to visible first because a recycled row may have had its header hidden for an
        // earlier position.
        holder.title_layout.setVisibility(View.VISIBLE);
        holder.title1.setText(item.getTypeName());
        // Concatenating "" turns the int into text, so setText does not treat it as a string
        // resource id.
        holder.title_count.setText(item.getTitleCount() + "");

        // Position 0 always shows its header; later rows hide it when the type matches the
        // previous row. Example: types [0, 0, 1] show headers at positions 0 and 2 only.
        if (position > 0) {
            AlbumBean album = (AlbumBean) objects.get(position - 1);
            if (item.getType() == album.getType()) {
                holder.title_layout.setVisibility(View.GONE);
            } else {
                holder.title_layout.setVisibility(View.VISIBLE);
            }
        }

        // Items of type 0 show no count.
        if (item.getType() == 0) {
            holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.VISIBLE);
        }

        holder.title2.setText(item.getName());

        //加载专辑图片
        ImageLoaderUtil.Load(item.getNewestUrl() + "&size=128",
                holder.icon, R.drawable.album_defual);

        holder.count.setText(item.getCount() + "");
    }
}
