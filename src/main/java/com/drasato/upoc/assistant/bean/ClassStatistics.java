/*
 * Holds per-class totals for resources, videos and exams, with the exam percent kept as text that
 * the getter cleans up on read.
 */
package com.drasato.upoc.assistant.bean;

public class ClassStatistics {
    /**
     * A String here, though other beans keep SchoolId as an int, so values from different beans
     * need conversion before comparing.
     */
    private String SchoolId;
    private String ClassCode;
    private String ClassName;
    private int ResCount;
    private int ResReadCount;
    private int VideoCount;
    private int VideoViewCount;
    private int  ExamCount;
    /**
     * May hold a percent sign as set; only getExamPercent removes it.
     */
    private String ExamPercent;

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

    public int getResCount() {
        return ResCount;
    }

    public void setResCount(int resCount) {
        ResCount = resCount;
    }

    public int getResReadCount() {
        return ResReadCount;
    }

    public void setResReadCount(int resReadCount) {
        ResReadCount = resReadCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(int videoCount) {
        VideoCount = videoCount;
    }

    public int getVideoViewCount() {
        return VideoViewCount;
    }

    public void setVideoViewCount(int videoViewCount) {
        VideoViewCount = videoViewCount;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int examCount) {
        ExamCount = examCount;
    }

    /**
     * Strips every "%" and stores the result back, so reading mutates the field; for example
     * "85.5%" becomes "85.5" on the first call and stays so afterwards, and null is returned as
     * null.
     */
    public String getExamPercent() {
        if (ExamPercent != null) {
            ExamPercent = ExamPercent.replace("%", "");
        }
        return ExamPercent;
    }

    public void setExamPercent(String examPercent) {
        ExamPercent = examPercent;
    }
}
