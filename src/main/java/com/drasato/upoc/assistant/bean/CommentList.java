/*
 * Models a list of comments inside the usual envelope of State, Data, Error and DataCount. Each
 * Comment is a flat record of who wrote it, what it is attached to (SourceType, SourceId,
 * SourceAttribute) and, for replies, a parent and reply target. The classes only store values:
 * DataCount is kept separately and is not tied to the size of Data, and nothing links a reply to
 * its parent object, so threading has to be rebuilt by the caller from ParentId.
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

public class CommentList {
    private int State;
    /**
     * Null until set; getData() hands back the same list, not a copy.
     */
    private List<Comment> Data;
    private String Error;
    private int  DataCount;

    public void setData(List<Comment> data) {
        Data = data;
    }

    public void setState(int state) {
        State = state;
    }

    public void setDataCount(int dataCount) {
        DataCount = dataCount;
    }

    public void setError(String error) {
        Error = error;
    }

    public List<Comment> getData() {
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

    /**
     * Static nested class, so instances can be created without a CommentList.
     */
    public static class Comment{
        private int UserType;
        /**
         * Numeric link to another comment's Id; this class neither checks that the parent exists
         * nor resolves it.
         */
        private int ParentId;
        private String UserCode;
        private String Client;
        private String SourceAttribute;
        private int SourceId;
        private int SchoolId;
        /**
         * Kept alongside UserCode and UserType as separate identifiers; nothing here keeps them
         * consistent.
         */
        private String UserId;
        private int SourceType;
        /**
         * Shares its name with the enclosing class; getComment() returns this text field, and
         * inside Comment the simple name Comment in an expression refers to this field rather than
         * the type.
         */
        private String Comment;
        private String CreateTime;
        private int Id;
        private String UserName;
        /**
         * ReplyTo and ReplyToUserId are Strings set independently, so one can be present without
         * the other.
         */
        private String ReplyTo;
        private String ReplyToUserId;
        private String touxiangUrl;

        public String getTouxiangUrl() {
            return touxiangUrl;
        }

        public void setTouxiangUrl(String touxiangUrl) {
            this.touxiangUrl = touxiangUrl;
        }

        public void setUserType(int userType) {
            UserType = userType;
        }

        public void setParentId(int parentId) {
            ParentId = parentId;
        }

        public void setUserCode(String userCode) {
            UserCode = userCode;
        }

        public void setSourceType(int sourceType) {
            SourceType = sourceType;
        }

        public void setComment(String comment) {
            Comment = comment;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public void setSchoolId(int schoolId) {
            SchoolId = schoolId;
        }

        public void setSourceId(int sourceId) {
            SourceId = sourceId;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public void setReplyTo(String replyTo) {
            ReplyTo = replyTo;
        }

        public void setReplyToUserId(String replyToUserId) {
            ReplyToUserId = replyToUserId;
        }

        public void setId(int id) {
            Id = id;
        }

        public void setSourceAttribute(String sourceAttribute) {
            SourceAttribute = sourceAttribute;
        }

        public void setClient(String client) {
            Client = client;
        }

        public int getUserType() {
            return UserType;
        }

        public int getParentId() {
            return ParentId;
        }

        public String getUserCode() {
            return UserCode;
        }

        public int getSourceType() {
            return SourceType;
        }

        public String getComment() {
            return Comment;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserId() {
            return UserId;
        }

        public int getSchoolId() {
            return SchoolId;
        }

        public int getSourceId() {
            return SourceId;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public String getReplyTo() {
            return ReplyTo;
        }

        public String getReplyToUserId() {
            return ReplyToUserId;
        }

        public int getId() {
            return Id;
        }

        public String getSourceAttribute() {
            return SourceAttribute;
        }

        public String getClient() {
            return Client;
        }
    }
}
