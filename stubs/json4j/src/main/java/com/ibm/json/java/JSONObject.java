// Stand-in for the JSON4J object (com.ibm.json.java): a map of JSON values, read and written with jackson-core.
package com.ibm.json.java;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class JSONObject extends HashMap<String, Object> {

    static final JsonFactory FACTORY = new JsonFactory();

    public static JSONObject parse(String str) throws IOException {
        try (JsonParser p = FACTORY.createParser(str)) {
            if (p.nextToken() != JsonToken.START_OBJECT) {
                throw new IOException("Not a JSON object: " + str);
            }
            return (JSONObject) read(p);
        }
    }

    public static JSONObject parse(InputStream in) throws IOException {
        return parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    public String serialize() throws IOException {
        return write(this);
    }

    public String toString() {
        try {
            return serialize();
        } catch (IOException e) {
            return super.toString();
        }
    }

    /** The value at the parser's current token: objects and arrays as JSONObject and JSONArray. */
    static Object read(JsonParser p) throws IOException {
        switch (p.currentToken()) {
        case START_OBJECT:
            JSONObject o = new JSONObject();
            while (p.nextToken() == JsonToken.FIELD_NAME) {
                String name = p.currentName();
                p.nextToken();
                o.put(name, read(p));
            }
            return o;
        case START_ARRAY:
            JSONArray a = new JSONArray();
            while (p.nextToken() != JsonToken.END_ARRAY) {
                a.add(read(p));
            }
            return a;
        case VALUE_STRING:
            return p.getText();
        case VALUE_NUMBER_INT:
            return p.getLongValue();
        case VALUE_NUMBER_FLOAT:
            return p.getDoubleValue();
        case VALUE_TRUE:
        case VALUE_FALSE:
            return p.getBooleanValue();
        case VALUE_NULL:
            return null;
        default:
            throw new IOException("Unexpected JSON token " + p.currentToken());
        }
    }

    static String write(Object value) throws IOException {
        StringWriter w = new StringWriter();
        try (JsonGenerator g = FACTORY.createGenerator(w)) {
            write(g, value);
        }
        return w.toString();
    }

    private static void write(JsonGenerator g, Object v) throws IOException {
        if (v instanceof Map) {
            g.writeStartObject();
            for (Object e : ((Map) v).entrySet()) {
                g.writeFieldName(String.valueOf(((Map.Entry) e).getKey()));
                write(g, ((Map.Entry) e).getValue());
            }
            g.writeEndObject();
        } else if (v instanceof Collection) {
            g.writeStartArray();
            for (Object e : (Collection) v) {
                write(g, e);
            }
            g.writeEndArray();
        } else if (v instanceof Number || v instanceof Boolean) {
            g.writeRawValue(v.toString());
        } else if (v == null) {
            g.writeNull();
        } else {
            g.writeString(v.toString());
        }
    }
}
