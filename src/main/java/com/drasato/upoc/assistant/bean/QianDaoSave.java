/*
 * Carries one sign-in record to submit: school, class, teacher, SectBegin and SectEnd, student, an
 * int IsSign, source and assistant code. The fields have package-private access, so other classes
 * in this package can read or write them without going through the accessors.
 */
package com.drasato.upoc.assistant.bean;

public class QianDaoSave {
   /**
    * All values except IsSign are strings, ids included; the no-arg constructor leaves them null
    * and IsSign 0.
    */
   String SchoolId;
    String ClassCode;
   String TeacherCode;
   String SectBegin;
   String SectEnd;
   String StudentCode;
   int IsSign;
   String Source;
   String AssistantCode;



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


    public QianDaoSave() {

    }

    /**
     * Nine positional arguments, eight of them String, are assigned in field order; swapping two
     * string arguments compiles and stores each in the other's field.
     */
    public QianDaoSave(String schoolId, String classCode, String teacherCode, String sectBegin, String sectEnd, String studentCode, int isSign, String source,String assistantCode) {
        SchoolId = schoolId;
        ClassCode = classCode;
        TeacherCode = teacherCode;
        SectBegin = sectBegin;
        SectEnd = sectEnd;
        StudentCode = studentCode;
        IsSign = isSign;
        Source = source;
        AssistantCode = assistantCode;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getTeacherCode() {
        return TeacherCode;
    }

    public void setTeacherCode(String TeacherCode) {
        this.TeacherCode = TeacherCode;
    }

    public String getSectBegin() {
        return SectBegin;
    }

    public void setSectBegin(String SectBegin) {
        this.SectBegin = SectBegin;
    }

    public String getSectEnd() {
        return SectEnd;
    }

    public void setSectEnd(String SectEnd) {
        this.SectEnd = SectEnd;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getAssistantCode() {
        return AssistantCode;
    }

    public void setAssistantCode(String AssistantCode) {
        this.AssistantCode = AssistantCode;
    }


}
