/*
 * Holds one student's viewing record: school id, class code, student code and name, user id, sex,
 * total view count and last view time. Accessors only store and return values. The class is
 * Serializable so a record can be passed between components, and StudentViewList carries a list of
 * them.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class StudentViewBean implements Serializable {
    /**
     * Static hook for Robust patching. No method in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 性别
     */
    private int Sex;
    /**
     * 学校id
     */
    private String SchoolId;

    /**
     * 班级编号
     */
    private String ClassCode;
    /**
     * 学号
     */
    private String StudentCode;
    /**
     * 姓名
     */
    private String StudentName;
    /**
     * 学生id
     */
    private String UserId;

    /**
     * 查看总次数
     */
    private int ViewCount;

    /**
     * 最后查看时间
     */
    private String LastViewDate;

    public int getSex() {
        return Sex;
    }

    /**
     * Sex is an int, so a record that never had it set reports 0. This class attaches no meaning
     * to any value.
     */
    public void setSex(int sex) {
        Sex = sex;
    }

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

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String studentName) {
        StudentName = studentName;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * ViewCount is an int, so a record given no count reports 0 rather than null.
     */
    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int viewCount) {
        ViewCount = viewCount;
    }

    /**
     * Returns the last-view time as the raw string that was stored. No parsing or format check
     * happens here.
     */
    public String getLastViewDate() {
        return LastViewDate;
    }

    public void setLastViewDate(String lastViewDate) {
        LastViewDate = lastViewDate;
    }
}
