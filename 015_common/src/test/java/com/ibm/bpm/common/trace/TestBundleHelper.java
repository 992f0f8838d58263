package com.ibm.bpm.common.trace;

import java.util.Optional;

import org.osgi.framework.Bundle;
import org.osgi.framework.connect.FrameworkUtilHelper;

/** Names the equinox.common bundle as the owner of its classes loaded from the test class path. */
public class TestBundleHelper implements FrameworkUtilHelper {
    static Bundle common;

    public Optional<Bundle> getBundle(Class<?> c) {
        return c.getName().startsWith("org.eclipse.core.internal.runtime.") ? Optional.ofNullable(common) : Optional.empty();
    }
}
