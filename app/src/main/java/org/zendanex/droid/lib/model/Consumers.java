/*
 * Keeps the room's remote consumers in a concurrent map keyed by consumer id and holds one
 * listener for changes to that set. Each entry wraps a consumer with two separate pause flags.
 */
package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.ConsumersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zendanex.droid.Consumer;

/** The room's remote streams by consumer id, each with whether this side or the sender paused it. */
public class Consumers {

  public static class ConsumerWrapper {

    private final Consumer mConsumer;
    private boolean mLocallyPaused;
    private boolean mRemotelyPaused;

    /**
     * The constructor is package-private, so only this package creates wrappers. The sender's
     * pause state is taken as given, and the local pause flag starts false.
     */
    ConsumerWrapper(Consumer consumer, boolean remotelyPaused) {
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

  /**
   * A ConcurrentHashMap lets other threads read while the map changes. It rejects null keys, so
   * getConsumer(null) throws instead of returning null.
   */
  private final Map<String, ConsumerWrapper> mConsumers = new ConcurrentHashMap<>();
  private ConsumersChangedListener mConsumersChangedListener;

  public void setConsumersChangedListener(ConsumersChangedListener listener) {
    mConsumersChangedListener = listener;
  }

  /**
   * Returns null for an id that is not in the map.
   */
  public ConsumerWrapper getConsumer(String consumerId) {
    return mConsumers.get(consumerId);
  }
}
