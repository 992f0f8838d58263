/*
 * Builds, once at class load, a static lookup from WPS process attribute names to Attribute
 * descriptors, each naming the matching WLE field, the column types used for REST output and for
 * query conditions, the REST query prefix and a support level. The static block registers every
 * entry keyed by a ProcessAttribute constant, and attaches two-way value mappers to three of them:
 * instance state through CommonRestHelper's state conversions, and BPD and snapshot ids through
 * the persistence ID external string form and CommonRestHelper.getInternalID. getWps2WleMap hands
 * that single map to callers.
 */
package com.ibm.bpm.wle.util;

import com.ibm.bpm.wle.util.Attribute.Support;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Mapping between WLE profile attributes and WPS process attributes.
 */
public class ProcessAttributeMap {

  private final static Logger log = Logger.getLogger(ProcessAttributeMap.class.getName());
  /**
   * Contains a map of process attributes from the WLE profile.
   * The key of the map is the WPS process attribute name
   */
  private static Map<String/* WPS process attribute */, Attribute> _wps2WleMap = new HashMap<String, Attribute>();

  // initialize the map of process attributes
  static {
    // One variable is reused for every entry, so each entry's mapper setup has to finish before
    // its put, and before attr is reassigned to the next descriptor.
    Attribute attr = null;

    // WLE attribute: instanceName
    attr = new Attribute("instanceName", ColumnType.TYPE_UNKNOWN, "PI_DISPLAY_NAME", ColumnType.TYPE_STRING,
                         ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    // PI_DISPLAY_NAME and PI_NAME both point at the WLE field instanceName, so a lookup by either
    // WPS name resolves to the same WLE value.
    _wps2WleMap.put(ProcessAttribute.DISPLAY_NAME, attr);

    attr = new Attribute("instanceName", ColumnType.TYPE_UNKNOWN, "PI_NAME", ColumnType.TYPE_STRING,
                         ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    _wps2WleMap.put(ProcessAttribute.NAME, attr);

    // WLE attribute: instanceId
    attr =
        new Attribute("instanceId", ColumnType.TYPE_UNKNOWN, "PI_PIID", ColumnType.TYPE_ID, ColumnType.TYPE_ID,
                      ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    // Process instance ids use TYPE_ID both for REST output and for query conditions.
    _wps2WleMap.put(ProcessAttribute.PIID, attr);

    // WLE attribute: instanceStatus
    attr =
        new Attribute("instanceStatus", ColumnType.TYPE_UNKNOWN, "PI_STATE", ColumnType.TYPE_STRING,
                      ColumnType.TYPE_NUMBER, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.COMMON_WITH_COMPLEX_MAP);
    // Condition values are numbers while REST output is a string, which is why this entry is
    // COMMON_WITH_COMPLEX_MAP and carries mappers in both directions.
    attr.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {

      @Override
      public Object map(Object wleInstanceStatus_s, Map<String, Object> wleProcessRow) {

        // A null status string short-circuits to null here and again on the next line, so neither
        // WleInstanceStatus.getAsInt nor getWPSProcessState sees null.
        Integer wleInstanceStatus =
            (wleInstanceStatus_s != null ? WleInstanceStatus.getAsInt((String)wleInstanceStatus_s) : null);
        // The int status is turned into a WPS state name, for example the ACTIVE status becomes
        // "STATE_RUNNING" and COMPLETED becomes "STATE_FINISHED"; a status outside the five
        // handled cases gives null.
        String wpsProcessState_s = (wleInstanceStatus != null ? CommonRestHelper.getWPSProcessState(wleInstanceStatus) : null);
        String trace = "wleInstanceStatus_s:" + wleInstanceStatus_s + "__wleInstanceStatus:" + wleInstanceStatus;
        // The row argument is not consulted; the result depends only on the status value.
        return wpsProcessState_s;
      }
    });
    // Reverse direction for query values: a WPS state number becomes a WLE status word.
    attr.setWps2WleValueMapper(new Attribute.Wps2WleValueMapper() {

      @Override
      public Object map(Object wpsValue) {
        // Only Integer values are converted, for example ProcessInstanceEnums.STATE_FINISHED gives
        // "Completed"; a String, a null or any other type gives null, as does an integer that
        // getWLEProcessState does not list.
        if (wpsValue instanceof Integer) {
          return CommonRestHelper.getWLEProcessState((Integer) wpsValue);
        }
        else {
          return null;
        }
      }
    });
    _wps2WleMap.put(ProcessAttribute.STATE, attr);

    // WLE attribute: bpdName
    attr =
        new Attribute("bpdName", ColumnType.TYPE_UNKNOWN, ProcessAttribute.PT_NAME, ColumnType.TYPE_STRING,
                      ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    // PT_NAME and PT_DISPLAY_NAME both map to the WLE field bpdName.
    _wps2WleMap.put(ProcessAttribute.PT_NAME, attr);

    attr =
      new Attribute("bpdName", ColumnType.TYPE_UNKNOWN, ProcessAttribute.PT_DISPLAY_NAME, ColumnType.TYPE_STRING,
                    ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    _wps2WleMap.put(ProcessAttribute.PT_DISPLAY_NAME, attr);

    attr = new Attribute("bpdId", ColumnType.TYPE_UNKNOWN, "PT_PTID", ColumnType.TYPE_ID, ColumnType.TYPE_ID,
          ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.COMMON);
    // A raw WLE BPD id string is wrapped as a BPD-typed ID and returned in its external string
    // form; null passes through as null.
    attr.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {
      @Override
      public Object map(Object wleValue, Map<String, Object> wleRow) {
        log.entering(this.getClass().getName(), "bpdId.value.wle2WpsMap", wleValue);
        String result = (wleValue != null ? ID.toExternalString(ID.get(POType.BPD, (String) wleValue)) : null);
        log.exiting(this.getClass().getName(), "bpdId.value.wle2WpsMap", result);
        return result;
      }
    });
    // A WPS template id is turned back into the internal UUID by getInternalID, with the id
    // placeholder mapping to the UUID placeholder.
    attr.setWps2WleValueMapper(new Attribute.Wps2WleValueMapper() {
      @Override
      public Object map(Object wpsValue) {
        log.entering(this.getClass().getName(), "PT_PTID.value.wps2WleMap", wpsValue);
        // A null value reaches externalID.equals inside getInternalID and throws
        // NullPointerException, since no null check comes first.
        String result = CommonRestHelper.getInternalID((String) wpsValue);
        log.exiting(this.getClass().getName(), "PT_PTID.value.wps2WleMap", result);
        return result;
      }
    });
    _wps2WleMap.put(ProcessAttribute.PTID, attr);

    // WLE property: bpdReference
    attr =
        new Attribute("bpdReference", ColumnType.TYPE_UNKNOWN, ProcessAttribute.BPD_REFERENCE, ColumnType.TYPE_STRING,
                      ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE, Support.WLE_ONLY);
    // This and the following WLE_ONLY entries get no value mappers, so no conversion is attached
    // to them here.
    _wps2WleMap.put(ProcessAttribute.BPD_REFERENCE, attr);

    // WLE property: documentAuthor
    attr =
        new Attribute("documentAuthor", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DOCUMENT_AUTHOR,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.DOCUMENT_AUTHOR, attr);

    // WLE property: documentDate
    attr =
        new Attribute("documentDate", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DOCUMENT_DATE,
                      ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    // Date-like properties such as this one and PI_DUE use TYPE_TIMESTAMP for both REST output and
    // conditions.
    _wps2WleMap.put(ProcessAttribute.DOCUMENT_DATE, attr);

    // WLE property: documentFilename
    attr =
        new Attribute("documentFilename", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DOCUMENT_FILENAME,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.DOCUMENT_FILENAME, attr);

    // WLE property: documentName
    attr =
        new Attribute("documentName", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DOCUMENT_NAME,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.DOCUMENT_NAME, attr);

    // WLE property: documentVersion
    attr =
        new Attribute("documentVersion", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DOCUMENT_VERSION,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.DOCUMENT_VERSION, attr);

    // WLE property: instanceDueDate
    attr =
        new Attribute("instanceDueDate", ColumnType.TYPE_UNKNOWN, ProcessAttribute.DUE,
                      ColumnType.TYPE_TIMESTAMP, ColumnType.TYPE_TIMESTAMP, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.DUE, attr);

    // WLE property: instanceProcessApp
    attr =
        new Attribute("instanceProcessApp", ColumnType.TYPE_UNKNOWN, ProcessAttribute.PROCESS_APP_ACRONYM,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.PROCESS_APP_ACRONYM, attr);

    // WLE property: instanceSharepointSiteURL
    attr =
        new Attribute("instanceSharepointSiteURL", ColumnType.TYPE_UNKNOWN, ProcessAttribute.SHAREPOINT_SITE_URL,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.SHAREPOINT_SITE_URL, attr);

    // WLE property: instanceSnapshot
    attr =
        new Attribute("instanceSnapshot", ColumnType.TYPE_UNKNOWN, ProcessAttribute.SNAPSHOT_NAME,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.SNAPSHOT_NAME, attr);

    // WLE attribute: instanceSnapshotId
    attr =
        new Attribute("instanceSnapshotId", ColumnType.TYPE_UNKNOWN, ProcessAttribute.SNAPSHOT_ID,
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    // Same conversion as the BPD id mapper, but the ID is typed as a snapshot; unlike bpdId, the
    // column types here are strings rather than TYPE_ID.
    attr.setWle2WpsValueMapper(new Attribute.Wle2WpsValueMapper() {
      @Override
      public Object map(Object wleValue, Map<String, Object> wleRow) {
        log.entering(this.getClass().getName(), "instanceSnapshotId.value.wle2WpsMap", wleValue);
        String result = (wleValue != null ? ID.toExternalString(ID.get(POType.Snapshot, (String) wleValue)) : null);
        log.exiting(this.getClass().getName(), "instanceSnapshotId.value.wle2WpsMap", result);
        return result;
      }
    });
    attr.setWps2WleValueMapper(new Attribute.Wps2WleValueMapper() {
      @Override
      public Object map(Object wpsValue) {
        log.entering(this.getClass().getName(), "SNAPSHOT_ID.value.wps2WleMap", wpsValue);
        // As with PT_PTID, a null value reaches getInternalID and throws there.
        String result = CommonRestHelper.getInternalID((String) wpsValue);
        log.exiting(this.getClass().getName(), "SNAPSHOT_ID.value.wps2WleMap", result);
        return result;
      }
    });
    _wps2WleMap.put(ProcessAttribute.SNAPSHOT_ID, attr);

    // WLE property: instanceStatus
    attr =
        new Attribute("instanceStatus", ColumnType.TYPE_UNKNOWN, "PI_STATUS",
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    // PI_STATUS also maps to the WLE field instanceStatus, like PI_STATE, but as a WLE_ONLY string
    // with no mappers, so none of the state conversion above applies to it.
    _wps2WleMap.put(ProcessAttribute.STATUS, attr);

    // WLE property: instanceStatusRaw
    attr =
        new Attribute("instanceStatusRaw", ColumnType.TYPE_UNKNOWN, "PI_STATUS_RAW",
                      ColumnType.TYPE_STRING, ColumnType.TYPE_STRING, ProcessAttribute.PREFIX_PROCESS_INSTANCE,
                      Support.WLE_ONLY);
    _wps2WleMap.put(ProcessAttribute.STATUS_RAW, attr);
 }

  /**
   * Returns the map of WPS attributes
   *
   * @return the map of WPS attributes
   */
  public static Map<String, Attribute> getWps2WleMap() {
    // Returns the very map filled by the static block, so every caller sees the same entries.
    return _wps2WleMap;
  }

  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";
}
