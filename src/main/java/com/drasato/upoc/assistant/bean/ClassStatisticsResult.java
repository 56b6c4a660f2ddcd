/*
 * Wraps a single ClassStatistics in the State, Data, Error and DataCount envelope used by the
 * other result beans; the accessors come before the fields but behave as plain getters and
 * setters.
 */
package com.drasato.upoc.assistant.bean;

public class ClassStatisticsResult {
    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public ClassStatistics getData() {
        return Data;
    }

    public void setData(ClassStatistics data) {
        Data = data;
    }

    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int dataCount) {
        DataCount = dataCount;
    }

    private int State;
    private ClassStatistics Data;
    private String Error;
    private  int DataCount;
}
