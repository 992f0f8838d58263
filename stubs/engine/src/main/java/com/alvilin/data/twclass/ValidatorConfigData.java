// Stand-in for the engine's validation rules of a simple business object type, from its "twclass" row: minLength, maxLength, fixedLength, pattern, min, max, options (label=value,...).
package com.alvilin.data.twclass;

import com.alvilin.core.Option;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ValidatorConfigData {
	private final Map<String, String> row;

	public ValidatorConfigData(Map<String, String> row) {
		this.row = row;
	}

	/** 0 string, 1 integer, 2 decimal, 3 date, 4 time, 5 a choice of options. */
	public int getType() {
		if (row.get("options") != null)
			return 5;
		switch (row.getOrDefault("name", "")) {
		case "Integer":
			return 1;
		case "Decimal":
			return 2;
		case "Date":
			return 3;
		case "Time":
			return 4;
		default:
			return 0;
		}
	}

	/** 0 any length, 1 a fixed length, 2 between a minimum and a maximum. */
	public int getLengthType() {
		return row.get("fixedLength") != null ? 1 : row.get("minLength") != null || row.get("maxLength") != null ? 2 : 0;
	}

	public int getFixedLength() {
		return Integer.parseInt(row.get("fixedLength"));
	}

	public int getMinLength() {
		return Integer.parseInt(row.getOrDefault("minLength", "0"));
	}

	public int getMaxLength() {
		return Integer.parseInt(row.getOrDefault("maxLength", String.valueOf(Integer.MAX_VALUE)));
	}

	public boolean getIsPattern() {
		return row.get("pattern") != null;
	}

	public String getPattern() {
		return row.get("pattern");
	}

	public boolean isMinimumSet() {
		return row.get("min") != null;
	}

	public boolean isMaximumSet() {
		return row.get("max") != null;
	}

	public Long getMinimumI() {
		return row.get("min") == null ? null : Long.valueOf(row.get("min"));
	}

	public Long getMaximumI() {
		return row.get("max") == null ? null : Long.valueOf(row.get("max"));
	}

	public BigDecimal getMinimumD() {
		return row.get("min") == null ? null : new BigDecimal(row.get("min"));
	}

	public BigDecimal getMaximumD() {
		return row.get("max") == null ? null : new BigDecimal(row.get("max"));
	}

	public List<Option> getOptions() {
		List<Option> options = new ArrayList<Option>();
		for (String option : row.get("options").split(",")) {
			String[] labelValue = option.split("=", 2);
			options.add(new Option(labelValue[0].trim(), labelValue.length > 1 ? labelValue[1].trim() : labelValue[0].trim()));
		}
		return options;
	}
}
