/*
 * Holds a class code, lesson number, view limit, video id, topic and start date in a Serializable
 * bean that has no logic beyond its accessors.
 */
package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

/**
 * @描述 发送课堂分享的数据
 **/
public class SendShareBean implements Serializable {

    /**
     * ClassCode : E201816030355364
     * LessonNo : 1
     * LimitViewCount : 2
     * VideoId : 183
     * Topic : 第1次上课视频
     * validBeginDate : 2018-07-18
     */

    private String ClassCode;
    private String LessonNo;
    /**
     * LimitViewCount and VideoId are Strings even though the sample values are numbers, so callers
     * parse them before doing arithmetic, and an unset value is null rather than 0.
     */
    private String LimitViewCount;
    private String VideoId;
    private String Topic;
    /**
     * Raw date text; the field starts lower-case, which gives getValidBeginDate and
     * setValidBeginDate.
     */
    private String validBeginDate;

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getLessonNo() {
        return LessonNo;
    }

    public void setLessonNo(String LessonNo) {
        this.LessonNo = LessonNo;
    }

    public String getLimitViewCount() {
        return LimitViewCount;
    }

    public void setLimitViewCount(String LimitViewCount) {
        this.LimitViewCount = LimitViewCount;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String VideoId) {
        this.VideoId = VideoId;
    }

    public String getTopic() {
        return Topic;
    }

    public void setTopic(String Topic) {
        this.Topic = Topic;
    }

    public String getValidBeginDate() {
        return validBeginDate;
    }

    public void setValidBeginDate(String validBeginDate) {
        this.validBeginDate = validBeginDate;
    }
}
