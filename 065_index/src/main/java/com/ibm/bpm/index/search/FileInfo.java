package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;

import org.eclipse.core.resources.IFile;

/**
 *
 * <br> Aggregation of a file with file properties.
 */
public class FileInfo
{
    private final static String copyright =
        "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP Schedule Contract with Acme.".intern();

     /**
    * The file this information describes
    */
    private IFile fFile;
   
    /**
     * Properties for the file, might be empty
     */
    private Properties fProperties;
    
    /**
     * Constructs a new {@link FileInfo}.
     * 
     * @param file The file for which this information is being collected, must not be <b>null</b>.
     * @param properties The properties to be associated with the file, may be <b>null</b>.
     * 
     * @throws {@link IllegalArgumentException} If <b>file</b> is <b>null</b>.
     * 
     */
    public FileInfo (IFile file, Properties properties)
    {
       // Only the file is required; properties may be null, and getProperties passes that null
       // back to the caller.
       ErrorUtils.assertNotNull (file, "file");
       
       fFile = file;
       fProperties = properties;
    }
    
    /**
     * Constructs a new {@link FileInfo} with no Properties.
     * <p>
     * @param file The file for which this information is being collected, must not be <b>null</b>.
     * 
     * @throws {@link IllegalArgumentException} If <b>file</b> is <b>null</b>.
     *  
     */
    public FileInfo (IFile file)
    {
       this (file, null);
    }
    
    /**
     * Returns the {@link IFile} with which this {@link FileInfo} is associated.
     * 
     * @return The {@link IFile} associated with this {@link FileInfo}
     * 
     */
    public IFile getFile ()
    {
       return fFile;
    }
    
    /**
     * Returns the {@link Properties} with which this {@link FileInfo} is associated or <b>null</b>.
     * 
     * @return The {@link Properties} associated with this {@link FileInfo}
     * or <b>null</b> if no properties associated
     * 
     */
    public Properties getProperties ()
    {
       return fProperties;
    }

}
