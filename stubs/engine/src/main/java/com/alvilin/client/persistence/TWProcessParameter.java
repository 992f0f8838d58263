// Stand-in for the engine's parameter of a service, made from a "processParameter" row: process, name, class, input (true for an input, else an output), list, description.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.Rows;

import java.math.BigDecimal;
import java.util.Map;

public class TWProcessParameter {
	public static final Integer PARAMETER_TYPE_INPUT = 1;
	public static final Integer PARAMETER_TYPE_OUTPUT = 2;

	private final Map<String, String> row;
	private final VersioningContext versioningContext;

	public TWProcessParameter(Map<String, String> row, VersioningContext versioningContext) {
		this.row = row;
		this.versioningContext = versioningContext;
	}

	public String getName() {
		return row.get("name");
	}

	public Reference<POType.TWClass> getClassRef() {
		return new Reference<POType.TWClass>(ID.get(POType.TWClass, row.get("class")));
	}

	public Reference<POType.TWClass> getClassId() {
		return getClassRef();
	}

	public boolean isInputParameter() {
		return Rows.flag(row, "input");
	}

	public Boolean getIsArrayOf() {
		return Rows.flag(row, "list");
	}

	public String getDescription() {
		return row.get("description");
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	public void setName(String name) {
		row.put("name", name);
	}

	public void setDescription(String description) {
		row.put("description", description);
	}

	/** Its position among the inputs (outputs) of the service. */
	public void setSeq(BigDecimal seq) {
		row.put("seq", seq.toPlainString());
	}

	public void setClassId(Reference<POType.TWClass> classRef) {
		row.put("class", ID.getUUID(classRef.getId()));
	}

	public void setParameterType(Integer parameterType) {
		row.put("input", String.valueOf(PARAMETER_TYPE_INPUT.equals(parameterType)));
	}
}
