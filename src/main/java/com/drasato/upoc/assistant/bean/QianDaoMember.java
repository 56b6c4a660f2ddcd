/*
 * Holds one student's row in a sign-in list: name, code, an int IsSign, a sign date string and an
 * int IsCanSign, filled by the full constructor or by setters.
 */
package com.drasato.upoc.assistant.bean;

public class QianDaoMember {

    private String StudentName;
    private String StudentCode;
    /**
     * IsSign and IsCanSign are ints, not booleans; no values are defined here, and both start at 0
     * with the no-arg constructor.
     */
    private int IsSign;
    private String SignDate;
    private int IsCanSign;



    public QianDaoMember() {

    }

    public QianDaoMember(String studentName, String studentCode, int isSign, String signDate, int isCanSign) {
        StudentName = studentName;
        StudentCode = studentCode;
        IsSign = isSign;
        SignDate = signDate;
        IsCanSign = isCanSign;
    }


    public String getStudentName() {
        return StudentName;
    }

    public void setStudentName(String StudentName) {
        this.StudentName = StudentName;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public int getIsSign() {
        return IsSign;
    }

    public void setIsSign(int IsSign) {
        this.IsSign = IsSign;
    }

    public String getSignDate() {
        return SignDate;
    }

    public void setSignDate(String SignDate) {
        this.SignDate = SignDate;
    }

    public int getIsCanSign() {
        return IsCanSign;
    }

    public void setIsCanSign(int IsCanSign) {
        this.IsCanSign = IsCanSign;
    }
}
