/*
 * Holds one class-lesson record (class, lesson number, room, teacher, course, date and a start and
 * end section) as a plain mutable bean that is filled through its setters and read through its
 * getters. Every field is a String, including the ones that look numeric, so any arithmetic or
 * date handling is left to the caller, who must parse first.
 */
package com.drasato.upoc.assistant.bean;

/**
 * @描述 通过课程编号和班级编号获取最近上课的课次
 **/
public class RecentLessonNoInClass {

    /**
     * Id : 5
     * SchoolId : 2
     * ClassCode : E202104011400111
     * LessonNo : 3
     * RoomCode : 17
     * TeacherCode : WX16331
     * CourseCode : E2
     * dtDate : 2016-08-26T00:00:00
     * SectBegin : 1
     * SectEnd : 2
     */

    private String Id;
    private String SchoolId;
    private String ClassCode;
    private String LessonNo;
    private String RoomCode;
    private String TeacherCode;
    private String CourseCode;
    /**
     * The only field that starts with a lower-case letter, which gives the accessors getDtDate and
     * setDtDate; the value stays as raw date-time text, with no parsing here.
     */
    private String dtDate;
    /**
     * SectBegin and SectEnd bound a range of sections but are kept as text, and compared as
     * strings "10" sorts before "2", so parse them before ordering.
     */
    private String SectBegin;
    private String SectEnd;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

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

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getRoomCode() {
        return RoomCode;
    }

    public void setRoomCode(String RoomCode) {
        this.RoomCode = RoomCode;
    }

    public String getTeacherCode() {
        return TeacherCode;
    }

    public void setTeacherCode(String TeacherCode) {
        this.TeacherCode = TeacherCode;
    }

    public String getCourseCode() {
        return CourseCode;
    }

    public void setCourseCode(String CourseCode) {
        this.CourseCode = CourseCode;
    }

    public String getDtDate() {
        return dtDate;
    }

    public void setDtDate(String dtDate) {
        this.dtDate = dtDate;
    }

    public String getSectBegin() {
        return SectBegin;
    }

    public void setSectBegin(String SectBegin) {
        this.SectBegin = SectBegin;
    }

    public String getSectEnd() {
        return SectEnd;
    }

    public void setSectEnd(String SectEnd) {
        this.SectEnd = SectEnd;
    }
}
