package com.ibm.bpm.fds.common.data;

/**
 * 
 * The ContributionLibraryScopeChange enum class contains the types of library
 * scope changes within a contribution.
 * 
 */
public enum ContributionLibraryScopeChange {
    SHAREBYREFERENCE_TO_SHAREBYVALUE("SBRtoSBV"), 
    SHAREBYREFERENCE_TO_GLOBAL("SBRtoGBL"), 
    SHAREBYVALUE_TO_SHAREBYREFERENCE("SBVtoSBR"), 
    SHAREBYVALUE_TO_GLOBAL("SBVtoGBL"), 
    GLOBAL_TO_SHAREBYREFERENCE("GBLtoSBR"), 
    GLOBAL_TO_SHAREBYVALUE("GBLtoSBV"),
    UNCHANGED("Unchanged");

    private String libraryScopeChange = null;

    private ContributionLibraryScopeChange(String libraryScopeChange) {
        this.libraryScopeChange = libraryScopeChange;
    }

    /**
     * Returns the short code, such as "SBRtoGBL", rather than the constant name. As a result,
     * valueOf() cannot parse toString() output.
     */
    public String toString() {
        return libraryScopeChange;
    }

}
