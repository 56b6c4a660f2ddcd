/*
 * Holds one video record: several ids, name, type, lesson number, valid-from and creation dates,
 * file size, image and thumbnail, a processing status string, and a set of counts plus a rate.
 * Only Status is an int. Counts, size, rate and dates are all Strings that callers parse and that
 * read null when never set. Accessors store and return values unchanged, and no field is computed
 * from another.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoBean4Me {
    /**
     * Static hook for Robust patching. Nothing in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String ValidBeginDate;

    /**
     * Status is an int that reads 0 when unset. It is separate from the String videoStatus
     * declared below, and setting one leaves the other unchanged.
     */
    private int Status;

    private String ImgUrl;
    private String CC_ID;
    private String VideoId;
    private String VideoName;
    /**
     * ClassVideoId is a String here, while StudentResource.StudentResourceItem stores a field of
     * the same name as an int. Moving the value between the two needs a conversion, and a
     * non-numeric string cannot become that int.
     */
    private String ClassVideoId;
    private String CreatedDate;
    private String CommentedCount;
    /**
     * ViewedCount and ViewCount are separate fields. Nothing in this class links or compares them.
     */
    private String ViewedCount;
    private String PraisedCount;
    private String VideoType;
    private String MemberCount;
    private String SchoolId;
    private String ViewCount;
    /**
     * ViewRate is stored text. The class does not compute it from ViewCount, ViewedCount or
     * MemberCount.
     */
    private String ViewRate;
    /**
     * FileSize is text with no unit or format fixed here.
     */
    private String FileSize;
    private String LessonNo;
    //视频处理状态
    private String videoStatus;
    /**
     * thumbnail and ImgUrl are stored independently. Neither falls back to the other when null.
     */
    private String thumbnail;

    public String getValidBeginDate() {
        return ValidBeginDate;
    }

    public void setValidBeginDate(String validBeginDate) {
        ValidBeginDate = validBeginDate;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getCC_ID() {
        return CC_ID;
    }

    /**
     * The parameter shadows the field, so this. is what makes the assignment reach CC_ID.
     */
    public void setCC_ID(String CC_ID) {
        this.CC_ID = CC_ID;
    }



    public String getClassVideoId() {
        return ClassVideoId;
    }

    public void setClassVideoId(String classVideoId) {
        ClassVideoId = classVideoId;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String lessonNo) {
        LessonNo = lessonNo;
    }

    public String getFileSize() {
        return FileSize;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public String getViewRate() {
        return ViewRate;
    }

    public void setViewRate(String viewRate) {
        ViewRate = viewRate;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(String memberCount) {
        MemberCount = memberCount;
    }

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String videoType) {
        VideoType = videoType;
    }

    public String getPraisedCount() {
        return PraisedCount;
    }

    public void setPraisedCount(String praisedCount) {
        PraisedCount = praisedCount;
    }

    public String getViewedCount() {
        return ViewedCount;
    }

    public void setViewedCount(String viewedCount) {
        ViewedCount = viewedCount;
    }

    public String getCommentedCount() {
        return CommentedCount;
    }

    public void setCommentedCount(String commentedCount) {
        CommentedCount = commentedCount;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    /**
     * Stores the processing status text as given. No value is checked against Status or any fixed
     * set.
     */
    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
