/*
 * Carries three class counters, one for each class status 0, 1 and 2, set and read through plain
 * accessors; nothing here sums them or ties them to other beans.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 首页添加教学页面-获取班级数量接口
 */

public class MyDataCount {


    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Unset counters read as 0, the int default, so a missing value looks the same as an empty
     * status.
     */
    private int classStatus0Count;
    private int classStatus1Count;
    private int classStatus2Count;

    public int getClassStatus0Count() {
        return classStatus0Count;
    }

    public void setClassStatus0Count(int classStatus0Count) {
        this.classStatus0Count = classStatus0Count;
    }

    public int getClassStatus1Count() {
        return classStatus1Count;
    }

    public void setClassStatus1Count(int classStatus1Count) {
        this.classStatus1Count = classStatus1Count;
    }

    public int getClassStatus2Count() {
        return classStatus2Count;
    }

    public void setClassStatus2Count(int classStatus2Count) {
        this.classStatus2Count = classStatus2Count;
    }
}
