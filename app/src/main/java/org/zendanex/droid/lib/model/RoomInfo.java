/*
 * Holds the state of one room session: its id, options, protoo URL, connection state and face
 * detection flag. Every field has a setter, so the object is updated in place instead of being
 * replaced.
 */
package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.ConnectionStateListener;

import org.zendanex.droid.lib.RoomOptions;

public class RoomInfo {

  private String mRoomId;
  private RoomOptions mRoomOptions;
  private String mProtooUrl;
  /**
   * Stays NEW until setConnectionState is called, because the constructor never sets it.
   */
  private ConnectionStateListener.ConnectionState mConnectionState =
      ConnectionStateListener.ConnectionState.NEW;
  /**
   * Off by default; only setFaceDetection turns it on.
   */
  private boolean mFaceDetection = false;

  /**
   * The arguments are stored as given, with no null checks.
   */
  public RoomInfo(String roomId, RoomOptions options, String protooUrl) {
    mRoomId = roomId;
    mRoomOptions = options;
    mProtooUrl = protooUrl;
  }

  public ConnectionStateListener.ConnectionState getConnectionState() {
    return mConnectionState;
  }

  public String getProtooUrl() {
    return mProtooUrl;
  }

  public String getRoomId() {
    return mRoomId;
  }

  public RoomOptions getRoomOptions() {
    return mRoomOptions;
  }

  public boolean isFaceDetection() {
    return mFaceDetection;
  }

  public void setConnectionState(ConnectionStateListener.ConnectionState mConnectionState) {
    this.mConnectionState = mConnectionState;
  }

  public void setFaceDetection(boolean mFaceDetection) {
    this.mFaceDetection = mFaceDetection;
  }

  public void setProtooUrl(String mProtooUrl) {
    this.mProtooUrl = mProtooUrl;
  }

  public void setRoomId(String mRoomId) {
    this.mRoomId = mRoomId;
  }

  public void setRoomOptions(RoomOptions mRoomOptions) {
    this.mRoomOptions = mRoomOptions;
  }
}
