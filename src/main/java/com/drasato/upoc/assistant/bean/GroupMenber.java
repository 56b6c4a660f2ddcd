/*
 * Models a group member that ORMLite stores in a database table and that Android passes between
 * components as a Parcelable; members sort by a pinyin key. Only fields annotated with
 * @DatabaseField become columns, so Year, Quarter, MemberShipLevel, RenewLevel and classCount are
 * neither persisted nor parceled. renewTimeStr is persisted but not parceled. setName derives
 * pinyin from the name and compareTo orders by that pinyin, so a member needs setName or setPinyin
 * before sorting. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order.
 */
package com.drasato.upoc.assistant.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.drasato.upoc.assistant.utils.PinYinUtil;

/**
 * 描    述 :机主分组实体类
 */
@DatabaseTable
public class GroupMenber implements Comparable<GroupMenber>, Parcelable {

    private int Year;
    private int Quarter;
    private String MemberShipLevel;

    private int RenewLevel;
    private int classCount;

    public int getYear() {
        return Year;
    }

    public void setYear(int year) {
        Year = year;
    }

    public int getQuarter() {
        return Quarter;
    }

    public void setQuarter(int quarter) {
        Quarter = quarter;
    }

    public int getRenewLevel() {
        return RenewLevel;
    }

    public void setRenewLevel(int renewLevel) {
        RenewLevel = renewLevel;
    }

    public String getMemberShipLevel() {
        return MemberShipLevel;
    }

    public void setMemberShipLevel(String memberShipLevel) {
        MemberShipLevel = memberShipLevel;
    }

    public int getClassCount() {
        return classCount;
    }

    public void setClassCount(int classCount) {
        this.classCount = classCount;
    }

    /**
     * No-argument constructor, which ORMLite uses to create row objects when reading from the
     * table.
     */
    public GroupMenber(){

    }

    /**
     * generatedId = true lets the database assign this value on insert; an object not yet saved
     * holds 0.
     */
    @DatabaseField(generatedId = true)
    private int generatedId; //索引id
    @DatabaseField
    private String sex;
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String code;
    @DatabaseField
    private String rongYunId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String schoolId;
    @DatabaseField
    private String email;
    @DatabaseField
    private String portrait;
    @DatabaseField
    private String userId;
    @DatabaseField
    private String id;
    @DatabaseField
    private String pinyin;
    @DatabaseField
    private String expiryDate;
    @DatabaseField
    private int isRenew;
    @DatabaseField
    private int isBind;
    @DatabaseField
    private int isValid;
    @DatabaseField
    private int studentStatus;
    @DatabaseField
    private String role;
    @DatabaseField
    private int eventStatus;
    @DatabaseField
    private int isTeacher;
    //0学生 1老师

    //辅助成员变量
    @DatabaseField
    private String renewTimeStr;

    /**
     * Reads fields in exactly the order writeToParcel writes them: generatedId, then twelve
     * strings from sex to expiryDate, then isRenew, isBind, isValid, studentStatus, role,
     * eventStatus and isTeacher. Reordering either side shifts every later value. Fields are
     * assigned directly rather than through setName, so the parceled pinyin is kept as is, and
     * renewTimeStr stays null.
     */
    protected GroupMenber(Parcel parcel) {
        generatedId = parcel.readInt();
        sex = parcel.readString();
        nickName = parcel.readString();
        code = parcel.readString();
        rongYunId = parcel.readString();
        name = parcel.readString();
        schoolId = parcel.readString();
        email = parcel.readString();
        portrait = parcel.readString();
        userId = parcel.readString();
        id = parcel.readString();
        pinyin = parcel.readString();
        expiryDate = parcel.readString();
        isRenew = parcel.readInt();
        isBind = parcel.readInt();
        isValid = parcel.readInt();
        studentStatus = parcel.readInt();
        role = parcel.readString();
        eventStatus = parcel.readInt();
        isTeacher = parcel.readInt();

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

    @SuppressLint("DefaultLocale")
    public void setName(String name) {
        // Besides storing the name, this recomputes pinyin so the sort key follows the name. For
        // example, a PinYinUtil result of abc becomes ABC, and a null result falls back to Z.
        // toUpperCase() here uses the default locale.
        this.name = name;
        String pinyin = PinYinUtil.getPinYin(name);
        if (pinyin != null) {
            setPinyin(pinyin.toUpperCase());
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

    @Override
    public int compareTo(GroupMenber another) {
        // Compares pinyin strings lexicographically. It throws NullPointerException if this
        // member's pinyin or the other member's pinyin is null.
        return pinyin.compareTo(another.getPinyin());
    }

    public String getPinyin() {
        return pinyin;
    }

    /**
     * Sets the sort key directly without upper-casing, unlike setName. Mixed-case values then sort
     * in plain String order, where upper-case letters come before lower-case ones.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public static final Creator<GroupMenber> CREATOR = new Creator<GroupMenber>() {
        @Override
        public GroupMenber createFromParcel(Parcel in) {
            return new GroupMenber(in);
        }

        @Override
        public GroupMenber[] newArray(int size) {
            return new GroupMenber[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public int getIsRenew() {
        return isRenew;
    }

    public void setIsRenew(int isRenew) {
        this.isRenew = isRenew;
    }

    public int getIsBind() {
        // Derived from userId: a null or empty userId gives 0, anything else gives 1. The stored
        // isBind field, which setIsBind writes and the parcel carries, is not read here.
        if (TextUtils.isEmpty(userId))
            return 0;

        return 1;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public int getStudentStatus() {
        return studentStatus;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setStudentStatus(int _studentStatus) {
        this.studentStatus = _studentStatus;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String _expiryDate) {
        this.expiryDate = _expiryDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly, so a new field has to be added at
        // the same position in both.
        dest.writeInt(generatedId);
        dest.writeString(sex);
        dest.writeString(nickName);
        dest.writeString(code);
        dest.writeString(rongYunId);
        dest.writeString(name);
        dest.writeString(schoolId);
        dest.writeString(email);
        dest.writeString(portrait);
        dest.writeString(userId);
        dest.writeString(id);
        dest.writeString(pinyin);
        dest.writeString(expiryDate);
        dest.writeInt(isRenew);
        // Writes the stored isBind field, not the value getIsBind derives from userId.
        dest.writeInt(isBind);
        dest.writeInt(isValid);
        dest.writeInt(studentStatus);
        dest.writeString(role);
        dest.writeInt(eventStatus);
        dest.writeInt(isTeacher);
    }

    public String getRenewTimeStr() {
        return renewTimeStr;
    }

    public void setRenewTimeStr(String _renewTimeStr) {
        this.renewTimeStr = _renewTimeStr;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Despite the is prefix, this returns the raw int flag, so callers compare it with a number
     * rather than test it as a boolean.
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
}
