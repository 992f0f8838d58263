/*
 * Builds the download URL of an artifact by filling the placeholders of a layout pattern with the
 * fields of an ArtifactQualifier and appending the result to a repository base URL; optional
 * segments in parentheses disappear when their field is empty.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import java.net.MalformedURLException;
import java.net.URL;

public class ArtifactLayout
{
  /**
   * Example: group "com.acme", artifact "lib", base revision "1.0", empty integration revision and
   * classifier, ext "jar" give "com/acme/lib/1.0/lib-1.0.jar".
   */
  private String defaultPattern = "[orgPath]/[module]/[baseRev](-[folderItegRev])/[module]-[baseRev](-[fileItegRev])(-[classifier]).[ext]"; 
  private String pattern;
  
  public ArtifactLayout()
  {
    pattern = defaultPattern;
  }
  
  public ArtifactLayout(String pattern)
  {
    this.pattern = pattern;
  }
  
  /**
   * Resolves a relative path to an artifact repository
   * @param base
   * @param qualifier
   * @return
   */
  public URL getURL(URL base, ArtifactQualifier qualifier)
  {
    // Works on a local copy so the stored pattern stays intact for later calls.
    String pattern = this.pattern;
    
    if (pattern.contains("[orgPath]"))
    {
      // Dots become folders, so "com.acme" becomes "com/acme".
      String orgPath = qualifier.group.replace('.', '/');
      pattern = pattern.replace("[orgPath]", orgPath);
    }
    if (pattern.contains("[org]"))
    {
      pattern = pattern.replace("[org]", qualifier.group);
    }
    pattern = pattern.replace("[module]", qualifier.artifact);
    pattern = pattern.replace("[ext]", qualifier.ext);
    pattern = pattern.replace("(-[classifier])", "".equals(qualifier.classifier) ? "" : "-" + qualifier.classifier);
    pattern = pattern.replace("[baseRev]", qualifier.baseRevision);
    // The same integration revision fills both the folder and the file name, so "1.0" with "5"
    // gives ".../1.0-5/lib-1.0-5.jar".
    pattern = pattern.replace("(-[folderItegRev])", "".equals(qualifier.integrationRevision) ? "" : "-" + qualifier.integrationRevision);
    pattern = pattern.replace("(-[fileItegRev])", "".equals(qualifier.integrationRevision) ? "" : "-" + qualifier.integrationRevision);
    
    String baseUrlString = base.toExternalForm();
    // Adds a slash only when the base lacks one, so the two parts are joined by exactly one.
    if (!baseUrlString.endsWith("/")) baseUrlString += '/';
    baseUrlString += pattern;
    try
    {
      return new URL(baseUrlString);
    }
    catch (MalformedURLException e)
    {
      throw new RuntimeException(e);
    }
  }
}
