package com.ibm.bpm.index.internal;

import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.util.BPMIndexUtils;
import com.ibm.bpm.index.util.QName;

import java.text.ParseException;
import java.util.Date;
import java.util.regex.Pattern;

import org.apache.lucene.document.DateTools;

/**
 * The token forms of the Lucene index. A stored token escapes the separators and the wildcard
 * characters; a search token keeps "*" and "?" as wildcards.
 */
public class IndexStoreUtils extends AbstractIndexStoreUtils
{
    private static final IndexStoreUtils fgInstance = new IndexStoreUtils();

    public static IndexStoreUtils getInstance()
    {
        return fgInstance;
    }

    public boolean isWildcardMatch(String str, String wildcardStr)
    {
        if (str == null || wildcardStr == null)
            return false;
        StringBuilder regex = new StringBuilder();
        for (String part : wildcardStr.split("((?<=[*?])|(?=[*?]))"))
            regex.append(part.equals("*") ? ".*" : part.equals("?") ? "." : Pattern.quote(part));
        return str.matches(regex.toString());
    }

    public String convertDateToString(Date date)
    {
        return DateTools.dateToString(date, DateTools.Resolution.MILLISECOND);
    }

    public Date convertStringToDate(String str)
    {
        try
        {
            return DateTools.stringToDate(str);
        }
        catch (ParseException e)
        {
            return null;
        }
    }

    public String convertQNameToToken(QName qName)
    {
        return qName == null ? "" : escapeWildcards(BPMIndexUtils.convertQNameToSubtoken(qName));
    }

    public String convertQNameToSearchToken(QName qName)
    {
        return BPMIndexUtils.convertQNameToSubtoken(qName == null ? IIndexSearch.ANY_QNAME : qName);
    }

    public QName createQNameFromToken(String token) throws IllegalArgumentException
    {
        return token.length() == 0 ? null : BPMIndexUtils.createQNameFromSubtoken(unescapeWildcards(token));
    }

    public QName createSymbolicQNameFromToken(String token) throws IllegalArgumentException
    {
        return createQNameFromToken(token);
    }

    public String convertNamespaceToToken(String namespace)
    {
        return toToken(namespace == null ? IIndexSearch.NULL_NAMESPACE : namespace);
    }

    public String convertNamespaceToSearchToken(String namespace)
    {
        return toSearchToken(namespace);
    }

    public String convertTokenToNamespace(String namespace)
    {
        String result = fromToken(namespace);
        return IIndexSearch.NULL_NAMESPACE.equals(result) ? null : result;
    }

    public String convertElementNameToToken(String elementName)
    {
        return toToken(elementName);
    }

    public String convertElementNameToSearchToken(String elementName)
    {
        return toSearchToken(elementName);
    }

    public String convertTokenToElementName(String elementName)
    {
        return fromToken(elementName);
    }

    public String convertFileStringToToken(String filePath)
    {
        return toToken(filePath);
    }

    public String convertFileStringToSearchToken(String filePath)
    {
        return toSearchToken(filePath);
    }

    public String convertTokenToFileString(String filePath)
    {
        return fromToken(filePath);
    }

    public String convertFileRefTypeToToken(String filesRefType)
    {
        return toToken(filesRefType);
    }

    public String convertFileRefTypeToSearchToken(String filesRefType)
    {
        return toSearchToken(filesRefType);
    }

    public String convertTokenToFileRefType(String filesRefType)
    {
        return fromToken(filesRefType);
    }

    public String convertHandlerInfoToToken(String fileName)
    {
        return toToken(fileName);
    }

    public String convertHandlerInfoToSearchToken(String fileName)
    {
        return toSearchToken(fileName);
    }

    public String convertTokenToHandlerVersion(String fileName)
    {
        return fromToken(fileName);
    }

    public String convertPropertyToToken(String setting)
    {
        return toToken(setting);
    }

    public String convertPropertyToSearchToken(String setting)
    {
        return toSearchToken(setting);
    }

    public String convertTokenToProperty(String setting)
    {
        return fromToken(setting);
    }

    private static String toToken(String value)
    {
        return value == null ? "" : escapeWildcards(BPMIndexUtils.convertSubstringToSubtoken(value));
    }

    private static String toSearchToken(String value)
    {
        return value == null ? IIndexSearch.WILDCARD_STRING : BPMIndexUtils.convertSubstringToSubtoken(value);
    }

    private static String fromToken(String token)
    {
        return token == null || token.length() == 0 ? null : BPMIndexUtils.convertSubtokenToSubstring(unescapeWildcards(token));
    }

    private static String escapeWildcards(String subtoken)
    {
        return subtoken.replace(IIndexSearch.WILDCARD_STRING, IIndexSearch.WILDCARD_STRING_REPLACEMENT)
                .replace(IIndexSearch.WILDCARD_CHAR, IIndexSearch.WILDCARD_CHAR_REPLACEMENT);
    }

    private static String unescapeWildcards(String token)
    {
        return token.replace(IIndexSearch.WILDCARD_STRING_REPLACEMENT, IIndexSearch.WILDCARD_STRING)
                .replace(IIndexSearch.WILDCARD_CHAR_REPLACEMENT, IIndexSearch.WILDCARD_CHAR);
    }
}
