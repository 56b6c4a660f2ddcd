/*
 * Holds one class's score summary: school, class, lesson, exam type, total and average score. It
 * also holds a list of StudentInfo entries with each student's score, identity, picture and
 * ranking. Scores are strings, so callers must parse them before doing any arithmetic. Both
 * classes only store and return values; nothing is derived or validated.
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

/**
 * 班级成绩bean
 */
public class LessonScore {


    /**
     * SchoolId :
     * ClassCode :
     * ClassName :
     * LessonNo :
     * LessonNoText :
     * ExamType :
     * ExamTypeText :
     * TotalScore :
     * AvgScore :
     * CreateDate :
     * List : [{}]
     */

    private String SchoolId;
    private String ClassCode;
    private String ClassName;
    private String LessonNo;
    /**
     * The number fields and their text fields are set separately, and nothing keeps them
     * consistent with each other.
     */
    private String LessonNoText;
    private String ExamType;
    private String ExamTypeText;
    /**
     * Kept as strings rather than numbers, so a blank or non-numeric value passes through
     * unchanged.
     */
    private String TotalScore;
    private String AvgScore;
    private String CreateDate;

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

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getLessonNoText() {
        return LessonNoText;
    }

    public void setLessonNoText(String LessonNoText) {
        this.LessonNoText = LessonNoText;
    }

    public String getExamTypeText() {
        return ExamTypeText;
    }

    public void setExamTypeText(String ExamTypeText) {
        this.ExamTypeText = ExamTypeText;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getAvgScore() {
        return AvgScore;
    }

    public void setAvgScore(String AvgScore) {
        this.AvgScore = AvgScore;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String ExamType) {
        this.ExamType = ExamType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    /**
     * A field named List does not hide the java.util.List type, because Java looks up field names
     * and type names separately.
     */
    private List<StudentInfo> List;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<StudentInfo> getList() {
        return List;
    }

    public void setList(List<StudentInfo> List) {
        this.List = List;
    }


    /**
     * 学生成绩详细
     */
    public static class StudentInfo {

        /**
         * StudentScore :
         * StudentCode :
         * StudentName :
         * UserId :
         * HeadPicUrl :
         */

        private String StudentScore;
        /**
         * The static nested class can be created without a LessonScore instance.
         */
        private String StudentCode;
        private String StudentName;
        private String UserId;
        private String HeadPicUrl;
        /**
         * Unlike the score, the ranking is an int, so a student with no ranking set reads as 0.
         */
        private int StudentRanking;

        public int getStudentRanking() {
            return StudentRanking;
        }

        public void setStudentRanking(int StudentRanking) {
            this.StudentRanking = StudentRanking;
        }

        public String getHeadPicUrl() {
            return HeadPicUrl;
        }

        public void setHeadPicUrl(String HeadPicUrl) {
            this.HeadPicUrl = HeadPicUrl;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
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

        public String getStudentScore() {
            return StudentScore;
        }

        public void setStudentScore(String StudentScore) {
            this.StudentScore = StudentScore;
        }
    }
}
