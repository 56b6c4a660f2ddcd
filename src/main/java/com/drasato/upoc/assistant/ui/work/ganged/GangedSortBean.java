/*
 * Parcelable entry holding a code, a parent code, a name and a list of RightBean children, shown
 * by SortAdapter. writeToParcel and the Parcel constructor handle the fields in the same order
 * (code, fathercode, name, list), and CREATOR rebuilds instances through that constructor. The
 * nested list is written and read with RightBean's own parcel methods.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class GangedSortBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String code;// 城市代码
    private String fathercode;// 城市父代码
    private String name;// 城市名
    private List<RightBean> list;// 内容

    public GangedSortBean() {

    }

    public GangedSortBean(String code, String fathercode, String name, List<RightBean> list) {
        this.code = code;
        this.fathercode = fathercode;
        this.name = name;
        this.list = list;
    }

    public String getFathercode() {
        return fathercode;
    }

    public void setFathercode(String fathercode) {
        this.fathercode = fathercode;
    }

    public List<RightBean> getList() {
        return list;
    }

    public void setList(List<RightBean> list) {
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The read order must mirror writeToParcel, or every later field shifts. The list comes back
     * as a new ArrayList built through RightBean.CREATOR, and a list written as null reads back as
     * null.
     */
    protected GangedSortBean(Parcel in) {
        code = in.readString();
        fathercode = in.readString();
        name = in.readString();
        list = in.createTypedArrayList(RightBean.CREATOR);
    }


    public static final Creator<GangedSortBean> CREATOR = new Creator<GangedSortBean>() {
        @Override
        public GangedSortBean createFromParcel(Parcel in) {
            return new GangedSortBean(in);
        }

        @Override
        public GangedSortBean[] newArray(int size) {
            if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 2598, new Class[]{Integer.TYPE}, GangedSortBean[].class)) {
                return (GangedSortBean[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 2598, new Class[]{Integer.TYPE}, GangedSortBean[].class);
            }

            return new GangedSortBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 2597, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 2597, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        dest.writeString(code);
        dest.writeString(fathercode);
        dest.writeString(name);
        // Each child is written by its own RightBean.writeToParcel.
        dest.writeTypedList(list);
    }
}
