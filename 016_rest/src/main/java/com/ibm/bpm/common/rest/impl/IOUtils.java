/*
 * Drains an input stream to its end, either as UTF-8 text or as raw bytes, in 4096-unit chunks
 * until read returns -1, so an empty stream yields an empty string or array.
 */
package com.ibm.bpm.common.rest.impl;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {

  public static String readFully(InputStream stream) throws IOException {
    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
    StringBuffer res = new StringBuffer();
    char[] buff = new char[4096];

    int charsRead;
    // Each pass fills only the first charsRead slots of the buffer, so only those are appended.
    while ((charsRead = reader.read(buff)) != -1) {
      res.append(buff, 0, charsRead);
    }

    return res.toString();

  }

  public static byte[] readFullyAsByteArray(InputStream stream) throws IOException {
    ByteArrayOutputStream baosToReturn = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int bytesRead = 0;
    BufferedInputStream bis = new BufferedInputStream(stream);
    while ((bytesRead = bis.read(buffer)) != -1) {
      baosToReturn.write(buffer, 0, bytesRead);
    }
    // Closing the buffered wrapper also closes the caller's stream, which readFully leaves open.
    bis.close();
    baosToReturn.close();
    return baosToReturn.toByteArray();
  }
  
}
