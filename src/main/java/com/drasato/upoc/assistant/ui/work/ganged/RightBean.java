/*
 * Parcelable node with a name, title name, tag, title flag, code, parent code and a nested list of
 * further RightBean nodes, so entries can nest to any depth. ClassifyDetailAdapter shows the name
 * and matches on the name or the code, and GangedSortBean holds a list of these nodes. The parcel
 * constructor and writeToParcel recurse through the list via CREATOR and keep the same field
 * order.
 */
package com.drasato.upoc.assistant.ui.work.ganged;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RightBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<RightBean> getList() {
        return list;
    }

    public void setList(List<RightBean> list) {
        this.list = list;
    }

    /**
     * Children of the same type; parceling recurses into them and stops at nodes whose list is
     * null or empty.
     */
    private List<RightBean> list;



    public String getFathercode() {
        return fathercode;
    }

    public void setFathercode(String fathercode) {
        this.fathercode = fathercode;
    }

    private String fathercode;// 所属分类

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    private String code;// 代码
    private String name;
    private String titleName; // 标题
    private String tag;// 标记
    /**
     * Parceled as a single byte.
     */
    private boolean isTitle;

    /**
     * Sets only name; the other fields stay null or false.
     */
    public RightBean(String name) {
        this.name = name;
    }
    public RightBean() {

    }

    /**
     * Reads name, titleName, tag, isTitle, fathercode, code and list in the order writeToParcel
     * writes them.
     */
    protected RightBean(Parcel in) {
        name = in.readString();
        titleName = in.readString();
        tag = in.readString();
        isTitle = in.readByte() != 0;
        fathercode = in.readString();
        code = in.readString();
        // Recursive read: CREATOR calls this constructor again for each child.
        list = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<RightBean> CREATOR = new Creator<RightBean>() {
        @Override
        public RightBean createFromParcel(Parcel in) {
            return new RightBean(in);
        }

        @Override
        public RightBean[] newArray(int size) {
            if (PatchProxy.isSupport(new Object[]{size}, this, changeQuickRedirect, false, 2600, new Class[]{Integer.TYPE}, RightBean[].class)) {
                return (RightBean[]) PatchProxy.accessDispatch(new Object[]{size}, this, changeQuickRedirect, false, 2600, new Class[]{Integer.TYPE}, RightBean[].class);
            }

            return new RightBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isTitle() {
        return isTitle;
    }

    /**
     * Sets the isTitle flag, not titleName.
     */
    public void setTitle(boolean title) {
        isTitle = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 2599, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, flags}, this, changeQuickRedirect, false, 2599, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        dest.writeString(name);
        dest.writeString(titleName);
        dest.writeString(tag);
        // Written as 1 or 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (isTitle ? 1 : 0));
        dest.writeString(fathercode);
        dest.writeString(code);
        // Must stay last to match the constructor's read order.
        dest.writeTypedList(list);
    }
}
