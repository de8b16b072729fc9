package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.PeersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The other participants in the room, by peer id, with the ids of the streams received from each.
 */
public class Peers {

  private final Map<String, Peer> mPeers = new ConcurrentHashMap<>();
  private PeersChangedListener mPeersChangedListener;

  public void setPeersChangedListener(PeersChangedListener listener) {
    mPeersChangedListener = listener;
  }

  public void addPeer(String peerId, JSONObject peerInfo) {
    Peer peer = new Peer(peerInfo);
    mPeers.put(peerId, peer);
    if (mPeersChangedListener != null) {
      mPeersChangedListener.addPeer(peer);
    }
  }

  public void removePeer(String peerId) {
    if (mPeers.remove(peerId) != null && mPeersChangedListener != null) {
      mPeersChangedListener.removePeer(peerId);
    }
  }

  /** Links a received stream to the peer it comes from; an unknown peer is ignored. */
  public void addConsumer(String peerId, String consumerId) {
    Peer peer = mPeers.get(peerId);
    if (peer != null) {
      peer.getConsumers().add(consumerId);
    }
  }

  public void removeConsumer(String peerId, String consumerId) {
    Peer peer = mPeers.get(peerId);
    if (peer != null) {
      peer.getConsumers().remove(consumerId);
    }
  }

  public Peer getPeer(String peerId) {
    return mPeers.get(peerId);
  }
}
