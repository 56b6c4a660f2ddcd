/*
 * Pairs a year string with its list of RosterHistory entries; the list is held by reference and is
 * null until setRosterHistoryArray is called.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class BaoBanJiLu {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private String Year;
	private List<RosterHistory> RosterHistoryArray;

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public List<RosterHistory> getRosterHistoryArray() {
		return RosterHistoryArray;
	}

	public void setRosterHistoryArray(List<RosterHistory> rosterHistoryArray) {
		RosterHistoryArray = rosterHistoryArray;
	}

}
