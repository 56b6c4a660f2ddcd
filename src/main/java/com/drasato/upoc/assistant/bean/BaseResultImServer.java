package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Envelope of the IM server's *.do answers: {"status":1,"data":...,"message":"..."}. status 1
 * means success; any other value comes with message. Subclasses add their own data field.
 * Unset ints read as 0 and message is null until set.
 */
public class BaseResultImServer {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private int status;
	private String message;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
