package com.ibm.bpm.federated.security.webUtil;

import java.io.PrintWriter;

/**
 * Static helpers that each write one HTML div line to the given writer. Nothing here flushes or
 * closes it.
 */
public class Utils
{
    /**
     * the copyright string
     */
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2015.";

    /**
     * Print a message
     * 
     * @param out
     * @param message
     * @param color
     *            If color is null, then the color of the message is default.
     */
    public static void outputMessage(PrintWriter out, String message, String color)
    {
        // A null color gives a bare div, while any other value goes verbatim into the FONT COLOR
        // attribute, so callers pass a hex code such as "#FF0000" or a color name.
        if (color == null)
            out.println("<div>" + message + "</div>");
        else
            out.println("<div><FONT COLOR=\"" + color + "\"> " + message + "</FONT>" + "</div>");
    }

    /**
     * Print a message in color green
     * 
     * @param out
     * @param message
     */
    public static void outputGoodMessage(PrintWriter out, String message)
    {
        outputMessage(out, message, "#008000");
    }

    /**
     * Print a message in red
     * 
     * @param out
     * @param message
     */
    public static void outputErrMessage(PrintWriter out, String message)
    {
        outputMessage(out, message, "#FF0000");
    }

    /**
     * Print a message in the default color
     * 
     * @param out
     * @param message
     */
    public static void outputMessage(PrintWriter out, String message)
    {
        // Passing null selects the uncolored branch.
        outputMessage(out, message, null);
    }

}
