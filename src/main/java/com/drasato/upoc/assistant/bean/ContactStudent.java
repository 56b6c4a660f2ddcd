package com.drasato.upoc.assistant.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drasato.upoc.assistant.utils.PinYinUtil;

/**
 * A student of the assistant's address book, as imserver/student/getmystudentbyassistant.do
 * returns it, and the row ContactStudentDao caches. ORMLite table with no tableName given, so the
 * table is "contactstudent" and the columns carry the field names ("name", "userId",
 * "ClassStatus" are queried by name). ORMLite builds rows through the no-argument constructor.
 */
@DatabaseTable
public class ContactStudent implements Comparable<ContactStudent> {

    /**
     * Primary key. The student code is unique in a school, so createOrUpdate keeps one row per
     * student.
     */
    @DatabaseField(id = true)
    private String code;        //学员编号
    @DatabaseField
    private String name;        //学员姓名
    @DatabaseField
    private String userId;
    @DatabaseField
    private String portrait;    //头像地址
    @DatabaseField
    private String sex;
    @DatabaseField
    private String schoolId;
    /**
     * "0" or empty means the parent has not bound the student on WeChat.
     */
    @DatabaseField
    private String isBind;
    @DatabaseField
    private String isValid;
    /**
     * Upper-case pinyin of the name. It drives sorting and the A-Z index.
     */
    @DatabaseField
    private String pinyin;
    /**
     * Compared as text by ContactStudentDao: "0" in class, "1" finished, "2" not started.
     */
    @DatabaseField
    private String ClassStatus;

    public ContactStudent() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    /**
     * Also fills pinyin from the name, as GroupMenber does. A pinyin sent by the server after the
     * name replaces it.
     */
    @SuppressLint("DefaultLocale")
    public void setName(String name) {
        this.name = name;
        this.pinyin = PinYinUtil.getPinYin(name).toUpperCase();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getIsBind() {
        return isBind;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * Never empty, since callers read its first letter: a missing pinyin is taken from the name,
     * and "#" stands in when there is no name either.
     */
    @SuppressLint("DefaultLocale")
    public String getPinyin() {
        if (TextUtils.isEmpty(pinyin)) {
            pinyin = PinYinUtil.getPinYin(name).toUpperCase();
        }
        return TextUtils.isEmpty(pinyin) ? "#" : pinyin;
    }

    @SuppressLint("DefaultLocale")
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin == null ? null : pinyin.toUpperCase();
    }

    public String getClassStatus() {
        return ClassStatus;
    }

    public void setClassStatus(String classStatus) {
        ClassStatus = classStatus;
    }

    /**
     * Orders by pinyin, so the address book reads A to Z.
     */
    @Override
    public int compareTo(ContactStudent another) {
        return getPinyin().compareTo(another.getPinyin());
    }
}
