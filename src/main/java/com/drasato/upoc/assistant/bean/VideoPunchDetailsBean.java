/*
 * Holds one detail entry of a check-in: a creation date, a text body, an extension string and an
 * integer content type, read and written through plain accessors.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class VideoPunchDetailsBean {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String CreateDate;
	private String ContentExt;
	/**
	 * ContentType is a primitive int, so an entry never given a type reads as 0 rather than null.
	 */
	private int ContentType;
	private String ContentText;

	public String getCreateDate() {
		return CreateDate;
	}

	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}

	public String getContentExt() {
		return ContentExt;
	}

	public void setContentExt(String contentExt) {
		ContentExt = contentExt;
	}

	public int getContentType() {
		return ContentType;
	}

	public void setContentType(int contentType) {
		ContentType = contentType;
	}

	public String getContentText() {
		return ContentText;
	}

	public void setContentText(String contentText) {
		ContentText = contentText;
	}
}
