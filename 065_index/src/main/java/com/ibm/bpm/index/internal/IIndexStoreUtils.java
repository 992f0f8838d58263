/*
 * Declares conversions between indexed values and the string tokens stored in the index, plus
 * wildcard matching of strings. Most kinds of value come in a triple: one method makes storage
 * tokens, one makes search tokens and one converts back from a token. The token formats belong to
 * the implementation, so a stored token should be decoded with the reverse method of the same
 * kind.
 */
package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.util.QName;

import java.util.Date;

/**
 * This interface is the definition of the methods that are useful for the BPM Index Plugin when
 * dealing with index store interfaces.
 */
public interface IIndexStoreUtils
{

    // //////////////////////////
    // Index Conversion Methods
    // //////////////////////////

    public boolean isWildcardMatch(String str, String wildcardStr);

    public String convertDateToString(Date date);

    public Date convertStringToDate(String str);

    public String convertQNameToToken(QName qName);

    public String convertNamespaceToToken(String namespace);

    public String convertNamespaceToSearchToken(String namespace);

    public String convertTokenToNamespace(String namespace);

    public String convertElementNameToToken(String elementName);

    public String convertElementNameToSearchToken(String elementName);

    public String convertTokenToElementName(String elementName);

    public String convertQNameToSearchToken(QName qName);

    /**
     * Both QName parsers declare IllegalArgumentException, so callers that read tokens from the
     * index should expect it for tokens that cannot be parsed.
     */
    public QName createQNameFromToken(String token) throws IllegalArgumentException;

    public QName createSymbolicQNameFromToken(String token) throws IllegalArgumentException;

    public String convertFileStringToToken(String filePath);

    public String convertFileStringToSearchToken(String filePath);

    public String convertTokenToFileString(String filePath);

    public String convertFileRefTypeToToken(String filesRefType);

    public String convertFileRefTypeToSearchToken(String filesRefType);

    public String convertTokenToFileRefType(String filesRefType);

    public String convertHandlerInfoToToken(String fileName);

    public String convertHandlerInfoToSearchToken(String fileName);

    /**
     * The reverse of the handler-info pair is named for a version, not for handler info.
     */
    public String convertTokenToHandlerVersion(String fileName);

    public String convertPropertyToToken(String setting);

    public String convertPropertyToSearchToken(String setting);

    public String convertTokenToProperty(String setting);
}
