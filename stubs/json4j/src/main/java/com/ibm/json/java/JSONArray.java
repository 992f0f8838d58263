// Stand-in for the JSON4J array (com.ibm.json.java): a list of JSON values.
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;

public class JSONArray extends ArrayList {

    public JSONArray() {
    }

    public JSONArray(int initialCapacity) {
        super(initialCapacity);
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
