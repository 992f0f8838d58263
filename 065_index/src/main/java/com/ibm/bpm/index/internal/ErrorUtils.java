package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.util.QName;

/**
 * This class is a collection of useful utility methods when dealing with errors and error checking.
 */
public class ErrorUtils
{

    private final static String copyright = "Licensed Material - Property of Example  " //$NON-NLS-1$
            + "5724-I66 (C) Copyright Example Corporation 2005, 2011 - All Rights Reserved. " //$NON-NLS-1$
            + "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    // ///////////////////
    // Private Constructor
    // ///////////////////

    /**
     * Private constructor so ErrorUtils cannot be instantiated.
     */
    private ErrorUtils()
    {
        // This class does not need to be instantiated
    }

    // ///////////////////////////////////////////////
    // Public Methods (Assertions & Common Error Chks)
    // ///////////////////////////////////////////////

    /**
     * 
     * Common utility method for checking if a specified object is set. If the value of the argument
     * is null, an exception will be thrown with the name of the argument specified.
     * 
     * @param val
     *            the object to check for non-null.
     * @param valName
     *            the name of the object that is being checked (used in the exception if the object
     *            is null).
     * 
     * @throws IllegalArgumentException
     *             if <code>val</code> is <code>null</code>.
     */
    public static void assertNotNull(Object val, String valName) throws IllegalArgumentException
    {
        // Only null is rejected; empty strings and other empty values pass.
        if (val == null)
        {
            throw new IllegalArgumentException(valName + " == null"); //$NON-NLS-1$
        }
    }

    /**
     * 
     * Common utility method for checking if a two specified objects are set. If the two objects are
     * both null (unset), then an <code>IllegalArgumentException</code> will be thrown with the text
     * of both object names.
     * 
     * @param val1
     *            the first object to check for non-null.
     * @param valName1
     *            the name of the first object that is being checked (used in the exception if the
     *            object is null).
     * @param val2
     *            the second object to check for non-null.
     * @param valName2
     *            the name of the second object that is being checked (used in the exception if the
     *            object is null).
     * 
     * @throws IllegalArgumentException
     *             if <code>val1</code> and <code>val2</code> are both <code>null</code>.
     */
    public static void assertBothNotNull(Object val1, String valName1, Object val2, String valName2)
            throws IllegalArgumentException
    {
        // Throws only when both are null; one null value is accepted.
        if (val1 == null && val2 == null)
        {
            throw new IllegalArgumentException(valName1 + " == null  &&  " + valName2 + " == null"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * 
     * Common utility method for checking if a <code>String</code> has a value. If the value of the
     * argument is null, or empty (length == 0), an exception will be thrown with the name of the
     * argument specified.
     * 
     * @param val
     *            the <code>String</code> to check for non-null and not-empty (length == 0).
     * @param valName
     *            the name of the <code>String</code> that is being checked (used in the exception
     *            if the object is null).
     * 
     * @throws IllegalArgumentException
     *             if <code>val</code> is <code>null</code> or it's length is zero.
     */
    public static void assertStringHasValue(String val, String valName)
            throws IllegalArgumentException
    {
        // The null check comes first so that the length test cannot dereference null.
        ErrorUtils.assertNotNull(val, valName);

        if (val.length() == 0)
        {
            // For example, valName "path" with val "" gives the message "path.length() == 0".
            throw new IllegalArgumentException(valName + ".length() == 0"); //$NON-NLS-1$
        }
    }

    /**
     * Exception check method that ensures the two string values passed in are either both null or
     * both set to a non-empty value. If only one of them is null, or either of them is empty, an
     * exception is thrown.
     * 
     * @param val1
     *            the first value to check.
     * @param text1
     *            the text to include in the exception thrown if val1 is the invalid value.
     * @param val2
     *            the second value to check.
     * @param text2
     *            the text to include in the exception thrown if val2 is the invalid value.
     * 
     * @throws IllegalArgumentException
     *             thrown if exactly one of the values is null, or one of them is empty.
     */
    public static void assertStringXOR(String val1, String text1, String val2, String text2)
            throws IllegalArgumentException
    {
        /*
         * First check if one of them is null
         */
        if (val1 == null && val2 != null)
        {
            // Exactly one being null is an error, reported with the text of the missing one.
            throw new IllegalArgumentException(text1);
        }
        else if (val2 == null && val1 != null)
        {
            throw new IllegalArgumentException(text2);
        }

        /*
         * Then check if one of them is empty
         */
        if (val1 != null && val1.length() == 0)
        {
            // Reached only when both are null or both are set; both null passes every check, and
            // an empty string fails even when the other is empty too, reporting val1 first.
            throw new IllegalArgumentException(text1);
        }
        else if (val2 != null && val2.length() == 0)
        {
            throw new IllegalArgumentException(text2);
        }

    }

    /**
     * 
     * Common utility method for checking that a <code>QName</code> argument is valid. A valid one is
     * defined as being non-null and having at least the namespace or the local name set. If both
     * are null, then an exception is thrown with the name of the argument.
     * 
     * @param qName
     *            the <code>QName</code> to verify.
     * @param qNameArgName
     *            the name of the <code>QName</code> that is being checked (used in the exception if
     *            the object is null).
     * 
     * @throws IllegalArgumentException
     *             if the <code>QName</code> is null, or neither the namespace nor the local name
     *             has a value.
     */
    public static void assertQNameHasValue(QName qName, String qNameArgName)
            throws IllegalArgumentException
    {
        // Call routine that throws an IllegalArgumentException if the object is null
        ErrorUtils.assertNotNull(qName, qNameArgName);

        // A QName with only one of namespace or local name set is accepted; the values are not
        // checked for emptiness.
        if ((qName.getNamespace() == null) && (qName.getLocalName() == null))
        {
            throw new IllegalArgumentException(qNameArgName + ".getNamespace() == null && " //$NON-NLS-1$
                    + qNameArgName + ".getLocalName() == null"); //$NON-NLS-1$
        }
    }

    /**
     * 
     * Common utility method for checking that a <code>QName</code> is not equal to the reserved
     * constant <code>ANY_QNAME</code>.
     * 
     * @param qName
     *            the <code>QName</code> to verify is not set to the <code>ANY_QNAME</code> value.
     * @param qNameArgName
     *            the name of the <code>QName</code> that is being checked (used in the exception if
     *            the object is set to <code>ANY_QNAME</code>).
     * 
     * @throws IllegalArgumentException
     *             if the value is equal to <code>ANY_QNAME</code>
     */
    public static void assertQNameNotAny(QName qName, String qNameArgName)
            throws IllegalArgumentException
    {
        // A null qName passes here; callers that also need non-null must call assertNotNull
        // separately.
        if (qName != null && qName.equals(IIndexSearch.ANY_QNAME))
        {
            throw new IllegalArgumentException(qNameArgName + ".equals( IIndexSearch.ANY_QNAME ) == true"); //$NON-NLS-1$
        }
    }

}
