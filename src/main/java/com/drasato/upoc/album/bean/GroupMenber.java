/*
 * Stores one member of a class group as an ORMLite table row and as an Android Parcelable so it
 * can be passed between components. Setting the name also derives an upper-cased pinyin key, and
 * compareTo sorts members by that key. writeToParcel and the Parcel constructor must handle fields
 * in the same order. The bind flag is worked out from userId instead of being read from its stored
 * field.
 */
package com.drasato.upoc.album.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenlenix.utils.PinYinUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 班级列表中成员列表
 *
 */
@DatabaseTable
public class GroupMenber implements Comparable<GroupMenber>, Parcelable {
    /**
     * ORMLite assigns this key when the row is inserted, so a new object holds 0 until it is
     * saved.
     */
    @DatabaseField(generatedId = true)
    private int generatedId;
    @DatabaseField
    private String id;
    @DatabaseField
    private String schoolId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String portrait;
    @DatabaseField
    private String role;
    @DatabaseField
    private String pinyin;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String code;
    @DatabaseField
    private String rongYunId;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String email;
    /**
     * Stored and carried through the parcel, but getIsBind ignores it and works out the value from
     * userId.
     */
    @DatabaseField
    private int isBind;
    @DatabaseField
    private String expiryDate;
    @DatabaseField
    private String renewTimeStr;
    @DatabaseField
    private int isRenew;
    @DatabaseField
    private int isTeacher;
    @DatabaseField
    private int isValid;
    @DatabaseField
    private int studentStatus;
    @DatabaseField
    private int eventStatus;

    @DatabaseField
    private int photoType;


    /**
     * ORMLite uses the no-argument constructor to build rows when reading the table, so it has to
     * stay.
     */
    public GroupMenber() {

    }

    public int getGeneratedId() {
        return generatedId;
    }


    public void setGeneratedId(int generatedId) {
        this.generatedId = generatedId;
    }


    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRongYunId() {
        return rongYunId;
    }

    public void setRongYunId(String rongYunId) {
        this.rongYunId = rongYunId;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets pinyin as well, so callers get a sort key without calling setPinyin. If the converter
     * returns "zhangsan", the key is "ZHANGSAN". If it returns null, the key is "Z". toUpperCase
     * uses the default locale, which the lint suppression allows.
     */
    @SuppressLint("DefaultLocale")
    public void setName(String name) {
        this.name = name;
        String pinyinName = PinYinUtil.getPinYin(name);
        if (pinyinName != null) {
            setPinyin(pinyinName.toUpperCase());
        } else {
            setPinyin("Z");
        }
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Orders members by string comparison of their pinyin keys, so members whose pinyin starts
     * with "A" sort before "Z". Both objects need a pinyin value, either from setName, setPinyin
     * or a parcel, before they are compared.
     */
    @Override
    public int compareTo(GroupMenber another) {
        return pinyin.compareTo(another.getPinyin());
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }


    public int getIsRenew() {
        return isRenew;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    /**
     * Returns 1 when userId has text and 0 when it is null or empty, whatever setIsBind last
     * stored.
     */
    public int getIsBind() {
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        return 1;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public int getIsValid(){
        return isValid;
    }

    public void setIsValid(int isValid){
        this.isValid = isValid;
    }

    public void setStudentStatus(int studentStatus) {
        this.studentStatus = studentStatus;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }


    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor below. Adding, removing or
     * moving a field in one place without the other shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.generatedId);
        dest.writeString(this.sex);
        dest.writeString(this.nickName);
        dest.writeString(this.code);
        dest.writeString(this.rongYunId);
        dest.writeString(this.name);
        dest.writeString(this.schoolId);
        dest.writeString(this.email);
        dest.writeString(this.portrait);
        dest.writeString(this.userId);
        dest.writeString(this.id);
        dest.writeString(this.pinyin);
        dest.writeString(this.expiryDate);
        dest.writeInt(this.isRenew);
        dest.writeInt(this.isBind);
        dest.writeInt(this.isValid);
        dest.writeInt(this.studentStatus);
        dest.writeString(this.role);
        dest.writeInt(this.eventStatus);
        dest.writeInt(this.isTeacher);
    }

    /**
     * Assigns pinyin directly instead of going through setName, so the key written to the parcel
     * is restored unchanged.
     */
    protected GroupMenber(Parcel in) {
        this.generatedId = in.readInt();
        this.sex = in.readString();
        this.nickName = in.readString();
        this.code = in.readString();
        this.rongYunId = in.readString();
        this.name = in.readString();
        this.schoolId = in.readString();
        this.email = in.readString();
        this.portrait = in.readString();
        this.userId = in.readString();
        this.id = in.readString();
        this.pinyin = in.readString();
        this.expiryDate = in.readString();
        this.isRenew = in.readInt();
        this.isBind = in.readInt();
        this.isValid = in.readInt();
        this.studentStatus = in.readInt();
        this.role = in.readString();
        this.eventStatus = in.readInt();
        this.isTeacher = in.readInt();
    }

    /**
     * Android's Parcelable mechanism calls this factory to rebuild members and member arrays from
     * a parcel.
     */
    public static final Creator<GroupMenber> CREATOR = new Creator<GroupMenber>() {
        @Override
        public GroupMenber createFromParcel(Parcel source) {
            return new GroupMenber(source);
        }

        @Override
        public GroupMenber[] newArray(int size) {
            return new GroupMenber[size];
        }
    };

    public String getRenewTimeStr() {
        return renewTimeStr;
    }

    public void setRenewTimeStr(String renewTimeStr) {
        this.renewTimeStr = renewTimeStr;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Returns the stored int as it is, without turning it into a boolean.
     */
    public int isTeacher() {
        return isTeacher;
    }

    public void setTeacher(int teacher) {
        isTeacher = teacher;
    }

    public int getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(int eventStatus) {
        this.eventStatus = eventStatus;
    }

    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }
}
