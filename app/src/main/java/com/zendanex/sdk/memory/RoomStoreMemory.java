/*
 * Singleton in-memory store for the current meeting: the local Me, the RoomInfo, the Peers,
 * Producers and Consumers collections, and the SDK's event listeners. getInstance creates it
 * lazily under a class lock. clearInstance drops it, so the next getInstance starts with an empty
 * store. The three collection getters create their collection on first use and reattach the stored
 * changed-listener on every call. Me is read by the message classes, which use it to stamp
 * outgoing messages and to filter out received ones.
 */
package com.zendanex.sdk.memory;

import com.zendanex.sdk.listener.CameraInProgressListener;
import com.zendanex.sdk.listener.CmdNotificationListener;
import com.zendanex.sdk.listener.ConnectionStateListener;
import com.zendanex.sdk.listener.ConsumersChangedListener;
import com.zendanex.sdk.listener.JoinRoomListener;
import com.zendanex.sdk.listener.MediaCapabilitiesCallback;
import com.zendanex.sdk.listener.MessageReceiveListener;
import com.zendanex.sdk.listener.NotifyListener;
import com.zendanex.sdk.listener.PeersChangedListener;
import com.zendanex.sdk.listener.ProducersChangedListener;

import org.zendanex.droid.lib.model.Consumers;
import org.zendanex.droid.lib.model.Me;
import org.zendanex.droid.lib.model.Peers;
import org.zendanex.droid.lib.model.Producers;
import org.zendanex.droid.lib.model.RoomInfo;

/**
 * SDK内部数据仓库，会议内部使用，业务层不用使用
 */
public class RoomStoreMemory {
    /**
     * Null before the first getInstance and again after clearInstance.
     */
    private static RoomStoreMemory instance;
    private CameraInProgressListener cameraInProgressListener;
    private CmdNotificationListener cmdNotificationListener;
    private ConnectionStateListener connectionStateListener;
    private ConsumersChangedListener consumersChangedListener;
    private JoinRoomListener joinRoomListener;
    /**
     * Local user. Message.isFromOther, MessageParser and MessageBuilder all read it through getMe.
     */
    private Me me;
    private MediaCapabilitiesCallback mediaCapabilitiesCallback;
    private MessageReceiveListener messageReceiveListener;
    private NotifyListener notifyListener;
    private Peers peers;
    private PeersChangedListener peersChangedListener;
    private ProducersChangedListener producersChangedListener;
    private Producers producers;
    private RoomInfo roomInfo;
    private Consumers consumers;

    /**
     * Listeners, Me and the collections all go with the old instance. Code still holding the old
     * reference keeps using that old object.
     */
    public static void clearInstance() {
        instance = null;
    }

    public static RoomStoreMemory getInstance() {
        // The outer check avoids locking once the instance exists. The inner check stops two
        // threads that both saw null from creating two instances.
        if (null == instance) {
            synchronized (RoomStoreMemory.class) {
                if (null == instance) {
                    instance = new RoomStoreMemory();
                }
            }
        }
        return instance;
    }

    public void setNotifyListener(NotifyListener notifyListener) {
        this.notifyListener = notifyListener;
    }

    /**
     * A Peers set here only receives the stored peersChangedListener on the next getPeers call.
     */
    public void setPeers(Peers peers) {
        this.peers = peers;
    }

    /**
     * Takes effect on the Peers collection only when getPeers is next called.
     */
    public void setPeersChangedListener(PeersChangedListener peersChangedListener) {
        this.peersChangedListener = peersChangedListener;
    }

    public void setProducersChangedListener(ProducersChangedListener producersChangedListener) {
        this.producersChangedListener = producersChangedListener;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public CameraInProgressListener getCameraInProgressListener() {
        return cameraInProgressListener;
    }

    public CmdNotificationListener getCmdNotificationListener() {
        return cmdNotificationListener;
    }

    public ConnectionStateListener getConnectionStateListener() {
        return connectionStateListener;
    }

    public ConsumersChangedListener getConsumersChangedListener() {
        return consumersChangedListener;
    }

    public JoinRoomListener getJoinRoomListener() {
        return joinRoomListener;
    }

    /**
     * Null until setMe; unlike the collections, no default is created here.
     */
    public Me getMe() {
        return me;
    }

    public MediaCapabilitiesCallback getMediaCapabilitiesCallback() {
        return mediaCapabilitiesCallback;
    }

    public MessageReceiveListener getMessageReceiveListener() {
        return messageReceiveListener;
    }

    public NotifyListener getNotifyListener() {
        return notifyListener;
    }

    public Consumers getConsumers() {
        if (null == consumers) {
            consumers = new Consumers();
        }
        // The stored listener, even a null one, is passed on every call. So a listener set after
        // the collection exists reaches it only through a later getConsumers.
        consumers.setConsumersChangedListener(this.consumersChangedListener);
        return consumers;
    }

    public Peers getPeers() {
        if (null == peers) {
            peers = new Peers();
        }
        // Same reattach rule as getConsumers: the current peersChangedListener is applied on each
        // call.
        peers.setPeersChangedListener(this.peersChangedListener);
        return peers;
    }

    public Producers getProducers() {
        if (null == producers) {
            producers = new Producers();
        }
        // Same reattach rule: the current producersChangedListener is applied on each call.
        producers.setProducersChangedListener(this.producersChangedListener);
        return producers;
    }

    public PeersChangedListener getPeersChangedListener() {
        return peersChangedListener;
    }

    public ProducersChangedListener getProducersChangedListener() {
        return producersChangedListener;
    }

    /**
     * Returns null until setRoomInfo is called; no default object is created.
     */
    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setCameraInProgressListener(CameraInProgressListener cameraInProgressListener) {
        this.cameraInProgressListener = cameraInProgressListener;
    }

    public void setCmdNotificationListener(CmdNotificationListener cmdNotificationListener) {
        this.cmdNotificationListener = cmdNotificationListener;
    }

    public void setConnectionStateListener(ConnectionStateListener connectionStateListener) {
        this.connectionStateListener = connectionStateListener;
    }

    /**
     * Passing null makes the next getConsumers build a new empty Consumers.
     */
    public void setConsumers(Consumers consumers) {
        this.consumers = consumers;
    }

    public void setConsumersChangedListener(ConsumersChangedListener consumersChangedListener) {
        this.consumersChangedListener = consumersChangedListener;
    }

    public void setJoinRoomListener(JoinRoomListener joinRoomListener) {
        this.joinRoomListener = joinRoomListener;
    }

    /**
     * When this is null, MessageBuilder leaves the sender id and name null, and isFromOther
     * returns false.
     */
    public void setMe(Me me) {
        this.me = me;
    }

    public void setMediaCapabilitiesCallback(MediaCapabilitiesCallback mediaCapabilitiesCallback) {
        this.mediaCapabilitiesCallback = mediaCapabilitiesCallback;
    }

    public void setMessageReceiveListener(MessageReceiveListener messageReceiveListener) {
        this.messageReceiveListener = messageReceiveListener;
    }
}
