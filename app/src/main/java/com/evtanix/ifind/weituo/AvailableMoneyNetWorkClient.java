/*
 * Fetches one value through the trade queue and hands it to a listener at most once. The
 * constructor stores the listener and sends the request at once. On a reply, receive() deregisters
 * this client, reads the first cell of one table column, calls the listener, then clears it.
 */
package com.evtanix.ifind.weituo;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.weituo.component.WeiTuoChiCangPersonalCapitalItemView;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AvailableMoneyNetWorkClient implements NetWorkClinet {

  // Robust热修复入口
  public static ChangeQuickRedirect changeQuickRedirect;

  private OnAvailableMoneyReceiveListener listener;

  /**
   * The listener is stored before request() so it is in place before any reply arrives.
   */
  public AvailableMoneyNetWorkClient(OnAvailableMoneyReceiveListener listener) {
    this.listener = listener;
    request();
  }

  @Override
  public void receive(StuffBaseStruct stuff) {
    if (PatchProxy.proxy(new Object[]{stuff}, this, changeQuickRedirect, false, 86531, new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
      return;
    }
    // Deregistration happens before any check, so an empty or non-table reply also ends the
    // request, and the listener is then never called.
    QueueManagement.removeClient(this);
    if (stuff instanceof StuffTableStruct) {
      StuffTableStruct table = (StuffTableStruct) stuff;
      // Only the first value of the column at IDS[2] is passed on; an empty or null column is
      // ignored.
      String results[] = table.getData(WeiTuoChiCangPersonalCapitalItemView.IDS[2]);
      if (results != null && results.length > 0) {
        if (listener != null) {
          listener.onAvailableMoneyReceived(results[0]);
          listener = null;
        }
      }
    }
  }

  @Override
  public void request() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86532, new Class[0], void.class).isSupported) {
      return;
    }
    // QueueManagement.getInstanceId(this) is what routes the reply back to this client's
    // receive().
    TradeProxy.sendSimpleRequest(2605, 1807, QueueManagement.getInstanceId(this), "reqctrl=2012");
  }

  public interface OnAvailableMoneyReceiveListener {
    void onAvailableMoneyReceived(String availableMoney);
  }
}
