/*
 * Carries one scored comment about a student in a class: school id, class and student codes, the
 * creator's code, name, user id and int type, an int score, the comment text and a creation date
 * kept as a string. It is filled either by the full constructor or by the no-arg one plus setters,
 * and no value is checked or derived.
 */
package com.drasato.upoc.assistant.bean;

public class PingJiaPingYu {

    private int Id;
    private int SchoolId;
    private String ClassCode;
    private String StudentCode;
    private String CreatorCode;
    private String CreatorName;
    private String CreatorUserId;
    /**
     * CreatorType is a bare int; this class defines no values for it and it starts at 0.
     */
    private int CreatorType;

    public String getCreatorUserId() {
        return CreatorUserId;
    }

    public void setCreatorUserId(String creatorUserId) {
        CreatorUserId = creatorUserId;
    }

    private int Score;
    private String Comment;
    /**
     * CreateDate stays text and is never parsed here.
     */
    private String CreateDate;

    public PingJiaPingYu() {
    }

    /**
     * Arguments are positional and many are String, so swapping for example creatorCode and
     * creatorUserId compiles but stores each value in the other's field.
     */
    public PingJiaPingYu(int id, int schoolId, String classCode, String studentCode, String creatorCode, String creatorName, String creatorUserId, int creatorType, int score, String comment, String createDate) {
        Id = id;
        SchoolId = schoolId;
        ClassCode = classCode;
        StudentCode = studentCode;
        CreatorCode = creatorCode;
        CreatorName = creatorName;
        CreatorUserId = creatorUserId;
        CreatorType = creatorType;
        Score = score;
        Comment = comment;
        CreateDate = createDate;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(int SchoolId) {
        this.SchoolId = SchoolId;
    }

    public String getClassCode() {
        return ClassCode;
    }

    public void setClassCode(String ClassCode) {
        this.ClassCode = ClassCode;
    }

    public String getStudentCode() {
        return StudentCode;
    }

    public void setStudentCode(String StudentCode) {
        this.StudentCode = StudentCode;
    }

    public String getCreatorCode() {
        return CreatorCode;
    }

    public void setCreatorCode(String CreatorCode) {
        this.CreatorCode = CreatorCode;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public int getCreatorType() {
        return CreatorType;
    }

    public void setCreatorType(int CreatorType) {
        this.CreatorType = CreatorType;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int Score) {
        this.Score = Score;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }
}
