package com.drasato.upoc.assistant.bean;

import java.util.List;

/**
 * Answer of the debug user search (getlistforpage.do under immanager): {"rows":[...]}, one row per
 * matching account.
 */
public class UserDateBean {
	private List<RowsBean> rows;

	public List<RowsBean> getRows() {
		return rows;
	}

	public void setRows(List<RowsBean> rows) {
		this.rows = rows;
	}

	/**
	 * One account: its ids, name and e-mail.
	 */
	public static class RowsBean {
		private String userId;
		private String code;
		private String name;
		private String email;
		private String schoolId;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		public String getSchoolId() {
			return schoolId;
		}

		public void setSchoolId(String schoolId) {
			this.schoolId = schoolId;
		}
	}
}
