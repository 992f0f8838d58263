// Stand-in for the JSON4J ordered object (com.ibm.json.java): a JSON object that keeps its keys in insertion order.
package com.ibm.json.java;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OrderedJSONObject extends JSONObject {

    private final Map<String, Object> order = new LinkedHashMap<String, Object>();

    public Object put(String key, Object value) {
        order.put(key, value);
        return super.put(key, value);
    }

    public Object remove(Object key) {
        order.remove(key);
        return super.remove(key);
    }

    public void clear() {
        order.clear();
        super.clear();
    }

    public void putAll(Map<? extends String, ?> map) {
        for (Map.Entry<? extends String, ?> e : map.entrySet()) {
            put(e.getKey(), e.getValue());
        }
    }

    public Set<Map.Entry<String, Object>> entrySet() {
        return order.entrySet();
    }

    public Set<String> keySet() {
        return order.keySet();
    }

    public Collection<Object> values() {
        return order.values();
    }
}
