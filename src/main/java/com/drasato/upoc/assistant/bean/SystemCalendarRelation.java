package com.drasato.upoc.assistant.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Links an app calendar event to the event written into the phone's own calendar, so that it can
 * be found again by the app event's id. ORMLite table "systemcalendarrelation".
 */
@DatabaseTable
public class SystemCalendarRelation {

	@DatabaseField(generatedId = true)
	private int id;

	/**
	 * Id of the app's event (MyEvent id).
	 */
	@DatabaseField
	private int eventId;

	/**
	 * Id of the row in the system calendar provider's events table.
	 */
	@DatabaseField
	private long systemEventId;

	public SystemCalendarRelation() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getEventId() {
		return eventId;
	}

	public void setEventId(int eventId) {
		this.eventId = eventId;
	}

	public long getSystemEventId() {
		return systemEventId;
	}

	public void setSystemEventId(long systemEventId) {
		this.systemEventId = systemEventId;
	}
}
