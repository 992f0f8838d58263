// Stand-in for the authoring client's library filter by item type (no type given: every item matches).
package com.alvilin.client.ae.library.model.qry.filter;

import com.alvilin.client.ae.library.model.TWLibraryItem;

public class TypeFilter {
    private final String type;

    public TypeFilter() {
        this(null);
    }

    public TypeFilter(String type) {
        this.type = type;
    }

    public boolean match(TWLibraryItem item) {
        return type == null || type.equals(item.getType());
    }
}
