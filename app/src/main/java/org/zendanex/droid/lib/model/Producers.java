package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.ProducersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zendanex.droid.Producer;

/**
 * One's own streams sent to the room, by producer id.
 */
public class Producers {

  public static class ProducersWrapper {

    private final Producer mProducer;

    ProducersWrapper(Producer producer) {
      mProducer = producer;
    }

    public Producer getProducer() {
      return mProducer;
    }
  }

  private final Map<String, ProducersWrapper> mProducers = new ConcurrentHashMap<>();
  private ProducersChangedListener mProducersChangedListener;

  public void setProducersChangedListener(ProducersChangedListener listener) {
    mProducersChangedListener = listener;
  }

  public void addProducer(Producer producer) {
    mProducers.put(producer.getId(), new ProducersWrapper(producer));
    if (mProducersChangedListener != null) {
      mProducersChangedListener.addProducer(producer.getId(), producer.getKind());
    }
  }

  /** The removed producer is closed. */
  public void removeProducer(String producerId) {
    ProducersWrapper wrapper = mProducers.remove(producerId);
    if (wrapper == null) {
      return;
    }
    wrapper.mProducer.close();
    if (mProducersChangedListener != null) {
      mProducersChangedListener.removeProducer(producerId, wrapper.mProducer.getKind());
    }
  }

  public void setProducerPaused(String producerId, String originator) {
    ProducersWrapper wrapper = mProducers.get(producerId);
    if (wrapper == null) {
      return;
    }
    wrapper.mProducer.pause();
    if (mProducersChangedListener != null) {
      mProducersChangedListener.producerPaused(wrapper.mProducer.getKind(), originator);
    }
  }

  public void setProducerResumed(String producerId, String originator) {
    ProducersWrapper wrapper = mProducers.get(producerId);
    if (wrapper == null) {
      return;
    }
    wrapper.mProducer.resume();
    if (mProducersChangedListener != null) {
      mProducersChangedListener.producerResumed(wrapper.mProducer.getKind(), originator);
    }
  }

  /** The producer of the given kind ("audio" or "video"), or null when there is none. */
  public ProducersWrapper filter(String kind) {
    for (ProducersWrapper wrapper : mProducers.values()) {
      if (kind.equals(wrapper.mProducer.getKind())) {
        return wrapper;
      }
    }
    return null;
  }
}
