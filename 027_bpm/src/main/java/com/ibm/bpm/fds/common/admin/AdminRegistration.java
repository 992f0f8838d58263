package com.ibm.bpm.fds.common.admin;

/**
 * To register the ProcessAdmin impl that is running on a PS server
 */
    
public class AdminRegistration {
    /**
     * Static and unsynchronized; registration holds one impl per class loader, and a later set
     * replaces an earlier one. Reads before any set return null.
     */
    private static ProcessAdmin impl = null;
    
    public static ProcessAdmin getProcessAdminImpl() {
        return AdminRegistration.impl;
    }
    
    public static void setProcessAdminImpl(ProcessAdmin impl) {
        AdminRegistration.impl = impl;
    }
}
