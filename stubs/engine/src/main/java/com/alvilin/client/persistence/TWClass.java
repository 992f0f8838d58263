// Stand-in for the engine's business object type, made from an engine data row of kind "twclass": name, simple (true for String, Integer, Decimal, Boolean, Date), properties (name:classId, with [] for a list; comma separated), description, validation rules.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.data.twclass.TWClassDefinitionData;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.data.twclass.ValidatorConfigData;

import example.platform.engine.Rows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

public class TWClass {
	/** getType() of a complex type. */
	public static final Integer COMPLEX_TYPE = 1;

	private final Map<String, String> row;

	public TWClass(Map<String, String> row) {
		this.row = row;
	}

	public boolean isSimpleType() {
		return Rows.flag(row, "simple");
	}

	public TWClassDefinitionData getDefinition() {
		List<TWClassProperty> properties = new ArrayList<TWClassProperty>();
		for (String property : row.getOrDefault("properties", "").split(",")) {
			if (!property.trim().isEmpty()) {
				String[] parts = property.trim().split(":");
				boolean list = parts[1].endsWith("[]");
				properties.add(new TWClassProperty(parts[0], new Reference<POType.TWClass>(
						ID.get(POType.TWClass, list ? parts[1].substring(0, parts[1].length() - 2) : parts[1])), list));
			}
		}
		return new TWClassDefinitionData(this, properties);
	}

	public ID<POType.TWClass> getId() {
		return ID.get(POType.TWClass, row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public String getDescription() {
		return row.get("description");
	}

	/** 0 for a simple type, 1 for a complex one. */
	public Integer getType() {
		return isSimpleType() ? 0 : 1;
	}

	public boolean isComplexType() {
		return !isSimpleType();
	}

	public VersioningContext getVersioningContext() {
		return row.get("snapshot") == null ? VersioningContext.none() : VersioningContext.forSnapshot(ID.get(POType.Snapshot, row.get("snapshot")));
	}

	/** The validation rules of a simple type (fields minLength, maxLength, fixedLength, pattern, min, max, options). */
	public ValidatorConfigData getValidatorConfig() {
		return new ValidatorConfigData(row);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TWClass && ((TWClass) o).row.get("id").equals(row.get("id"));
	}

	@Override
	public int hashCode() {
		return row.get("id").hashCode();
	}

	/** A JSON value as a value of this simple type. */
	public Object convertValue(Object value) {
		if (value == null) {
			return null;
		}
		String text = String.valueOf(value);
		switch (row.get("name")) {
		case "Integer":
			return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(text);
		case "Decimal":
			return new BigDecimal(text);
		case "Boolean":
			return Boolean.valueOf(text);
		case "Date":
			try {
				return DatatypeFactory.newInstance().newXMLGregorianCalendar(text).toGregorianCalendar();
			} catch (DatatypeConfigurationException e) {
				throw new IllegalStateException(e);
			}
		default:
			return text;
		}
	}

	@Override
	public String toString() {
		return row.get("name");
	}
}
