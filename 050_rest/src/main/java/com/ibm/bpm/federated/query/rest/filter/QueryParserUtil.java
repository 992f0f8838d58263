package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.query.rest.impl.MessageHelper;

import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

/**
 * Utility class for query parser.
 */
public class QueryParserUtil {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014.\n\n";
    
    private static final Logger log = Logger.getLogger(QueryParserUtil.class.getName());

    /**
     * Matches a string that starts and ends with a single quote; the escaped quote inside the
     * brackets is the same character.
     */
    static final String SINGLE_QUOTED_STRING_PATTERN = "['\'].*['\']";
    
	/**
	 * Remove a single quotation marks from the given string.
	 * @param str the origianl string.
	 * @return the string without the surrounding quotation marks.
	 */
    public final static String removeSingleQuotationMarks(final String str) {
        String newStr = str;
        // A lone "'" also matches the pattern, and substring(1, 0) then throws
        // StringIndexOutOfBoundsException.
        if (str != null && str.matches(SINGLE_QUOTED_STRING_PATTERN)) {
            // Removes only the outer pair, so "'a'b'" becomes "a'b".
            newStr = str.substring(1, str.length() - 1);
        }
        return newStr;
    }

    /**
     * Transforms multiple validation messages into a single String object.
     * @param messages the messages
     * @param requestedLocales the locales used to render the messages
     * @return the message string
     */
    public static final String validationMessagesToString(final List<MessageHelper> messages, final List<Locale> requestedLocales) {
        StringBuffer buffer = new StringBuffer(512);
        if (messages != null) {
            MessageHelper tempMessage = null;
            for (int i=0; i < messages.size(); i++) {
                tempMessage = messages.get(i);
                // A newline goes between messages only, never after the last one.
                if (i > 0) {
                    buffer.append('\n');
                }
                buffer.append(tempMessage.getMessage(requestedLocales));
            }
        }
        
        return buffer.toString();
    }
    
}
