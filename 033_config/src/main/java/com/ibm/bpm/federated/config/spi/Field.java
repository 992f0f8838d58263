package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * Domain class to describe the data fields of a query list.
 *
 */
public class Field {

    public final static String COPYRIGHT = "\n" + "\n" + "(C) Copyright Example Vendor 2014, 2015." + "\n" + "\n";

    public static final String BUSINESS_DATA_PREFIX = "bd.";
    public static final String BUSINESS_DATA_SUFFIX_STRING = ".string";
    public static final String BUSINESS_DATA_SUFFIX_LONG = ".long";
    public static final String BUSINESS_DATA_SUFFIX_DOUBLE = ".double";
    public static final String BUSINESS_DATA_SUFFIX_DATE = ".date";
    public static final String BUSINESS_DATA_SUFFIX_DATE_ISO = ".date.iso";
    public static final String BUSINESS_DATA_SUFFIX_BOOLEAN = ".boolean";

    protected final String federatedName;
    protected final String fieldName;
    protected final String indexedFieldName;
    protected final FieldType fieldType;
    protected final boolean constraint;
    protected final boolean onDefaultList;

    /**
     * Defaults used by the constructors that do not set these flags.
     */
    protected boolean keyField = false;
    protected boolean exist /*in the index*/ = true;
    protected boolean businessData = false;
    protected boolean mulitipleFields = false;

    protected String indexedSortName = null;
    protected Map<Object, Object> valueMap = null;
    protected String fieldScript = null;
    protected String sortScript = null;
    protected HashMap<Operator, String> filterScripts = new HashMap<Operator, String>();

    protected String[] scriptFields = null;
    protected FieldMapper fieldMapper = null;

    protected Integer listPriority = null;

    /**
     * Constructs a new field.
     *
     * @param onDefaultList True if field is part of the default list.
     * @param federatedName Field's name shown to external system.
     * @param fieldName Field's internal type specific name.
     * @param constraint True if this field can be used for search constraints.
     * @param fieldType The field's type.
     * @param indexedFieldName The index's internal name for this field.
     * @param indexedSortName The index's internal name for a sorting field. Can be <b>null</b> if same field can be
     *            used for search and sorting.
     * @param fieldScript Can be specified to map fields.
     * @param sortScript Unlike the field script, this script snippet is used for sorting.
     */
    public Field(boolean onDefaultList, String federatedName, String fieldName, boolean constraint, FieldType fieldType,
                 String indexedFieldName, String indexedSortName, String fieldScript, String sortScript, String... scriptFields) {

        this.federatedName = federatedName;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.indexedFieldName = indexedFieldName;
        this.indexedSortName = indexedSortName;
        this.fieldScript = fieldScript;
        this.sortScript = sortScript;
        this.scriptFields = scriptFields;
        this.constraint = constraint;
        this.onDefaultList = onDefaultList;
    }

    /**
     * Constructs a new field.
     *
     * @param federatedName Field's name shown to external system.
     * @param fieldName Field's internal type specific name.
     * @param fieldType The field's type.
     * @param fieldMapper Can be specified to map fields. It allows to query multiple field's names and provide one
     *            unique value. Not used for sorting.
     */
    public Field(String federatedName, String fieldName, String indexedFieldName, FieldType fieldType,
                 FieldMapper fieldMapper, boolean exist, boolean businessData) {
        this.federatedName = federatedName;
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.indexedFieldName = indexedFieldName;
        this.fieldMapper = fieldMapper;
        this.onDefaultList = false;
        this.constraint = true;
        this.businessData = businessData;
        this.exist = exist;
    }

    /**
     * Constructs a new field.
     *
     * @param federatedName Field's name shown to external system.
     * @param fieldName Field's internal type specific name.
     * @param fieldType The field's type.
     */
    public Field(String federatedName, String fieldName, String indexedFieldName, FieldType fieldType) {
        this.federatedName = federatedName;
        this.fieldName = fieldName;
        this.indexedFieldName = indexedFieldName;
        this.fieldType = fieldType;
        this.onDefaultList = false;
        this.constraint = true;
    }

    /**
     * This constructor is only to be used by the business data field.
     */
    protected Field(String federatedName, boolean mulitipleFields) {
        this.federatedName = federatedName;
        this.fieldName = federatedName;
        this.indexedFieldName = null;
        this.fieldType = null;
        this.onDefaultList = false;
        this.constraint = true;
        this.businessData = true;
        this.mulitipleFields = mulitipleFields;
    }

    public void setListPriority(Integer listPriority) {
        this.listPriority = listPriority;
    }

    /**
     * Orders by list priority with null first: a null priority sorts before any number, and a null
     * argument sorts before this field.
     */
    public int compareTo(Field o) {

        if (o == null) {
            return 1;
        }

        if (this.listPriority == null && o.listPriority == null) {
            return 0;
        }

        if (this.listPriority != null && o.listPriority == null) {
            return 1;
        }

        if (this.listPriority == null && o.listPriority != null) {
            return -1;
        }

        return this.listPriority.compareTo(o.listPriority);

    }

    // -------------------------------------------------------------------------------------------------------------
    // Getters and Setters
    // -------------------------------------------------------------------------------------------------------------
    public boolean isMultipleFields() {
        return mulitipleFields;
    }

    /*
     * Filtering and Aggregations for string types must be on the raw data when analyzed text is indexed. Thus we need
     * to access ".raw" for the additional unaltered non analyzed form.
     */
    public String getNonAnalyzedIndexName() {
        // Throws NullPointerException when the indexed name is null, as with the business data
        // constructor.
        String name = this.indexedFieldName;
        if (indexedFieldName.endsWith(Field.BUSINESS_DATA_SUFFIX_STRING)) {
            name += ".raw";
        }
        return name;
    }

    public boolean isKeyField() {
        return keyField;
    }

    public void setKeyField(boolean keyField) {
        this.keyField = keyField;
    }

    public boolean isBusinessData() {
        return businessData;
    }

    public void setBusinessData(boolean businessData) {
        this.businessData = businessData;
    }

    public HashMap<Operator, String> getFilterScripts() {
        return this.filterScripts;
    }

    public void setFilterScripts(HashMap<Operator, String> filterScripts) {
        this.filterScripts = filterScripts;
    }

    public FieldMapper getFieldMapper() {

        return this.fieldMapper;
    }

    public void setFieldMapper(FieldMapper fieldMapper) {
        this.fieldMapper = fieldMapper;
    }

    public String getFederatedName() {
        return this.federatedName;
    }

    public String getFieldName() {
        return this.fieldName;
    }

    public String getIndexedFieldName() {
        return this.indexedFieldName;
    }

    public FieldType getFieldType() {
        return this.fieldType;
    }

    public Map<Object, Object> getValueMap() {
        return this.valueMap;
    }

    public void setIndexedSortName(String indexedSortName) {
        this.indexedSortName = indexedSortName;
    }

    /**
     * Order matters: an explicit sort name is checked before the mapper test, so a mapped field
     * can still sort when a sort name was set.
     */
    public String getIndexedSortName() {
        if (this.indexedSortName != null) {     //an explicitly set sort name wins
            return this.indexedSortName;
        } else if (this.requiresFieldMapping()) {
            return null;                        //cannot call raw, or sort on, this is a mapped value
        } else if (indexedFieldName.endsWith(Field.BUSINESS_DATA_SUFFIX_STRING)) {
            return indexedFieldName + ".raw"; /* sort on the non analyzed form */
        } else {
            return indexedFieldName;
        }
    }

    public void setValueMap(Map<Object, Object> valueMap) {
        this.valueMap = valueMap;
    }

    public void setFieldScript(String fieldScript) {
        this.fieldScript = fieldScript;
    }

    public void setSortScript(String sortScript) {
        this.sortScript = sortScript;
    }

    public String getFieldScript() {
        return this.fieldScript;
    }

    public String getSortScript() {
        return this.sortScript;
    }

    public String[] getScriptFields() {
        return this.scriptFields;
    }

    public void setScriptFields(String[] scriptFields) {
        this.scriptFields = scriptFields;
    }

    /**
     * @return <b>true</b> if field content mapping is required.
     */
    public boolean requiresValueMapping() {
        if (this.valueMap != null) {
            return true;
        }
        return false;
    }

    /**
     * @return <b>true</b> if the field name has to be converted dynamically.
     */
    public boolean requiresFieldMapping() {
        if (this.fieldMapper != null) {
            return true;
        }
        return false;
    }

    /**
     * @return <b>true</b> if field supports custom filter script.
     */
    public boolean requiresFilterScripts() {
        // Never null unless a caller passes null to setFilterScripts, which then makes this throw.
        if (this.filterScripts.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Adds a filter script for an operator.
     *
     * @param operator
     * @param filterScript
     */
    public void addFilterScript(Operator operator, String filterScript) {
        this.filterScripts.put(operator, filterScript);
    }

    /**
     * @param operator
     * @return Retrieves the filter script for an operator.
     */
    public String getFilterScript(Operator operator) {
        return this.filterScripts.get(operator);
    }

    /**
     * Gives null both when no map is set and when the value has no entry in the map.
     */
    public Object getMappedValue(Object value) {
        Object mapped = null;
        if (this.valueMap != null) {
            mapped = this.valueMap.get(value);
        }
        return mapped;
    }

    public boolean requiresFieldCalculation() {
        if (this.fieldScript != null) {
            return true;
        }
        return false;
    }

    public boolean requiresSortCalculation() {
        if (this.sortScript != null) {
            return true;
        }
        return false;
    }

    public boolean isConstraint() {
        // A field without an internal name can never be used as a search constraint, whatever the
        // constraint flag says.
        if (this.fieldName == null) {
            return false;
        }
        return this.constraint;
    }

    public boolean isOnDefaultList() {
        return this.onDefaultList;
    }

    // -------------------------------------------------------------------------------------------------------------
    // Utility Methods
    // -------------------------------------------------------------------------------------------------------------
    @Override
    public String toString() {
        return new StringBuilder().append(" federatedName:").append(this.federatedName)
                        .append(" indexedName:").append(this.indexedFieldName)
                        .append(" fieldName:").append(this.fieldName)
                        .append(" fieldType:").append(this.getFieldType())
                        .append(" onDefaultList:").append(this.onDefaultList).append("\n")
                        .toString();
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || !(other instanceof Field)) {
            return false;
        }
        // Equality compares only the federated name, and so does hashCode; keep both methods in
        // step when changing either.
        if (((Field) other).federatedName.equals(this.federatedName)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when the federated name is null.
        int hashCode = this.federatedName.hashCode();
        return hashCode;
    }

    public boolean isFullTextSearchAllowed() {
        // Throws NullPointerException for fields built without a type, such as business data
        // fields.
        return this.fieldType.isFullTextSearchAllowed();
    }

    public boolean validateOperator(Operator operator) {
        boolean result = false;
        if (operator != null && this.getFieldType() != null && this.getFieldType().isValidOperation(operator)) {
            result = true;
        }
        return result;
    }

    /**
     * Every part must hold: non-null operator and value, a field type, an operator the type
     * allows, and a value the type accepts for that operator.
     */
    public boolean validateCondtion(Operator operator, Object value) {
        boolean result = false;
        if (operator != null && value != null
            && this.getFieldType() != null && this.getFieldType().isValidOperation(operator)
            && this.getFieldType().isValidValue(operator, value)) {
            result = true;
        }
        return result;
    }

    public boolean isExist() {
        return this.exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
