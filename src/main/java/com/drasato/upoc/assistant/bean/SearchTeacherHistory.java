package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One teacher-name search, kept by TeacherHistoryDao. ORMLite table with no tableName, so the table
 * is "searchteacherhistory"; the columns are "Name" and "CreateTime" (TeacherHistoryDao orders by
 * CreateTime).
 */
@DatabaseTable
public class SearchTeacherHistory {

	/**
	 * Primary key: a name is stored once, so searching the same name again adds no second row.
	 */
	@DatabaseField(id = true)
	private String Name;

	/**
	 * The search day as text (DateUtil.getToday()).
	 */
	@DatabaseField
	private String CreateTime;

	public SearchTeacherHistory() {
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
