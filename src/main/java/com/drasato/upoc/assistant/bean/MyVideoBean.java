/*
 * Models a list response of video records and a nested record type persisted with ORMLite. The
 * outer bean holds a state code, a count, error text and the list, and the count is stored as
 * given rather than taken from the list size. In VideoInfo, six setters (setFileId, setFileName,
 * setName, setSubscribCode, setSubScriberFileId, setShareTime) also copy their value into a
 * persisted field (VideoId, VideoName, ClassName, ClassCode, ClassVideoId, CreateTime), so filling
 * a record through them yields the columns ORMLite stores. Call order matters: the last setter to
 * write a shared field wins, e.g. setFileId("a") then setVideoId("b") leaves VideoId "b".
 */
package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * The outer class has no ORMLite annotations, so only the nested VideoInfo has a table; Data stays
 * null until setData is called.
 */
public class MyVideoBean {

    private int State;
    private int DataCount;
    private String Error;
    private List<VideoInfo> Data;

    public void setData(List<VideoInfo> Data) {
        this.Data = Data;
    }

    public void setState(int State) {
        this.State = State;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public void setError(String Error) {
        this.Error = Error;
    }

    public List<VideoInfo> getData() {
        return Data;
    }

    public int getState() {
        return State;
    }

    public int getDataCount() {
        return DataCount;
    }

    public String getError() {
        return Error;
    }

    @DatabaseTable
    public static class VideoInfo {

        /**
         * Primary key of the table: setVideoId and setFileId both write it, and two records with
         * the same VideoId map to one row.
         */
        @DatabaseField(id = true)
        private String VideoId;
        @DatabaseField
        private int SubScriberFileId;
        @DatabaseField
        private long TimeStamp;
        @DatabaseField
        private int LimitViewCount;
        @DatabaseField
        private String ClassVideoId;
        @DatabaseField
        private String KeyColor;
        @DatabaseField
        private String VideoName;
        @DatabaseField
        private String ClassName;
        @DatabaseField
        private String CourseName;
        @DatabaseField
        private String CreateTime;
        @DatabaseField
        private int OutOfCount;
        @DatabaseField
        private String KeyWord;
        @DatabaseField
        private int IsView;
        @DatabaseField
        private int SchoolId;

        public long getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.TimeStamp = timeStamp;
        }

        public String getShareTime() {
            return ShareTime;
        }

        /**
         * Also overwrites CreateTime, so after setShareTime("x") both getShareTime and
         * getCreateTime return "x" until setCreateTime runs.
         */
        public void setShareTime(String shareTime) {
            ShareTime = shareTime;
            CreateTime = shareTime;
        }

        @DatabaseField
        private String ShareTime;
        @DatabaseField
        private String Attribute;
        @DatabaseField
        private String ClassCode;
        @DatabaseField
        private String CourseCode;
        @DatabaseField
        private String VideoUrl;
        @DatabaseField
        private int StoredCount;
        @DatabaseField
        private int HasPraised;
        @DatabaseField
        private int PraisedCount;
        @DatabaseField
        private int HasStored;
        @DatabaseField
        private int CommentedCount;
        /**
         * Not annotated, so ExtenName does not survive a save and reload.
         */
        private String ExtenName;
        @DatabaseField
        private int Id;
        @DatabaseField
        private String Subject;
        @DatabaseField
        private int MyViewCount;
        @DatabaseField
        private int ViewCount;
        @DatabaseField
        private String cc_id;


        public int getSubScriberFileId() {
            return SubScriberFileId;
        }

        /**
         * Also writes the int as decimal text into ClassVideoId, e.g. 42 gives "42".
         */
        public void setSubScriberFileId(int subScriberFileId) {
            SubScriberFileId = subScriberFileId;
            ClassVideoId = subScriberFileId + "";
        }

        public String getName() {
            return Name;
        }

        /**
         * Name itself is not persisted, so after a reload getName returns null while getClassName
         * still holds the copied value.
         */
        public void setName(String name) {
            Name = name;
            ClassName = name;
        }

        private String Name; //课程名称

        public String getSubscribCode() {
            return SubscribCode;
        }

        /**
         * Copies the field just assigned into ClassCode; SubscribCode itself has no column, so
         * only ClassCode outlives a reload.
         */
        public void setSubscribCode(String subscribCode) {
            SubscribCode = subscribCode;
            ClassCode = SubscribCode;
        }

        private String SubscribCode;

        public String getExtenName() {
            return ExtenName;
        }

        public void setExtenName(String extenName) {
            ExtenName = extenName;
        }


        public String getFileType() {
            return FileType;
        }

        public void setFileType(String fileType) {
            FileType = fileType;
        }

        public String getSystemName() {
            return SystemName;
        }

        public void setSystemName(String systemName) {
            SystemName = systemName;
        }

        public String getFileName() {
            return FileName;
        }

        /**
         * VideoName gets the same value and is the persisted one; FileName has no column.
         */
        public void setFileName(String fileName) {
            FileName = fileName;
            VideoName = fileName;
        }

        public String getCc_id() {
            return cc_id;
        }

        public void setCc_id(String cc_id) {
            this.cc_id = cc_id;
        }

        public String getFileId() {
            return FileId;
        }

        /**
         * Copying into VideoId makes the file id the row's primary key; FileId is stored in its
         * own column as well.
         */
        public void setFileId(String fileId) {
            FileId = fileId;
            VideoId = fileId;
        }

        public String getCc_image_0() {
            return cc_image_0;
        }

        public void setCc_image_0(String cc_image_0) {
            this.cc_image_0 = cc_image_0;
        }

        private String FileType;
        private String SystemName;
        private String FileName;
        @DatabaseField
        private String FileId;
        @DatabaseField
        private String cc_image_0;



        /**
         * Second pair of accessors over cc_id; setCcVideoId and setCc_id write the same field.
         */
        public String getCcVideoId() {
            return cc_id;
        }

        public void setCcVideoId(String videoId) {
            this.cc_id = videoId;
        }



        public void setIsView(int isView) {
            IsView = isView;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        /**
         * Writes the primary key directly, replacing any value setFileId copied in.
         */
        public void setVideoId(String videoId) {
            VideoId = videoId;
        }

        public void setKeyWord(String KeyWord) {
            this.KeyWord = KeyWord;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public void setVideoUrl(String VideoUrl) {
            this.VideoUrl = VideoUrl;
        }

        public void setOutOfCount(int OutOfCount) {
            this.OutOfCount = OutOfCount;
        }

        public void setSchoolId(int SchoolId) {
            this.SchoolId = SchoolId;
        }

        /**
         * This setter and the direct setters for ClassVideoId, ClassCode, CreateTime and ClassName
         * overwrite values copied in by the mirroring setters, and they leave the source fields of
         * those setters unchanged.
         */
        public void setVideoName(String VideoName) {
            this.VideoName = VideoName;
        }

        public void setClassVideoId(String ClassVideoId) {
            this.ClassVideoId = ClassVideoId;
        }

        public void setPraisedCount(int PraisedCount) {
            this.PraisedCount = PraisedCount;
        }

        public void setStoredCount(int StoredCount) {
            this.StoredCount = StoredCount;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public void setMyViewCount(int myViewCount) {
            this.MyViewCount = myViewCount;
        }

        public void setHasPraised(int HasPraised) {
            this.HasPraised = HasPraised;
        }

        public void setCourseCode(String CourseCode) {
            this.CourseCode = CourseCode;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public void setViewCount(int viewCount) {
            this.ViewCount = viewCount;
        }

        public void setAttribute(String Attribute) {
            this.Attribute = Attribute;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public void setHasStored(int HasStored) {
            this.HasStored = HasStored;
        }

        public void setCommentedCount(int CommentedCount) {
            this.CommentedCount = CommentedCount;
        }

        public void setLimitViewCount(int limitViewCount) {
            this.LimitViewCount = limitViewCount;
        }

        public void setKeyColor(String KeyColor) {
            this.KeyColor = KeyColor;
        }

        public int getIsView() {
            return IsView;
        }

        public String getSubject() {
            return Subject;
        }

        public String getVideoId() {
            return VideoId;
        }

        public String getKeyWord() {
            return KeyWord;
        }

        public String getCourseName() {
            return CourseName;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public int getOutOfCount() {
            return OutOfCount;
        }

        public int getSchoolId() {
            return SchoolId;
        }

        public String getVideoName() {
            return VideoName;
        }

        public String getClassVideoId() {
            return ClassVideoId;
        }

        public int getPraisedCount() {
            return PraisedCount;
        }

        public int getStoredCount() {
            return StoredCount;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public int getMyViewCount() {
            return MyViewCount;
        }

        public int getHasPraised() {
            return HasPraised;
        }

        public String getCourseCode() {
            return CourseCode;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public int getViewCount() {
            return ViewCount;
        }

        public String getAttribute() {
            return Attribute;
        }

        public int getId() {
            return Id;
        }

        public String getClassName() {
            return ClassName;
        }

        public int getHasStored() {
            return HasStored;
        }

        public int getCommentedCount() {
            return CommentedCount;
        }

        public int getLimitViewCount() {
            return LimitViewCount;
        }

        public String getKeyColor() {
            return KeyColor;
        }
    }
}
