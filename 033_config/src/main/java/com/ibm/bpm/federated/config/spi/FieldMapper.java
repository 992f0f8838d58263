/*
 * Base for mappers that build one value from several fields of an Elasticsearch search hit.
 * Subclasses supply the value logic and the names of the fields to read, and look up individual
 * fields through findValue.
 */
package com.ibm.bpm.federated.config.spi;

import java.util.Map;

import org.elasticsearch.search.SearchHitField;

public abstract class FieldMapper {

    protected Map<String, SearchHitField> fields;

    public abstract Object getValue(Map<String, SearchHitField> fields);

    public abstract String[] getMapperFieldNames();

    /**
     * Returns null when no field map has been set or the named field is absent from the hit.
     */
    protected Object findValue(String name) {
        Object value = null;

        if (fields != null) {
            SearchHitField searchHitField = fields.get(name);

            if (searchHitField != null) {
                value = searchHitField.getValue();
            }
        }

        return value;
    }
}
