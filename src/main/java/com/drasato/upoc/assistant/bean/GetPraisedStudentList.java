/*
 * Holds a result whose data is a list of PraisedBean rows. Each row is a plain record of strings
 * about one student entry: id, name, school, user id and type, creation time, code and
 * touxiangUrl. Both classes only store and return values, and both implement Serializable so the
 * whole result can be serialized together.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 描    述 :晒作品界面-结果类
 */
public class GetPraisedStudentList extends BaseResult implements Serializable{

    /**
     * Null until setData is called. setData keeps the given list reference as is, so later changes
     * to that list show through getData.
     */
    private List<PraisedBean> data;

    public List<PraisedBean> getData() {
        return data;
    }

    public void setData(List<PraisedBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so rows can be created without an outer instance. It implements Serializable
     * on its own, which the outer list needs when the result is serialized.
     */
    public static class PraisedBean implements Serializable {
        /**
         * Id : 365
         * SchoolId : 680
         * UserType : studentUser
         * CreateTime : 2017-08-15 10:45:28
         */

        private String Id;
        private String StudentName;
        private String SchoolId;
        private String UserId;
        private String UserType;
        private String CreateTime;
        private String StudentCode;
        /**
         * Every value here is a String, including Id, SchoolId and CreateTime, so callers parse
         * them when they need numbers or dates.
         */
        private String touxiangUrl;

        public String getTouxiangUrl() {
            return touxiangUrl;
        }

        public void setTouxiangUrl(String touxiangUrl) {
            this.touxiangUrl = touxiangUrl;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String studentName) {
            StudentName = studentName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getUserType() {
            return UserType;
        }

        public void setUserType(String userType) {
            UserType = userType;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            CreateTime = createTime;
        }

        public String getStudentCode() {
            return StudentCode;
        }

        public void setStudentCode(String studentCode) {
            StudentCode = studentCode;
        }
    }

}
