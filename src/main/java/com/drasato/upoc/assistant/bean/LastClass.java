/*
 * Holds the class code, class name and teacher names for the previous lesson's class, with getters
 * and setters only. The teacher list is stored and returned as given, and it is null until set.
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

/**
 * 上节课的班级信息
 *
 */
public class LastClass {
    private String ClassCode;// 班级编码
    private String ClassName;// 班级名称
    private List<String> TeacherNames;// 教师姓名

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

    public List<String> getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(List<String> teacherNames) {
        TeacherNames = teacherNames;
    }
}
