/*
 * Checked exception that wraps a NamingException or any other Exception as its cause; both
 * constructors only pass the cause on to Exception.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import javax.naming.NamingException;

public class PersistenceException extends Exception {

    public static final String COPYRIGHT = "Copyright Example Vendor 2014.";
    private static final long serialVersionUID = 8969834467140848898L;

    public PersistenceException(NamingException e) {
        super(e);
    }

    public PersistenceException(Exception e) {
        super(e);
    }

}
