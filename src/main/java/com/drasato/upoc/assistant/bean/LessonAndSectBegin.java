/*
 * A Serializable pair of a lesson number and a section-begin value, both kept as plain strings
 * with no checking.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

public class LessonAndSectBegin implements Serializable {

	private String LessonNO;
	private String SectBegin;

	public String getLessonNO() {
		return LessonNO;
	}

	public void setLessonNO(String LessonNO) {
		this.LessonNO = LessonNO;
	}

	public String getSectBegin() {
		return SectBegin;
	}

	public void setSectBegin(String SectBegin) {
		this.SectBegin = SectBegin;
	}
}
