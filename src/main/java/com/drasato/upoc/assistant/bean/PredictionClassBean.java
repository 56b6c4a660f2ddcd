package com.drasato.upoc.assistant.bean;

/**
 * One item of imserver/studentintentclass/getdetailbystudentcode.do: a class the student
 * pre-enrolled in and when (createDate, epoch milliseconds).
 */
public class PredictionClassBean {
	private String classCode;
	private long createDate;

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
}
