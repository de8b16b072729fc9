package org.zendanex.droid.lib;

import android.content.Context;

import com.zendanex.sdk.listener.ConnectionStateListener;
import com.zendanex.sdk.listener.ConsumersChangedListener;
import com.zendanex.sdk.listener.JoinRoomListener;
import com.zendanex.sdk.listener.PeersChangedListener;
import com.zendanex.sdk.listener.ProducersChangedListener;
import com.zendanex.sdk.memory.RoomStoreMemory;

import org.zendanex.droid.Logger;
import org.zendanex.droid.Producer;

/**
 * Client of one media room. Stand-in-like: joining needs the room server (signalling and media
 * transports), which is not run here, so join reports the connection as failed, the room stays
 * empty and no one is ever joined; the microphone and camera switches act on producers only if
 * there are any. The listeners are kept in the SDK's store, where the room's models find them.
 */
public class RoomClient {

  private static final String TAG = "RoomClient";

  private final String mRoomId;
  private final String mPeerId;
  private final String mDisplayName;
  private final RoomOptions mOptions;
  private boolean mClosed;

  public RoomClient(Context context, String roomId, String peerId, String displayName, RoomOptions options) {
    mRoomId = roomId;
    mPeerId = peerId;
    mDisplayName = displayName;
    mOptions = options == null ? new RoomOptions() : options;
  }

  public void setConnectionStateListener(ConnectionStateListener listener) {
    RoomStoreMemory.getInstance().setConnectionStateListener(listener);
  }

  public void setJoinRoomListener(JoinRoomListener listener) {
    RoomStoreMemory.getInstance().setJoinRoomListener(listener);
  }

  public void setProducersChangedListener(ProducersChangedListener listener) {
    RoomStoreMemory.getInstance().setProducersChangedListener(listener);
  }

  public void setPeersChangedListener(PeersChangedListener listener) {
    RoomStoreMemory.getInstance().setPeersChangedListener(listener);
  }

  public void setConsumersChangedListener(ConsumersChangedListener listener) {
    RoomStoreMemory.getInstance().setConsumersChangedListener(listener);
  }

  /** Connects and joins; with no room server the connection fails. */
  public void join() {
    if (mClosed) {
      Logger.e(TAG, "join() room " + mRoomId + " is closed");
      return;
    }
    notifyState(ConnectionStateListener.ConnectionState.CONNECTING);
    Logger.e(TAG, "join() room " + mRoomId + " as " + mPeerId + " (" + mDisplayName + "): the room server is unavailable");
    notifyState(ConnectionStateListener.ConnectionState.FAILURE);
  }

  public void close() {
    if (mClosed) {
      return;
    }
    mClosed = true;
    notifyState(ConnectionStateListener.ConnectionState.CLOSED);
  }

  /**
   * Pauses the microphone producer, if any. notifyServer asks to tell the room server too; there
   * is none here, so only the local producer changes.
   */
  public void muteMic(boolean notifyServer) {
    Producer mic = micProducer();
    if (mic != null) {
      mic.pause();
    }
  }

  public void unmuteMic(boolean notifyServer) {
    Producer mic = micProducer();
    if (mic != null) {
      mic.resume();
    }
  }

  /**
   * Pauses the camera producer, if any. stopCapture asks to stop the camera capturer as well; no
   * capturer runs here.
   */
  public void pauseCam(boolean notifyServer, boolean stopCapture) {
    Producer cam = camProducer();
    if (cam != null) {
      cam.pause();
    }
  }

  public void resumeCam(boolean notifyServer) {
    Producer cam = camProducer();
    if (cam != null) {
      cam.resume();
    }
  }

  private Producer micProducer() {
    return mOptions.isProduceAudio() ? producer("audio") : null;
  }

  private Producer camProducer() {
    return mOptions.isProduceVideo() ? producer("video") : null;
  }

  private static Producer producer(String kind) {
    org.zendanex.droid.lib.model.Producers.ProducersWrapper wrapper =
        RoomStoreMemory.getInstance().getProducers().filter(kind);
    return wrapper == null ? null : wrapper.getProducer();
  }

  private static void notifyState(ConnectionStateListener.ConnectionState state) {
    ConnectionStateListener listener = RoomStoreMemory.getInstance().getConnectionStateListener();
    if (listener != null) {
      listener.onConnectionStateChanged(state);
    }
  }
}
