package com.alvilin.client.ae.library.model.qry.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.alvilin.bpd.model.runtime.BPDType;
import com.alvilin.client.ae.library.model.TWLibraryItem;
import com.alvilin.client.delegate.common.TWClassTreeElement;
import com.alvilin.client.delegate.common.TWTreeBPDElement;
import com.alvilin.client.delegate.common.TWTreeElement;

public class ProcessTypeFilterTest {

    @Test
    public void keepsProcessesAndDropsCasesAndClasses() {
        ProcessTypeFilter filter = new ProcessTypeFilter("BPD");
        assertTrue(filter.match(new TWLibraryItem("BPD", new TWTreeBPDElement(BPDType.Process))));
        assertFalse(filter.match(new TWLibraryItem("BPD", new TWTreeBPDElement(BPDType.Case))));
        assertFalse(filter.match(new TWLibraryItem("BPD", new TWClassTreeElement())));
        assertTrue(filter.match(new TWLibraryItem("BPD", new TWTreeElement())));
        assertFalse(filter.match(new TWLibraryItem("Service", new TWTreeBPDElement(BPDType.Process))));
    }
}
