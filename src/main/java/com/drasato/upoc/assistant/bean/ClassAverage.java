/*
 * Holder for one class's average-score record: school id, class code and name, an overall average
 * as text, and a list of AverageInfo entries, each with a lesson range, exam type, scores and
 * publisher details.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ClassAverage {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private String SchoolId;
	private String ClassCode;
	private String ClassName;
	/**
	 * The class-level AvgScore is a String while AverageInfo.AvgScore is a float, so the two need
	 * different handling when compared or shown.
	 */
	private String AvgScore;
	/**
	 * The field is named List, the same as its type; Java keeps type and variable names apart, so
	 * this compiles, and inside this class a bare List in an expression means the field.
	 */
	private List<AverageInfo> List;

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

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		ClassName = className;
	}

	public String getAvgScore() {
		return AvgScore;
	}

	public void setAvgScore(String avgScore) {
		AvgScore = avgScore;
	}

	public List<AverageInfo> getList() {
		return List;
	}

	public void setList(List<AverageInfo> list) {
		List = list;
	}

	/**
	 * Static nested and Serializable while ClassAverage itself is not, so an AverageInfo can be
	 * serialized on its own; its fields are all Strings and a float.
	 */
	public static class AverageInfo implements Serializable {
		public static ChangeQuickRedirect changeQuickRedirect;// robust
		private String LessonBeginDate;
		private String LessonEndDate;
		private String LessonNo;
		private String LessonNoText;
		private String ExamTypeText;
		/**
		 * TotalScore is text while AvgScore below is a float, and nothing here relates the two.
		 */
		private String TotalScore;
		private float AvgScore;
		private String CreateDate;
		/**
		 * The four publisher fields are independent strings, and no link between them is enforced.
		 */
		private String PublisherSchoolId;
		private String PublisherCode;
		private String PublisherName;
		private String PublisherRole;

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

		public String getExamTypeText() {
			return ExamTypeText;
		}

		public void setExamTypeText(String examTypeText) {
			ExamTypeText = examTypeText;
		}

		public String getTotalScore() {
			return TotalScore;
		}

		public void setTotalScore(String totalScore) {
			TotalScore = totalScore;
		}

		public float getAvgScore() {
			return AvgScore;
		}

		public void setAvgScore(float avgScore) {
			AvgScore = avgScore;
		}

		public String getCreateDate() {
			return CreateDate;
		}

		public void setCreateDate(String createDate) {
			CreateDate = createDate;
		}

		public String getPublisherSchoolId() {
			return PublisherSchoolId;
		}

		public void setPublisherSchoolId(String publisherSchoolId) {
			PublisherSchoolId = publisherSchoolId;
		}

		public String getPublisherCode() {
			return PublisherCode;
		}

		public void setPublisherCode(String publisherCode) {
			PublisherCode = publisherCode;
		}

		public String getPublisherName() {
			return PublisherName;
		}

		public void setPublisherName(String publisherName) {
			PublisherName = publisherName;
		}

		public String getPublisherRole() {
			return PublisherRole;
		}

		public void setPublisherRole(String publisherRole) {
			PublisherRole = publisherRole;
		}
		

	}
}
