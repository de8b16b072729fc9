/*
 * Looks up the room's other participants by peer id in a concurrent map and holds one listener for
 * changes to the peer set.
 */
package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.PeersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The other members of the room by peer id. */
public class Peers {

  private final Map<String, Peer> mPeers = new ConcurrentHashMap<>();
  private PeersChangedListener mPeersChangedListener;

  public void setPeersChangedListener(PeersChangedListener listener) {
    mPeersChangedListener = listener;
  }

  /**
   * Returns null for an unknown id.
   */
  public Peer getPeer(String peerId) {
    return mPeers.get(peerId);
  }
}
