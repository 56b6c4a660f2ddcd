package com.drasato.upoc.assistant.bean;

import java.io.Serializable;

/**
 * A class-status tab: the title shown on the tab and the status code sent for it (e.g. 0 in
 * progress, 1 finished, 2 not started). Serializable because tabs travel in Bundles.
 */
public class MyClassStatusTitle implements Serializable {
	private static final long serialVersionUID = 1L;

	private String title;
	private int code;

	public MyClassStatusTitle(String title, int code) {
		this.title = title;
		this.code = code;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
