package com.ibm.bpm.rest.v1.data.bpd.visual;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The work schedule of a process: time schedule, time zone and holiday schedule, each by type, name and expression. */
@XmlAccessorType(XmlAccessType.FIELD)
public class WorkSchedule {

    protected Integer timeScheduleType;
    protected String timeScheduleName;
    protected String timeScheduleExpression;
    protected Integer timezoneType;
    protected String timezone;
    protected String timezoneExpression;
    protected Integer holidayScheduleType;
    protected String holidayScheduleName;
    protected String holidayScheduleExpression;

    public void setTimeScheduleType(Integer value) {
        this.timeScheduleType = value;
    }

    public void setTimeScheduleName(String value) {
        this.timeScheduleName = value;
    }

    public void setTimeScheduleExpression(String value) {
        this.timeScheduleExpression = value;
    }

    public void setTimezoneType(Integer value) {
        this.timezoneType = value;
    }

    public void setTimezone(String value) {
        this.timezone = value;
    }

    public void setTimezoneExpression(String value) {
        this.timezoneExpression = value;
    }

    public void setHolidayScheduleType(Integer value) {
        this.holidayScheduleType = value;
    }

    public void setHolidayScheduleName(String value) {
        this.holidayScheduleName = value;
    }

    public void setHolidayScheduleExpression(String value) {
        this.holidayScheduleExpression = value;
    }
}
