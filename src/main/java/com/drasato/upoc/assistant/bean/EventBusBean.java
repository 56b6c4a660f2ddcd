/*
 * Carries an int and a String as a message payload; either, both or neither can be given at
 * construction.
 */
package com.drasato.upoc.assistant.bean;

public class EventBusBean {
    private int eventInt;
    private String eventString;


    public EventBusBean() {

    }

    /**
     * Constructors that take only one value leave the other at its default, 0 or null, so
     * receivers should not treat 0 as a sent value.
     */
    public EventBusBean(int eventInt) {
        this.eventInt = eventInt;
    }

    public EventBusBean(String eventString) {
        this.eventString = eventString;
    }

    public EventBusBean(int eventInt, String eventString) {
        this.eventInt = eventInt;
        this.eventString = eventString;
    }

    public int getEventInt() {
        return eventInt;
    }

    public void setEventInt(int eventInt) {
        this.eventInt = eventInt;
    }

    public String getEventString() {
        return eventString;
    }

    public void setEventString(String eventString) {
        this.eventString = eventString;
    }
}
