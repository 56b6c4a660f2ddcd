/*
 * Holds one student's profile as twenty-two String properties, each with a getter that returns the
 * field and a setter that stores the argument unchanged. Counts such as ResViewCount and flags
 * such as IsBind and IsValid are also Strings, so callers parse them and must handle null for
 * values never set. toString joins every property into one line. Before it does, it lets a Robust
 * patch registered in changeQuickRedirect supply the text instead.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StudentEntity {
    /**
     * Static hook that PatchProxy consults in toString. Nothing in this class assigns it, so the
     * built-in toString body runs unless the field is set from outside.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String UserId;
    private String SchoolId;
    private String SchoolName;
    /**
     * 学号
     */
    private String Code;
    /**
     * 姓名
     */
    private String Name;
    /**
     * 身份证号
     */
    private String IdCard;
    private String Gender;
    private String Email;
    private String Adress;
    private String PostCode;
    /**
     * Mobile and DeCodeMobile are independent fields: setting one never updates or derives the
     * other, so callers keep them in step themselves.
     */
    private String Mobile;
    private String DeCodeMobile;
    /**
     * The accessors for nSeatNo and sCardCode keep the field's lowercase first letter (getnSeatNo,
     * setsCardCode). Renaming either field also changes the method names callers depend on.
     */
    private String nSeatNo;
    private String sCardCode;
    private String IsRenew;
    private String IsBind;
    /**
     * All three view counts are text, so arithmetic needs parsing by the caller, and an unset
     * count reads as null rather than 0.
     */
    private String ResViewCount;
    private String VideoViewCount;
    private String ExamViewCount;

    private String HeadImg;

    /**
     * IsValid and Status are free text. Nothing here restricts them to a set of values.
     */
    private String IsValid;
    private String Status;

    public String getUserId() {
        return UserId;
    }

    /**
     * Each setter here stores its argument as given, with no null, empty or format check, and each
     * getter returns the stored reference.
     */
    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getAdress() {
        return Adress;
    }

    public void setAdress(String adress) {
        Adress = adress;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String postCode) {
        PostCode = postCode;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getDeCodeMobile() {
        return DeCodeMobile;
    }

    public void setDeCodeMobile(String deCodeMobile) {
        DeCodeMobile = deCodeMobile;
    }

    public String getnSeatNo() {
        return nSeatNo;
    }

    public void setnSeatNo(String nSeatNo) {
        this.nSeatNo = nSeatNo;
    }

    public String getsCardCode() {
        return sCardCode;
    }

    public void setsCardCode(String sCardCode) {
        this.sCardCode = sCardCode;
    }

    public String getIsRenew() {
        return IsRenew;
    }

    public void setIsRenew(String isRenew) {
        IsRenew = isRenew;
    }

    public String getIsBind() {
        return IsBind;
    }

    public void setIsBind(String isBind) {
        IsBind = isBind;
    }

    public String getResViewCount() {
        return ResViewCount;
    }

    public void setResViewCount(String resViewCount) {
        ResViewCount = resViewCount;
    }

    public String getVideoViewCount() {
        return VideoViewCount;
    }

    public void setVideoViewCount(String videoViewCount) {
        VideoViewCount = videoViewCount;
    }

    public String getExamViewCount() {
        return ExamViewCount;
    }

    public void setExamViewCount(String examViewCount) {
        ExamViewCount = examViewCount;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String headImg) {
        HeadImg = headImg;
    }

    public String getIsValid() {
        return IsValid;
    }

    public void setIsValid(String isValid) {
        IsValid = isValid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    @Override
    public String toString() {
        // When PatchProxy.isSupport reports a patch for this method, the patched result is cast to
        // String and returned, and the field text is never built. Otherwise every field is written
        // as Name='value' in declaration order. String concatenation turns a null field into the
        // text null, so an object with only UserId set to 7 gives StudentEntity{UserId='7',
        // SchoolId='null', ... Status='null'}.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 208, null, String.class))
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 208, null, String.class);
        else
            return "StudentEntity{" +
                    "UserId='" + UserId + '\'' +
                    ", SchoolId='" + SchoolId + '\'' +
                    ", SchoolName='" + SchoolName + '\'' +
                    ", Code='" + Code + '\'' +
                    ", Name='" + Name + '\'' +
                    ", IdCard='" + IdCard + '\'' +
                    ", Gender='" + Gender + '\'' +
                    ", Email='" + Email + '\'' +
                    ", Adress='" + Adress + '\'' +
                    ", PostCode='" + PostCode + '\'' +
                    ", Mobile='" + Mobile + '\'' +
                    ", DeCodeMobile='" + DeCodeMobile + '\'' +
                    ", nSeatNo='" + nSeatNo + '\'' +
                    ", sCardCode='" + sCardCode + '\'' +
                    ", IsRenew='" + IsRenew + '\'' +
                    ", IsBind='" + IsBind + '\'' +
                    ", ResViewCount='" + ResViewCount + '\'' +
                    ", VideoViewCount='" + VideoViewCount + '\'' +
                    ", ExamViewCount='" + ExamViewCount + '\'' +
                    ", HeadImg='" + HeadImg + '\'' +
                    ", IsValid='" + IsValid + '\'' +
                    ", Status='" + Status + '\'' +
                    '}';
    }
}
