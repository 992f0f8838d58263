// Stand-in for the engine's searchable business data variable: its name and type; its column is "businessData.<name>@<type>".
package com.alvilin.psapi.data;

public class BusinessDataAlias {
	private final String name;
	private final BusinessDataType type;

	public BusinessDataAlias(String name, BusinessDataType type) {
		this.name = name;
		this.type = type;
	}

	/** The alias of a result column ("businessData.name@TYPE"). */
	public BusinessDataAlias(String column) {
		this(BusinessDataUtil.extractPureName(column.replaceFirst("^businessData\\.", "")), BusinessDataUtil.extractBDTypeFromName(column));
	}

	public String getName() {
		return name;
	}

	public BusinessDataType getType() {
		return type;
	}

	public String getTypeQualifiedVariableName() {
		return name + "@" + type.name().charAt(0) + type.name().substring(1).toLowerCase();
	}
}
