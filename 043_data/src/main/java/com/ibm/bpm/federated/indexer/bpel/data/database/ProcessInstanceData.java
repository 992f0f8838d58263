/*
 * Holds one row of the PROCESS_INSTANCE view (alias PI) as a map of indexable column values, read
 * back through typed getters. convertValue decides the stored form of each raw column value: ID
 * bytes become text and the numeric state becomes an InstanceState name. It also carries a list of
 * query properties supplied from outside, and gives BPMDataDBInfo the view name, alias, WHERE
 * pattern and key column.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.bpm.federated.config.spi.InstanceState;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;

import java.util.List;

public class ProcessInstanceData extends BPMDataDBInfo implements
		ProcessInstanceFields {

  public static final String COPYRIGHT = "Copyright Example Vendor 2014.";

	/**
	 * The {1} slot follows the PIID column of the PI alias, so the clause filters instances by
	 * PIID.
	 */
	private static final String GET_PROCESS_INSTANCE_WHERE_PATTERN = " WHERE " + PI_VIEW_ALIAS
	      + ".PIID {1} ";
	
	private static final String[] indexableColumns = {PI_VIEW_PTID, PI_VIEW_PIID,
	    PI_VIEW_PI_NAME, PI_VIEW_DESCRIPTION, PI_VIEW_STARTER, PI_VIEW_STATE, PI_VIEW_TEMPLATE_NAME};

	// cached query properties of this process instance
	private List<QueryPropertyData> businessData = null;

	/**
	 * Keeps the given list reference as is; getQueryProperties returns that same list, or null if
	 * this was never called.
	 */
	public void setQueryproperties(
			List<QueryPropertyData> queryproperties) {
		this.businessData = queryproperties;
	}

	public List<QueryPropertyData> getQueryProperties() {
		return businessData;
	}

	public String getDisplayName() {
		return (String) indexableDataMap.get(PI_VIEW_DESCRIPTION);
	}

	public String getPIID() {
		return (String) indexableDataMap.get(PI_VIEW_PIID);
	}

	public String getPTID() {
		return (String) indexableDataMap.get(PI_VIEW_PTID);
	}

	public String getName() {
		return (String) indexableDataMap.get(PI_VIEW_PI_NAME);
	}

	public String getStarter() {
		return (String) indexableDataMap.get(PI_VIEW_STARTER);
	}

	public String getState() {
		return (String) indexableDataMap.get(PI_VIEW_STATE);
	}

	public String getTemplateName() {
		return (String) indexableDataMap.get(PI_VIEW_TEMPLATE_NAME);
	}

	@Override
	public String[] getIndexableColumnNames() {
		return indexableColumns;
	}

	@Override
	protected Object convertValue(String key, Object val) {
		if (PI_VIEW_PTID.equals(key) ) {
      return IdConverter.toString((byte[])val);
		} else if (PI_VIEW_PIID.equals(key)) {
      return  IdConverter.toString((byte[])val);
		} else if (PI_VIEW_STATE.equals(key)) {
			return InstanceState.getByValue(((Number) val).intValue()).toString();
		} else {
			return val;
		}
	}

	@Override
	protected String getViewAlias() {
		return PI_VIEW_ALIAS;
	}

	@Override
	protected String getViewName() {
		return PI_VIEW_NAME;
	}

	@Override
	protected String getWhereClasue() {
		return GET_PROCESS_INSTANCE_WHERE_PATTERN;
	}

	/* (non-Javadoc)
	 * @see com.ibm.bpm.federated.indexer.bpel.data.database.BPMDataDBInfo#getKey()
	 */
	@Override
	protected String getKey() {
		return PI_VIEW_PIID;
	}
}
