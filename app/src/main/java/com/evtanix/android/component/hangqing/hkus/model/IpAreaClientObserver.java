/*
 * Keeps a process-wide list of one-shot listeners waiting for IP-area data. Callers register with
 * addListener, and whoever receives the data calls notifyListeners. That call invokes each
 * registered listener once and then empties the list, so a listener must register again for every
 * later arrival. Each public method first asks Robust's PatchProxy; when a loaded patch handles
 * the call, its result is used and the body below is skipped.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 处理ip地址接口的观察者
 */
public class IpAreaClientObserver {

  public static ChangeQuickRedirect changeQuickRedirect;
  private ArrayList<IpAreaClientListener> mListeners = new ArrayList<>();

  public static IpAreaClientObserver getInstance() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 23755, new Class[0], IpAreaClientObserver.class);
    if (proxy.isSupported) {
      return (IpAreaClientObserver) proxy.result;
    }
    // The holder class is initialised by the JVM only on first access, so the single instance is
    // created lazily and class initialisation keeps that creation thread-safe.
    return IpAreaClientObserverInstance.INSTANCE;
  }

  public void addListener(IpAreaClientListener ipAreaClientListener) {
    if (PatchProxy.proxy(new Object[]{ipAreaClientListener}, this, changeQuickRedirect, false, 23756, new Class[]{IpAreaClientListener.class}, Void.TYPE).isSupported) {
      return;
    }
    // Null is ignored, and contains() uses equals(), so a listener added twice is still called
    // only once per notification.
    if (ipAreaClientListener == null || mListeners.contains(ipAreaClientListener)) {
      return;
    }
    mListeners.add(ipAreaClientListener);
  }

  public void notifyListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23757, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // A snapshot is walked, so a listener that adds or clears listeners inside ipAreaDataArrived
    // does not change the list being indexed.
    ArrayList arrayList = new ArrayList(mListeners);
    int size = arrayList.size();
    for (int i = 0; i < size; i++) {
      IpAreaClientListener ipAreaClientListener = (IpAreaClientListener) arrayList.get(i);
      if (ipAreaClientListener != null) {
        ipAreaClientListener.ipAreaDataArrived();
      }
    }
    // Every listener is dropped after one delivery. A listener that re-adds itself inside its
    // callback is also removed here and will not hear the next arrival.
    clearListeners();
  }

  public void clearListeners() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23758, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    mListeners.clear();
  }

  private IpAreaClientObserver() {
  }

  public void reset() {
  }

  /**
   * Implemented by code that waits for IP-area data; it is called at most once per registration.
   */
  public interface IpAreaClientListener {
    void ipAreaDataArrived();
  }

  public static class IpAreaClientObserverInstance {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final IpAreaClientObserver INSTANCE = new IpAreaClientObserver();

    private IpAreaClientObserverInstance() {
    }
  }
}
