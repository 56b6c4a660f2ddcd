/*
 * Holds one answer of the attendance-appeal API once the JSON is bound into it: a ShenSu wraps a
 * Data, whose rows list holds one Rows per punch. Readers go through getData() and then getRows(),
 * and must check each step for null, because every object field stays null and every int stays 0
 * until its setter fills it. Only Rows is Serializable, so a single row can be put into an Intent
 * but the whole answer cannot.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Envelope of the attendance-appeal API (open/attendance_appeal/*): {"code":0,"msg":"...",
 * "data":{"rows":[...]}}. code 0 means success. Each row is one attendance punch with its appeal
 * state.
 */
public class ShenSu {
	/**
	 * An int, so an answer that omits code also reads 0 here.
	 */
	private int code;
	/**
	 * Server text sent along with code; null when the answer omits it.
	 */
	private String msg;
	/**
	 * Null when the answer carries no data object, so check it before calling getRows.
	 */
	private Data data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The page of rows. rows is null when the answer has none.
	 */
	public static class Data {
		private List<Rows> rows;

		public List<Rows> getRows() {
			return rows;
		}

		public void setRows(List<Rows> rows) {
			this.rows = rows;
		}
	}

	/**
	 * One attendance punch. dtDate is "yyyy-MM-dd", beginDate/endDate "yyyy-MM-dd HH:mm:ss".
	 * upDown: 1 class-start punch, 2 class-end punch. appealFlag: 1 may appeal, 3 appealed,
	 * 4/5/6 may not appeal. appealStatus 0 is pending. Serializable because a row is passed to the
	 * detail screen in an Intent.
	 */
	public static class Rows implements Serializable {
		/**
		 * Fixed at 1 so that a row put into an Intent reads back as this class, as long as its
		 * fields stay compatible.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The punch's own id; 0 when the answer does not send it.
		 */
		private int id;
		/**
		 * Date-only text of fixed width, so comparing two values as strings gives their date
		 * order.
		 */
		private String dtDate;
		/**
		 * Read against the upDown values listed above; 0 means the field was not sent.
		 */
		private int upDown;
		private String classCode;
		private String className;
		private String roomName;
		private String lessonNo;
		private String sectBegin;
		/**
		 * beginDate and endDate are fixed-width text that is never parsed here; comparing them as
		 * strings gives their time order.
		 */
		private String beginDate;
		private String endDate;
		private String signIn;
		private String signInModify;
		/**
		 * An absent appealFlag reads 0, which is none of the listed flags.
		 */
		private int appealFlag;
		/**
		 * Also 0 when the field is absent.
		 */
		private int appealStatus;
		/**
		 * Text of the appeal; null when the row has none.
		 */
		private String appealReason;
		private String appealTypeName;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getDtDate() {
			return dtDate;
		}

		public void setDtDate(String dtDate) {
			this.dtDate = dtDate;
		}

		public int getUpDown() {
			return upDown;
		}

		public void setUpDown(int upDown) {
			this.upDown = upDown;
		}

		public String getClassCode() {
			return classCode;
		}

		public void setClassCode(String classCode) {
			this.classCode = classCode;
		}

		public String getClassName() {
			return className;
		}

		public void setClassName(String className) {
			this.className = className;
		}

		public String getRoomName() {
			return roomName;
		}

		public void setRoomName(String roomName) {
			this.roomName = roomName;
		}

		public String getLessonNo() {
			return lessonNo;
		}

		public void setLessonNo(String lessonNo) {
			this.lessonNo = lessonNo;
		}

		public String getSectBegin() {
			return sectBegin;
		}

		public void setSectBegin(String sectBegin) {
			this.sectBegin = sectBegin;
		}

		public String getBeginDate() {
			return beginDate;
		}

		public void setBeginDate(String beginDate) {
			this.beginDate = beginDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public String getSignIn() {
			return signIn;
		}

		public void setSignIn(String signIn) {
			this.signIn = signIn;
		}

		public String getSignInModify() {
			return signInModify;
		}

		public void setSignInModify(String signInModify) {
			this.signInModify = signInModify;
		}

		public int getAppealFlag() {
			return appealFlag;
		}

		public void setAppealFlag(int appealFlag) {
			this.appealFlag = appealFlag;
		}

		public int getAppealStatus() {
			return appealStatus;
		}

		public void setAppealStatus(int appealStatus) {
			this.appealStatus = appealStatus;
		}

		public String getAppealReason() {
			return appealReason;
		}

		public void setAppealReason(String appealReason) {
			this.appealReason = appealReason;
		}

		public String getAppealTypeName() {
			return appealTypeName;
		}

		public void setAppealTypeName(String appealTypeName) {
			this.appealTypeName = appealTypeName;
		}
	}
}
