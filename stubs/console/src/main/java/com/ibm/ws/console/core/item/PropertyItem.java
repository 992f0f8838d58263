// Stand-in for the admin console's form field: the property it edits, its label, type, units (the tile that renders it), category and choices.
package com.ibm.ws.console.core.item;

import java.io.Serializable;

public class PropertyItem implements Serializable {

  private static final long serialVersionUID = 1L;

  private String attribute;
  private String label;
  private String description;
  private String type;
  private String units;
  private String categoryId;
  private String required;
  private String readOnly;
  private String enumValues;
  private String enumDesc;
  private String enumLongDesc;
  private boolean showDescription;
  private boolean multiSelect;

  public String getAttribute() {
    return attribute;
  }

  public void setAttribute(String attribute) {
    this.attribute = attribute;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getUnits() {
    return units;
  }

  public void setUnits(String units) {
    this.units = units;
  }

  public String getCategoryId() {
    return categoryId;
  }

  public void setCategoryId(String categoryId) {
    this.categoryId = categoryId;
  }

  public String getRequired() {
    return required;
  }

  public void setRequired(String required) {
    this.required = required;
  }

  public String getReadOnly() {
    return readOnly;
  }

  public void setReadOnly(String readOnly) {
    this.readOnly = readOnly;
  }

  public String getEnumValues() {
    return enumValues;
  }

  public void setEnumValues(String enumValues) {
    this.enumValues = enumValues;
  }

  public String getEnumDesc() {
    return enumDesc;
  }

  public void setEnumDesc(String enumDesc) {
    this.enumDesc = enumDesc;
  }

  public String getEnumLongDesc() {
    return enumLongDesc;
  }

  public void setEnumLongDesc(String enumLongDesc) {
    this.enumLongDesc = enumLongDesc;
  }

  public boolean getShowDescription() {
    return showDescription;
  }

  public void setShowDescription(boolean showDescription) {
    this.showDescription = showDescription;
  }

  public boolean isMultiSelect() {
    return multiSelect;
  }

  public void setMultiSelect(boolean multiSelect) {
    this.multiSelect = multiSelect;
  }
}
