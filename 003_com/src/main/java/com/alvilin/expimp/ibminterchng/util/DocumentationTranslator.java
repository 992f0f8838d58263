package com.alvilin.expimp.ibminterchng.util;

import com.ibm.bpmn.model.bpmn20.TBaseElement;
import com.ibm.bpmn.model.bpmn20.TDocumentation;

/**
 * Turns the documentation of BPMN elements into the documentation of library items.
 */
public final class DocumentationTranslator {
    private DocumentationTranslator() {
    }

    /** The texts of the element's documentation, one per line; null when it has none. */
    public static String getDocumentationText(TBaseElement element) {
        if (element == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (TDocumentation documentation : element.getDocumentation()) {
            if (documentation.getText() != null && !documentation.getText().trim().isEmpty()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(documentation.getText().trim());
            }
        }
        return text.length() == 0 ? null : text.toString();
    }
}
