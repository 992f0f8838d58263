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

	/** A "process" row: name, description, snapshot, type (a ServiceType name); its items, parameters and variables are rows naming it as "process". */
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

	public String getName() {
		return row.get("name");
	}

	/** The id of the snapshot the service is in, or null. */
	public String getSnapshot() {
		return row.get("snapshot");
	}

	public String getDescription() {
		return row.get("description");
	}

	/** The service's global id (field guid, else its id). */
	public String getGuid() {
		return row.getOrDefault("guid", row.get("id"));
	}

	/** The parameters: "processParameter" rows naming it as "process" (name, class, input, list, description). */
	public List<TWProcessParameter> getProcessParameters() {
		List<TWProcessParameter> parameters = new ArrayList<TWProcessParameter>();
		for (Map<String, String> parameter : EngineData.get().rows("processParameter"))
			if (row.get("id").equals(parameter.get("process")))
				parameters.add(new TWProcessParameter(parameter, getVersioningContext()));
		return parameters;
	}

	/** The links between its items: each item's field next (and next.<button> of a coach). */
	public List<TWProcessLink> getProcessLinks() {
		List<TWProcessLink> links = new ArrayList<TWProcessLink>();
		List<TWProcessItem> items = getProcessItems();
		for (TWProcessItem from : items)
			for (TWProcessItem to : items)
				if (from.getNextIds().contains(to.getId()))
					links.add(new TWProcessLink(to));
		return links;
	}

	public List<TWProcessVariable> getProcessVariables() {
		List<TWProcessVariable> variables = new ArrayList<TWProcessVariable>();
		for (Map<String, String> variable : EngineData.get().rows("processVariable"))
			if (row.get("id").equals(variable.get("process")))
				variables.add(new TWProcessVariable(variable, getVersioningContext()));
		return variables;
	}

	public enum ExposedType {
		URL(1), STARTABLE_SERVICE(2);

		private final Integer dbValue;

		ExposedType(int dbValue) {
			this.dbValue = dbValue;
		}

		public Integer getDbValue() {
			return dbValue;
		}
	}
}
