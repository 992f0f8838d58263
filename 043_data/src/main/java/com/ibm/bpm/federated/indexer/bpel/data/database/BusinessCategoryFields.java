package com.ibm.bpm.federated.indexer.bpel.data.database;

/**
 * Names shared by the SQL builder and the row accessors. Changing one here changes both the
 * generated SQL and the map keys.
 */
public interface BusinessCategoryFields {
    
    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    
   
    //-----------------------------------------------------------------------------------
    // Row set column identifiers
    //-----------------------------------------------------------------------------------

    /**
     * The view alias to be used in all possible statements
     */
    public final static String BC_VIEW_ALIAS = "BC";

    /**
     * The Business Category view name to be used in all possible statements
     */
    public final static String BC_VIEW_NAME = "BUSINESS_CATEGORY";
    
    /**
     * The business category name
     */
    public final static String BC_VIEW_BC_NAME = "NAME";

    /**
     * The business category ID
     */
    public final static String BC_VIEW_BCID = "BCID";
}
