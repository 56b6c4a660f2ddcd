/*
 * Describes one student in a class together with that student's resource, video and exam activity
 * counts, all set and read through plain accessors. It is Serializable, so instances can be passed
 * whole through an object stream, and the static changeQuickRedirect field is not part of that
 * stream.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class MyStudent implements Serializable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The names of these fields are part of the serialized form, so renaming one changes what a
     * stored or passed instance contains.
     */
    private String SchoolId;
    private String ClassCode;
    private String ClassName;
    private String StudentCode;
    private String UserId;
    private String StudentName;
    private String touxiangUrl;
    /**
     * Paired counts such as ResReadCount against ResCount and VideoViewCount against VideoCount
     * are set independently; nothing keeps a read or viewed count at or below its total.
     */
    private int ResCount;
    private int ResReadCount;
    private int VideoCount;
    private int VideoViewCount;
    private int ExamCount;
    /**
     * Held as a String rather than a number, so any percentage arithmetic needs parsing first, and
     * it is null until set.
     */
    private String ExamPercent;

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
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

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public int getResCount() {
        return ResCount;
    }

    public void setResCount(int ResCount) {
        this.ResCount = ResCount;
    }

    public int getResReadCount() {
        return ResReadCount;
    }

    public void setResReadCount(int ResReadCount) {
        this.ResReadCount = ResReadCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(int VideoCount) {
        this.VideoCount = VideoCount;
    }

    public int getVideoViewCount() {
        return VideoViewCount;
    }

    public void setVideoViewCount(int VideoViewCount) {
        this.VideoViewCount = VideoViewCount;
    }

    public int getExamCount() {
        return ExamCount;
    }

    public void setExamCount(int ExamCount) {
        this.ExamCount = ExamCount;
    }

    public String getExamPercent() {
        return ExamPercent;
    }

    public void setExamPercent(String ExamPercent) {
        this.ExamPercent = ExamPercent;
    }

    public String getTouxiangUrl() {
        return touxiangUrl;
    }

    public void setTouxiangUrl(String touxiangUrl) {
        this.touxiangUrl = touxiangUrl;
    }
}
