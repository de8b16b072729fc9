/*
 * Holds a message type and text, both set once in the constructor and never changed, plus two type
 * constants and a debug string that quotes both values.
 */
package org.zendanex.droid.lib.model;

public class Notify {

  public static final String TYPE_ERROR = "error";
  public static final String TYPE_INFO = "info";

  /** Message type, like "info", "error". */
  private String mType;
  /** Message content text. */
  private String mText;

  public Notify(String type, String text) {
    mType = type;
    mText = text;
  }

  public String getText() {
    return mText;
  }

  public String getType() {
    return mType;
  }

  @Override
  public String toString() {
    // Null fields print as null inside the quotes.
    return "Notify{" + "mType='" + mType + '\'' + ", mText='" + mText + '\'' + '}';
  }
}
