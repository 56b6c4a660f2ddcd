/*
 * Carries one boolean flag, s, which stays false when the no-argument constructor is used.
 */
package com.drasato.upoc.assistant.bean;

public class Event {

    private boolean s;

    public Event(boolean s) {
        this.s = s;
    }

    public Event() {
    }

    public boolean isS() {
        return s;
    }

    public void setS(boolean s) {
        this.s = s;
    }

}
