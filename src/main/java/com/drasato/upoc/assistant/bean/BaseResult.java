/*
 * Common status part of a response: State, Error and DataCount; subclasses such as
 * BaseBooleanResult and CelandarListResult add a typed Data.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseResult {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	/**
	 * These fields are private, so subclasses reach them only through the accessors; the ints read
	 * 0 until set.
	 */
	private int State;
	private String Error;
	private int DataCount;

	public void setState(int state) {
		State = state;
	}

	public void setDataCount(int dataCount) {
		DataCount = dataCount;
	}

	public void setError(String error) {
		Error = error;
	}

	public int getState() {
		return State;
	}

	public int getDataCount() {
		return DataCount;
	}

	public String getError() {
		return Error;
	}

}
