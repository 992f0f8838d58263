package com.ibm.bpm.test.toolkit.runtime.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A thread copying a stream into another until the first one ends.
 */
public class StreamInverter extends Thread
{
   private final InputStream is;

   private final OutputStream os;

   public StreamInverter(final InputStream is, final OutputStream os)
   {
      this.is = is;
      this.os = os;
   }

   @Override
   public void run()
   {
      try
      {
         final byte[] buffer = new byte[1024];
         int bytesRead;
         while ((bytesRead = is.read(buffer)) != -1)
         {
            os.write(buffer, 0, bytesRead);
            os.flush();
         }
      }
      catch (final IOException e)
      {
         e.printStackTrace();
      }
   }
}
