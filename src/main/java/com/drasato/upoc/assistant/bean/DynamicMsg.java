package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A comment or praise notice kept for the "dynamic" list. RongCloudEvent stores one per incoming
 * KM:commentMsg / KM:praiseMsg, with the message's JSON content as is. ORMLite table with no
 * tableName, so the table is "dynamicmsg".
 */
@DatabaseTable
public class DynamicMsg {

	/**
	 * Local id, assigned by the database on insert; 0 before. DynamicMsgDao orders by it (newest
	 * first) and deletes by it.
	 */
	@DatabaseField(generatedId = true)
	private int gid;

	/**
	 * The message type, "KM:commentMsg" or "KM:praiseMsg".
	 */
	@DatabaseField
	private String type;

	/**
	 * JSON text, parsed into KMcommentContent or KMpraiseContent according to type.
	 */
	@DatabaseField
	private String content;

	public DynamicMsg() {
	}

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
