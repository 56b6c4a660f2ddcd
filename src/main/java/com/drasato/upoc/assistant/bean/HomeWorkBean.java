/*
 * Holds one decoded homework reply: State, Error and DataCount sit on the envelope, Data carries a
 * single homework record, and that record's Contents list holds its content items. Every member is
 * a plain getter or setter with no checks, so nulls and any int values pass straight through, and
 * unset fields keep Java defaults (0 for numbers, null for strings and the list). Field names
 * start with capitals, so any mapper that binds by field or property name sees those exact
 * spellings, and renaming a field or accessor changes that name. Each class has a static
 * changeQuickRedirect field of the Robust library type, which none of these accessors reads.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Top-level reply in which Data is a single object, whereas HomeWorkStudentCompleteBean holds a
 * list under the same name.
 */
public class HomeWorkBean {
	/**
	 * Static, so one value is shared by the whole class rather than stored per instance.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Status code of the reply, stored as given; nothing in this class gives its values a meaning.
	 */
	private int State;
	private DataBean Data;
	private String Error;
	/**
	 * Stored independently of Data, which holds one record here, so nothing keeps the two
	 * consistent.
	 */
	private int DataCount;

	public int getState() {
		return State;
	}

	public void setState(int State) {
		this.State = State;
	}

	public DataBean getData() {
		return Data;
	}

	public void setData(DataBean Data) {
		this.Data = Data;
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

	/**
	 * One homework record tying a student to a class, a lesson and a subject. It is static nested,
	 * so it can be created without an outer HomeWorkBean instance.
	 */
	public static class DataBean {
		public static ChangeQuickRedirect changeQuickRedirect;
		private int Id;
		private int SchoolId;
		/**
		 * Same name and type as ClassHomeworkId in HomeWorkStudentCompleteBean.DataBean.
		 */
		private int ClassHomeworkId;
		private String StudentCode;
		private String StudentName;
		private String UserId;
		private String ClassCode;
		private String ClassName;
		private int LessonNo;
		private String LessonNoText;
		private String SubjectCode;
		private String SubjectName;
		private String Topic;
		/**
		 * Lesson dates are raw strings with no parsing or format check, so any comparison made on
		 * them directly is textual.
		 */
		private String LessonBeginDate;
		private String LessonEndDate;
		/**
		 * OperationType and the two role fields are int codes kept as received; no values are
		 * defined or checked here.
		 */
		private int OperationType;
		private String Level;
		private String OperatorCode;
		private String OperatorName;
		private int OperatorRole;
		private String OperateDate;
		/**
		 * Creator fields are held separately from the operator fields, so the two sets can name
		 * different people.
		 */
		private String CreatorCode;
		private String CreatorName;
		private int CreatorRole;
		/**
		 * Null until set, because nothing initialises the list.
		 */
		private List<ContentsBean> Contents;

		public int getId() {
			return Id;
		}

		public void setId(int Id) {
			this.Id = Id;
		}

		public int getSchoolId() {
			return SchoolId;
		}

		public void setSchoolId(int SchoolId) {
			this.SchoolId = SchoolId;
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

		public String getClassCode() {
			return ClassCode;
		}

		public void setClassCode(String ClassCode) {
			this.ClassCode = ClassCode;
		}

		public String getClassName() {
			return ClassName;
		}

		public void setClassName(String ClassName) {
			this.ClassName = ClassName;
		}

		public int getLessonNo() {
			return LessonNo;
		}

		public void setLessonNo(int LessonNo) {
			this.LessonNo = LessonNo;
		}

		public String getLessonNoText() {
			return LessonNoText;
		}

		public void setLessonNoText(String LessonNoText) {
			this.LessonNoText = LessonNoText;
		}

		public String getSubjectCode() {
			return SubjectCode;
		}

		public void setSubjectCode(String SubjectCode) {
			this.SubjectCode = SubjectCode;
		}

		public String getSubjectName() {
			return SubjectName;
		}

		public void setSubjectName(String SubjectName) {
			this.SubjectName = SubjectName;
		}

		public String getTopic() {
			return Topic;
		}

		public void setTopic(String Topic) {
			this.Topic = Topic;
		}

		public String getLessonBeginDate() {
			return LessonBeginDate;
		}

		public void setLessonBeginDate(String LessonBeginDate) {
			this.LessonBeginDate = LessonBeginDate;
		}

		public String getLessonEndDate() {
			return LessonEndDate;
		}

		public void setLessonEndDate(String LessonEndDate) {
			this.LessonEndDate = LessonEndDate;
		}

		public int getOperationType() {
			return OperationType;
		}

		public void setOperationType(int OperationType) {
			this.OperationType = OperationType;
		}

		public String getLevel() {
			return Level;
		}

		public void setLevel(String Level) {
			this.Level = Level;
		}

		public String getOperatorCode() {
			return OperatorCode;
		}

		public void setOperatorCode(String OperatorCode) {
			this.OperatorCode = OperatorCode;
		}

		public String getOperatorName() {
			return OperatorName;
		}

		public void setOperatorName(String OperatorName) {
			this.OperatorName = OperatorName;
		}

		public int getOperatorRole() {
			return OperatorRole;
		}

		public void setOperatorRole(int OperatorRole) {
			this.OperatorRole = OperatorRole;
		}

		public String getOperateDate() {
			return OperateDate;
		}

		public void setOperateDate(String OperateDate) {
			this.OperateDate = OperateDate;
		}

		/**
		 * Returns the stored list itself, not a copy, so changes made through it alter this
		 * record.
		 */
		public List<ContentsBean> getContents() {
			return Contents;
		}

		public void setContents(List<ContentsBean> Contents) {
			this.Contents = Contents;
		}

		public String getCreatorCode() {
			return CreatorCode;
		}

		public void setCreatorCode(String CreatorCode) {
			this.CreatorCode = CreatorCode;
		}

		public String getCreatorName() {
			return CreatorName;
		}

		public void setCreatorName(String CreatorName) {
			this.CreatorName = CreatorName;
		}

		public int getCreatorRole() {
			return CreatorRole;
		}

		public void setCreatorRole(int CreatorRole) {
			this.CreatorRole = CreatorRole;
		}

		/**
		 * One content item of a homework record. ContentType and ContentExt are stored as given,
		 * and CreateDate is an unparsed string.
		 */
		public static class ContentsBean {
			public static ChangeQuickRedirect changeQuickRedirect;
			private String Content;
			private int ContentType;
			private String ContentExt;
			private String CreateDate;

			public String getContent() {
				return Content;
			}

			public void setContent(String Content) {
				this.Content = Content;
			}

			public int getContentType() {
				return ContentType;
			}

			public void setContentType(int ContentType) {
				this.ContentType = ContentType;
			}

			public String getContentExt() {
				return ContentExt;
			}

			public void setContentExt(String ContentExt) {
				this.ContentExt = ContentExt;
			}

			public String getCreateDate() {
				return CreateDate;
			}

			public void setCreateDate(String CreateDate) {
				this.CreateDate = CreateDate;
			}
		}
	}
}
