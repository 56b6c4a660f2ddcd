package com.drasato.upoc.assistant.bean;

import com.lib.newbie.bean.MyEvent;

import java.util.List;

/**
 * Answer of imserver/event/getevent.do: the IM server envelope with data holding the events.
 * data stays null when the answer carries none.
 */
public class CalendarEventResult extends BaseResultImServer {
	private List<MyEvent> data;

	public List<MyEvent> getData() {
		return data;
	}

	public void setData(List<MyEvent> data) {
		this.data = data;
	}
}
