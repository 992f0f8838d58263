// Stand-in for the EPF rich-text framework: its message strings.
package org.eclipse.epf.richtext;

public class RichTextResources {

    public static String fontNameAction_DefaultFontName = "Default";

    public static String fontNameAction_toolTipText = "Font";

    public static String fontSizeAction_toolTipText = "Font Size";
}
