package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.MultiField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *
 * This class stores and retrieves columns based on name and ID
 *
 * This is used as the representation of system Data that is returned from a query
 */

public class FieldListMap {

	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014, 2015.\n\n";

	/**
	 * indexedMap holds every single field by indexed name, including each member of a MultiField;
	 * federatedMap and fieldMap hold the combined fields.
	 */
	Map<String, Field> indexedMap = new HashMap<String, Field>();
	Map<String, Field> federatedMap = new HashMap<String, Field>();
	Map<String, Field> fieldMap = new HashMap<String, Field>();

	/**
	 * add a field
	 *
	 * @param field
	 *            the field being added
	 */
	public void addField(Field field) {
		Field existingField = null;
		Field newField = field;
		if (newField == null) {
			return; // do not bother storing null values
		}
		if (newField instanceof MultiField) {
			MultiField newMfield = (MultiField) newField; 

			// A MultiField adds its members only to indexedMap and is then stored itself under its
			// federated and field names.
			List<Field> fields = (List<Field>) (List) newMfield.getFields();
			for (Field multifield : fields) {
				indexedMap.put(multifield.getIndexedFieldName(), multifield);
				}

		} else {
			indexedMap.put(newField.getIndexedFieldName(), newField);

			if(newField.isBusinessData()){
				// Only business data fields are merged; a non business field with the same
				// federated name replaces the earlier one.
				existingField = federatedMap.get(newField.getFederatedName());
				if (existingField != null) {
					if (existingField instanceof MultiField) {
						MultiField multiField = (MultiField)existingField;
						// The existing MultiField is changed in place, so any earlier holder of it
						// sees the new member.
						multiField.addField(newField);
						newField = multiField;
					} else {
						//Multiple BPD Objects (bd.processtype.type) have the same federated name (bd.type) , so we must combine them.                                                                           
						MultiField multiField = new MultiField(newField.getFederatedName());
						multiField.addField(existingField);
						multiField.addField(newField);
						newField = multiField;
					}
				}
			}
		}
		federatedMap.put(newField.getFederatedName(), newField);
		fieldMap.put(newField.getFieldName(), newField);
	}

	public Field getByFieldName(String name) {
		Field field = null;
		// Federated names win over field names when both maps hold the name.
		field = federatedMap.get(name);
		if (field == null) {
			field = fieldMap.get(name);
		}
		return field;
	}

	public Field getByIndexedName(String name) {
		return indexedMap.get(name);
	}

	public boolean isKnownField(String name) {
		boolean exist = federatedMap.containsKey(name);
		if (exist == false) {
			exist = fieldMap.containsKey(name);
		}
		return exist;
	}

	
	public List<Field> getDefaultFields() {
		List<Field> defaultFields = new ArrayList<Field>();
		for (Field field : federatedMap.values()) {
			if (field.isOnDefaultList() == true) {
				defaultFields.add(field);
			}
		}
		return defaultFields;
	}

	public List<Field> getKeyFields() {
		List<Field> keyFields = new ArrayList<Field>();
		for (Field field : federatedMap.values()) {
			if (field.isKeyField() == true) {
				keyFields.add(field);
			}
		}
		return keyFields;
	}

	public Collection<Field> getFields() {
		return federatedMap.values(); 
	}

	/**
	 * add a list of fields
	 *
	 * @param fields
	 *            the fields being added
	 */
	public void addAll(List<Field> fields) {
		if (fields == null) {
			return; // do not bother storing null values
		}
		for (Field field : fields) {
			addField(field);
		}
	}

	/**
	 * merge into this list all of the fields in the given list
	 *
	 * @param map list to be added
	 */
	public void addAll(FieldListMap map) {
		if (map == null) {
			return; // do not bother storing null values
		}
		// Merging from indexedMap adds single fields again, so business data with a shared
		// federated name is regrouped into MultiFields here.
		for (Field field : map.indexedMap.values()) {
			addField(field);
		}
	}
}
