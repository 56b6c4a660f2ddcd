/*
 * Holds a period with an int id, display text and an id string, plus a selected flag that no
 * constructor sets, so it starts false.
 */
package com.drasato.upoc.assistant.bean;

public class PeriodBean {

    public int PeriodId;
    public String Period;
    public String PeriodIds;
    public boolean selected;

    public PeriodBean(int PeriodId, String Period, String PeriodIds) {
        this.PeriodId = PeriodId;
        this.Period = Period;
        this.PeriodIds = PeriodIds;
    }

    public PeriodBean() {
    }

    /**
     * String fields are wrapped in single quotes, and null ones print as 'null'.
     */
    @Override
    public String toString() {
        return "PeriodBean{" +
                "PeriodId=" + PeriodId +
                ", Period='" + Period + '\'' +
                ", PeriodIds='" + PeriodIds + '\'' +
                ", selected=" + selected +
                '}';
    }
}
