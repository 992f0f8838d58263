package com.ibm.bpm.wle.util;

import com.alvilin.psapi.data.Query;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Intent of this class is two-fold;
 * <ol>
 * <li> To provide a 1-to-1 mapping between an Attribute instance that may originate
 * in either the TaskAttributeMapper or ProcessAttributeMapper classes.
 * <li> To provide utilities so that clients of this class do not need to know whether
 * or not a particular attribute comes from the TaskAttributeMapper or the
 * ProcessAttributeMapper classes.
 * </ol>
 *
 */
public class TaskProcessAttributeMapper
{
    private static final Logger log = Logger.getLogger(TaskProcessAttributeMapper.class.getName());

    private static final String NL = System.getProperty("line.separator");

    public static final String COPYRIGHT =
        "\n\n(C) Copyright Sample Vendor 2011.\n\n";

    // Define as static to speed up searches for access the (potentially many) Attribute instances.

    private static Map<String, Attribute> _wps2WleMap = new HashMap<String, Attribute>();
    private static Map<String, Set<Attribute>> _wle2WpsMap = new HashMap<String, Set<Attribute>>();

    /**
     * Both lookup maps are built once, when the class loads, and are only read afterwards, so the
     * lookups below do no locking.
     */
    static
    {
        // Process entries are copied in after task entries, so a WPS name defined by both maps
        // keeps the process attribute.
        _wps2WleMap.putAll(TaskAttributeMap.getWps2WleMap());
        _wps2WleMap.putAll(ProcessAttributeMap.getWps2WleMap());

        // Also, map WLE names for pre-sorting on WLE names (post-query).
        for (String wpsName : _wps2WleMap.keySet())
        {
            Attribute attribute = _wps2WleMap.get(wpsName);
            String wleName = attribute.getWleName();
            // One WLE name can back several WPS names, so the reverse map holds a set per WLE name
            // instead of one attribute.
            if (!_wle2WpsMap.containsKey(wleName))
            {
                HashSet<Attribute> set = new HashSet<Attribute>();
                set.add(attribute);
                _wle2WpsMap.put(wleName, set);
            }
            else {
                _wle2WpsMap.get(wleName).add(attribute);
            }
        }
    }

    /**
     * Checks if the string argument identifies a static attribute (either task attribute
     * or a process attribute).
     *
     * @param  name attribute name.
     * @return true if it is a known task or process attribute.
     */
    public static boolean isStaticAttribute(String name)
    {
        return _wps2WleMap.containsKey(name);
    }

    /**
     * Get an Attribute entry that corresponds to the supplied WPS Name argument.
     * In some cases for unknown or custom process data BDxxx (where 'xxx' is 3-digits)
     * attributes sometime a null value will be returned as result.
     *
     * @param  wpsName the wps name of the attribute.
     * @return If the parameter identifies a static attribute (ie., existing within this
     *         class) then an Attribute instance is returned; otherwise, null.  This is to
     *         allow the client to check for null and determine if the attribute is (or is not)
     *         static.
     */
    public static Attribute getStaticAttributeByWpsName(String wpsName)
    {
        return _wps2WleMap.get(wpsName);
    }

    /**
     * Get an Attribute entry that corresponds to the supplied WPS Name argument.
     * This function will assert that the attribute is static; otherwise, it will return
     * as a result a null value.
     *
     * @return the Attribute entry that corresponds to the supplied WPS Name argument.
     */
    public static Attribute getStaticAttributeByWpsNameWithAssertion(String wpsName)
    {
        // The assert only runs when assertions are enabled. Without them an unknown name returns
        // null just like the plain getter.
        Attribute attribute = _wps2WleMap.get(wpsName);
        assert(attribute != null);
        return attribute;
    }

    /**
     * Get an Attribute entry that corresponds to the supplied WPS Name argument.
     * In some cases for unknown or custom process data BDxxx (where 'xxx' is 3-digits)
     * attributes sometime a null value will be returned as result.
     *
     * @param wpsName the wps name of the attribute.
     * @param wleQuery the WLE Query object.
     * @return the Attribute entry that corresponds to the supplied WPS Name argument.  For
     *         non-standard attributes ("BDxxx") this will be a pseudo-attribute that is
     *         created on-demand.
     */
    public static Attribute getAttributeByWpsNamePermitsNullResult(String wpsName, Query wleQuery)
    {
        // The query is only used for "BD" names, but the assert checks it on every call when
        // assertions are enabled.
        assert(wleQuery != null);

        log.entering(TaskProcessAttributeMapper.class.getName(), "getAttributeByWpsNamePermitsNullResult", wpsName);

        Attribute attribute = _wps2WleMap.get(wpsName);
        if (attribute == null)
        {
            // Only names starting with "BD" get a pseudo-attribute built for them. Any other
            // unknown name falls through and returns null.
            if (wpsName.startsWith("BD"))   // For the sake of performance, don't do a full parse for every attribute.
            {
                attribute = Attribute.constructNonStaticAttribute(wpsName, wleQuery);
            }
        }

        log.exiting(TaskProcessAttributeMapper.class.getName(), "getAttributeByWpsNamePermitsNullResult", wpsName);

        return attribute;
    }

    /**
     * Get the WLE name for the WPS attribute as identified by the WPS name.
     * @param  wpsName attribute name.
     * @return the WLE name that corresponds to the supplied WPS Name argument.
     */
    public static String getStaticWleNameByWpsName(String wpsName)
    {
        // Null when the WPS name is not static, including "BD" names, which this method does not
        // build on demand.
        String result = null;
        Attribute attribute = _wps2WleMap.get(wpsName);
        if (attribute != null)
        {
            result = attribute.getWleName();
        }
        return result;
    }

    /**
     * True when at least one static attribute maps to this WLE name.
     */
    public static boolean containsStaticAttributeByWleName(String wleName)
    {
        return _wle2WpsMap.containsKey(wleName);
    }

    /**
     * Returns null for an unknown WLE name, not an empty set. The set returned is the one held in
     * the map, so a caller that changes it changes later lookups.
     */
    public static Set<Attribute> getStaticAttributesByWleName(String wleName)
    {
        return _wle2WpsMap.get(wleName);
    }

}
