// Stand-in for the authoring client's tree element of a BPD.
package com.alvilin.client.delegate.common;

import com.alvilin.bpd.model.runtime.BPDType;

public class TWTreeBPDElement extends TWTreeElement {
    private final BPDType bpdType;

    public TWTreeBPDElement(BPDType bpdType) {
        this.bpdType = bpdType;
    }

    public BPDType getBPDType() {
        return bpdType;
    }
}
