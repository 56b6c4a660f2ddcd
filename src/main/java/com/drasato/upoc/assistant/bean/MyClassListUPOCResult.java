/*
 * Holds one list response: a numeric State, an Error text, a DataCount and the Data list of
 * MyClassForUPOC entries, each filled and read through plain accessors with no checks between
 * them.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import io.rong.app.MyClassForUPOC;

import java.util.List;

public class MyClassListUPOCResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int State;
    private String Error;
    /**
     * Kept apart from Data, and no setter compares it with the list size, so it can differ from
     * Data.size().
     */
    private int DataCount;
    private List<MyClassForUPOC> Data;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getError() {
        return Error;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public List<MyClassForUPOC> getData() {
        return Data;
    }

    public void setData(List<MyClassForUPOC> Data) {
        this.Data = Data;
    }
}
