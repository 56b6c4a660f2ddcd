/*
 * Holds the photo fields that PhotoInfo also has, minus Id, CreateDate and the selection flag, as
 * plain strings with getters and setters. It has no URL helpers and does not implement
 * Serializable.
 */
package com.drasato.upoc.album.bean;

public  class SavePhotoInfo {

    /**
     * The fields keep the same capitalized names as in PhotoInfo, so values match one-to-one when
     * copied across.
     */
    private String SchoolId;
    private String ClassCode;
    private String LessonNo;
    private String PhotoType;
    private String TeacherCode;
    private String StudentCode;
    private String PhotoId;
    private String PhotoName;
    private String PhotoFullPath;
    private String PhotoUrl;
    private String CreateType;
    private String CreatorCode;
    private String CreatorName;
    private String Source;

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

    public String getCreateType() {
        return CreateType;
    }

    public void setCreateType(String createType) {
        CreateType = createType;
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

    public String getSource() {
        return Source;
    }

    /**
     * Like every setter here, stores the value as given with no check, so null and empty strings
     * are kept.
     */
    public void setSource(String source) {
        Source = source;
    }
}
