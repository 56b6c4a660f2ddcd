/*
 * Carries the fields of one view-count request as plain strings, each with a getter and setter
 * that do no checking, so any field stays null until it is set.
 */
package io.rong.app;

/**
 * A student's request for more views of a class video, sent in a "KM:ActionMsg" of action type
 * "AddVideoViewCount" (its jsonData). uuid identifies the request, so it is answered once.
 */
public class AddVideoCount {
	private String uuid;
	private String schoolId;
	private String classCode;
	private String classVideoId;
	private String videoName;
	/**
	 * The student is given by code, name and user id, the teacher below by code and name; nothing
	 * here ties these values to each other or to the class.
	 */
	private String studentCode;
	private String studentName;
	private String studentUserId;
	private String teacherCode;
	private String teacherName;
	/**
	 * Free text; see its getter.
	 */
	private String requestContent;

	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getSchoolId() {
		return schoolId;
	}
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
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
	public String getStudentCode() {
		return studentCode;
	}
	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}
	public String getStudentName() {
		return studentName;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public String getStudentUserId() {
		return studentUserId;
	}
	public void setStudentUserId(String studentUserId) {
		this.studentUserId = studentUserId;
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
	/**
	 * The reason the student gives.
	 */
	public String getRequestContent() {
		return requestContent;
	}
	public void setRequestContent(String requestContent) {
		this.requestContent = requestContent;
	}
}
