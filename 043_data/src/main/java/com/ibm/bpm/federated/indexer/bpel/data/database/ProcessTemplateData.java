/*
 * Holds one row of the PROCESS_TEMPLATE view (alias PT) as a map of indexable column values read
 * back through typed getters. convertValue decides the stored form per column: VALID_FROM and
 * CREATED become text through ISO_DATE_FORMATTER, STATE becomes a PTState, and PTID bytes become
 * text through IdConverter. The view name, alias, WHERE pattern on PTID and key column feed
 * BPMDataDBInfo.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;

public class ProcessTemplateData extends BPMDataDBInfo implements
    ProcessTemplateFields {

  public static final String COPYRIGHT = "Copyright Example Vendor 2014.";
  /**
   * The {1} slot follows PT.PTID, so the clause filters templates by their ID.
   */
  private static final String GET_PROCESS_TEMPLATE_WHERE_PATTERN = " WHERE " + PT_VIEW_ALIAS
      + ".PTID {1} ";

  /**
   * VERSION and DESCRIPTION are indexed here but have no getter in this class.
   */
  private static final String[] indexableColumns = {PT_VIEW_PTID, PT_VIEW_PT_NAME,
      PT_VIEW_DISPLAY_NAME, PT_VIEW_VALID_FROM, PT_VIEW_APPLICATION_NAME, PT_VIEW_VERSION,
      PT_VIEW_CREATED, PT_VIEW_STATE, PT_VIEW_DESCRIPTION, PT_VIEW_SNAPSHOT_ID, PT_VIEW_SNAPSHOT_NAME,
      PT_VIEW_PROCESS_APP_NAME, PT_VIEW_PROCESS_APP_ACRONYM};
	/**
	 * @return the created
	 */
	public String getCreated() {
		return (String)indexableDataMap.get(PT_VIEW_CREATED);
	}

	/**
	 * @return the PTID
	 */
	public String getPTID() {
		return (String)indexableDataMap.get(PT_VIEW_PTID);
	}

	/**
	 * @return the displayname
	 */
	public String getDispayName() {
		return (String)indexableDataMap.get(PT_VIEW_DISPLAY_NAME);
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return (String)indexableDataMap.get(PT_VIEW_PT_NAME);
	}

	/**
	 * @return the validfrom
	 */
	public String getValidFrom() {
		return (String)indexableDataMap.get(PT_VIEW_VALID_FROM);
		
	}

	/**
	 * @return the applicationname
	 */
	public String getApplicationName() {
	  return (String)indexableDataMap.get(PT_VIEW_APPLICATION_NAME);
	}

	/**
	 * @return the snapshotID
	 */
	public String getSnapshotID() {
	  return (String)indexableDataMap.get(PT_VIEW_SNAPSHOT_ID);
	}
	/**
	 * @return the snapshotName
	 */
	public String getSnapshotName() {
		return (String)indexableDataMap.get(PT_VIEW_SNAPSHOT_NAME);
	}

	/**
	 * @return the acronym
	 */
	public String getProcessAcronym() {
		return (String)indexableDataMap.get(PT_VIEW_PROCESS_APP_ACRONYM);
	}

	/**
	 * @return the process app name
	 */
	public String getProcessAppName() {
		return (String)indexableDataMap.get(PT_VIEW_PROCESS_APP_NAME);
	}

	/**
	 * @return the state
	 */
	public PTState getState() {
	  // The cast expects the STATE entry to hold a PTState, the type convertValue returns for that
	  // key; a code with no PTState gives null.
	  return (PTState)indexableDataMap.get(PT_VIEW_STATE);
	}
	
  @Override
  protected String getViewName() {
    return PT_VIEW_NAME;
  }

  @Override
  protected String getViewAlias() {
    return PT_VIEW_ALIAS;
  }

  @Override
  protected String getWhereClasue() {
    return GET_PROCESS_TEMPLATE_WHERE_PATTERN;
  }

  @Override
  public String[] getIndexableColumnNames() {
    return indexableColumns;
  }
  
  @Override
  protected Object convertValue(String key, Object val) {
		if (PT_VIEW_VALID_FROM.equals(key) || PT_VIEW_CREATED.equals(key)) {
		  return ISO_DATE_FORMATTER.get().format(val);
		} else if (PT_VIEW_STATE.equals(key)) {
			return PTState.getByValue(((Number) val).intValue());
		} else if (PT_VIEW_PTID.equals(key)) {
      return IdConverter.toString((byte[])val);
		}else{
			return val;
		}
	}
  /* (non-Javadoc)
   * @see com.ibm.bpm.federated.indexer.bpel.data.database.BPMDataDBInfo#getKey()
   */
  @Override
  protected String getKey() {
  	return PT_VIEW_PTID;
  }

}
