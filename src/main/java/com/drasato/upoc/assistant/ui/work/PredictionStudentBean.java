package com.drasato.upoc.assistant.ui.work;

/**
 * A pre-enrolled student as imserver/studentintentclass/getcountbystudentcode.do returns it: the
 * student code and how many classes the student pre-enrolled in. The same student bean as
 * bean.PredictionStudentBean, with the class count added.
 */
public class PredictionStudentBean extends com.drasato.upoc.assistant.bean.PredictionStudentBean {
	private int classCount;

	public int getClassCount() {
		return classCount;
	}

	public void setClassCount(int classCount) {
		this.classCount = classCount;
	}
}
