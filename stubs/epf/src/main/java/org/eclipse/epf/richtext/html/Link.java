// Stand-in for the EPF rich-text framework: a hyperlink of the rich text, its name and URL.
package org.eclipse.epf.richtext.html;

public class Link {

    private String name = "";
    private String url = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }
}
