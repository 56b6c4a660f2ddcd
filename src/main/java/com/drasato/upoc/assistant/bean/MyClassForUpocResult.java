/*
 * Wraps a single MyClassForUPOC payload with a state code, an error text and a data count. Only
 * getters and setters are present, and no field is checked against another.
 */
package com.drasato.upoc.assistant.bean;

import io.rong.app.MyClassForUPOC;

public class MyClassForUpocResult {
	private int State;
	private String Error;
    private int DataCount;
    private MyClassForUPOC Data;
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
	public MyClassForUPOC getData() {
		return Data;
	}
	public void setData(MyClassForUPOC data) {
		Data = data;
	}


}
