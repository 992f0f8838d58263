// Stand-in for the engine's service (TWProcess) library item.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;
import example.platform.engine.Rows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TWProcess {

	public enum ServiceType {
		SCA(7);

		private final BigDecimal type;

		ServiceType(int type) {
			this.type = BigDecimal.valueOf(type);
		}

		public BigDecimal getType() {
			return type;
		}
	}

	/** A "process" row: snapshot, type (a ServiceType name); its items and variables are rows naming it as "process". */
	private final Map<String, String> row;

	public TWProcess(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.TWProcess> getId() {
		return ID.get(POType.TWProcess, row.get("id"));
	}

	public VersioningContext getVersioningContext() {
		return VersioningContext.forSnapshot(Rows.id(POType.Snapshot, row.get("snapshot")));
	}

	public BigDecimal getProcessType() {
		return row.get("type") == null ? null : ServiceType.valueOf(row.get("type")).getType();
	}

	public List<TWProcessItem> getProcessItems() {
		List<TWProcessItem> items = new ArrayList<TWProcessItem>();
		for (Map<String, String> item : EngineData.get().rows("processItem"))
			if (row.get("id").equals(item.get("process")))
				items.add(new TWProcessItem(item, getVersioningContext()));
		return items;
	}

	public List<TWProcessVariable> getProcessVariables() {
		List<TWProcessVariable> variables = new ArrayList<TWProcessVariable>();
		for (Map<String, String> variable : EngineData.get().rows("processVariable"))
			if (row.get("id").equals(variable.get("process")))
				variables.add(new TWProcessVariable(variable));
		return variables;
	}

	public enum ExposedType {
		URL(1);

		private final Integer dbValue;

		ExposedType(int dbValue) {
			this.dbValue = dbValue;
		}

		public Integer getDbValue() {
			return dbValue;
		}
	}
}
