/*
 * Holds a reply whose Data is a list of per-student homework status rows. Each DataBean row names
 * its school, class, lesson and class homework, then the student and that student's status and
 * level. All members are unchecked getters and setters, so unset numbers read 0 and unset strings
 * and the list read null.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HomeWorkStudentCompleteBean {
	public static ChangeQuickRedirect changeQuickRedirect;
	private int State;
	private String Error;
	private int DataCount;
	/**
	 * A list here, unlike the single object in HomeWorkBean. DataCount is stored separately and
	 * never compared with the list's size.
	 */
	private List<DataBean> Data;

	public int getState() {
		return State;
	}

	public void setState(int State) {
		this.State = State;
	}

	public String getError() {
		return Error;
	}

	public void setError(String Error) {
		this.Error = Error;
	}

	public int getDataCount() {
		return DataCount;
	}

	public void setDataCount(int DataCount) {
		this.DataCount = DataCount;
	}

	public List<DataBean> getData() {
		return Data;
	}

	public void setData(List<DataBean> Data) {
		this.Data = Data;
	}

	/**
	 * One status row per student; static nested, so rows are created without an outer instance.
	 */
	public static class DataBean {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int SchoolId;
		private String ClassCode;
		private int LessonNo;
		private int ClassHomeworkId;
		private String StudentCode;
		private String StudentName;
		private String UserId;
		/**
		 * HomeworkStatus is an int code and HomeworkLevel a string, and neither is checked against
		 * any set of values here.
		 */
		private int HomeworkStatus;
		private String HomeworkLevel;

		public int getSchoolId() {
			return SchoolId;
		}

		public void setSchoolId(int SchoolId) {
			this.SchoolId = SchoolId;
		}

		public String getClassCode() {
			return ClassCode;
		}

		public void setClassCode(String ClassCode) {
			this.ClassCode = ClassCode;
		}

		public int getLessonNo() {
			return LessonNo;
		}

		public void setLessonNo(int LessonNo) {
			this.LessonNo = LessonNo;
		}

		public int getClassHomeworkId() {
			return ClassHomeworkId;
		}

		public void setClassHomeworkId(int ClassHomeworkId) {
			this.ClassHomeworkId = ClassHomeworkId;
		}

		public String getStudentCode() {
			return StudentCode;
		}

		public void setStudentCode(String StudentCode) {
			this.StudentCode = StudentCode;
		}

		public String getStudentName() {
			return StudentName;
		}

		public void setStudentName(String StudentName) {
			this.StudentName = StudentName;
		}

		public String getUserId() {
			return UserId;
		}

		public void setUserId(String UserId) {
			this.UserId = UserId;
		}

		public int getHomeworkStatus() {
			return HomeworkStatus;
		}

		public void setHomeworkStatus(int HomeworkStatus) {
			this.HomeworkStatus = HomeworkStatus;
		}

		public String getHomeworkLevel() {
			return HomeworkLevel;
		}

		public void setHomeworkLevel(String HomeworkLevel) {
			this.HomeworkLevel = HomeworkLevel;
		}
	}
}
