/*
 * Plain holder for a school id and a class code, each read and written through its own getter and
 * setter.
 */
package com.zenlenix.bean;

/**
 * 日志记录Class
 */
public class LogClassBean {
	private String SchoolId;
	private String ClassCode;

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getClassCode() {
		return ClassCode;
	}

	public void setClassCode(String classCode) {
		ClassCode = classCode;
	}

}
