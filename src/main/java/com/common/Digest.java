/*
 * Computes the check value the feedback service expects: the MD5 digest of the text's UTF-8 bytes,
 * written as 32 lower-case hex digits.
 */
package com.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The check value that the feedback service expects: the lower-case hex MD5 of the UTF-8 text.
 */
public final class Digest
{
  public static String hash(String text)
  {
    try
    {
      byte[] sum = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      // Masking with 0xff makes a negative byte positive before formatting, so byte -1 prints as
      // ff and every byte gives exactly two digits.
      for (byte b : sum)
        hex.append(String.format("%02x", b & 0xff));
      return hex.toString();
    }
    catch (NoSuchAlgorithmException e)
    {
      // Every Java platform is required to provide MD5, so this branch is not expected to run.
      throw new IllegalStateException(e);
    }
  }
}
