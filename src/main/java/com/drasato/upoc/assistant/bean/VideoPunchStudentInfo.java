/*
 * Holds one student's check-in entry: a numeric record id, an integer status, and the student's
 * code, name and user id as strings, each with a plain getter and setter.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPunchStudentInfo {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Both ints default to 0 when unset, so a 0 status or id cannot be told apart from a value
	 * that was never set.
	 */
	private int ClassVideoSigninId;
	private int SigninStatus;
	private String StudentCode;
	private String StudentName;
	private String UserId;

	public int getClassVideoSigninId() {
		return ClassVideoSigninId;
	}

	public void setClassVideoSigninId(int classVideoSigninId) {
		ClassVideoSigninId = classVideoSigninId;
	}

	public void setSigninStatus(int signinStatus) {
		SigninStatus = signinStatus;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getSigninStatus() {

		return SigninStatus;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public String getStudentName() {
		return StudentName;
	}

	public String getUserId() {
		return UserId;
	}
}
