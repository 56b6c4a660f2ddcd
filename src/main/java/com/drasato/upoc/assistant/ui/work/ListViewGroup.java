package com.drasato.upoc.assistant.ui.work;

/**
 * Section header of the sign-in list (ItemQianDaoAdapter): the section's name ("已签到" /
 * "未签到") and how many members it holds. The adapter tells headers from members with
 * instanceof.
 */
public class ListViewGroup {
	private String name;
	private int num;

	public ListViewGroup() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}
}
