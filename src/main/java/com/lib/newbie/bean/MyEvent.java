package com.lib.newbie.bean;

import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 日程事件 (calendar event) as the IM server sends it in event/getevent.do and in UTEvent
 * messages, parsed with fastjson. Dates are "yyyy-MM-dd HH:mm:ss" strings, status 1 means the
 * event has been read/accepted. receive1, receiveAll, receiveList and selected are client-side
 * state of the event list and are not sent by the server.
 */
public class MyEvent {

    private String id;
    private String title;
    private String note;
    private String position;
    private String startDateStr;
    private String endDateStr;
    private String createDate;
    private int reminderTime;
    private int status;
    private String schoolId;
    private String teacherCode;
    private String teacherName;
    private String teacherPortrait;
    private String teacherSex;
    private String rongYunId;
    private String classData;

    private int receive1;
    private int receiveAll;
    private ArrayList<Parcelable> receiveList;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Minutes before the start at which to remind; a negative value means no reminder.
     */
    public int getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(int reminderTime) {
        this.reminderTime = reminderTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTeacherCode() {
        return teacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        this.teacherCode = teacherCode;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherPortrait() {
        return teacherPortrait;
    }

    public void setTeacherPortrait(String teacherPortrait) {
        this.teacherPortrait = teacherPortrait;
    }

    public String getTeacherSex() {
        return teacherSex;
    }

    public void setTeacherSex(String teacherSex) {
        this.teacherSex = teacherSex;
    }

    public String getRongYunId() {
        return rongYunId;
    }

    public void setRongYunId(String rongYunId) {
        this.rongYunId = rongYunId;
    }

    /**
     * JSON array of the classes the event was sent to, as a string.
     */
    public String getClassData() {
        return classData;
    }

    public void setClassData(String classData) {
        this.classData = classData;
    }

    /**
     * Number of receivers that accepted the event.
     */
    public int getReceive1() {
        return receive1;
    }

    public void setReceive1(int receive1) {
        this.receive1 = receive1;
    }

    public int getReceiveAll() {
        return receiveAll;
    }

    public void setReceiveAll(int receiveAll) {
        this.receiveAll = receiveAll;
    }

    /**
     * The receivers (teachers first, then students), handed to the receiver screen as a parcelable
     * list. Left out of JSON: the list holds interface-typed items that fastjson cannot rebuild.
     */
    @JSONField(serialize = false, deserialize = false)
    public ArrayList<Parcelable> getReceiveList() {
        return receiveList;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setReceiveList(ArrayList<Parcelable> receiveList) {
        this.receiveList = receiveList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "MyEvent{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", startDateStr='" + startDateStr + '\'' +
                ", endDateStr='" + endDateStr + '\'' +
                ", status=" + status +
                '}';
    }
}
