package com.alvilin.expimp.ibminterchng.util;

import com.ibm.bpmn.model.bpmn20.TBaseElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for reading BPMN 2.0 elements.
 */
public final class BPMN2Util {
    private BPMN2Util() {
    }

    /** The element's tags: its extension attribute Constants.TAGS_ATTRIBUTE, comma separated. */
    public static List<String> getTags(TBaseElement element) {
        List<String> tags = new ArrayList<String>();
        String value = element.getOtherAttributes().get(Constants.TAGS_ATTRIBUTE);
        if (value != null) {
            for (String tag : value.split(",")) { //$NON-NLS-1$
                if (!tag.trim().isEmpty()) {
                    tags.add(tag.trim());
                }
            }
        }
        return tags;
    }
}
