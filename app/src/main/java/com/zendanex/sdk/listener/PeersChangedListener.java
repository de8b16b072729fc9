/*
 * Callbacks for adding a Peer object and for removing a peer by id.
 */
package com.zendanex.sdk.listener;

import org.zendanex.droid.lib.model.Peer;

/**
 * 会议成员信息监听更新类
 */
public interface PeersChangedListener {
    void addPeer(Peer peer);

    void removePeer(String peerId);
}
