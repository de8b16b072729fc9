package org.zendanex.droid.lib.model;

import com.zendanex.sdk.listener.ProducersChangedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.zendanex.droid.Producer;

/** This side's outgoing streams by producer id, each with its kind ("audio" or "video"). */
public class Producers {

  public static class ProducersWrapper {

    private final String mType;
    private final Producer mProducer;

    ProducersWrapper(String type, Producer producer) {
      mType = type;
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

  /** The first producer of the given kind, or null when there is none. */
  public ProducersWrapper filter(String kind) {
    for (ProducersWrapper wrapper : mProducers.values()) {
      if (wrapper.mType.equals(kind)) {
        return wrapper;
      }
    }
    return null;
  }
}
