/*
 * Loads an SWT Image from a URL's stream and returns null when the URL is null or opening or
 * decoding throws. Failures are printed, not rethrown. The caller owns any returned Image and must
 * dispose it.
 */
package com.ibm.bpm.gettingstarted.utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class ImageUtils {
    public static final String copyright = "Licensed Material - Property of Example Corp.  5724-I66 (C) Copyright Example Corp. 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Example Corp.";

    private ImageUtils() {
    }

    public static Image loadImage (URL url, Display display)
    { 
        InputStream in = null;
        Image image = null;
        if ( url != null) {
           try
           {
             in = url.openStream();
             image = new Image (display, in);
           }
           catch (Exception e)
           {
              e.printStackTrace();
           }
           finally
           {
              // Closing in finally releases the stream whether or not decoding succeeded.
              if( in != null )
              {
                 try
                 {
                    in.close();
                 }
                 catch (IOException e)
                 {
                    e.printStackTrace();
                 }
              }
           }
        }
        // Null here means no URL or a failed load.
        return image;
     }
}
