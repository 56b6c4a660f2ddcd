/*
 * Holds one row of a renewal ranking. Rank and rank id, teacher code and name, school, season and
 * year are strings, while the renewed count is a double, the total an int and the rate a double.
 * Each field has a plain getter and setter.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * description：续班榜
 */
public class XuBanBangItem {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Rank is a string, so ordering rows by it sorts lexically: 10 comes before 2 unless the
	 * values are parsed.
	 */
	private String Rank;
	private String RankId;
	private String TeacherCode;
	private String TeacherName;
	private String SchoolId;
	private String Season;
	private String Year;
	/**
	 * RenewNum is a double while Total is an int. Rate is stored separately and never recomputed
	 * from them here, so the three can disagree.
	 */
	private double RenewNum;
	private int Total;
	private double Rate;

	public String getRankId() {
		return RankId;
	}

	public void setRankId(String rankId) {
		RankId = rankId;
	}

	public String getTeacherName() {
		return TeacherName;
	}

	public void setTeacherName(String teacherName) {
		TeacherName = teacherName;
	}

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public double getRate() {
		return Rate;
	}

	public void setRate(double rate) {
		Rate = rate;
	}

	public String getTeacherCode() {
		return TeacherCode;
	}

	public void setTeacherCode(String teacherCode) {
		TeacherCode = teacherCode;
	}

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}

	public String getSchoolId() {
		return SchoolId;
	}

	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}

	public String getSeason() {
		return Season;
	}

	public void setSeason(String season) {
		Season = season;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public double getRenewNum() {
		return RenewNum;
	}

	public void setRenewNum(double renewNum) {
		RenewNum = renewNum;
	}
}
