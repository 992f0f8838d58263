package com.ibm.bpm.wle.util;

/**
 * Subclass to Attribute, but used specifically for Task Template.
 *
 * Note: Please refer to Javadoc for Attribute and AttributeMap.
 *
 */
public class TaskTemplAttribute extends Attribute
{
    public final static String COPYRIGHT =
            "\n\n(C) Copyright Sample Vendor 2010.\n\n";

    // Task Template attribute names (note that they are uppercase as required by the MDEF)
    public static final String DESCRIPTION        = "TATD_DESCRIPTION";
    public static final String DISPLAY_NAME       = "TATD_DISPLAY_NAME";
    public static final String SNAPSHOT_NAME      = "SNAPSHOT_NAME";
    public static final String SNAPSHOT_ID        = "SNAPSHOT_ID";
    public static final String KIND               = "TAT_KIND";
    public static final String NAME               = "TAT_NAME";
    public static final String PROCESS_APP_ACRONYM  = "PROCESS_APP_ACRONYM";
    public static final String PROCESS_APP_NAME     = "PROCESS_APP_NAME";
    public static final String STATE              = "TAT_STATE";
    public static final String TKTID              = "TAT_TKTID";
    public static final String TOP_LEVEL_TOOLKIT_ACRONYM      = "TOP_LEVEL_TOOLKIT_ACRONYM";
    public static final String TOP_LEVEL_TOOLKIT_NAME         = "TOP_LEVEL_TOOLKIT_NAME";
    public static final String TRACK_NAME         = "TRACK_NAME";
    public static final String IS_DEFAULT         = "IS_DEFAULT";
    public static final String IS_TIP             = "IS_TIP";

    // Values
    public static final String KIND_INVOCATION    = "KIND_ORIGINATING";

    // Task Template prefix to the WLE API name.
    public static final String IBM_WLE_COACH     = "IBM_WLE_COACH";
    /**
     * The first of these two prefixes also begins the second ("TATD_" starts with "TAT"), so a
     * prefix test for "TAT" alone also matches "TATD_" names.
     */
    public static final String PREFIX_TAT        = "TAT_";
    public static final String PREFIX_TATD       = "TATD_";

    // Task Template name prefix to indicate fully-qualified column name.
    public static final String PREFIX_TASK_TEMPL      = "TASK_TEMPL.";
    public static final String PREFIX_TASK_TEMPL_DESC = "TASK_TEMPL_DESC.";

    /**
     * Adds no state of its own. Every argument goes straight to Attribute.
     */
    public TaskTemplAttribute(String wleAttrName,
                       ColumnType wleColumnType,
                       String wpsAttrName,
                       ColumnType wpsRestColumnType,
                       ColumnType wpsConditionColumnType,
                       String wpsAttrPrefix,
                       Attribute.Support support)
    {
        super(wleAttrName, wleColumnType, wpsAttrName, wpsRestColumnType, wpsConditionColumnType, wpsAttrPrefix, support);
    }
}
