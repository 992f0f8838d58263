/*
 * Declares the configure() hook that Common calls on extensions in descending order, stopping
 * after the first one that implements this interface and doesn't throw, once that extension's
 * prefix is applied to History and Trace.
 */
package com.ibm.bpm.common.trace;

public interface ITraceConfigurator {

    public static final String copyright = "Licensed Material - Property of Sample Vendor  5724-I66 (C) Copyright Sample Vendor 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Execute additional configuration that may be required
     */
    public void configure();
}
