package com.ibm.bpm.index.util;

import com.ibm.bpm.index.extension.IIndexSearch;
import com.ibm.bpm.index.internal.IIndexStoreUtils;

import java.util.ArrayList;
import java.util.List;

public class BPMIndexUtils {


  /**
   * Appends a series of input strings into one string. Null input strings will be ignored. An empty
   * query string array will return an empty string. A null query string array will return null.
   *
   * @param strings A range of query strings to append. Can contain null elements.
   * @return an appended query string or null.
   */
  public static String appendStrings(final String[] strings) {
    String result = null;
    if (strings != null) {
      StringBuilder sb = new StringBuilder();
      for (String str : strings) {
        if (str != null && str.length() > 0) {
          sb.append(str);
        }
      }
      result = sb.toString();
    }
    return result;
  }


  /**
   * Appends a series of input strings into one string using a separator string between each input
   * string. Null input strings will be ignored. An empty query string array will return an empty
   * string. A null query string array will return null.
   *
   * @param strings   A range of query strings to append. Can contain null elements.
   * @param separator the separator to append before each non-null, non-empty query string after the first position.
   * @return an appended query string or null.
   */

  public static String appendStrings(final String[] strings, final String separator) {
    String result = null;
    if (strings != null) {
      StringBuilder sb = new StringBuilder();
      int j = strings.length;
      for (int i = 0; i < j; i++) {
        String str = strings[i];
        if (str != null && str.length() > 0) {
          // The separator is decided by array index, not by earlier output, so {null, "a"} with
          // "," gives ",a".
          if (i > 0) {
            sb.append(separator);
          }
          sb.append(str);
        }
      }
      result = sb.toString();
    }
    return result;
  }


  /**
   * utility function to convert a query string using tokens to a query string array
   *
   * @param queryString
   * @return string array
   */
  public static String[] splitStringToTokens(String queryString) {
    List<String> list = new ArrayList<String>();
    int startIx = 0;
    // Splits on carriage return; "a\r\rb" gives {"a", "", "b"}, and a trailing "\r" adds no empty
    // token at the end.
    int slashIx = queryString.indexOf('\r');
    while (slashIx > -1) {
      String token = queryString.substring(startIx, slashIx);
      list.add(token);
      startIx = slashIx + 1;
      slashIx = queryString.indexOf('\r', startIx);
    }
    if (startIx < queryString.length()) {
      // append the last token if there is more to process
      list.add(queryString.substring(startIx));
    }
    return list.toArray(new String[list.size()]);
  }


  /**
   * utility function to convert a query string array to a query string formatted with tokens
   *
   * @param tokens string array
   * @return formatted query string
   */
  public static String convertTokensToString(String[] tokens) {
    return appendStrings(tokens, IIndexSearch.TOKEN_DELIMITER);
  }


  /**
   * Escapes the %, =, :, | and &amp; characters.
   * 
   * @param substring not escaped
   * @return substring escaped
   */
  public static String convertSubstringToSubtoken(final String substring) {
    String res = null;
    if (substring != null) {
      // Make sure to escape % character first!
      res = substring.replaceAll("%", "%25"); 
      res =  res.replaceAll("=", "%3D");
      res =  res.replaceAll(":", "%3A"); 
      // replaceAll takes a regex, so the bar has to be escaped.
      res =  res.replaceAll("\\|", "%7C"); 
      res =  res.replaceAll("&", "%26");
    }
    return res;
  }


  /**
   * Un-escapes the %, =, :, | and &amp; characters.
   * 
   * @param subtoken escaped
   * @return substring un-escaped, or subtoken if subtoken has no escaped characters
   */

  public static String convertSubtokenToSubstring(final String subtoken) {
    String res = null;
    if (subtoken != null) {
      if (subtoken.indexOf('%') == -1) {
        res = subtoken; // nothing to un-escape
      } else {
        // Make sure to unescape % character last!
        res = subtoken.replaceAll("%26", "&"); 
        res = res.replaceAll("%7C", "|"); 
        res = res.replaceAll("%3A", ":"); 
        res = res.replaceAll("%3D", "="); 
        res = res.replaceAll("%25", "%");
      }
    }
    return res;
  }

  
  
  /**
   * utility function to convert a query string list to a query string formatted with tokens
   *
   * @param tokens string list
   * @return formatted query string
   */
  public static String convertTokensToString(final List<String> tokens) {
    StringBuilder res = new StringBuilder();
    for (String s : tokens) {
      if (res.length() != 0) {
        res.append(IIndexSearch.TOKEN_DELIMITER);
      }
      res.append(s);
    }
    return res.toString();
  }



  /**
   * This function will convert a QName object into an element query value string.
   *
   * @param qName an instance of QName object, should not be null
   * @return Qname string in the format with encoded and un-encoded characters as needed
   */
  public static String convertQNameToSubtoken(final QName qName) {
    String namespace = convertSubstringToSubtoken(qName.getNamespace());
    String localname = convertSubstringToSubtoken(qName.getLocalName());

    QName res = new QName(namespace, localname);

    // A QName equal to ANY_QNAME is written as "*", the form createQNameFromSubtoken reads back.
    if (res.equals(IIndexSearch.ANY_QNAME)) {
      return "*";
    } else {
      return res.toString();
    }
  }


  /**
   * This function converts the qname subtoken  back a QName object. This method
   * will unscape any QName component.
   *
   * @param qnameSubtoken  Qname string in the format with escaped characters as needed
   * @return an instance of QName object
   * @throws IllegalArgumentException if the Qname string can not be converted to a QName object
   */
  public static QName createQNameFromSubtoken(final String qnameSubtoken) throws IllegalArgumentException {
    QName res = null;
    // Query strings support the * wild card namespace
    if ("*".equals(qnameSubtoken)) {
      res = IIndexSearch.ANY_QNAME;
    } else {
      // The string is split on the braces before decoding, because escaped components cannot hold
      // a raw "{" or "}".
      QName qName = QName.qnameFromString(qnameSubtoken);
      String namespace = qName.getNamespace();
      String localname = qName.getLocalName();
      res = new QName(convertSubtokenToSubstring(namespace), convertSubtokenToSubstring(localname));
    }
    return res;
  }


  /**
   * Returns true if a token string is in a target string.
   *
   * @param tokenString  case sensitive String.
   * @param targetTokens case sensitive String.
   * @return true if the tokenString value is in the targetTokens string as a full token
   */
  public static boolean isTokenInString(String tokenString, String targetTokens) {
    boolean result = false;
    // Boiler plate requirements, return false if there is nothing to do
    if (tokenString == null || targetTokens == null) {
      result = false;
    } else {
      // find tokenString in targetTokens
      int tokenStringlength = tokenString.length();
      int targetTokenslength = targetTokens.length();
      int matchIndex = targetTokens.indexOf(tokenString);
      while (matchIndex != -1) {

        // check for token match
        // check the beginning of tokenString for a delimiter (or beginning of string)
        int beginRangeIndex = matchIndex - 1;
        int endRangeIndex = matchIndex + tokenStringlength;
        // A match counts only when a "\r" or the edge of the string lies on both sides; "ab" does
        // not match inside "xab\rc".
        if (matchIndex == 0 || (beginRangeIndex >= 0 &&
                targetTokens.indexOf('\r', beginRangeIndex) == beginRangeIndex)) {
          // check the end of tokenString for a delimiter (or end of string)
          if (endRangeIndex == targetTokenslength || targetTokens.indexOf('\r', endRangeIndex) == endRangeIndex) {
            result = true;
            break;
          }
        }
        // check for other occurrences of tokenString
        matchIndex = targetTokens.indexOf(tokenString, matchIndex + Math.max(tokenStringlength, 1));
      }
    }
    return result;
  }


  /**
   * Returns true if the qualityString contains any wild card characters, false otherwise. Looks for
   * the wild card characters '*' and '?'.
   *
   * @param qualityString String
   * @return boolean if the qualityString contains any wild card characters, false otherwise
   */
  public static boolean containsWildcardCharacters(String qualityString) {
    boolean doesContain = false;
    if (qualityString != null) {
      if (qualityString.indexOf("*") != -1 ||
              qualityString.indexOf("?") != -1) {
        doesContain = true;
      }
    }
    return doesContain;
  }


  /**
   * Returns the tokens of the queryable string that match the quality.
   *
   * @param queryableString - The searchable string to match the quality string
   * @param quality         - The query value, it can contain wild card characters
   * @param storeUtil       - IIndexStoreUtils
   * @return the matched tokens, delimited by carriage returns, or an empty string
   */
  public static String getMatchedTokens(final String queryableString, final String quality, final IIndexStoreUtils storeUtil) {
    String matchedTokens = "";
    // Boiler plate requirements
    if ((queryableString == null) || (quality == null)) {
      matchedTokens = "";
    } else {
      // check for wild cards
      if (containsWildcardCharacters(quality)) {
        // build a list of the wild card matches
        String[] tokens = BPMIndexUtils.splitStringToTokens(queryableString);
        matchedTokens = getWildcardMatches(tokens, quality, storeUtil);
      } else {
        // the quality does not have any wild cards, check for full token match
        if (isTokenInString(quality, queryableString)) {
          matchedTokens = quality;
        }
      }
    }
    return (matchedTokens);
  }


  /**
   * Returns a copy of the queryables array containing the tokens that match the quality.
   *
   * @param queryableTokens
   * @param quality
   * @param storeUtil  used for wild card matching, must not be null if quality contains wild cards
   * @return the matched tokens, never null
   */
  public static String[] getMatchedTokens(final String[] queryableTokens, final String quality, final IIndexStoreUtils storeUtil) {
    // Every path returns a non-null array, empty when nothing matches.
    String[] result = new String[0];
    // Boiler plate requirements
    if (queryableTokens == null || quality == null) {
      result = new String[0];
    } else {
      // check for wild cards
      if (containsWildcardCharacters(quality)) {
        String matches = getWildcardMatches(queryableTokens, quality, storeUtil);
        result = splitStringToTokens(matches);
      } else {
        // the quality does not have any wild cards, check for full token match
        String tokenString = convertTokensToString(queryableTokens);
        if (isTokenInString(quality, tokenString)) {
          result = new String[1];
          result[0] = quality;
        }
      }
    }
    return (result);
  }


  /**
   * Returns a list of tokens that match the wild card quality string. Tokens are delimited by
   * carriage returns.
   *
   * @param tokens    String[] to search to find a matching token
   * @param stringPattern String to match
   * @param storeUtil
   * @return the matching tokens delimited by carriage returns
   */
  private static String getWildcardMatches(String[] tokens, String stringPattern, IIndexStoreUtils storeUtil) {
    StringBuilder matchedTokens = new StringBuilder();
    for (String token : tokens) {
      // check for a wild card match
      if (isWildcardMatch(token, stringPattern, storeUtil)) {
        if (matchedTokens.length() != 0) {
          // Tokens are joined with the same carriage return that splitStringToTokens splits on.
          matchedTokens.append(IIndexSearch.TOKEN_DELIMITER_CHAR); // carriage return
        }
        matchedTokens.append(token);
      }
    }
    return matchedTokens.toString();
  }


  /**
   * Returns true if the value string is a match for the stringPattern string, false otherwise.
   *
   * @param valueString   - The value to match with the stringPattern
   * @param stringPattern - The pattern to compare the value string
   * @param storeUtil     - IIndexStoreUtils, not null
   * @return boolean if the value string is a match for the stringPattern string, false otherwise
   */
  public static boolean isWildcardMatch(String valueString, String stringPattern, IIndexStoreUtils storeUtil) {
    return storeUtil.isWildcardMatch(valueString, stringPattern);
  }

}
