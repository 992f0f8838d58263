/*
 * Holds an ordered list of selection dialog descriptors for one response and renders them as text.
 * Descriptors are added one at a time or in bulk and kept in insertion order. toJSON asks each
 * non-null descriptor for its own JSON and joins the pieces.
 */
package com.ibm.bpm.common.richtext.oslc.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Collects <code>SelectionDialogDescriptor</code> defined by an OSLC service provider
 * 
 * <h4>Defined by (java)</h4>
 * <ul>
 * <li>{@link com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogDescriptor}</li>
 * <li>{@link com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse}</li>
 * </ul>
 * 
 */
public class SelectionDialogsResponse extends OSLCResponse {

    public static final String  copyright   =
                                                    "Licensed Material - Property of Examplesoft " +
                                                                    " Restricted Materials of Examplesoft " +
                                                                    " 5725-C94, 5725-C95, 5725-C96 " +
                                                                    " (C) Copyright Examplesoft Corporation 2011, 2012. All Rights Reserved. " +
                                                                    " US Government Users Restricted Rights - Use, duplication or "
                                                                    + " disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp."
                                                                                   .intern();
    private static final long  serialVersionUID = 1855706353351196014L;

    /**
     * Created empty in the constructor, so it is never null unless a subclass replaces it.
     */
    private List<SelectionDialogDescriptor> dialogDescriptors;

    public SelectionDialogsResponse() {
        dialogDescriptors = new ArrayList<SelectionDialogDescriptor>();
    }

    /**
     * @return  the collected <code>SelectionDialogDescriptors</code>
     */
    public List<SelectionDialogDescriptor> getDialogDescriptors() {
        // Returns the list itself rather than a copy, so any change made through it changes this
        // response.
        return dialogDescriptors;
    }

    protected void addDialogDescriptor(SelectionDialogDescriptor descriptor) {
        this.dialogDescriptors.add(descriptor);
    }

    public void addDialogDescriptors(List<SelectionDialogDescriptor> descriptors) {
        // Appends in the given order after any existing entries; a null list makes
        // ArrayList.addAll throw NullPointerException.
        this.dialogDescriptors.addAll(descriptors);
    }

    public String toString() {
        return dialogDescriptors.toString();
    }

    /**
     * An empty list gives "{}". With descriptors A and B the result is "{[" + A.toJSON() + ", " +
     * B.toJSON() + "]}": i counts the descriptors written so far, and the separator is left out
     * once i reaches the list size.
     */
    public String toJSON() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        if (dialogDescriptors != null && !dialogDescriptors.isEmpty()) {
            buffer.append("[");
            int i = 1;
            int size = dialogDescriptors.size();
            for (SelectionDialogDescriptor descriptor : dialogDescriptors) {
                // Null entries are skipped and write nothing.
                if (descriptor != null) {
                    buffer.append(descriptor.toJSON());
                    if (i != size) {
                        buffer.append(", ");
                    }
                    i++;
                }
            }
            buffer.append("]");
        }
        buffer.append("}");
        return buffer.toString();
    }
}
