/*
 * Holds one student property record: id and year, quarter, school, department, project, student
 * code, name and phone, area, subject, class type, a validity flag, creator and modifier emails
 * with their times, an existence flag and a new-creation flag. Most entities come as a code and
 * name pair, such as QuarterCode with QuarterName, and the bean keeps both without checking that
 * they agree. Integer fields read 0 and Strings read null when never set, and nothing is parsed or
 * derived.
 */
package com.drasato.upoc.assistant.bean;

public class StudentAllPropertyBean {

    /**
     * Id : 304
     * Year : 2018
     * QuarterCode : B3
     * QuarterName : 初三冬
     * SchoolId : 13
     * DeptCode : BR
     * DeptName : [B2B-用户]
     * ProjectCode : IE
     * ProjectName : 1对1小班
     * StudentCode : DC9B1VG055BN
     * AreaCode : A22
     * AreaName : 虹桥校区
     * SubjectCode : F
     * SubjectName : 物理
     * ClassType : 1
     * ClassTypeName : 正式班
     * Valid : 1
     * CreateTime : 2017-09-13
     * ModifyTime : 2018-02-02
     * IsExists : 1
     */

    private int Id;
    /**
     * Id, Year and SchoolId are ints, so a missing value reads 0 and cannot be told apart from a
     * real zero.
     */
    private int Year;
    private String QuarterCode;
    private String QuarterName;
    private int SchoolId;
    /**
     * SchoolName, StudentName, StudentPhone and the two user-email fields are not among the sample
     * keys above, so they stay null unless set.
     */
    private String SchoolName;
    private String DeptCode;
    private String DeptName;
    private String ProjectCode;
    private String ProjectName;
    private String StudentCode;
    private String StudentName;
    private String StudentPhone;
    private String AreaCode;
    private String AreaName;
    private String SubjectCode;
    private String SubjectName;
    /**
     * ClassType is an int code kept beside its text ClassTypeName, and the bean does not map one
     * to the other.
     */
    private int ClassType;
    private String ClassTypeName;
    /**
     * Valid and IsExists are int flags rather than booleans; the sample shows 1, and callers
     * compare the number themselves.
     */
    private int Valid;
    private String CreateUserEmail;
    /**
     * CreateTime and ModifyTime are date text with no parsing here.
     */
    private String CreateTime;
    private String ModifyUserEmail;
    private String ModifyTime;
    private int IsExists;
    /**
     * Unlike its neighbours, isNewCreate starts lower-case, which gives the accessors
     * getIsNewCreate and setIsNewCreate; it reads 0 until set.
     */
    private int isNewCreate;

    public int getIsNewCreate() {
        return isNewCreate;
    }

    public void setIsNewCreate(int isNewCreate) {
        this.isNewCreate = isNewCreate;
    }

    public String getQuarterName() {
        return QuarterName;
    }

    public void setQuarterName(String QuarterName) {
        this.QuarterName = QuarterName;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getYear() {
        return Year;
    }

    public void setYear(int Year) {
        this.Year = Year;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String SchoolName) {
        this.SchoolName = SchoolName;
    }

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String DeptCode) {
        this.DeptCode = DeptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }

    public String getProjectCode() {
        return ProjectCode;
    }

    public void setProjectCode(String ProjectCode) {
        this.ProjectCode = ProjectCode;
    }

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String ProjectName) {
        this.ProjectName = ProjectName;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentPhone() {
        return StudentPhone;
    }

    public void setStudentPhone(String StudentPhone) {
        this.StudentPhone = StudentPhone;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String AreaCode) {
        this.AreaCode = AreaCode;
    }

    public String getAreaName() {
        return AreaName;
    }

    public void setAreaName(String AreaName) {
        this.AreaName = AreaName;
    }

    public String getQuarterCode() {
        return QuarterCode;
    }

    public void setQuarterCode(String QuarterCode) {
        this.QuarterCode = QuarterCode;
    }

    public String getSubjectCode() {
        return SubjectCode;
    }

    public void setSubjectCode(String SubjectCode) {
        this.SubjectCode = SubjectCode;
    }

    public String getSubjectName() {
        return SubjectName;
    }

    public void setSubjectName(String SubjectName) {
        this.SubjectName = SubjectName;
    }

    public int getClassType() {
        return ClassType;
    }

    public void setClassType(int ClassType) {
        this.ClassType = ClassType;
    }

    public String getClassTypeName() {
        return ClassTypeName;
    }

    public void setClassTypeName(String ClassTypeName) {
        this.ClassTypeName = ClassTypeName;
    }

    public int getValid() {
        return Valid;
    }

    /**
     * Any int is stored as given, with no check limiting it to particular flag values.
     */
    public void setValid(int Valid) {
        this.Valid = Valid;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getCreateUserEmail() {
        return CreateUserEmail;
    }

    public void setCreateUserEmail(String CreateUserEmail) {
        this.CreateUserEmail = CreateUserEmail;
    }

    public String getModifyUserEmail() {
        return ModifyUserEmail;
    }

    public void setModifyUserEmail(String ModifyUserEmail) {
        this.ModifyUserEmail = ModifyUserEmail;
    }

    public String getModifyTime() {
        return ModifyTime;
    }

    public void setModifyTime(String ModifyTime) {
        this.ModifyTime = ModifyTime;
    }

    public int getIsExists() {
        return IsExists;
    }

    /**
     * Like setValid, this stores any int unchecked, so a value such as 2 or -1 passes through
     * unchanged.
     */
    public void setIsExists(int IsExists) {
        this.IsExists = IsExists;
    }
}
