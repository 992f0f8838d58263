package com.ibm.bpm.federated.indexer.bpd.data;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The TaskDateFormatter class holds its own date formatter instance, so that formatting dates
 * to strings here does not affect any other shared formatter.
 *
 */
public class TaskDateFormatter {

    public static final String COPYRIGHT = "Copyright Northwind Labs 2014, 2015.";

    public SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /**
     * Creates a date formatter that formats dates in GMT.
     */
    public TaskDateFormatter() {
        // The time zone is set to GMT so the literal Z in the pattern is true.
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    /**
     * Format a date using the date formatter created by the constructor.
     * 
     * @param date The date to be formated.
     * @return A new formated string.
     */
    public String format(Date date) {
        // Throws NullPointerException for a null date. The date is copied before formatting.
        long time = date.getTime();
        final Date tmpDate = new Date(time);
        return formatter.format(tmpDate);
    }

}
