// Stand-in for the authoring client's library item: a typed entry holding a tree element.
package com.alvilin.client.ae.library.model;

import com.alvilin.client.delegate.common.TWTreeElement;

public class TWLibraryItem {
    private final String type;
    private final TWTreeElement element;

    public TWLibraryItem(String type, TWTreeElement element) {
        this.type = type;
        this.element = element;
    }

    public String getType() {
        return type;
    }

    public TWTreeElement getElement() {
        return element;
    }
}
