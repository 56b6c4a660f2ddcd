/*
 * Holds a response envelope whose Data is a single int rather than an object or list, so a missing
 * value reads as 0 and cannot be told apart from an actual 0.
 */
package com.drasato.upoc.assistant.bean;

public class DianMingBean {

    private int State;
    private int Data;
    private String Error;
    private int DataCount;

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public int getData() {
        return Data;
    }

    public void setData(int Data) {
        this.Data = Data;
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
}
