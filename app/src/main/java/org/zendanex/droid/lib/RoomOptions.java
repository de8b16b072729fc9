/*
 * Holds the join settings that the room client reads through the getters: TCP-only transport,
 * whether to send audio and whether to send video, and the interviewer flag. Each setter returns
 * the same instance, so a caller can chain them, as in new
 * RoomOptions().setForceTcp(true).setProduceVideo(false).
 */
package org.zendanex.droid.lib;

/**
 * How the room client joins: transport and which media it sends. The setters chain.
 */
public class RoomOptions {

  private boolean mForceTcp;
  /**
   * Audio and video are sent unless a caller turns them off, while TCP-only and interviewer start
   * false.
   */
  private boolean mProduceAudio = true;
  private boolean mProduceVideo = true;
  private boolean mInterviewer;

  public boolean isForceTcp() {
    return mForceTcp;
  }

  public RoomOptions setForceTcp(boolean forceTcp) {
    mForceTcp = forceTcp;
    return this;
  }

  public boolean isProduceAudio() {
    return mProduceAudio;
  }

  public RoomOptions setProduceAudio(boolean produceAudio) {
    mProduceAudio = produceAudio;
    return this;
  }

  public boolean isProduceVideo() {
    return mProduceVideo;
  }

  public RoomOptions setProduceVideo(boolean produceVideo) {
    mProduceVideo = produceVideo;
    return this;
  }

  public boolean isInterviewer() {
    return mInterviewer;
  }

  public RoomOptions setInterviewer(boolean interviewer) {
    mInterviewer = interviewer;
    return this;
  }
}
