package org.zendanex.droid.lib;

import org.webrtc.EglBase;

/**
 * The EGL context the room's video views and the media engine share, made on first use.
 */
public class PeerConnectionUtils {

  private static EglBase sEglBase;

  public static synchronized EglBase.Context getEglContext() {
    if (sEglBase == null) {
      sEglBase = EglBase.create();
    }
    return sEglBase.getEglBaseContext();
  }

  public static synchronized void clearEglBase() {
    if (sEglBase != null) {
      sEglBase.release();
      sEglBase = null;
    }
  }
}
