package com.alvilin.utility.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

/**
 * URL helpers.
 */
public class NetUtils
{
  /** The URL of a location: itself when it has a scheme, else the file of that path. */
  public static URL getAbsoluteURL(String location) throws MalformedURLException
  {
    URI uri = URI.create(location.replace('\\', '/').replace(" ", "%20"));
    return uri.getScheme() != null && uri.getScheme().length() > 1 ? uri.toURL() : new File(location).getAbsoluteFile().toURI().toURL();
  }
}
