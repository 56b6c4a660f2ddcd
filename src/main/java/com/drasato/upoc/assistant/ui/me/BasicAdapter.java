/*
 * Generic list adapter base that keeps a caller-supplied ArrayList and Context for subclasses and
 * answers count and item lookups straight from that list.
 */
package com.drasato.upoc.assistant.ui.me;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class BasicAdapter<T> extends BaseAdapter {
    /**
     * Robust hook; when a redirect is set, getCount and getItem return PatchProxy's result instead
     * of reading list.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ArrayList<T> list;
    protected Context context;

    /**
     * The list is held by reference, so later changes to it are seen by getCount and getItem; it
     * must not be null.
     */
    public BasicAdapter(ArrayList<T> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 866, null, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 866, null, Integer.TYPE)).intValue();
        }
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 867, new Class[]{Integer.TYPE}, Object.class)) {
            return (Object) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 867, new Class[]{Integer.TYPE}, Object.class);
        }
        // Positions outside 0..size-1 throw IndexOutOfBoundsException from ArrayList.get.
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
