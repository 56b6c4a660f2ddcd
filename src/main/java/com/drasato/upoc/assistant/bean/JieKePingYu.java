/*
 * Holds one score-and-comment entry for a student: the student's name and code, an int score, the
 * comment text, its creation date string and its creator's code and type. An instance is built
 * either all at once through the seven-argument constructor or empty and then filled through
 * setters. Neither path validates anything.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class JieKePingYu {
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Arguments are assigned to the fields in the order they are listed. Five of them are Strings,
     * so swapping two adjacent String arguments still compiles but fills the wrong fields.
     */
    public JieKePingYu(String studentName, String studentCode, int score,
			String comment, String createDate, String creatorCode,
			int creatorType) {
		super();
		StudentName = studentName;
		StudentCode = studentCode;
		Score = score;
		Comment = comment;
		CreateDate = createDate;
		CreatorCode = creatorCode;
		CreatorType = creatorType;
	}

	/**
	 * Declaring the full constructor removes Java's implicit default one, so this constructor is
	 * what keeps no-argument creation possible. It leaves the Strings null and both ints 0.
	 */
	public JieKePingYu() {
	}

	private String StudentName;
    private String StudentCode;
    /**
     * Plain int with no range enforced; any value, including negatives, is stored.
     */
    private int Score;
    private String Comment;
    private String CreateDate;
    private String CreatorCode;
    private int CreatorType;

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

    public String getCreatorCode() {
        return CreatorCode;
    }

    public void setCreatorCode(String CreatorCode) {
        this.CreatorCode = CreatorCode;
    }

    public int getCreatorType() {
        return CreatorType;
    }

    public void setCreatorType(int CreatorType) {
        this.CreatorType = CreatorType;
    }
}
