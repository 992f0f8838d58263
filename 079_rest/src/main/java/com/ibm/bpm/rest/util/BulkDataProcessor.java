package com.ibm.bpm.rest.util;

import com.ibm.bpm.wle.api.InvalidParameterException;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.TWObject;
import com.alvilin.data.twclass.TWClassProperty;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Sets the values of a setData request in a context's variables: each path (name.property...) is
 * followed through the business objects, and its value (text, or JSON for objects and lists) is
 * converted to the declared type. The result maps each path to the value set, as JSON, or (when
 * failures do not stop the request) to the reason it was not set.
 */
public class BulkDataProcessor {

    /** Whether a value that cannot be set fails the request or is reported and skipped. */
    public enum FAILURE_MODE {
        FAIL, CONTINUE
    }

    private final BulkDataInput input;
    private final FAILURE_MODE failureMode;
    private final BulkDataContext context;

    public BulkDataProcessor(BulkDataInput input, FAILURE_MODE failureMode, BulkDataContext context, List<Locale> locales) {
        this.input = input;
        this.failureMode = failureMode;
        this.context = context;
    }

    /** Sets the values (or, without save, only checks them); the result per path. */
    public Map<String, Object> setData(boolean save) throws Exception {
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        if (input.getParams() != null && input.getParams().trim().length() > 0) {
            values.putAll(JSONObject.parse(input.getParams()));
        }
        if (input.getField() != null) {
            values.put(input.getField(), parse(input.getValue()));
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> value : values.entrySet()) {
            try {
                result.put(value.getKey(), JSONUtil.TWObjectToJSON(set(value.getKey(), value.getValue(), save)));
            } catch (Exception e) {
                if (failureMode != FAILURE_MODE.CONTINUE) {
                    throw e;
                }
                result.put(value.getKey(), "not set: " + e.getMessage());
            }
        }
        if (save) {
            context.save();
        }
        return result;
    }

    /** Text as the JSON object, list, number, flag or string it stands for (quotes optional). */
    private static Object parse(String text) throws Exception {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (t.startsWith("{")) {
            return JSONObject.parse(t);
        }
        if (t.startsWith("[")) {
            return JSONArray.parse(t);
        }
        if (t.length() > 1 && (t.startsWith("\"") && t.endsWith("\"") || t.startsWith("'") && t.endsWith("'"))) {
            return t.substring(1, t.length() - 1);
        }
        return t;
    }

    private Object set(String path, Object value, boolean save) throws Exception {
        String[] names = path.replaceFirst("^tw\\.local\\.", "").split("\\.");
        Reference<POType.TWClass> type = context.getType(names[0]);
        if (type == null) {
            throw new InvalidParameterException(new Object[] { path });
        }
        boolean list = context.isList(names[0]);
        Object owner = null;
        for (int i = 1; i < names.length; i++) {
            owner = i == 1 ? context.get(names[0]) : ((TWObject) owner).getPropertyValue(names[i - 1]);
            TWClass ownerClass = TWClassFactory.getInstance().findByPrimaryKey(context.getVersioningContext(), type);
            TWClassProperty property = ownerClass.isComplexType() ? ownerClass.getDefinition().getPropertyByName(names[i]) : null;
            if (!(owner instanceof TWObject) || property == null) {
                throw new InvalidParameterException(new Object[] { path });
            }
            type = property.getClassRef();
            list = property.isArrayProperty();
        }
        TWClass twClass = TWClassFactory.getInstance().findByPrimaryKey(context.getVersioningContext(), type);
        Object converted = value == null ? null
                        : list ? JSONUtil.JSONArrayToTWObject(value, context.getVersioningContext(), type)
                        : twClass.isSimpleType() ? twClass.convertValue(value)
                        : JSONUtil.JSONToTWObject((JSONObject) value, context.getVersioningContext(), type);
        if (save) {
            if (owner == null) {
                context.set(names[0], converted);
            } else {
                ((TWObject) owner).setPropertyValue(names[names.length - 1], converted, twClass);
            }
        }
        return converted;
    }
}
