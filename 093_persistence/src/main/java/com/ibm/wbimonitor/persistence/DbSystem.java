package com.ibm.wbimonitor.persistence;

/**
 * The class is used to provide information about the database system.
 * Note: The static methods return default values until the settings have been populated.
 */
// NLS_ENCODING=UNICODE
public class DbSystem
{
    public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006, 2010";
    
    /**
     * The codes are not contiguous, so match them by constant rather than by range.
     */
    public static final short DBSYSTEM_NOTSET = 0;
    
    public static final short DBSYSTEM_DB2 = 1; //DB2
    public static final short DBSYSTEM_CLOUDSCAPE = 3; //Cloudscape / Derby
    public static final short DBSYSTEM_DB2V7ZOS = 4; //Version 7 on zOS
    public static final short DBSYSTEM_SYBASE125 = 5; //Version 12.5 
    public static final short DBSYSTEM_ORACLE9_THIN = 10; //Oracle Version 9 using oracle thin
    public static final short DBSYSTEM_ORACLE9_OCI = 11; //Oracle Version 9 using oracle oci
    public static final short DBSYSTEM_DB2iSeries = 13; //DB2 version for iSeries
    public static final short DBSYSTEM_MSSQL2000 = 14; //Microsoft SQL Server 2000
    public static final short DBSYSTEM_INFORMIX9 = 16; //Informix version 9
    public static final short DBSYSTEM_CLOUDSCAPE10 = 17; //Cloudscape / Derby version 10
    public static final short DBSYSTEM_DB2V8ZOS = 18; //Version 8 on zOS
    public static final short DBSYSTEM_ORACLE10 = 19; //Oracle Version 10
    
    /**
     * Holds DBSYSTEM_NOTSET until populated, so isDbSystemOracle and isDbSystemDerby both return
     * false before then.
     */
    static short _dbSystem = DBSYSTEM_NOTSET;    //Stores the current database system
    /**
     * All four BLOB and CLOB method fields start at this 0, and every method constant below starts
     * at 1, so a 0 from a getter matches no method.
     */
    public static final short METHOD_NOTSET = 0;          //Not set. Shouldn't see this.
    
    //Stores the set method to use for BLOB - see constants below
    static short _blobSetMethod = METHOD_NOTSET;
    
    //Get the Blob set method
    public static short getBlobSetMethod()
    {return (_blobSetMethod);}
    
    //Stores the get method to use for BLOB - see constants below
    static short _blobGetMethod = METHOD_NOTSET;
    
    //Get the Blob get method
    public static short getBlobGetMethod()
    {return (_blobGetMethod);}
    
    //Stores the set method to use for CLOB - see constants below
    static short _clobSetMethod = METHOD_NOTSET;
    
    //Get the Clob set method
    public static short getClobSetMethod()
    {return (_clobSetMethod);}
    
    //Stores the get method to use for CLOB - see constants below
    static short _clobGetMethod = METHOD_NOTSET;
    
    //BLOB set methods
    public static final short BLOB_SET_BYTES = 1;                   //call setBytes
    /**
     * Set and get codes reuse the same numbers, so 2 is setObject from getBlobSetMethod but
     * getBlob from getBlobGetMethod. Compare each value only against its own group.
     */
    public static final short BLOB_SET_OBJECT = 2;                  //call setObject
    public static final short BLOB_SET_BINARY_STREAM = 3;           //call setBinaryStream
    public static final short BLOB_SET_BINARY_STREAM_LESS_1000 = 4;//call setBinaryStream (length < 1000)
    /**
     * The 1000 cutoff is on data length: below it setBytes is used, otherwise setObject.
     */
    public static final short BLOB_SET_BYTES_OR_OBJECT = 5;         //call setBytes (< 1000) or CallSetObject
    
    //BLOB get methods
    public static final short BLOB_GET_BYTES = 1;                   //call getBytes
    public static final short BLOB_GET_BLOB = 2;                    //call getBlob
    public static final short BLOB_GET_BYTES_OR_OBJECT = 3;         //call getBytes (< 1000) or CallGetObject
    
    //Clob set methods
    public static final short CLOB_SET_STRING = 1;                   //call setString
    public static final short CLOB_SET_OBJECT = 2;                  //call setObject
    public static final short CLOB_SET_CHARACTER_STREAM = 3;           //call setCharacterStream
    public static final short CLOB_SET_CHARACTER_STREAM_LESS_1000 = 4;//call setCharacterStream (length < 1000)
    public static final short CLOB_SET_STRING_OR_OBJECT = 5;         //call setString (< 1000) or CallSetObject
    
    //Clob get methods
    public static final short CLOB_GET_STRING = 1;                   //call getString
    public static final short CLOB_GET_CLOB = 2;                    //call getClob
    public static final short CLOB_GET_STRING_OR_OBJECT = 3;         //call getString (< 1000) or CallGetObject
    
    //get the Clob get method
    public static short getClobGetMethod()
    {return (_clobGetMethod);}
    
    //Get the current database system
    static short getDbSystemStatic()
    {return (_dbSystem);}
    
    //if you are using an oracle system.
    static boolean isDbSystemOracle()
    {
        // Oracle means exactly codes 10, 11 and 19. Any new Oracle constant has to be added here
        // too, or it reads as non-Oracle.
        return(_dbSystem==DbSystem.DBSYSTEM_ORACLE9_OCI || _dbSystem == DbSystem.DBSYSTEM_ORACLE9_THIN || _dbSystem == DbSystem.DBSYSTEM_ORACLE10);
    }
    
    //if you are using a Cloudscape / Derby system.
    public static boolean isDbSystemDerby()
    {
        // Derby means codes 3 and 17 only. The older Cloudscape code and version 10 both count.
        return (_dbSystem == DbSystem.DBSYSTEM_CLOUDSCAPE || _dbSystem == DbSystem.DBSYSTEM_CLOUDSCAPE10);
    }
    
    //explicit dbIsolationQualifier to add to statements
    static String _dbIsolationQualifier = null;
    
    //Get the isolation qualifier
    static String getIsolationQualifier()
    {return (_dbIsolationQualifier);}
    
}
