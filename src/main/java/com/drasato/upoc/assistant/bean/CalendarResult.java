/*
 * Holder for one calendar entry: class, course, teacher, room, dates, section range and student
 * names as strings, plus two int status fields, all set and read through plain accessors.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class CalendarResult {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	/**
	 * Most fields are Strings with no parsing or format check, so values such as nLessonNo and
	 * nCurrentCount come back exactly as stored and numeric use needs parsing by the caller.
	 */
	private String sClassCode;
	private String dtBeginDate;
	private String dtEndDate;
	private String sPrintAddress;
	private String sPrintTime;
	private String sCourseCode;
	private String sCourseName;
	private String StudentNames;
	private String SectBegin;
	private String SectEnd;
	private String nLessonNo;
	private String nCurrentCount;
	private String sClassName;
	private String sTeacherCode;
	private String ClassRoomName;
	/**
	 * HasFinishedSigninData and LessonStatus are ints with no range check; an entry never given
	 * them reads 0.
	 */
	private int HasFinishedSigninData;
	private int LessonStatus;
	
	public void setLessonStatus(int lessonStatus) {
		LessonStatus = lessonStatus;
	}
	
	public int getLessonStatus() {
		return LessonStatus;
	}
	
	public void setHasFinishedSigninData(int hasFinishedSigninData) {
		HasFinishedSigninData = hasFinishedSigninData;
	}
	
	public int getHasFinishedSigninData() {
		return HasFinishedSigninData;
	}
	
	public String getClassRoomName() {
		return ClassRoomName;
	}

	public void setClassRoomName(String classRoomName) {
		ClassRoomName = classRoomName;
	}

	/**
	 * Accessors for fields that start with a lowercase letter keep that letter as it is, for
	 * example getnCurrentCount and getsTeacherCode, so callers must use these exact names.
	 */
	public String getnCurrentCount() {
		return nCurrentCount;
	}

	public void setnCurrentCount(String nCurrentCount) {
		this.nCurrentCount = nCurrentCount;
	}

	public String getsTeacherCode() {
		return sTeacherCode;
	}

	public void setsTeacherCode(String sTeacherCode) {
		this.sTeacherCode = sTeacherCode;
	}

	public String getnLessonNo() {
		return nLessonNo;
	}

	public void setnLessonNo(String nLessonNo) {
		this.nLessonNo = nLessonNo;
	}

	/**
	 * SectBegin and SectEnd are stored as separate strings, and nothing here checks their order.
	 */
	public String getSectBegin() {
		return SectBegin;
	}

	public void setSectBegin(String sectBegin) {
		SectBegin = sectBegin;
	}

	public String getSectEnd() {
		return SectEnd;
	}

	public void setSectEnd(String sectEnd) {
		SectEnd = sectEnd;
	}

	public String getsClassName() {
		return sClassName;
	}

	public void setsClassName(String sClassName) {
		this.sClassName = sClassName;
	}

	public String getsClassCode() {
		return sClassCode;
	}

	public void setsClassCode(String sClassCode) {
		this.sClassCode = sClassCode;
	}

	/**
	 * dtBeginDate and dtEndDate are plain strings too; comparing or formatting them is left to
	 * callers.
	 */
	public String getDtBeginDate() {
		return dtBeginDate;
	}

	public void setDtBeginDate(String dtBeginDate) {
		this.dtBeginDate = dtBeginDate;
	}

	public String getDtEndDate() {
		return dtEndDate;
	}

	public void setDtEndDate(String dtEndDate) {
		this.dtEndDate = dtEndDate;
	}

	public String getsPrintAddress() {
		return sPrintAddress;
	}

	public void setsPrintAddress(String sPrintAddress) {
		this.sPrintAddress = sPrintAddress;
	}

	public String getsPrintTime() {
		return sPrintTime;
	}

	public void setsPrintTime(String sPrintTime) {
		this.sPrintTime = sPrintTime;
	}

	public String getsCourseCode() {
		return sCourseCode;
	}

	public void setsCourseCode(String sCourseCode) {
		this.sCourseCode = sCourseCode;
	}

	public String getsCourseName() {
		return sCourseName;
	}

	public void setsCourseName(String sCourseName) {
		this.sCourseName = sCourseName;
	}

	/**
	 * StudentNames is kept as one string, and this class does not split it.
	 */
	public String getStudentNames() {
		return StudentNames;
	}

	public void setStudentNames(String studentNames) {
		StudentNames = studentNames;
	}

}
