// Stand-in for the JSON4J array (com.ibm.json.java): a list of JSON values.
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class JSONArray extends ArrayList {

    public JSONArray() {
    }

    public JSONArray(int initialCapacity) {
        super(initialCapacity);
    }

    public static JSONArray parse(String str) throws IOException {
        try (JsonParser p = JSONObject.FACTORY.createParser(str)) {
            if (p.nextToken() != JsonToken.START_ARRAY) {
                throw new IOException("Not a JSON array: " + str);
            }
            return (JSONArray) JSONObject.read(p);
        }
    }

    public String serialize() throws IOException {
        return JSONObject.write(this);
    }

    public String toString() {
        try {
            return serialize();
        } catch (IOException e) {
            return super.toString();
        }
    }
}
