/*
 * Extends BaseResult with a list of resource entries, each a ResourceItem of string-valued
 * properties such as names, paths, sizes, counts, dates and flags. Both the holder and
 * ResourceItem implement Serializable, so the holder and its items can be written with Java
 * serialization, provided the List implementation is serializable too. Nothing here validates or
 * derives a value; every accessor reads or writes one field.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 资源列表
 */

public class ReSourceAllList extends BaseResult implements Serializable {
    /**
     * Null until setData runs; getData returns the stored list itself, so changes made through it
     * show up in this object.
     */
    private List<ResourceItem> data;
    public List<ResourceItem> getData() {
        return data;
    }

    public void setData(List<ResourceItem> data) {
        this.data = data;
    }
    /**
     * Static nested, so items are created without an outer instance. No serialVersionUID is
     * declared, so the JVM computes one from the class shape, and adding or removing a field stops
     * older serialized items from reading back.
     */
    public static class ResourceItem implements Serializable{

        /**
         * Counts, sizes and flags are Strings; converting with Integer.parseInt throws
         * NumberFormatException on null or empty text, and text comparison orders "12" before "3".
         */
        private String CommentedCount;
        /**
         * Dates and times are kept as separate strings and never parsed here.
         */
        private String CreatedDate;
        private String CreatedTime;
        private String Creator;
        private String DownloadCount;
        /**
         * FileSize and ResourceSize are separate fields; nothing here relates them.
         */
        private String FileSize;
        /**
         * Id and ResId are two independent identifiers.
         */
        private String Id;
        private String Introduce;
        private String IsConvert;
        private String IsShareToTeacherHome;
        private String MemberCount;
        private String ResId;
        private String ResourceName;
        private String ResourcePath;
        private String ResourceSize;
        private String ResourceType;
        /**
         * Spelled SchoolID, and its accessors getSchoolID and setSchoolID follow that spelling.
         */
        private String SchoolID;
        private String SharedDate;
        private String SystemName;
        private String Title;
        private String UserType;
        private String ViewCount;
        private String ViewRate;
        private String ViewedCount;
        private String Classification;
        private String PraisedCount;


        public String getSharedDate() {
            return SharedDate;
        }

        public void setSharedDate(String sharedDate) {
            SharedDate = sharedDate;
        }

        public String getPraisedCount() {
            return PraisedCount;
        }
        public void setPraisedCount(String praisedCount) {
            PraisedCount = praisedCount;
        }
        public String getIsShareToTeacherHome() {
            return IsShareToTeacherHome;
        }
        public void setIsShareToTeacherHome(String isShareToTeacherHome) {
            IsShareToTeacherHome = isShareToTeacherHome;
        }
        public String getResourceName() {
            return ResourceName;
        }
        public void setResourceName(String resourceName) {
            ResourceName = resourceName;
        }
        public String getViewedCount() {
            return ViewedCount;
        }
        public void setViewedCount(String viewedCount) {
            ViewedCount = viewedCount;
        }
        public String getFileSize() {
            return FileSize;
        }
        public void setFileSize(String fileSize) { FileSize = fileSize; }
        public String getResourcePath() {
            return ResourcePath;
        }
        public void setResourcePath(String resourcePath) {
            ResourcePath = resourcePath;
        }
        public String getIsConvert() {
            return IsConvert;
        }
        public void setIsConvert(String isConvert) {
            IsConvert = isConvert;
        }
        public String getCreator() {
            return Creator;
        }
        public void setCreator(String creator) {
            Creator = creator;
        }
        public String getResId() {
            return ResId;
        }
        public void setResId(String resId) {
            ResId = resId;
        }
        public String getIntroduce() {
            return Introduce;
        }
        public void setIntroduce(String introduce) {
            Introduce = introduce;
        }

        public String getClassification() { return Classification;  }
        public void setClassification(String classification) { Classification = classification;   }

        public String getMemberCount() {
            return MemberCount;
        }
        public void setMemberCount(String memberCount) {
            MemberCount = memberCount;
        }
        public String getId() {
            return Id;
        }
        public void setId(String id) {
            Id = id;
        }
        public String getSchoolID() {
            return SchoolID;
        }
        public void setSchoolID(String schoolID) {
            SchoolID = schoolID;
        }
        public String getViewRate() {
            return ViewRate;
        }
        public void setViewRate(String viewRate) {
            ViewRate = viewRate;
        }
        public String getResourceType() {
            return ResourceType;
        }
        public void setResourceType(String resourceType) {
            ResourceType = resourceType;
        }
        public String getCreatedDate() {
            return CreatedDate;
        }
        public void setCreatedDate(String createdDate) {
            CreatedDate = createdDate;
        }
        public String getCreatedTime() {
            return CreatedTime;
        }
        public void setCreatedTime(String createdTime) {
            CreatedTime = createdTime;
        }
        public String getViewCount() {
            return ViewCount;
        }
        public void setViewCount(String viewCount) {
            ViewCount = viewCount;
        }
        public String getTitle() {
            return Title;
        }
        public void setTitle(String title) {
            Title = title;
        }
        public String getResourceSize() {
            return ResourceSize;
        }
        public void setResourceSize(String resourceSize) {
            ResourceSize = resourceSize;
        }
        public String getSystemName() {
            return SystemName;
        }
        public void setSystemName(String systemName) {
            SystemName = systemName;
        }
        public String getUserType() {
            return UserType;
        }
        public void setUserType(String userType) {
            UserType = userType;
        }
        public String getCommentedCount() {
            return CommentedCount;
        }
        public void setCommentedCount(String commentedCount) {
            CommentedCount = commentedCount;
        }
        /**
         * Like every accessor here, it neither copies nor checks the value.
         */
        public String getDownloadCount() {
            return DownloadCount;
        }
        public void setDownloadCount(String downloadCount) {
            DownloadCount = downloadCount;
        }
    }
}
