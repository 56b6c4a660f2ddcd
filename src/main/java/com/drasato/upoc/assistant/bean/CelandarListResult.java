/*
 * BaseResult whose Data is a list of CalendarResult; getData returns null until setData has been
 * called.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class CelandarListResult extends BaseResult {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private List<CalendarResult> Data;

	public void setData(List<CalendarResult> data) {
		Data = data;
	}

	public List<CalendarResult> getData() {
		return Data;
	}

}
