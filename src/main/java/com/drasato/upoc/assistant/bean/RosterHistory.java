/*
 * Holds one roster history entry made of an action type, a class code and class name, class begin
 * and end dates, a print time, in and out dates, a quarter, a title, FromClassCode and
 * ToClassCode, and a list of teacher names. Every value is a String except the teacher list, and
 * nothing is parsed or checked. toString renders every field for logging or debugging.
 */
package com.drasato.upoc.assistant.bean;

import java.util.List;

public class RosterHistory {

    /**
     * ActionType : 新增班级
     * ClassCode : E201816121951196
     * ClassBeginDate : 2018-11-01
     * ClassEndDate : 2018-12-01
     * PrintTime : 2018-12-5 9:25:14
     * InDate : 0001-01-01T00:00:00
     * OutDate : 0001-01-01T00:00:00
     * Quarter : 2018冬
     * titleName : null
     * FromClassCode : null
     * ToClassCode : null
     */

    private String ActionType;
    private String ClassCode;
    /**
     * ClassName is not among the sample keys above, so it stays null unless something sets it.
     */
    private String ClassName;
    private String ClassBeginDate;
    private String ClassEndDate;
    private String PrintTime;
    /**
     * The dates and times here are unparsed text, and the sample formats differ between fields
     * (some padded, some not), so compare them only after parsing.
     */
    private String InDate;
    private String OutDate;
    private String Quarter;
    /**
     * titleName and the two class-code fields are null in the sample, and toString prints a null
     * String as 'null' in quotes, which looks the same as the literal text null.
     */
    private String titleName;
    private String FromClassCode;
    private String ToClassCode;
    /**
     * TeacherNames is the only list; it is null until set, and toString prints it in the list's
     * own format, for example [A, B], without quotes.
     */
    private List<String> TeacherNames;

    public String getFromClassCode() {
        return FromClassCode;
    }

    public void setFromClassCode(String fromClassCode) {
        FromClassCode = fromClassCode;
    }

    public String getToClassCode() {
        return ToClassCode;
    }

    public void setToClassCode(String toClassCode) {
        ToClassCode = toClassCode;
    }

    public String getQuarter() {
        return Quarter;
    }

    public void setQuarter(String quarter) {
        Quarter = quarter;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getActionType() {
        return ActionType;
    }

    public void setActionType(String ActionType) {
        this.ActionType = ActionType;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassBeginDate() {
        return ClassBeginDate;
    }

    public void setClassBeginDate(String ClassBeginDate) {
        this.ClassBeginDate = ClassBeginDate;
    }

    public String getClassEndDate() {
        return ClassEndDate;
    }

    public void setClassEndDate(String ClassEndDate) {
        this.ClassEndDate = ClassEndDate;
    }

    public String getPrintTime() {
        return PrintTime;
    }

    public void setPrintTime(String PrintTime) {
        this.PrintTime = PrintTime;
    }

    public String getInDate() {
        return InDate;
    }

    public void setInDate(String InDate) {
        this.InDate = InDate;
    }

    public String getOutDate() {
        return OutDate;
    }

    public void setOutDate(String OutDate) {
        this.OutDate = OutDate;
    }

    public List<String> getTeacherNames() {
        return TeacherNames;
    }

    public void setTeacherNames(List<String> TeacherNames) {
        this.TeacherNames = TeacherNames;
    }

    /**
     * The output order is not the declaration order, because TeacherNames appears after OutDate
     * and before Quarter.
     */
    @Override
    public String toString() {
        return "RosterHistory{" +
                "ActionType='" + ActionType + '\'' +
                ", ClassCode='" + ClassCode + '\'' +
                ", ClassName='" + ClassName + '\'' +
                ", ClassBeginDate='" + ClassBeginDate + '\'' +
                ", ClassEndDate='" + ClassEndDate + '\'' +
                ", PrintTime='" + PrintTime + '\'' +
                ", InDate='" + InDate + '\'' +
                ", OutDate='" + OutDate + '\'' +
                ", TeacherNames=" + TeacherNames +
                ", Quarter='" + Quarter + '\'' +
                ", titleName='" + titleName + '\'' +
                ", FromClassCode='" + FromClassCode + '\'' +
                ", ToClassCode='" + ToClassCode + '\'' +
                '}';
    }
}
