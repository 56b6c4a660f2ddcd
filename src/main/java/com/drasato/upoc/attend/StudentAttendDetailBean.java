/*
 * Holds one lesson's attendance record, filled from the JSON Data array by the detail activity and
 * read there and by the detail adapter.
 */
package com.drasato.upoc.attend;

public class StudentAttendDetailBean{

    /**
     * 课次
     */
    private int LessonNo;
    /**
     * 课程开始时间
     */
    private String LessonStartTime;
    /**
     * 课程结束时间
     */
    private String LessonEndTime;

    /**
     * 打卡状态，0 为缺勤
     */
    private int PushStudentUp;

    /**
     * A status of 0 is counted as an absence and gets the absence icon; 1 and 2 get the normal
     * icon.
     */
    public int getPushStudentUp() {
        return PushStudentUp;
    }

    public void setPushStudentUp(int pushStudentUp) {
        PushStudentUp = pushStudentUp;
    }

    /**
     * Callers parse this value with the pattern yyyy-MM-dd HH:mm:ss.
     */
    public String getLessonStartTime() {
        return LessonStartTime;
    }

    public void setLessonStartTime(String lessonStartTime) {
        LessonStartTime = lessonStartTime;
    }

    public String getLessonEndTime() {
        return LessonEndTime;
    }

    public void setLessonEndTime(String lessonEndTime) {
        LessonEndTime = lessonEndTime;
    }

    public int getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(int lessonNo) {
        LessonNo = lessonNo;
    }
}
