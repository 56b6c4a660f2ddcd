/*
 * Holds one calendar entry with getters and setters and gives entries a natural order for sorting.
 * ScrollerMonth and CalendarWeekAdapter read only type and date; compareTo reads date and the four
 * hour and minute fields, so the sectBegin and sectEnd strings play no part in ordering.
 */
package com.lib.newbie.course;

/**
 * One entry of the course calendar: a lesson (type 1) or an event (type 2), or, when only the
 * type and date are set, a marker that the day has lessons or events. date is "yyyyMMdd"
 * (the same form as CustomDate.toNumString()); times are kept as hour and minute of that day.
 * Entries sort by date, then start time, then end time.
 */
public class MyCalendarData implements Comparable<MyCalendarData> {

    private String id;
    /**
     * ScrollerMonth.setData marks a lesson day for 1 and an event day for 2; any other value marks
     * nothing.
     */
    private int type;
    private int eventType;
    /**
     * Used as a set key against CustomDate.toNumString(), so it must match that form exactly for a
     * dot to appear; both readers skip a null date.
     */
    private String date;
    private String title;
    private String beginDate;
    private String endDate;
    private String sectBegin;
    private String sectEnd;
    /**
     * Set separately from sectBegin and sectEnd; nothing in this class keeps the two forms in
     * step.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private String classNum;
    private String site;
    private String cause;
    private String studentNames;
    private String teacherCode;
    private String classMemberCount;
    private int lessonStatus;
    private int hasFinishedSigninData;
    private int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 1 for a lesson, 2 for an event.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * First day of the class, already formatted for display (yyyy年MM月dd日).
     */
    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Start of the lesson as the server sent it ("yyyy-MM-dd HH:mm:ss").
     */
    public String getSectBegin() {
        return sectBegin;
    }

    public void setSectBegin(String sectBegin) {
        this.sectBegin = sectBegin;
    }

    public String getSectEnd() {
        return sectEnd;
    }

    public void setSectEnd(String sectEnd) {
        this.sectEnd = sectEnd;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    /**
     * Class code.
     */
    public String getClassNum() {
        return classNum;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    /**
     * Lesson number; merged lessons hold several, comma separated ("3,4").
     */
    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(String studentNames) {
        this.studentNames = studentNames;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getClassMemberCount() {
        return classMemberCount;
    }

    public void setClassMemberCount(String classMemberCount) {
        this.classMemberCount = classMemberCount;
    }

    public int getLessonStatus() {
        return lessonStatus;
    }

    public void setLessonStatus(int lessonStatus) {
        this.lessonStatus = lessonStatus;
    }

    public int getHasFinishedSigninData() {
        return hasFinishedSigninData;
    }

    public void setHasFinishedSigninData(int hasFinishedSigninData) {
        this.hasFinishedSigninData = hasFinishedSigninData;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Minutes from midnight of the start.
     */
    private int startOfDay() {
        // 9:45 gives 9 * 60 + 45 = 585.
        return startHour * 60 + startMinute;
    }

    private int endOfDay() {
        return endHour * 60 + endMinute;
    }

    @Override
    public int compareTo(MyCalendarData another) {
        // A null date counts as empty, so it sorts before every dated entry instead of throwing.
        String d1 = date == null ? "" : date;
        // another must not be null, since its date field is read directly.
        String d2 = another.date == null ? "" : another.date;
        // Length is compared first: for equal-length "yyyyMMdd" strings the plain string order
        // below is also date order, and a shorter malformed string sorts ahead of full ones.
        if (d1.length() != d2.length()) {
            return d1.length() - d2.length();
        }
        int c = d1.compareTo(d2);
        if (c != 0) {
            return c;
        }
        // Same day: earlier start first, e.g. 08:30 (510) against 10:00 (600) gives -90.
        c = startOfDay() - another.startOfDay();
        if (c != 0) {
            return c;
        }
        // With equal starts the entry ending earlier comes first; equal times return 0, and a
        // stable sort such as Collections.sort keeps such entries in input order.
        return endOfDay() - another.endOfDay();
    }

    @Override
    public String toString() {
        // Lists only some fields; the hour and minute fields, class begin and end dates and counts
        // are left out.
        return "MyCalendarData{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", date='" + date + '\'' +
                ", title='" + title + '\'' +
                ", sectBegin='" + sectBegin + '\'' +
                ", sectEnd='" + sectEnd + '\'' +
                ", classNum='" + classNum + '\'' +
                ", site='" + site + '\'' +
                ", cause='" + cause + '\'' +
                ", teacherCode='" + teacherCode + '\'' +
                ", lessonStatus=" + lessonStatus +
                '}';
    }
}
