/*
 * Supplies PhotoItem cells for a grid of PhotoInfo entries, giving every cell the same item-click
 * and check-change listeners. getView reuses a recycled PhotoItem when possible, rebinds its
 * photo, click position, checkbox visibility and checked state from the data. setItemWidth derives
 * a square cell size for a fixed column count, and setCheckBoxVisable toggles every checkbox at
 * once by refreshing the list.
 */
package com.drasato.upoc.album;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.mylibrary.utils.AppLog;
import com.drasato.upoc.album.bean.PhotoInfo;

import java.util.ArrayList;

public class ItemPhotoListAdapter extends XdfBaseAdapter<PhotoInfo> {
    /**
     * Column count used by setItemWidth to split the available width.
     */
    private int horizentalNum = 4;
    private AbsListView.LayoutParams itemLayoutParams;
    private int itemWidth;
    /**
     * Shared by every cell; changed through setCheckBoxVisable.
     */
    private int checkBoxVisable = View.GONE;
    private ArrayList<PhotoInfo> datas;
    private PhotoItem.onPhotoItemCheckedListener listener;
    private PhotoItem.onItemClickListener mCallback;

    public ItemPhotoListAdapter(Context context, int itemWidth, PhotoItem.onItemClickListener mCallback,
                                PhotoItem.onPhotoItemCheckedListener listener,
                                ArrayList<PhotoInfo> datas) {
        super(context, datas);
        this.itemWidth = itemWidth;
        this.datas = datas;
        this.mCallback = mCallback;
        this.listener=listener;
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
        PhotoItem item;
        // A recycled view is reused only if it is a PhotoItem; the instanceof test also rules out
        // null.
        if (convertView != null && convertView instanceof PhotoItem) {
            item = (PhotoItem) convertView;
        } else {
            item = new PhotoItem(context,listener);
        }
        // Until setItemWidth has been called, cells keep their own layout size.
        if (itemLayoutParams != null) {
            item.setLayoutParams(itemLayoutParams);
        }
        // The photo is bound before setChecked so that a check-change callback fired during
        // rebinding reports the newly bound photo.
        item.setImageDrawable(datas.get(position));
        item.setOnClickListener(mCallback, position);
        item.setCheckBoxVisable(checkBoxVisable);
        // The checked state comes from the data, so a recycled cell does not keep the previous
        // photo's tick.
        item.getCb_checked().setChecked(datas.get(position).isChecked());
        AppLog.d("wlong","getView--"+item.getCb_checked());
        AppLog.d("wlong","getView--"+item.getCb_checked().isChecked());
        return item;
    }

    /**
     * Subtracts three 4dp gaps and 8dp of padding, then divides by the column count; this replaces
     * the width given to the constructor. Example: 1080px at density 3 gives (1080 - 36 - 24) / 4
     * = 255px.
     */
    public void setItemWidth(int width) {
        itemWidth = (width - ItemPhotoListAdapter.dip2px(4, context) * (horizentalNum - 1) - ItemPhotoListAdapter.dip2px(
                8, context)) / horizentalNum;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    public ArrayList<PhotoInfo> getItems() {
        return datas;
    }

    /**
     * 隐藏或显示选择box
     */
    public void setCheckBoxVisable(int visibility) {
        this.checkBoxVisable = visibility;
        notifyDataSetChanged();
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel. Example: 4dp at density 2.75 is 11.0
     * + 0.5 = 11.5, which truncates to 11.
     */
    public static int dip2px(int dpValue, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
