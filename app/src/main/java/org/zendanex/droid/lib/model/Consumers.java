package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.ConsumersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zendanex.droid.Consumer;

/**
 * The streams received in the room, by consumer id, each with the peer it comes from and whether
 * it is paused here or by its sender.
 */
public class Consumers {

  /** Originator of a pause made on this side. */
  public static final String ORIGINATOR_LOCAL = "local";

  public static class ConsumerWrapper {

    private final String mPeerId;
    private final Consumer mConsumer;
    private boolean mLocallyPaused;
    private boolean mRemotelyPaused;

    ConsumerWrapper(String peerId, Consumer consumer, boolean remotelyPaused) {
      mPeerId = peerId;
      mConsumer = consumer;
      mRemotelyPaused = remotelyPaused;
    }

    public Consumer getConsumer() {
      return mConsumer;
    }

    public boolean isLocallyPaused() {
      return mLocallyPaused;
    }

    public boolean isRemotelyPaused() {
      return mRemotelyPaused;
    }
  }

  private final Map<String, ConsumerWrapper> mConsumers = new ConcurrentHashMap<>();
  private ConsumersChangedListener mConsumersChangedListener;

  public void setConsumersChangedListener(ConsumersChangedListener listener) {
    mConsumersChangedListener = listener;
  }

  public void addConsumer(String peerId, Consumer consumer, boolean remotelyPaused) {
    mConsumers.put(consumer.getId(), new ConsumerWrapper(peerId, consumer, remotelyPaused));
    if (mConsumersChangedListener != null) {
      mConsumersChangedListener.addConsumer(peerId, consumer.getId(), consumer.getKind());
    }
  }

  public void removeConsumer(String consumerId) {
    ConsumerWrapper wrapper = mConsumers.remove(consumerId);
    if (wrapper != null && mConsumersChangedListener != null) {
      mConsumersChangedListener.removeConsumer(wrapper.mPeerId, consumerId, wrapper.mConsumer.getKind());
    }
  }

  /** A pause from ORIGINATOR_LOCAL pauses the stream here, any other from its sender. */
  public void setConsumerPaused(String consumerId, String originator) {
    ConsumerWrapper wrapper = mConsumers.get(consumerId);
    if (wrapper == null) {
      return;
    }
    if (ORIGINATOR_LOCAL.equals(originator)) {
      wrapper.mLocallyPaused = true;
    } else {
      wrapper.mRemotelyPaused = true;
    }
    if (mConsumersChangedListener != null) {
      mConsumersChangedListener.consumerPaused(wrapper.mPeerId, consumerId, wrapper.mConsumer.getKind(), originator);
    }
  }

  public void setConsumerResumed(String consumerId, String originator) {
    ConsumerWrapper wrapper = mConsumers.get(consumerId);
    if (wrapper == null) {
      return;
    }
    if (ORIGINATOR_LOCAL.equals(originator)) {
      wrapper.mLocallyPaused = false;
    } else {
      wrapper.mRemotelyPaused = false;
    }
    if (mConsumersChangedListener != null) {
      mConsumersChangedListener.consumerResumed(wrapper.mPeerId, consumerId, wrapper.mConsumer.getKind(), originator);
    }
  }

  public ConsumerWrapper getConsumer(String consumerId) {
    return mConsumers.get(consumerId);
  }
}
