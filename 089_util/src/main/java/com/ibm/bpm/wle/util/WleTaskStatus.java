/*
 * Translates WLE task status names to integer codes and back, using two static maps filled once
 * when the class loads. The forward map is built from the paired name and code constants, and the
 * inverse map is derived from it, so each code must stay unique or the inverse keeps only one name
 * for it. getAsInt requires a known name, while getAsIntString and getAsString return null for
 * unknown input.
 */
package com.ibm.bpm.wle.util;

import java.util.HashMap;
import java.util.Map;

public class WleTaskStatus
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2010.\n\n";

    /**
     * Each code is parsed from a string literal when the class initializes, e.g. "31" gives 31.
     * Because the initializer is a method call, these fields are not compile-time constants, so
     * other classes cannot use them as switch case labels.
     */
    public static final int ACTIONED                = Integer.parseInt("31");
    public static final int ALERT                   = Integer.parseInt("61");
    public static final int ANSWERED_HELP_REQUEST   = Integer.parseInt("65");
    public static final int CLOSED                  = Integer.parseInt("32");
    public static final int COMMENT                 = Integer.parseInt("63");
    public static final int DELETED                 = Integer.parseInt("91");
    public static final int FORWARDED               = Integer.parseInt("14");
    public static final int HELP_REQUEST            = Integer.parseInt("62");
    public static final int IGNORED_HELP_REQUEST    = Integer.parseInt("66");
    public static final int NEW                     = Integer.parseInt("11");
    public static final int RECEIVED                = Integer.parseInt("12");
    public static final int REPLIED                 = Integer.parseInt("13");
    public static final int SENT                    = Integer.parseInt("21");
    public static final int SPECIAL                 = Integer.parseInt("41");

    public static final String ACTIONED_NAME               = "Actioned";
    public static final String ALERT_NAME                  = "Alert";
    public static final String ANSWERED_HELP_REQUEST_NAME  = "Answered_Help_Request";
    public static final String CLOSED_NAME                 = "Closed";
    public static final String COMMENT_NAME                = "Comment";
    public static final String DELETED_NAME                = "Deleted";
    public static final String FORWARDED_NAME              = "Forwarded";
    public static final String HELP_REQUEST_NAME           = "Help_Request";
    public static final String IGNORED_HELP_REQUEST_NAME   = "Ignored_Help_Request";
    public static final String NEW_NAME                    = "New";
    public static final String RECEIVED_NAME               = "Received";
    public static final String REPLIED_NAME                = "Replied";
    public static final String SENT_NAME                   = "Sent";
    public static final String SPECIAL_NAME                = "Special";

    /**
     * Name-to-code lookup used by getAsInt and getAsIntString; keys match exactly, so "Closed" is
     * found but "closed" is not.
     */
    private static Map<String, Integer> _taskStatusMap = new HashMap<String, Integer>();
    /**
     * Code-to-name lookup used by getAsString; it starts empty and is filled only by the loop in
     * the static block below.
     */
    private static Map<Integer, String> _taskStatusInverseMap = new HashMap<Integer, String>();

    /**
     * Both maps are declared above this block, so their initializers run first and the maps exist
     * before anything is put into them.
     */
    static
    {
        _taskStatusMap.put(ACTIONED_NAME               , Integer.valueOf(ACTIONED));
        _taskStatusMap.put(ALERT_NAME                  , Integer.valueOf(ALERT));
        _taskStatusMap.put(ANSWERED_HELP_REQUEST_NAME  , Integer.valueOf(ANSWERED_HELP_REQUEST));
        _taskStatusMap.put(CLOSED_NAME                 , Integer.valueOf(CLOSED));
        _taskStatusMap.put(COMMENT_NAME                , Integer.valueOf(COMMENT));
        _taskStatusMap.put(DELETED_NAME                , Integer.valueOf(DELETED));
        _taskStatusMap.put(FORWARDED_NAME              , Integer.valueOf(FORWARDED));
        _taskStatusMap.put(HELP_REQUEST_NAME           , Integer.valueOf(HELP_REQUEST));
        _taskStatusMap.put(IGNORED_HELP_REQUEST_NAME   , Integer.valueOf(IGNORED_HELP_REQUEST));
        _taskStatusMap.put(NEW_NAME                    , Integer.valueOf(NEW));
        _taskStatusMap.put(RECEIVED_NAME               , Integer.valueOf(RECEIVED));
        _taskStatusMap.put(REPLIED_NAME                , Integer.valueOf(REPLIED));
        _taskStatusMap.put(SENT_NAME                   , Integer.valueOf(SENT));
        _taskStatusMap.put(SPECIAL_NAME                , Integer.valueOf(SPECIAL));

        // Every name's code is put into the inverse map. All fourteen codes are distinct, so each
        // one maps back to exactly one name, e.g. 32 maps back to "Closed".
        for (String name : _taskStatusMap.keySet())
        {
            _taskStatusInverseMap.put(_taskStatusMap.get(name), name);
        }
    }

   /**
     * Converts '(taskStatusName)' => 'taskStatusId'
     * @param state the task status name.
     * @return the task status id.
     */
    public static int getAsInt(String state)
    {
        // An unknown or null name makes get return null, and calling intValue on it throws
        // NullPointerException, so callers must pass one of the fourteen names.
        return _taskStatusMap.get(state).intValue();
    }

    /**
     * Converts '(taskStatusName)' => "(taskStatusId)"
     * @param state the task status name.
     * @return the task status id as a string, or null if unknown.
     */
    public static String getAsIntString(String state)
    {
        String result = null;
        Integer value_int = _taskStatusMap.get(state);    // Watch for null values (ie., not found) and don't use getAsInt(..)
        if (value_int != null)
        {
            // The code is turned into its decimal text, e.g. "New" gives 11 and then "11".
            result = value_int.toString();
        }
        return result;
    }

    /**
     * Converts 'taskStatusId' => '(taskStatusName)'
     * @param value the task status id.
     * @return the task status name, or null if unknown.
     */
    public static String getAsString(int value)
    {
        // The int argument is autoboxed to an Integer key, so 62 gives "Help_Request", and a code
        // that is not listed, such as 0, gives null.
        return _taskStatusInverseMap.get(value);
    }

}
