package com.ibm.bpm.gettingstarted.utils;

import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Widget;

public final class GettingStartedUtils {
    public static final String copyright = "Licensed Material - Property of Example Corp.  5724-I66 (C) Copyright Example Corp. 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    private GettingStartedUtils() {
    }

    /**
     * Calculates the width of this (one line) label. Add some white space to
     * the calculated width.
     * 
     * @param label
     *            the label to measure
     * @param minWidth
     *            a minimum width
     * @return the label width to be set
     */
    static public int calculateLabelWidth(Widget label, int minWidth) {

        int width = 0;

        // CLabel is tested before Label; the two get different padding and are handled separately.
        if (label instanceof CLabel) {
            CLabel clabel = (CLabel) label;
            // Each GC is disposed right after measuring because it holds a native resource.
            GC gc = new GC(clabel);
            gc.setFont(clabel.getFont());
            // Adds 17 pixels of white space, for example text 100 wide with minWidth 80 gives 117.
            width = gc.textExtent(((CLabel) label).getText()).x + 17;
            gc.dispose();
            return Math.max(width, minWidth);
        }

        if (label instanceof Label) {
            Label llabel = (Label) label;
            GC gc = new GC(llabel);
            gc.setFont(llabel.getFont());
            // A plain Label gets only 5 pixels of padding: text 100 wide yields 105.
            width = gc.textExtent(llabel.getText()).x + 5;
            gc.dispose();
            return Math.max(width, minWidth);
        }

        // Any other widget type is not measured and simply gets the minimum.
        return minWidth;
    }

    /**
     * Calculates the height of this (one line) label. Add some white space to
     * the calculated height.
     * 
     * @param label
     *            the label to measure
     * @param minHeight
     *            a minimum height
     * @return the label height to be set
     */
    static public int calculateLabelHeight(Widget label, int minHeight) {

        int height = 0;

        if (label instanceof CLabel) {
            CLabel clabel = (CLabel) label;
            GC gc = new GC(clabel);
            gc.setFont(clabel.getFont());
            // Adds 4 pixels, so text 15 high with minHeight 10 gives 19; a plain Label adds 2.
            height = gc.textExtent(((CLabel) label).getText()).y + 4;
            gc.dispose();
            return Math.max(height, minHeight);
        }

        if (label instanceof Label) {
            Label llabel = (Label) label;
            GC gc = new GC(llabel);
            gc.setFont(llabel.getFont());
            height = gc.textExtent(llabel.getText()).y + 2;
            gc.dispose();
            return Math.max(height, minHeight);
        }

        return minHeight;
    }

}
