/*
 * Plain data holder for one video check-in record. It carries school, class and lesson
 * identifiers, the lesson start and end dates, the video's ids and name, a creation date, and
 * check-in counts with their percentage. Every value is a string, exposed through a matching
 * getter and setter pair with no checks or conversion.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * description：视频打卡记录的数据
 */
public class VideoPunch {
	/**
	 * Static hook slot of the hot-patch scheme. As a static field it starts null, and no code in
	 * this class assigns it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private String SchoolId;
	private String ClassCode;
	private String LessonNo;
	private String LessonNoText;
	/**
	 * Begin and end dates are plain strings. Nothing here parses them or checks that the begin
	 * date comes before the end date.
	 */
	private String LessonBeginDate;
	private String LessonEndDate;
	private String VideoId;
	private String VideoName;
	private String ClassVideoId;
	private String CreateDate;
	/**
	 * The signed-in count, total and percentage are held as text. Any arithmetic or comparison on
	 * them needs parsing first, and a null or non-numeric value reaches callers unchanged.
	 */
	private String SignInStudentCount;
	private String TotalStudentCount;
	private String SigninPercentum;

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

	public String getLessonNo() {
		return LessonNo;
	}

	public void setLessonNo(String lessonNo) {
		LessonNo = lessonNo;
	}

	public String getLessonNoText() {
		return LessonNoText;
	}

	public void setLessonNoText(String lessonNoText) {
		LessonNoText = lessonNoText;
	}

	public String getLessonBeginDate() {
		return LessonBeginDate;
	}

	public void setLessonBeginDate(String lessonBeginDate) {
		LessonBeginDate = lessonBeginDate;
	}

	public String getLessonEndDate() {
		return LessonEndDate;
	}

	public void setLessonEndDate(String lessonEndDate) {
		LessonEndDate = lessonEndDate;
	}

	public String getVideoId() {
		return VideoId;
	}

	public void setVideoId(String videoId) {
		VideoId = videoId;
	}

	public String getVideoName() {
		return VideoName;
	}

	public void setVideoName(String videoName) {
		VideoName = videoName;
	}

	public String getClassVideoId() {
		return ClassVideoId;
	}

	public void setClassVideoId(String classVideoId) {
		ClassVideoId = classVideoId;
	}

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getSignInStudentCount() {
		return SignInStudentCount;
	}

	public void setSignInStudentCount(String signInStudentCount) {
		SignInStudentCount = signInStudentCount;
	}

	public String getTotalStudentCount() {
		return TotalStudentCount;
	}

	public void setTotalStudentCount(String totalStudentCount) {
		TotalStudentCount = totalStudentCount;
	}

	public String getSigninPercentum() {
		return SigninPercentum;
	}

	public void setSigninPercentum(String signinPercentum) {
		SigninPercentum = signinPercentum;
	}
}
