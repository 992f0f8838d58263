package com.ibm.bpm.test.toolkit.runtime.repository;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArtifactQualifier
{
  String group;
  
  String artifact;
  
  String baseRevision;
  
  String integrationRevision;
  
  String classifier;
  
  /**
   * Helper method for counting the occurrences of a character
   * @param string
   * @param c
   * @return
   */
  private static final int count(String string, char c)
  {
    int count = 0;
    char[] chars = string.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      if (chars[i] == c)
      {
        count++;
      }
    }
    return count;
  }
  
  /**
   * Parses an artifact reference
   * @param reference the artifact reference
   * @return the parsed qualifier
   */
  public final static ArtifactQualifier getArtifactQualifier(String reference)
  {
    Matcher matcher = getMatcher(reference);
    // The result is not checked; a reference that does not match makes the group calls below throw
    // IllegalStateException, so callers should test with isArtifactReference first.
    matcher.matches();
    
    ArtifactQualifier qualifier = new ArtifactQualifier();
    qualifier.group = matcher.group(1);
    qualifier.artifact = matcher.group(2);
    
    String revision;
    // The colon count decides whether group 3 holds the revision or the classifier; "g:a:c:1.0"
    // puts the classifier before the revision.
    if (count(reference, ':') == 2)
    {
      // substring(1) strips the leading ':' captured by the optional group.
      revision = matcher.group(3).substring(1);
      qualifier.classifier = "";
    }
    else if (count(reference, ':') == 3)
    {
      revision = matcher.group(4).substring(1);
      qualifier.classifier = matcher.group(3).substring(1);
    }
    else
    {
      qualifier.classifier = "";
      revision = "";
    }
    // Only the first two parts are kept, so "1.0-RC-2" gives base "1.0" and integration "RC".
    if (revision != null && revision.contains("-"))
    {
      qualifier.baseRevision = revision.split("-")[0];
      qualifier.integrationRevision = revision.split("-")[1];
    }
    else
    {
      qualifier.baseRevision = revision;
      qualifier.integrationRevision = "";
    }
        
    // The extension is exactly three alphanumerics after '@'; with no '@' the default is "jar".
    String ext = matcher.group(5);
    if (ext != null)
    {
      qualifier.ext = ext.substring(1);
    }
    else
    {
      qualifier.ext = "jar";
    }
    
    return qualifier;
  }

  static Matcher getMatcher(String string)
  {
    // The pattern is compiled on every call and every part may be empty, so ":" alone counts as a
    // reference.
    Pattern pattern = Pattern.compile("([a-zA-Z0-9\\._-]*):([a-zA-Z0-9\\._-]*)(:[a-zA-Z0-9\\._-]*)?(:[a-zA-Z0-9\\._-]*)?(@[a-zA-Z0-9]{3})?");
    return pattern.matcher(string);
  }

  /**
   * Test if the specified string is a reference.
   * @param reference the string to test
   * @return true if the reference to parse is valid, false otherwise.
   */
  public static boolean isArtifactReference(String reference)
  {
    Matcher matcher = getMatcher(reference);
    return matcher.matches();
  }
  
  String ext = "jar";
}
