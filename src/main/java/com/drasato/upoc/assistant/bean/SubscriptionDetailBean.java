/*
 * Holds one file record: several identifiers, file and preview locations, names and extension,
 * subject and system name, share and validity dates, per-user flags such as HasPraised and
 * HasStored, and a set of counters. Only Status and PraisedCount are ints. Every other value,
 * counts and flags included, is a String that callers parse and that reads null when unset. The
 * accessors store and return values without checks, and no field is derived from or kept
 * consistent with another.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class SubscriptionDetailBean {
    /**
     * Static hook for Robust patching. Nothing in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Status is an int and reads 0 when unset, unlike the String fields, which read null.
     */
    private int Status;
    private String ImgUrl;
    /**
     * SubscribCode, FileId, Id, SubScriberFileId and CC_ID are separate identifiers. Setting one
     * leaves the others untouched.
     */
    private String SubscribCode;
    private String FileId;
    private String FileType;
    /**
     * FileUrl, FilePath and ResourcePreviewUrl are stored independently. None is built from
     * another here.
     */
    private String FileUrl;
    private String Subject;
    private String SystemName;
    private String ShareTime;
    private String FilePath;
    private String Name;
    /**
     * BeginDate and EndDate are kept as text. The class parses and compares neither, so any
     * ordering between them is up to callers.
     */
    private String BeginDate;
    private String EndDate;
    /**
     * HasPraised, IsView and HasStored hold flags as Strings. Callers compare the text themselves,
     * and an unset flag is null, not false.
     */
    private String HasPraised;
    private String IsView;
    private String Id;

    /**
     * These counters are all text, so summing or comparing them needs parsing first. Nothing here
     * compares MyViewCount with LimitViewCount.
     */
    private String StoredCount;
    private String MyViewCount;
    private String ResourcePreviewUrl;
    private String ViewCount;
    private String KeyWord;
    /**
     * FileName, Name and ExtenName are independent. No accessor joins a name with its extension.
     */
    private String FileName;
    private String ExtenName;
    private String CommentedCount;
    private String LimitViewCount;
    private String SubScriberFileId;
    private String DownLoadCount;
    /**
     * PraisedCount is the only counter stored as an int, so it reads 0 when unset while
     * StoredCount, ViewCount and the rest read null.
     */
    private int PraisedCount;
    private String HasStored;
    private String KeyColor;
    private String CC_ID;
    //视频处理状态
    private String videoStatus;
    /**
     * videoStatus and thumbnail are lowercase unlike the other fields. That casing is the accessor
     * base name, as in getVideoStatus and getThumbnail.
     */
    private String thumbnail;

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    /**
     * The parameter has the same name as the field, so this. is what makes the assignment reach
     * the field. Without it the parameter would be assigned to itself and the field would stay
     * unchanged.
     */
    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getCC_ID() {
        return CC_ID;
    }

    /**
     * Same shadowing as in setImgUrl: the parameter is named CC_ID, so this. is required for the
     * field to change.
     */
    public void setCC_ID(String CC_ID) {
        this.CC_ID = CC_ID;
    }

    public int getPraisedCount() {
        return PraisedCount;
    }

    public void setPraisedCount(int praisedCount) {
        PraisedCount = praisedCount;
    }

    public String getBeginDate() {
        return BeginDate;
    }

    /**
     * The parameter shadows the BeginDate field, so this. is required here too.
     */
    public void setBeginDate(String BeginDate) {
        this.BeginDate = BeginDate;
    }

    public String getIsView() {
        return IsView;
    }

    public void setIsView(String isView) {
        IsView = isView;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }


    public String getFileUrl() {
        return FileUrl;
    }

    public void setFileUrl(String fileUrl) {
        FileUrl = fileUrl;
    }

    public String getSubScriberFileId() {
        return SubScriberFileId;
    }

    public void setSubScriberFileId(String subScriberFileId) {
        SubScriberFileId = subScriberFileId;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getResourcePreviewUrl() {
        return ResourcePreviewUrl;
    }

    public void setResourcePreviewUrl(String resourcePreviewUrl) {
        ResourcePreviewUrl = resourcePreviewUrl;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String viewCount) {
        ViewCount = viewCount;
    }

    public String getExtenName() {
        return ExtenName;
    }

    public void setExtenName(String extenName) {
        ExtenName = extenName;
    }

    public String getCommentedCount() {
        return CommentedCount;
    }

    public void setCommentedCount(String commentedCount) {
        CommentedCount = commentedCount;
    }

    public String getDownLoadCount() {
        return DownLoadCount;
    }

    public void setDownLoadCount(String downLoadCount) {
        DownLoadCount = downLoadCount;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getShareTime() {
        return ShareTime;
    }

    public void setShareTime(String shareTime) {
        ShareTime = shareTime;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getStoredCount() {
        return StoredCount;
    }

    public void setStoredCount(String storedCount) {
        StoredCount = storedCount;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String endDate) {
        EndDate = endDate;
    }

    public String getHasPraised() {
        return HasPraised;
    }

    public void setHasPraised(String hasPraised) {
        HasPraised = hasPraised;
    }

    public String getMyViewCount() {
        return MyViewCount;
    }

    public void setMyViewCount(String myViewCount) {
        MyViewCount = myViewCount;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSubscribCode() {
        return SubscribCode;
    }

    public void setSubscribCode(String subscribCode) {
        SubscribCode = subscribCode;
    }

    public String getHasStored() {
        return HasStored;
    }

    public void setHasStored(String hasStored) {
        HasStored = hasStored;
    }

    public String getLimitViewCount() {
        return LimitViewCount;
    }

    public void setLimitViewCount(String limitViewCount) {
        LimitViewCount = limitViewCount;
    }

    public String getKeyColor() {
        return KeyColor;
    }

    public void setKeyColor(String keyColor) {
        KeyColor = keyColor;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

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
