/*
 * Defines a class record persisted with ORMLite: @DatabaseTable maps the bean to a table whose
 * name comes from the class, and each @DatabaseField maps a field to a column named after it.
 * Every value, including counts, coordinates and dates, is stored as a String, so any numeric or
 * date use needs parsing by the caller. The class has no explicit constructor, which leaves the
 * implicit no-argument one ORMLite needs to build rows back into objects.
 */
package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Adding a constructor with parameters would remove the implicit no-argument constructor, so one
 * must then be declared explicitly for ORMLite to keep loading rows.
 */
@DatabaseTable
public class ContactClassBean {

    /**
     * The primary key is code, not the id field below; two beans with the same code address the
     * same row, so storing a second one replaces or conflicts with the first depending on the DAO
     * call used.
     */
    @DatabaseField(id = true)
    private String code;       //班级code
    /**
     * An ordinary column despite its name; it has no uniqueness or key role.
     */
    @DatabaseField
    private String id;         //id
    /**
     * Because column names follow field names, renaming any annotated field changes the column it
     * maps to and leaves data already stored under the old name unread.
     */
    @DatabaseField
    private String name;       //班级名称
    @DatabaseField
    private String classTypeCode;
    @DatabaseField
    private String classTypeName;
    @DatabaseField
    private String areaCode;     //区域code
    @DatabaseField
    private String areaName;     //区域名称
    /**
     * Counts kept as text compare as text: "10" sorts before "9", so parse to a number before
     * comparing or computing progress such as 3 of 12 lessons.
     */
    @DatabaseField
    private String hasOutLessonCount;  //已上课次
    @DatabaseField
    private String totalLessonCount;  //总课次
    @DatabaseField
    private String beginDate;     //开始时间
    @DatabaseField
    private String endDate;     //结束时间
    /**
     * Coordinates as strings; they must be parsed, and a null or empty value handled, before any
     * distance or map use.
     */
    @DatabaseField
    private String longitude;       //经度
    @DatabaseField
    private String latitude;        //纬度
    @DatabaseField
    private String cityName;        //城市名称
    @DatabaseField
    private String address;          //地址
    @DatabaseField
    private String printTime;       //上课时间
    @DatabaseField
    private String printAddress;    //打印地址
    @DatabaseField
    private String classNote;       //班级共享笔记
    @DatabaseField
    private String topDate;         //班级置顶时间
    /**
     * topFlag and topDate are independent columns; nothing here sets one when the other changes.
     */
    @DatabaseField
    private String topFlag;         //班级置顶标志
    @DatabaseField
    private String status;          //班级进行状态
    @DatabaseField
    private String capacity;         //班级容量
    @DatabaseField
    private String schoolId;         //学校id
    @DatabaseField
    private String groupStatus;      //班聊创建状态
    @DatabaseField
    private String syncFlag;
    /**
     * Kept as a String, not a boolean, so the stored text decides its meaning and no default is
     * applied.
     */
    @DatabaseField
    private String messageBlock;     //班级  是否接收消息
    @DatabaseField
    private String syncDate;         //同步的时间
    /**
     * All names sit in one string column rather than a related table; any splitting into
     * individual names is left to the caller.
     */
    @DatabaseField
    private String studentNames;         //班级学生的名字

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getClassNote() {
        return classNote;
    }

    public void setClassNote(String classNote) {
        this.classNote = classNote;
    }

    public String getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(String syncDate) {
        this.syncDate = syncDate;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getClassTypeCode() {
        return classTypeCode;
    }

    public void setClassTypeCode(String classTypeCode) {
        this.classTypeCode = classTypeCode;
    }

    public String getTotalLessonCount() {
        return totalLessonCount;
    }

    public void setTotalLessonCount(String totalLessonCount) {
        this.totalLessonCount = totalLessonCount;
    }

    public String getMessageBlock() {
        return messageBlock;
    }

    public void setMessageBlock(String messageBlock) {
        this.messageBlock = messageBlock;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassTypeName() {
        return classTypeName;
    }

    public void setClassTypeName(String classTypeName) {
        this.classTypeName = classTypeName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getHasOutLessonCount() {
        return hasOutLessonCount;
    }

    public void setHasOutLessonCount(String hasOutLessonCount) {
        this.hasOutLessonCount = hasOutLessonCount;
    }

    public String getTopDate() {
        return topDate;
    }

    public void setTopDate(String topDate) {
        this.topDate = topDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSyncFlag() {
        return syncFlag;
    }

    public void setSyncFlag(String syncFlag) {
        this.syncFlag = syncFlag;
    }

    public String getPrintAddress() {
        return printAddress;
    }

    public void setPrintAddress(String printAddress) {
        this.printAddress = printAddress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(String studentNames) {
        this.studentNames = studentNames;
    }
}
