/*
 * Holder for one student's score entry: name, code, a float score and the LuRu flag.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CeShiChengJi {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private String StudentName;
	/**
	 * A primitive float, so an entry made by the no-argument constructor reads 0.0, the same as a
	 * real zero.
	 */
	private float Score;
	private String StudentCode;
	private boolean LuRu;

	public CeShiChengJi() {

	}

	/**
	 * Sets name, score and LuRu only; StudentCode stays null until setStudentCode is called.
	 */
	public CeShiChengJi(String studentName, float score, boolean luRu) {
		this.StudentName = studentName;
		this.Score = score;
		this.LuRu = luRu;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getStudentCode() {
		return StudentCode;
	}

	public void setStudentCode(String studentCode) {
		StudentCode = studentCode;
	}

	public float getScore() {
		return Score;
	}

	public void setScore(float score) {
		Score = score;
	}

	public boolean isLuRu() {
		return LuRu;
	}

	public void setLuRu(boolean luRu) {
		LuRu = luRu;
	}

}
