package com.drasato.upoc.assistant.ui.info;

import com.drasato.upoc.assistant.bean.StudentViewBean;

/**
 * One cell of the sticky-header student grids. type is the header id the grid groups by (cells
 * of equal type share one header) and typeName the header text. A cell built from a
 * StudentViewBean takes the student's name, code and user id from it unless they were set here.
 */
public class TextBean {
	private long type;
	private String typeName;
	private String icon;
	private String studentCode;
	private String studentName;
	private String userId;
	private StudentViewBean studentBean;

	public TextBean() {
	}

	public long getType() {
		return type;
	}

	public void setType(long type) {
		this.type = type;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Avatar address. Null shows the default face.
	 */
	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getStudentCode() {
		if (studentCode == null && studentBean != null) {
			return studentBean.getStudentCode();
		}
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	public String getStudentName() {
		if (studentName == null && studentBean != null) {
			return studentBean.getStudentName();
		}
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getUserId() {
		if (userId == null && studentBean != null) {
			return studentBean.getUserId();
		}
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public StudentViewBean getStudentBean() {
		return studentBean;
	}

	public void setStudentBean(StudentViewBean studentBean) {
		this.studentBean = studentBean;
	}
}
