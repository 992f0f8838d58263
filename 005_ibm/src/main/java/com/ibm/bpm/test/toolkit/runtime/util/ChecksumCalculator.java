/*
 * Computes a message digest of a file or stream with a named `MessageDigest` algorithm, writes the
 * raw digest bytes to a checksum file, and checks a file against such a stored digest. Both
 * `saveChecksum` and `verify` hash through the `File` overload, which opens the file and delegates
 * to the stream overload. The stored bytes are compared byte by byte, so the same algorithm must
 * be used for saving and verifying.
 */
package com.ibm.bpm.test.toolkit.runtime.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ChecksumCalculator
{
   public static byte[] calculateChecksum(final String algorithm, final File file)
      throws NoSuchAlgorithmException, IOException
   {
      try (final FileInputStream fis = new FileInputStream(file))
      {
         return calculateChecksum(algorithm, fis);
      }
   }
   
   public static byte[] calculateChecksum(final String algorithm, final InputStream is)
      throws NoSuchAlgorithmException, IOException
   {
      final MessageDigest digest = MessageDigest.getInstance(algorithm);
      final DigestInputStream dis = new DigestInputStream(is, digest);
      final byte[] buffer = new byte[10000];
      // The loop body is empty because `DigestInputStream` updates the digest as each read passes
      // through it; reading until -1 feeds every byte into the digest.
      for (int bytesRead = dis.read(buffer); bytesRead != -1; bytesRead = dis.read(buffer))
      {
      }
      return digest.digest();
   }

   public static byte[] loadChecksum(final File file) throws IOException
   {
      try (final FileInputStream fis = new FileInputStream(file))
      {
         final byte[] buffer = new byte[1000];
         // A single read is expected to return the whole stored digest, e.g. 32 bytes for SHA-256,
         // well under the 1000-byte buffer.
         final int checksumLength = fis.read(buffer);
         final byte[] checksum = new byte[checksumLength];
         System.arraycopy(buffer, 0, checksum, 0, checksumLength);
         return checksum;
      }
   }
   
   public static void saveChecksum(final String algorithm, 
         final File file, final File checksumFile) throws NoSuchAlgorithmException, IOException
   {
      // calculate
      final byte[] checksum = calculateChecksum(algorithm, file);
      
      // write
      final FileOutputStream fos = new FileOutputStream(checksumFile);
      fos.write(checksum);
      fos.close();
   }
   
   public static boolean verify(final String algorithm,
         final File file, final File checksumFile) throws NoSuchAlgorithmException, IOException
   {
      // check the checksum file exists
      if ( ! checksumFile.exists() ) {
         // A missing checksum file counts as a failed verification, not as an error.
         return false;
      }
      
      // check that the checksum is correct
      final byte[] checksum = calculateChecksum(algorithm, file);
      final byte[] savedChecksum = new byte[1000];
      final int checksumLength;
      try (final FileInputStream fis = new FileInputStream(checksumFile))
      {
         checksumLength = fis.read(savedChecksum);
      }
      for (int i=0; i<checksum.length; ++i)
      {
         // A length difference ends the check on the first pass, e.g. a stored 20-byte SHA-1 value
         // against a 32-byte SHA-256 digest returns false.
         if (checksumLength != checksum.length || checksum[i] != savedChecksum[i])
         {
            return false;
         }
      }
      
      return true;
   }
}
