/*
 * Holds one calendar day in three public, mutable int fields, with month 1-12. equals and hashCode
 * both read those three fields, so equal dates share a hash. hashCode gives the same yyyyMMdd
 * number that toNumString prints.
 */
package com.lib.newbie.date;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A calendar day: year, month (1-12) and day of month. new CustomDate() is today.
 */
public class CustomDate implements Serializable {

    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;

    public CustomDate() {
        Calendar c = Calendar.getInstance();
        this.year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0 for January, so 1 is added to store months as 1-12.
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
    }

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * The date as the number yyyyMMdd in text, e.g. 2024-03-05 gives "20240305".
     */
    public String toNumString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }

    public boolean isSameDay(CustomDate other) {
        return other != null && other.year == year && other.month == month && other.day == day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CustomDate && isSameDay((CustomDate) o);
    }

    @Override
    public int hashCode() {
        // Same number as toNumString, e.g. 2024-03-05 gives 20240305. The fields stay writable, so
        // changing a date that is already a map key or set member leaves it under its old hash.
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        // Parts are not zero-padded: 2024-03-05 prints as "2024-3-5".
        return year + "-" + month + "-" + day;
    }
}
