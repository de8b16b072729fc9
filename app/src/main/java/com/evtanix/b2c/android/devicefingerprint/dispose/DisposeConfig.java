/*
 * Numeric dispose codes. DefaultDisposeReceiver gives 10507, 10510 and the group 10501, 10502 and
 * 10511 their own routes, and sends every other value, including the rest of these, to
 * handleGeneric.
 */
package com.evtanix.b2c.android.devicefingerprint.dispose;

public class DisposeConfig {
  public static final int CODE_10501 = 10501;
  public static final int CODE_10502 = 10502;
  public static final int CODE_10503 = 10503;
  public static final int CODE_10504 = 10504;
  public static final int CODE_10505 = 10505;
  public static final int CODE_10506 = 10506;
  public static final int CODE_10507 = 10507;
  public static final int CODE_10508 = 10508;
  public static final int CODE_10509 = 10509;
  public static final int CODE_10510 = 10510;
  public static final int CODE_10511 = 10511;
}
