// Stand-in for the EPF rich-text framework: font, block style, style flags and text of the selection.
package org.eclipse.epf.richtext;

public class RichTextSelection {

    private String fontName = "";
    private String fontSize = "";
    private String blockStyle = "";
    private int flags;
    private String text = "";

    public String getFontName() {
        return fontName;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setBlockStyle(String blockStyle) {
        this.blockStyle = blockStyle;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String toString() {
        return "font=" + fontName + " size=" + fontSize + " block=" + blockStyle + " flags=" + flags + " text=" + text;
    }
}
