/*
 * Wraps a list of MyClassForUPOC entries with a state code, an error text and a data count. The
 * list is stored and returned as given, and DataCount is never compared with its size.
 */
package com.drasato.upoc.assistant.bean;

import io.rong.app.MyClassForUPOC;

import java.util.List;

public class MyClassListResult {
	private int State;
	private String Error;
    private int DataCount;
    private List<MyClassForUPOC> Data;
	public int getState() {
		return State;
	}
	public void setState(int state) {
		State = state;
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
	public List<MyClassForUPOC> getData() {
		return Data;
	}
	public void setData(List<MyClassForUPOC> data) {
		Data = data;
	}
}
