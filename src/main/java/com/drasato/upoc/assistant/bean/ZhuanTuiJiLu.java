/*
 * Holds one transfer or withdrawal entry for a student. Operation type, student code and name, in
 * and out dates and the source class code are strings, plus a nested LastClass object, all reached
 * through plain accessors.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * description：转退记录
 */
public class ZhuanTuiJiLu {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String OperationType;
	private String StudentCode;
	private String StudentName;
	private String InDate;
	private String OutDate;
	private String FromClassCode;
	/**
	 * The field shares its simple name with its type LastClass from this package, and the
	 * accessors below spell the type out in full.
	 */
	private LastClass LastClass;

	public String getOperationType() {
		return OperationType;
	}

	public void setOperationType(String operationType) {
		OperationType = operationType;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getInDate() {
		return InDate;
	}

	public void setInDate(String inDate) {
		InDate = inDate;
	}

	public String getOutDate() {
		return OutDate;
	}

	public void setOutDate(String outDate) {
		OutDate = outDate;
	}

	public String getFromClassCode() {
		return FromClassCode;
	}

	public void setFromClassCode(String fromClassCode) {
		FromClassCode = fromClassCode;
	}

	/**
	 * Returns the nested object itself, so changes made through it show up in this record. It is
	 * null until set.
	 */
	public com.drasato.upoc.assistant.bean.LastClass getLastClass() {
		return LastClass;
	}

	public void setLastClass(com.drasato.upoc.assistant.bean.LastClass lastClass) {
		LastClass = lastClass;
	}
}
