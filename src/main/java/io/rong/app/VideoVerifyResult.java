/*
 * Holds one video verification record as plain strings (school, teacher code and name, class video
 * id, video name, video count and state), each with a getter and setter that apply no checks.
 */
package io.rong.app;

public class VideoVerifyResult {
	private String schoolId;
	private String teacherCode;
	private String teacherName;
	private String classVideoId;
	private String videoName;
	/**
	 * Unlike the other fields, this name starts with a capital letter; it is accessed through
	 * getVideoCount and setVideoCount.
	 */
	private String VideoCount;
	private String state;
	
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getTeacherCode() {
		return teacherCode;
	}
	public void setTeacherCode(String teacherCode) {
		this.teacherCode = teacherCode;
	}
	public String getTeacherName() {
		return teacherName;
	}
	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}
	public String getClassVideoId() {
		return classVideoId;
	}
	public void setClassVideoId(String classVideoId) {
		this.classVideoId = classVideoId;
	}
	public String getVideoName() {
		return videoName;
	}
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}
	public String getVideoCount() {
		return VideoCount;
	}
	public void setVideoCount(String videoCount) {
		VideoCount = videoCount;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	
}
