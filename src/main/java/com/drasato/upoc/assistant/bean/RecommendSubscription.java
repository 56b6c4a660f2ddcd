/*
 * Describes one recommended subscription as a subclass of Friend that adds its own id, user type,
 * school, code, description, publish and create times, colour, subscription state, subject,
 * keyword, counters and file count. It overrides getName and setName to use its own Name field, so
 * code holding it as a Friend reads and writes that field through those calls. All state comes in
 * through setters, and nothing is computed or validated.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

/**
 * 推荐订阅，继承Friend
 */
public class RecommendSubscription extends Friend implements Serializable {


    /**
     * Name : 课程表
     * UserId : 61
     * SchoolId : 13
     * Code : 3b985bc9-b07c-4636-8363-1f8b26c12b19
     * Description : asdfsdfsd
     * Published : 2019-06-11 18:03:13
     * Created : 2019-06-11 18:03:13
     * KeyColor : #ffffff
     * HasSubscribed : false
     * Subject ： null
     */

    private long Id;
    private String UserType;


    private String Name;
    private String UserId;
    /**
     * Id and SchoolId are long and read 0 when never set, while UserId is a String, so the ids on
     * this bean mix numeric and text types.
     */
    private long SchoolId;
    private String Code;
    private String Description;
    private String Published;
    private String Created;
    private String KeyColor;
    /**
     * HasSubscribed is kept as text rather than a boolean, unlike IsRecommended below, so callers
     * must compare the string themselves.
     */
    private String HasSubscribed;
    private String Subject;
    private boolean IsRecommended;
    private String KeyWord;
    /**
     * FansNum and AttentionNum are int counts that read 0 when never set, which cannot be told
     * apart from a real zero.
     */
    private int  FansNum;
    private int AttentionNum;
    private String FileCount;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * Because this overrides, calls made through a Friend reference also return this class's Name
     * field.
     */
    @Override
    public String getName() {
        return Name;
    }

    @Override
    public void setName(String name) {
        Name = name;
    }

    public int getAttentionNum() {
        return AttentionNum;
    }

    public void setAttentionNum(int attentionNum) {
        AttentionNum = attentionNum;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getPublished() {
        return Published;
    }

    public void setPublished(String published) {
        Published = published;
    }

    public String getCreated() {
        return Created;
    }

    public void setCreated(String created) {
        Created = created;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int fansNum) {
        FansNum = fansNum;
    }

    /**
     * The getter is named isIsRecommended because the field name itself begins with Is.
     */
    public boolean isIsRecommended() {
        return IsRecommended;
    }

    public void setIsRecommended(boolean isRecommended) {
        IsRecommended = isRecommended;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyWord) {
        KeyWord = keyWord;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public long getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(long schoolId) {
        SchoolId = schoolId;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getKeyColor() {
        return KeyColor;
    }

    public void setKeyColor(String keyColor) {
        KeyColor = keyColor;
    }

    public String getHasSubscribed() {
        return HasSubscribed;
    }

    public void setHasSubscribed(String hasSubscribed) {
        HasSubscribed = hasSubscribed;
    }


    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }


    /**
     * FileCount is a String, so any numeric use needs parsing by the caller.
     */
    public String getFileCount() {
        return FileCount;
    }

    public void setFileCount(String fileCount) {
        FileCount = fileCount;
    }
}
