/*
 * Serializes a Java value into JSON text, choosing the output from the runtime type: booleans,
 * numbers, dates and calendars, TWObject arrays and property sets, arrays, collections, maps,
 * strings, jdom elements, and JSONReturn text written verbatim. Each instance collects its output
 * in one StringWriter that is never reset, so a second asJsonString call on the same instance
 * returns the first result followed by the new one. Nested values are converted on new instances
 * and their text is spliced in. The depth counter is raised by startSymbol and lowered by
 * endSymbol, and the max_depth check guards that counter.
 */
package com.ibm.bpm.rest.util;

import com.alvilin.core.TWObject;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jdom.Element;
import org.jdom.output.XMLOutputter;

public class JSONConvertor {

    private static final Logger logger = Logger.getLogger(JSONConvertor.class.getName());

    /**
     * Limits how many open brackets a single instance may hold before startSymbol throws.
     */
    public static final int MAX_DEPTH_DEFAULT = 999;

    /**
     * Convert the incoming object to his JSON representation.
     * 
     * @param o
     *            Incoming data to convert.
     * @return his JSON representation.
     */
    public String asJson(Object o) {
        return asJsonString(o);
    }

    /**
     * Branch order matters: Boolean is tested before Number, and Calendar is written as its Date.
     * Null writes the literal null. A type not handled by any branch throws RuntimeException after
     * logging at SEVERE, and nothing is returned.
     */
    public String asJsonString(Object o) {
        if (o == null) {
            write("null");
                }
        // boolean
        else if (o instanceof Boolean) {
            logger.log(Level.FINE, "input object is of type boolean");
                        append((Boolean) o);
                    }
        // number
        else if (o instanceof Number) {
            logger.log(Level.FINE, "input object is a Number");
                        append((Number) o);
                    }
        // date
        else if (o instanceof Date) {
            logger.log(Level.FINE, "input object is of type Date");
                        append((Date) o);
                    }
        // calendar
        else if (o instanceof Calendar) {
            logger.log(Level.FINE, "input object is of type Calendar");
                        append(((Calendar) o).getTime());
                    }
        // TWObject
        else if (o instanceof TWObject) {
            logger.log(Level.FINE, "input object is of type TWObject");
                        append((TWObject) o);
                    }
        // array
        else if (o.getClass().isArray()) {
            logger.log(Level.FINE, "input object is an Array");
                        append((Object[]) o);
                    }
        // collection
        else if (o instanceof Collection) {
            logger.log(Level.FINE, "input object is of type Collection");
            append((Collection<?>) o);
        } else if (o instanceof Map) {
            logger.log(Level.FINE, "input object is of type Map");
            append((Map<?, ?>) o);
        } else if (o instanceof JSONReturn) {
            // JSONReturn content goes in without quoting or escaping, so it must already be valid
            // JSON.
            write(((JSONReturn) o).getContent());
        } else if (o instanceof String) {
            logger.log(Level.FINE, "input object is of type String");
            append(o.toString());
                } else if (o instanceof Element) {
                    append((Element) o);
                }
        else {
            logger.log(Level.SEVERE, "Unsupported Object for JSON conversion received. Object type =" + o.getClass().getName());
                throw new RuntimeException("Unsupported Object for JSON conversion received. Object type =" + o.getClass().getName());
        }

                writer.flush();
        String json = writer.toString();                                        
                logger.log(Level.FINEST, "Object converted to JSON. output json =" + json);

                return json;
    }

    public void setMaxDepth(int max_depth) {
        this.max_depth = max_depth;
    }

    public int getMaxDepth() {
        return max_depth;
    }

    int depth = 0;
    /**
     * Each nested value is converted by a new instance that starts at depth 0 with this default,
     * so a value set with setMaxDepth only applies to brackets opened on this instance.
     */
    int max_depth = MAX_DEPTH_DEFAULT;
    private StringWriter writer = new StringWriter();

    /**
     * An array TWObject becomes a JSON array of its elements by index. Any other TWObject becomes
     * an object whose keys are its property names, in the order getPropertyNames iterates them.
     */
    private void append(TWObject two) {
        if (two.isArray()) {
            startSymbol("[");
            for (int i = 0; i < two.getArraySize(); i++) {
                // Each element is converted on its own instance, so nesting depth is not carried
                // over. The element's JSON is then written as is.
                String arrayDataAsJson = new JSONConvertor().asJsonString(two.getArrayData(i));
                write(arrayDataAsJson);
                if (i < two.getArraySize() - 1) {
                    symbol(",");
                }
            }
            symbol("]");
        } else {
            startSymbol("{");
            Iterator<String> it = two.getPropertyNames().iterator();
            while (it.hasNext()) {
                String key = it.next();
                append(key, two.getPropertyValue(key));
                if (it.hasNext()) {
                    symbol(",");
                }
            }
            endSymbol("}");
        }
    }

    private void append(boolean b) {
        write(b ? "true" : "false");
    }

    private void append(Number n) {
        write(n.toString());
    }

    /**
     * Writes the quoted form "\/Date(millis)\/", so a Date with getTime() 0 becomes "\/Date(0)\/"
     * with the surrounding quotes.
     */
    private void append(Date d) {
        write("\"\\/Date(" + d.getTime() + ")\\/\"");
    }

    private void append(String s) {
        symbol("\"");
        // Backslashes must be doubled first. Otherwise the backslashes added for quotes and
        // newlines on the next lines would be doubled too.
        s = s.replace("\\", "\\\\");
        s = s.replace("\"", "\\\"");
        s = s.replace("\n", "\\n");
        // Carriage returns are dropped rather than escaped, so "a\r\nb" comes out as a\nb with an
        // escaped newline.
        s = s.replace("\r", "");
        write(s);
        symbol("\"");
    }

    private void append(Object key, Object value) {
        // Keys are converted to their string form and then quoted.
        String jsonKey = new JSONConvertor().asJsonString(String.valueOf(key));
        write(jsonKey);
        symbol(":");
        String jsonValue = new JSONConvertor().asJsonString(value);
        write(jsonValue);
    }

    private void append(Map map) {
        startSymbol("{");
        Iterator<Map.Entry> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry e = it.next();
            append(e.getKey(), e.getValue());
            if (it.hasNext()) {
                symbol(",");
            }
        }
        endSymbol("}");
    }

    /**
     * The cast in asJsonString only works for arrays of objects. The elements are then written
     * exactly like a List.
     */
    private void append(Object[] arr) {
        append(Arrays.asList(arr));
    }

    private void append(Collection<?> c) {
        startSymbol("[");
        Iterator<?> it = c.iterator();
        while (it.hasNext()) {
            write(new JSONConvertor().asJsonString(it.next()));
            if (it.hasNext()) {
                symbol(",");
            }
        }
        endSymbol("]");
    }
    
    private void append(Element e) {
        // The element is serialized to XML text and written as one escaped JSON string, not as
        // nested JSON.
        String domString = new XMLOutputter().outputString(e);
        append(domString);
    }

    private void write(CharSequence cs) {
        writer.append(cs);
    }

    private void symbol(CharSequence c) {
        write(c);
    }

    private void startSymbol(CharSequence c) {
        // The counter is raised before the check, so with max_depth 999 the thousandth open
        // bracket on one instance throws.
        if (++depth > max_depth) {
            throw new RuntimeException("JSON Recursion limit exceeded max depth=" + max_depth + ")");
        }
        symbol(c);
    }

    private void endSymbol(CharSequence c) {
        depth--;
        symbol(c);
    }
}
