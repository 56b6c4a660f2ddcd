/*
 * Response holder with a State, an int Data, an Error and a DataCount.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BaoCunBean {

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Same State, Error and DataCount shape as BaseResult, but this class does not extend it, so
	 * code typed on BaseResult cannot take it.
	 */
	private int State;
	private int Data;
	private String Error;
	private int DataCount;

	public int getState() {
		return State;
	}

	public void setState(int state) {
		State = state;
	}

	public int getData() {
		return Data;
	}

	public void setData(int data) {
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

}
