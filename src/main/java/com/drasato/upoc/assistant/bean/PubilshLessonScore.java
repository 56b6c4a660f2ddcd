/*
 * Carries one student's score for a lesson in a class together with its publisher: school, class,
 * lesson number and its text, begin and end dates, exam type and its text, total and student
 * scores, and the publisher's role, school, code and name. Each value except the LuRu flag is a
 * String, including ids, dates and scores, so callers convert them themselves; comparing scores as
 * text puts "9" after "10".
 */
package com.drasato.upoc.assistant.bean;

public class PubilshLessonScore {

    /**
     * SchoolId and PublisherSchoolId are separate fields, so the class's school and the
     * publisher's school may hold different values.
     */
    private String SchoolId;
    private String ClassCode;
    private String ClassName;
    private String LessonNo;
    /**
     * LessonNo and LessonNoText, like ExamType and ExamTypeText, are set independently; nothing
     * here keeps a code and its text in step.
     */
    private String LessonNoText;
    private String LessonBeginDate;
    private String LessonEndDate;
    private String ExamType;
    private String ExamTypeText;
    private String TotalScore;
    private String UserId;
    private String StudentCode;
    private String StudentName;
    private String StudentScore;
    private String PublisherRole;
    private String PublisherSchoolId;
    private String PublisherCode;
    private String PublisherName;
    /**
     * The boolean starts false; its getter is isLuRu, following the JavaBeans naming for booleans.
     */
    private boolean LuRu;




    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setLessonNo(String LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNoText(String LessonNoText) {
        this.LessonNoText = LessonNoText;
    }

    public String getLessonNoText() {
        return LessonNoText;
    }

    public void setLessonBeginDate(String LessonBeginDate) {
        this.LessonBeginDate = LessonBeginDate;
    }

    public String getLessonBeginDate() {
        return LessonBeginDate;
    }

    public void setLessonEndDate(String LessonEndDate) {
        this.LessonEndDate = LessonEndDate;
    }

    public String getLessonEndDate() {
        return LessonEndDate;
    }

    public void setExamType(String ExamType) {
        this.ExamType = ExamType;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamTypeText(String ExamTypeText) {
        this.ExamTypeText = ExamTypeText;
    }

    public String getExamTypeText() {
        return ExamTypeText;
    }

    public void setTotalScore(String TotalScore) {
        this.TotalScore = TotalScore;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentName() {
        return StudentName;
    }

    /**
     * StudentScore and TotalScore are both text; no check keeps the student score within the
     * total.
     */
    public void setStudentScore(String StudentScore) {
        this.StudentScore = StudentScore;
    }

    public String getStudentScore() {
        return StudentScore;
    }

    public void setPublisherRole(String PublisherRole) {
        this.PublisherRole = PublisherRole;
    }

    public String getPublisherRole() {
        return PublisherRole;
    }

    public void setPublisherSchoolId(String PublisherSchoolId) {
        this.PublisherSchoolId = PublisherSchoolId;
    }

    public String getPublisherSchoolId() {
        return PublisherSchoolId;
    }

    public void setPublisherCode(String PublisherCode) {
        this.PublisherCode = PublisherCode;
    }

    public String getPublisherCode() {
        return PublisherCode;
    }

    public void setPublisherName(String PublisherName) {
        this.PublisherName = PublisherName;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public boolean isLuRu() {
        return LuRu;
    }

    public void setLuRu(boolean luRu) {
        LuRu = luRu;
    }
}
