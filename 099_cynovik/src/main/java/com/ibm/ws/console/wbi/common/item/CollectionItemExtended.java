package com.ibm.ws.console.wbi.common.item;

import com.ibm.ws.console.core.item.CollectionItem;

/**
 * A column of the business integration collection tables: the form property it shows, its
 * heading (tooltip or icon), width, sorting, link, input type and choices for editable tables,
 * and the columns it relates to.
 */
public class CollectionItemExtended extends CollectionItem {

	private static final long serialVersionUID = 1L;

	private String columnField;

	private String colSpan;

	private String description;

	private String enumDesc;

	private String enumValues;

	private String hiddenFieldTitleColumns;

	private String icon;

	private String isSortable;

	private String link;

	private String maxLength;

	private String relatedColumns;

	private String required;

	private String style;

	private String tooltip;

	private String type;

	public String getColumnField() {
		return columnField;
	}

	public void setColumnField(String columnField) {
		this.columnField = columnField;
	}

	public String getColSpan() {
		return colSpan;
	}

	public void setColSpan(String colSpan) {
		this.colSpan = colSpan;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEnumDesc() {
		return enumDesc;
	}

	public void setEnumDesc(String enumDesc) {
		this.enumDesc = enumDesc;
	}

	public String getEnumValues() {
		return enumValues;
	}

	public void setEnumValues(String enumValues) {
		this.enumValues = enumValues;
	}

	public String getHiddenFieldTitleColumns() {
		return hiddenFieldTitleColumns;
	}

	public void setHiddenFieldTitleColumns(String hiddenFieldTitleColumns) {
		this.hiddenFieldTitleColumns = hiddenFieldTitleColumns;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIsSortable() {
		return isSortable;
	}

	public void setIsSortable(String isSortable) {
		this.isSortable = isSortable;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(String maxLength) {
		this.maxLength = maxLength;
	}

	public String getRelatedColumns() {
		return relatedColumns;
	}

	public void setRelatedColumns(String relatedColumns) {
		this.relatedColumns = relatedColumns;
	}

	public String getRequired() {
		return required;
	}

	public void setRequired(String required) {
		this.required = required;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
