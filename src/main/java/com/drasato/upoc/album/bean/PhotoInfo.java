/*
 * Holds one photo's metadata as plain string fields plus a selection flag, and implements
 * Serializable so it can be passed whole. Two helpers build size-specific addresses by adding a
 * query parameter to the stored photo URL. No field is validated, so any of them can be null.
 */
package com.drasato.upoc.album.bean;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    //照片来源
    private String Source;
    //返回该照片的时候的Id
    private String Id;
    private String ClassCode;
    private String SchoolId;
    private String LessonNo;
    //照片类型
    private String PhotoType;
    private String CreateType;
    private String TeacherCode;
    private String StudentCode;
    private String PhotoId;
    private String PhotoName;
    private String PhotoFullPath;
    private String PhotoUrl;
    private String CreatorCode;
    private String CreatorName;
    private String CreateDate;

    //表明是否被选中
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Appends "&size=128" to the photo URL, so "x?id=5" becomes "x?id=5&size=128". The URL needs
     * to contain a query string already. A null URL gives "null&size=128" through string
     * concatenation.
     */
    public String getThubnail() {
        return this.getPhotoUrl() + "&size=128";
    }

    /**
     * Same joining rule as getThubnail with "&big=1": "x?id=5" becomes "x?id=5&big=1", and a null
     * URL gives "null&big=1".
     */
    public String getBig() {
        return this.getPhotoUrl() + "&big=1";
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String classCode) {
        ClassCode = classCode;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public String getPhotoType() {
        return PhotoType;
    }

    public void setPhotoType(String photoType) {
        PhotoType = photoType;
    }

    public String getCreateType() {
        return CreateType;
    }

    public void setCreateType(String createType) {
        CreateType = createType;
    }

    public String getTeacherCode() {
        return TeacherCode;
    }

    public void setTeacherCode(String teacherCode) {
        TeacherCode = teacherCode;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String studentCode) {
        StudentCode = studentCode;
    }

    public String getPhotoId() {
        return PhotoId;
    }

    public void setPhotoId(String photoId) {
        PhotoId = photoId;
    }

    public String getPhotoName() {
        return PhotoName;
    }

    public void setPhotoName(String photoName) {
        PhotoName = photoName;
    }

    public String getPhotoFullPath() {
        return PhotoFullPath;
    }

    public void setPhotoFullPath(String photoFullPath) {
        PhotoFullPath = photoFullPath;
    }

    public String getPhotoUrl() {
        return PhotoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        PhotoUrl = photoUrl;
    }

    public String getCreatorCode() {
        return CreatorCode;
    }

    public void setCreatorCode(String creatorCode) {
        CreatorCode = creatorCode;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String creatorName) {
        CreatorName = creatorName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
