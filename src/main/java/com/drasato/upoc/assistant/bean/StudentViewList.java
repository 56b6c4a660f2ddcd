/*
 * Extends BaseResult with a Data list of StudentViewBean records, stored and returned as the same
 * list reference without copying.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class StudentViewList extends BaseResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<StudentViewBean> Data;

    public List<StudentViewBean> getData() {
        return Data;
    }

    public void setData(List<StudentViewBean> data) {
        Data = data;
    }
}
