package com.ibm.bpm.wle.util;

import java.util.HashMap;
import java.util.Map;

public class WleInstanceStatus
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2010.\n\n";

    /**
     * These ids are not in numeric order. The maps below are the single source for converting
     * between names and ids.
     */
    public static final int ACTIVE        = 1;
    public static final int COMPLETED     = 2;
    public static final int DID_NOT_START = 5;
    public static final int FAILED        = 3;
    public static final int SUSPENDED     = 6;
    public static final int TERMINATED    = 4;

    public static final String ACTIVE_NAME        = "Active";
    public static final String COMPLETED_NAME     = "Completed";
    public static final String DID_NOT_START_NAME = "DidNotStart";
    public static final String FAILED_NAME        = "Failed";
    public static final String SUSPENDED_NAME     = "Suspended";
    public static final String TERMINATED_NAME    = "Terminated";

    private static Map<String, Integer> _instanceStatusMap = new HashMap<String, Integer>();
    private static Map<Integer, String> _instanceStatusInverseMap = new HashMap<Integer, String>();

    static
    {
        _instanceStatusMap.put(ACTIVE_NAME       , Integer.valueOf(ACTIVE));
        _instanceStatusMap.put(COMPLETED_NAME    , Integer.valueOf(COMPLETED));
        _instanceStatusMap.put(DID_NOT_START_NAME, Integer.valueOf(DID_NOT_START));
        _instanceStatusMap.put(FAILED_NAME       , Integer.valueOf(FAILED));
        _instanceStatusMap.put(SUSPENDED_NAME    , Integer.valueOf(SUSPENDED));
        _instanceStatusMap.put(TERMINATED_NAME   , Integer.valueOf(TERMINATED));

        // The inverse map relies on every id being distinct. If two names shared an id, the name
        // kept for it would depend on HashMap iteration order.
        for (String name : _instanceStatusMap.keySet())
        {
            _instanceStatusInverseMap.put(_instanceStatusMap.get(name), name);
        }
    }

   /**
     * Converts '(statusName)' => 'statusId'
     * @param state the status name.
     * @return the status id.
     */
    public static int getAsInt(String state)
    {
        // An unknown name makes get return null, and unboxing that throws a NullPointerException.
        // Use getAsIntString for lenient lookup.
        return _instanceStatusMap.get(state).intValue();
    }

    /**
     * Converts '(statusName)' => "(statusId)"
     * @param state the status name.
     * @return the status id as a string, or null if unknown.
     */
    public static String getAsIntString(String state)
    {
        String result = null;
        // For example, "Failed" gives "3" and an unknown name gives null.
        Integer value_int = _instanceStatusMap.get(state);    // Watch for null values (ie., not found) and don't use getAsInt(..)
        if (value_int != null)
        {
            result = value_int.toString();
        }
        return result;
    }

    /**
     * Converts 'statusId' => '(statusName)'
     * @param value the status id.
     * @return the status name, or null if unknown.
     */
    public static String getAsString(int value)
    {
        // The int is boxed to an Integer for the lookup. An id with no name returns null.
        return _instanceStatusInverseMap.get(value);
    }
}
