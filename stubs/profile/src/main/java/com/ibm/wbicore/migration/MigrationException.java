// Stand-in for the migration tools' exception (com.ibm.wbicore.migration.MigrationException).
package com.ibm.wbicore.migration;

public class MigrationException extends Exception {

    private static final long serialVersionUID = 1L;

    public MigrationException(String message, Throwable cause) {
        super(message, cause);
    }
}
