/*
 * BaseResult with a boolean Data that reads false until setData is called.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseBooleanResult extends BaseResult {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private boolean Data;

	public void setData(boolean data) {
		Data = data;
	}

	public boolean getData() {
		return Data;
	}
}
