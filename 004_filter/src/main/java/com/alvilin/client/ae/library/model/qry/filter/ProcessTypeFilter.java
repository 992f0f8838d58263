/*
 * Refines the inherited type match: items that pass it and wrap a BPD or class tree element are
 * checked again by include, and all other items keep the inherited result.
 */
package com.alvilin.client.ae.library.model.qry.filter;

import com.alvilin.bpd.model.runtime.BPDType;
import com.alvilin.client.ae.library.model.TWLibraryItem;
import com.alvilin.client.delegate.common.TWClassTreeElement;
import com.alvilin.client.delegate.common.TWTreeBPDElement;
import com.alvilin.client.delegate.common.TWTreeElement;

public class ProcessTypeFilter extends TypeFilter {

    public ProcessTypeFilter() {
    }

    public ProcessTypeFilter(final String type) {
        super(type);
    }

    @Override
    public boolean match(final TWLibraryItem item) {
        // A false inherited result is returned as is, so include only ever narrows a match.
        final boolean result = super.match(item);

        // A class tree element that passes the type match still fails here, because include
        // accepts BPD elements only.
        if (result && (item.getElement() instanceof TWTreeBPDElement || item.getElement() instanceof TWClassTreeElement)) {
            return include(item.getElement());
        }
        return result;
    }

    // Only BPD elements that are not of the Case type count as processes.
    protected boolean include(final TWTreeElement element) {
        return element instanceof TWTreeBPDElement && !BPDType.Case.equals(((TWTreeBPDElement) element).getBPDType());
    }

}
