/*
 * Plain holder for one recording: its text content, wav and spx file paths, recorded time, a
 * playback position and a creation date, all read and written through accessors with no checks.
 */
package com.drasato.upoc.assistant.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class AudioInfo {
	public static ChangeQuickRedirect changeQuickRedirect;// robust
	private String content;
	/**
	 * The wav and spx paths are separate fields, and setting one never fills in the other.
	 */
	private String audioPathWav;
	private String audioPathSpx;
	private String recordTime;
	private int currentPosition;
	private String createDate;

	/**
	 * Only content and recordTime are set here; both paths and createDate stay null, and
	 * currentPosition stays 0, until their setters run.
	 */
	public AudioInfo(String content, String recordTime) {
		this.content = content;
		this.recordTime = recordTime;
	}

	public String getAudioPathSpx() {
		return audioPathSpx;
	}

	public void setAudioPathSpx(String audioPathSpx) {
		this.audioPathSpx = audioPathSpx;
	}

	public String getAudioPathWav() {
		return audioPathWav;
	}

	public void setAudioPathWav(String audioPathWav) {
		this.audioPathWav = audioPathWav;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
