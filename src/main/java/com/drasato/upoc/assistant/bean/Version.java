/*
 * Describes one published app release: product code and name, OS type, version and build code,
 * release URL, update type, description, publish and notice times, and the target user group and
 * its flag. id is an int and the two times are longs; every other value is a String. Accessors
 * only store and return values, and the class compares no versions or dates.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class Version {
    /**
     * Static hook for Robust patching. Nothing in this class reads or assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reads 0 when never set.
     */
    private int id;
    /**
     * 产品代码
     */
    private String appCode;
    /**
     * 发布名称
     */
    private String appName;
    /**
     * 设备类型
     */
    private String osType;
    /**
     * 发布日期
     */
    private long publishDate;
    /**
     * 发布路径
     */
    private String url;
    /**
     * 发布版本
     */
    private String version;
    /**
     * 发布类型
     */
    private String updateType;
    /**
     * Like version, buildCode is text, so comparing two values as strings orders them by
     * character. "10".compareTo("9") is negative, so build 10 would sort before build 9 unless
     * parsed first.
     */
    private String buildCode;
    /**
     * 版本描述
     */
    private String description;
    /**
     * 预计升级时间
     */
    private long noticeDate;

    /**
     * 升级人群
     */
    private String noticeUserType;

    /**
     * 升级人群标识
     */
    private String noticeFlag;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsType() {
        return osType;
    }

    /**
     * A long that reads 0 when never set. Nothing here fixes or converts its unit.
     */
    public long getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setBuildCode(String buildCode) {
        this.buildCode = buildCode;
    }

    public String getBuildCode() {
        return buildCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Also a long that reads 0 when unset. No code here compares it with publishDate or the
     * current time.
     */
    public long getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(long noticeDate) {
        this.noticeDate = noticeDate;
    }

    public void setNoticeUserType(String noticeUserType) {
        this.noticeUserType = noticeUserType;
    }

    public String getNoticeUserType() {
        return noticeUserType;
    }

    public void setNoticeFlag(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }

}
