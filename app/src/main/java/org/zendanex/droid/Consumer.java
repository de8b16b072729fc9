package org.zendanex.droid;

import org.webrtc.MediaStreamTrack;

/**
 * A remote peer's audio or video stream received in the room. Stand-in-like: streams come over a
 * media transport to the room server, which is not run here, so a consumer has no transport and
 * no statistics to report.
 */
public class Consumer {

  private final String mId;
  private final String mKind;
  private final MediaStreamTrack mTrack;

  public Consumer(String id, String kind, MediaStreamTrack track) {
    mId = id;
    mKind = kind;
    mTrack = track;
  }

  public String getId() {
    return mId;
  }

  /** "audio" or "video". */
  public String getKind() {
    return mKind;
  }

  public MediaStreamTrack getTrack() {
    return mTrack;
  }

  /** RTC statistics as JSON; null, as there is no transport to read them from. */
  public String getStats() {
    return null;
  }
}
