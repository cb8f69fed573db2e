/*
 * Carries a holiday date string and an integer type that Gson fills, with setters that return this
 * for chaining.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

public class HolidayInfo {

    @Expose
    protected String holidaydate;
    /**
     * The type is a primitive int, so a JSON object without it leaves 0.
     */
    @Expose
    protected int type;

    public String getHolidaydate() {
        return holidaydate;
    }

    public HolidayInfo setHolidaydate(String holidaydate) {
        this.holidaydate = holidaydate;
        return this;
    }

    public int getType() {
        return type;
    }

    public HolidayInfo setType(int type) {
        this.type = type;
        return this;
    }
}
