package org.zendanex.droid;

import org.webrtc.MediaStreamTrack;

/**
 * One's own audio or video stream sent to the room. Stand-in-like: streams go over a media
 * transport to the room server, which is not run here, so a producer has no transport and no
 * statistics to report.
 */
public class Producer {

  private final String mId;
  private final String mKind;
  private final MediaStreamTrack mTrack;
  private boolean mPaused;
  private boolean mClosed;

  public Producer(String id, String kind, MediaStreamTrack track) {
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

  public boolean isPaused() {
    return mPaused;
  }

  public void pause() {
    mPaused = true;
  }

  public void resume() {
    mPaused = false;
  }

  public boolean isClosed() {
    return mClosed;
  }

  public void close() {
    mClosed = true;
  }

  /** RTC statistics as JSON; null, as there is no transport to read them from. */
  public String getStats() {
    return null;
  }
}
