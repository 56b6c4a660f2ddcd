package com.drasato.upoc.assistant.bean;

/**
 * One item of imserver/studentintentclass/getcountbyclasscodes.do: how many students pre-enrolled
 * in the class with classCode.
 */
public class NoClassData {
	private String classCode;
	private int count;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
