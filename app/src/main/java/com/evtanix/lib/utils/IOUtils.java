/*
 * Closes streams either rethrowing or swallowing IOException, and decodes bytes with a named
 * charset; both close methods ignore a null Closeable.
 */
package com.evtanix.lib.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class IOUtils {

  private IOUtils() {
    throw new AssertionError();
  }

  /**
   * 关闭IO
   *
   * @param closeable closeable
   */
  public static void closeOrThrow(final Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
        // The IOException is kept as the cause of the unchecked exception.
        throw new RuntimeException("IOException occurred. ", e);
      }
    }
  }

  /**
   * 安静关闭IO
   *
   * @param closeable closeable
   */
  public static void closeQuietly(final Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignored) {
      }
    }
  }

  public static String decodeString(byte[] bytes, String charsetName) {
    try {
      return new String(bytes, charsetName);
    } catch (UnsupportedEncodingException e) {
      // An unknown charset name falls back to the platform default charset.
      return new String(bytes);
    }
  }
}
