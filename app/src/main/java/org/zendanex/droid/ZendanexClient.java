package org.zendanex.droid;

import android.content.Context;

/**
 * Entry of the media-room engine. Stand-in-like: the WebRTC media engine is native code that is
 * not rebuilt here, so initializing only keeps the application context for the room client.
 */
public class ZendanexClient {

  private static Context sContext;

  public static void initialize(Context appContext) {
    sContext = appContext;
  }
}
