// Stand-in for the engine's external activity (a task's user interface outside the server), made from an "externalActivity" row: name, description, snapshot, properties (name=value;...), inputs and outputs (name:classId, with [] for a list; comma separated).
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExternalActivity {
	private final Map<String, String> row;
	private final VersioningContext versioningContext;

	public ExternalActivity(Map<String, String> row, VersioningContext versioningContext) {
		this.row = row;
		this.versioningContext = versioningContext;
	}

	public ID<POType.ExternalActivity> getId() {
		return ID.get(POType.ExternalActivity, row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getDescription() {
		return row.get("description");
	}

	public List<ExternalActivityProperty> getCustomProperties() {
		List<ExternalActivityProperty> properties = new ArrayList<ExternalActivityProperty>();
		for (String property : row.getOrDefault("properties", "").split(";"))
			if (property.contains("="))
				properties.add(new ExternalActivityProperty(property.substring(0, property.indexOf('=')).trim(), property.substring(property.indexOf('=') + 1).trim()));
		return properties;
	}

	public List<ExternalActivityParameter> getInputParameters() {
		return parameters("inputs");
	}

	public List<ExternalActivityParameter> getOutputParameters() {
		return parameters("outputs");
	}

	private List<ExternalActivityParameter> parameters(String field) {
		List<ExternalActivityParameter> parameters = new ArrayList<ExternalActivityParameter>();
		for (String parameter : row.getOrDefault(field, "").split(","))
			if (parameter.contains(":")) {
				String[] nameType = parameter.trim().split(":");
				boolean list = nameType[1].endsWith("[]");
				parameters.add(new ExternalActivityParameter(nameType[0], list ? nameType[1].substring(0, nameType[1].length() - 2) : nameType[1], list,
						versioningContext));
			}
		return parameters;
	}
}
