package com.ibm.bpm.wle.util;

import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersionDetails;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Intent of this class is two-fold;
 * <ol>
 * <li> To provide a 1-to-1 mapping between a Task Template Attribute (defined in the more
 * general Attribute class) between WPS and WLE as well as some utilities to avoid the need
 * for clients of this class to be aware of WPS and WLE mapping details.
 * <li> To provide utilities to assist in creation of list objects required by the WPS APIs.
 * </ol>
 *
 */
public class TaskTemplAttributeMapper
{
    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2010, 2011.\n\n";

    // Define as static to speed up searches for access the (potentially many) Attribute instances.

    private static Map<String, Attribute> _wps2WleMap = new HashMap<String, Attribute>();

    private static final Logger log = Logger.getLogger(TaskTemplAttributeMapper.class.getName());

    /**
     * The WLE names here are recorded as text only. The values are worked out by the explicit
     * branches in getApiValueWithException, which must be kept in step with this table.
     */
    static
    {
        // Task Template Description (WPS)
        // Support: common
        TaskTemplAttribute attribute = null;
        // Description and display name both read the favorite's display name, so the two
        // attributes always return the same value.
        attribute =
            new TaskTemplAttribute("favorite.getDisplayName",
                           ColumnType.TYPE_UNKNOWN,
                           TaskTemplAttribute.DESCRIPTION,
                           ColumnType.TYPE_STRING,
                           ColumnType.TYPE_STRING,
                           TaskTemplAttribute.PREFIX_TASK_TEMPL_DESC,
                           Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.DESCRIPTION, attribute);

        // Task Template Display Name (WPS)
        // Support: common
        attribute =
            new TaskTemplAttribute("favorite.getDisplayName",
                           ColumnType.TYPE_UNKNOWN,
                           TaskTemplAttribute.DISPLAY_NAME,
                           ColumnType.TYPE_STRING,
                           ColumnType.TYPE_STRING,
                           TaskTemplAttribute.PREFIX_TASK_TEMPL_DESC,
                           Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.DISPLAY_NAME, attribute);

        // Task Template Kind (WPS)
        // Support: common
        attribute =
            new TaskTemplAttribute("special_mapping",
                           ColumnType.TYPE_UNKNOWN,
                           TaskTemplAttribute.KIND,  
                           ColumnType.TYPE_STRING,
                           ColumnType.TYPE_NUMBER,
                           TaskTemplAttribute.PREFIX_TASK_TEMPL,
                           Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.KIND, attribute);

        // Task Template Name (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.NAME,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.NAME, attribute);

        // Task Template PROCESS_APP_ACRONYM (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getVersionDetails.getShortName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.PROCESS_APP_ACRONYM,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.PROCESS_APP_ACRONYM, attribute);

        // Task Template PROCESS_APP_NAME (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getVersionDetails.getProjectName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.PROCESS_APP_NAME,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.PROCESS_APP_NAME, attribute);

        // Task Template Snapshot Name (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getSnapshotName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.SNAPSHOT_NAME,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.SNAPSHOT_NAME, attribute);

        // Task Template Snapshot Id (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getSnapshotId",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.SNAPSHOT_ID,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.SNAPSHOT_ID, attribute);

        // Task Template State (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getEnabled",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.STATE,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_NUMBER,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.STATE, attribute);

        // Task Template ID (WLE)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getId",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.TKTID,
                               ColumnType.TYPE_ID,
                               ColumnType.TYPE_ID,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.TKTID, attribute);

        // Task Template TOP_LEVEL_TOOLKIT_ACRONYM (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getVersionDetails.getShortName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.TOP_LEVEL_TOOLKIT_ACRONYM,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.TOP_LEVEL_TOOLKIT_ACRONYM, attribute);

        // Task Template TOP_LEVEL_TOOLKIT_NAME (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("favorite.getVersionDetails.getProjectName",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.TOP_LEVEL_TOOLKIT_NAME,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.TOP_LEVEL_TOOLKIT_NAME, attribute);

        // Task Template TRACK_NAME (WPS)
        // Support: common
        attribute =
                new TaskTemplAttribute("n/a",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.TRACK_NAME,
                               ColumnType.TYPE_STRING,
                               ColumnType.TYPE_STRING,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.COMMON);
        _wps2WleMap.put(TaskTemplAttribute.TRACK_NAME, attribute);

        // Task Template IS_DEFAULT (WPS)
        // Support: wle only
        attribute =
                new TaskTemplAttribute("favorite.getSnapshot.getIsDefault",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.IS_DEFAULT,
                               ColumnType.TYPE_BOOLEAN,
                               ColumnType.TYPE_BOOLEAN,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.WLE_ONLY);
        _wps2WleMap.put(TaskTemplAttribute.IS_DEFAULT, attribute);

        // Task Template IS_TIP (WPS)
        // Support: wle only
        attribute =
                new TaskTemplAttribute("favorite.getTip",
                               ColumnType.TYPE_UNKNOWN,
                               TaskTemplAttribute.IS_TIP,
                               ColumnType.TYPE_BOOLEAN,
                               ColumnType.TYPE_BOOLEAN,
                               TaskTemplAttribute.PREFIX_TASK_TEMPL,
                               Attribute.Support.WLE_ONLY);
        _wps2WleMap.put(TaskTemplAttribute.IS_TIP, attribute);
    }

    /**
     * Get an Attribute entry that corresponds to the supplied WPS Name argument.
     * This function will assert that the attribute is static; otherwise, it will return
     * the result as a null.
     *
     * @return the attribute entry that corresponds to the supplied WPS name argument.
     */
    public static Attribute
    getAttributeByWpsNameWithAssertion(String wpsName)
    {
        // Unknown names give null when assertions are disabled.
        Attribute attribute = _wps2WleMap.get(wpsName);
        assert(attribute != null);
        return attribute;
    }

    /**
     * Get an Attribute entry that corresponds to the supplied WPS Name argument.
     * If no attribute is known for the name, a null value will be returned
     * as result instead of an assert.
     *
     * @return the attribute entry that corresponds to the supplied WPS name argument.
     */
    public static Attribute getAttributeByWpsNamePermitsNullResult(String wpsName)
    {
        return _wps2WleMap.get(wpsName);
    }

    /**
     * Get the value needed by the API of the WPS attribute argument.
     * For a client that does not know WPS/WLE details, then this method
     * helps to by providing the translation and thus implies an expectation
     * that the caller already has an Attribute instance.
     *
     * @param attribute the attribute whose value is requested.
     * @param favorite the task template favorite.
     * @param versionDetails the version details of the favorite.
     * @param snapshot the snapshot of the favorite.
     * @return the value of the attribute as a String, String[] or Boolean (or null).
     */
    public static Object
    getApiValueWithException(Attribute attribute,
                  Favorite favorite,
                  VersionDetails versionDetails,
                  Snapshot snapshot) throws UnexpectedFailureException
    {
        log.entering(TaskTemplAttributeMapper.class.getName(), "getApiValueWithException", new Object[] {attribute, favorite, versionDetails, snapshot});

        // Starts as null so that the process-app and toolkit branches that skip assignment return
        // null.
        Object apiValue =(String)null;
        try
        {
            // A null attribute or WPS name throws a NullPointerException here. The finally block
            // still logs the exit.
            String apiName = attribute.getWpsName();
    
            if (apiName.equals(TaskTemplAttribute.TKTID))
            {
                apiValue = ID.toExternalString(favorite.getId());
            }
            else if (apiName.equals(TaskTemplAttribute.DESCRIPTION))
            {
                apiValue = favorite.getDisplayName();
            }
            else if (apiName.equals(TaskTemplAttribute.DISPLAY_NAME))
            {
                apiValue = favorite.getDisplayName();
            }
            else if (apiName.equals(TaskTemplAttribute.NAME))
            {
                apiValue = favorite.getName();
            }
            else if (apiName.equals(TaskTemplAttribute.KIND))
            {
                apiValue = TaskTemplAttribute.KIND_INVOCATION;
            }
            else if (apiName.equals(TaskTemplAttribute.STATE))
            {
                // Maps the boolean enabled flag to one of two state strings.
                if (favorite.getEnabled())
                {
                    apiValue = "STATE_STARTED";
                }
                else
                {
                    apiValue = "STATE_STOPPED";
                }
            }
            else if (apiName.equals(TaskTemplAttribute.SNAPSHOT_ID))
            {
                // Converted to String since the snapshot ID is an ID object.
                ID<POType.Snapshot> snapshotId = favorite.getSnapshotId();   // could be null
                // The snapshot ID may be null, so it is only converted when present.
                apiValue = (snapshotId != null)? ID.toExternalString(snapshotId) : null;
            }
            else if (apiName.equals(TaskTemplAttribute.SNAPSHOT_NAME))
            {
                apiValue = versionDetails.getSnapshotName();
            }
            else if (apiName.equals(TaskTemplAttribute.PROCESS_APP_ACRONYM))
            {
                // Result will be specific to the VersionDetail of a process app (and not tookits).
                // Special return value of null instead of actual short name if in fact it is NOT a process app.
                if (!versionDetails.isToolkit())
                {
                    apiValue = versionDetails.getShortName();
                }
            }
            else if (apiName.equals(TaskTemplAttribute.PROCESS_APP_NAME))
            {
                // Result will be specific to the VersionDetail of a process app (and not tookits).
                // Special return value of null instead of actual project name if in fact it is NOT a process app.
                if (!versionDetails.isToolkit())
                {
                    apiValue = versionDetails.getProjectName();
                }
            }
            else if (apiName.equals(TaskTemplAttribute.TOP_LEVEL_TOOLKIT_ACRONYM))
            {
                // Result will be specific to the VersionDetail of a toolkit (and not process apps).
                // Special return value of null instead of actual short name if in fact it is NOT a toolkit.
                if (versionDetails.isToolkit())
                {
                    apiValue = versionDetails.getShortName();
                }
            }
            else if (apiName.equals(TaskTemplAttribute.TOP_LEVEL_TOOLKIT_NAME))
            {
                // Result will be specific to the VersionDetail of a toolkit (and not process apps).
                // Special return value of null instead of actual project name if in fact it is NOT a toolkit.
                if (versionDetails.isToolkit())
                {
                    apiValue = versionDetails.getProjectName();
                }
            }
            else if (apiName.equals(TaskTemplAttribute.TRACK_NAME))
            {
                apiValue = versionDetails.getBranchName();
            }
            else if (apiName.equals(TaskTemplAttribute.IS_TIP))
            {
                apiValue = favorite.getTip();
            }
            else if (apiName.equals(TaskTemplAttribute.IS_DEFAULT))
            {
                // Only this branch dereferences snapshot. A null snapshot is therefore harmless
                // for every other attribute.
                apiValue = snapshot.getIsDefault();
            }
            else
            {
                // Any attribute not listed above ends here, including attributes built for other
                // mappers.
                throw new UnexpectedFailureException(null);
            }
    
            // Default attempts to return a string (no complex objects!)
            if ((apiValue instanceof String) ||
                (apiValue instanceof String[]) ||
                (apiValue instanceof Boolean)
               )
            {
                // cast ok to just pass through return value
            }
            else
            {
                // Any other object type is flattened to its toString text. For example, a Number
                // is returned as its String form.
                apiValue = (apiValue != null)? apiValue.toString() : (String)null;
            }
        }
        finally
        {
            // Runs on both normal return and exceptions, so entering and exiting log entries
            // always pair up.
            log.exiting(TaskTemplAttributeMapper.class.getName(), "getApiValueWithException", apiValue);
        }

        return apiValue;
    }

    /**
     * Returns the set of Attributes that is representative
     * of the WLE API.
     *
     * @return set of attributes that corresponds to the WLE API.
     */
    public static Set<Attribute> getAttributes()
    {
        // Returns a new set each time, so callers can change it without affecting the map.
        return new HashSet<Attribute>(_wps2WleMap.values());
    }
}
