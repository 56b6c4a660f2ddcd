/*
 * Holds the header figures of a renewal ranking. Rank, teacher code, school id, season, year and
 * the renewed figure are strings, the total is an int and the renewal rate is a double. Access is
 * through plain accessors, with no derived values.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * description：续费榜————Header信息
 */
public class XuBanBangHeader {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String Rank;
	private String TeacherCode;
	private String SchoolId;
	/**
	 * The rate is stored as given. Nothing here computes it from Total and ReNewed or fixes its
	 * scale as a fraction or a percent.
	 */
	private double ReNewRate;
	private int Total;
	/**
	 * ReNewed is text while Total is an int, so comparing or dividing them needs ReNewed parsed
	 * first.
	 */
	private String ReNewed;
	private String Season;
	private String Year;

	public int getTotal() {
		return Total;
	}

	public void setTotal(int total) {
		Total = total;
	}

	public double getReNewRate() {
		return ReNewRate;
	}

	public void setReNewRate(double reNewRate) {
		ReNewRate = reNewRate;
	}

	public String getYear() {
		return Year;
	}

	public void setYear(String year) {
		Year = year;
	}

	public String getReNewed() {
		return ReNewed;
	}

	public void setReNewed(String reNewed) {
		ReNewed = reNewed;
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
}
