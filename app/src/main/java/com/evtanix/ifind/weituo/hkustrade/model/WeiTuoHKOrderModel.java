/*
 * Fetches one set of order rows for a presenter and hands back either labels with colors or a text
 * message for a dialog. Callers set the presenter and the request parameters, then call
 * requestData. requestData sends the request under a queue id, which it gets by registering this
 * object with QueueManagement. The reply arrives in receive: a table reply has its configured
 * columns picked out, and a text reply has its caption, content and id passed on. receive then
 * unregisters the object, and clearData drops the presenter and unregisters so later replies no
 * longer reach the view.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.presenter.WeiTuoHkOrderPresenterInterface;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeiTuoHKOrderModel implements NetWorkClinet, WeiTuoHKOrderModelInterface {
  /**
   * Hook read by PatchProxy: each method first asks PatchProxy whether a patch handles the call,
   * and if it does, returns that result instead of running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private WeiTuoHkOrderPresenterInterface presenter;

  private int frameId;
  private int pageId;
  private int[] columnIndexes;
  private String requestText;

  /**
   * Registers this object with QueueManagement and returns its id, so the reply is routed back to
   * receive. If the queue is full, the error is logged and 0 is used as the id.
   */
  private int getQueueId() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93886, new Class[0], Integer.TYPE);
    if (result.isSupported) {
      return (Integer) result.result;
    }
    try {
      return QueueManagement.getInstanceId(this);
    } catch (QueueFullException e2) {
      Log.printStackTrace(e2);
      return 0;
    }
  }

  @Override
  public void setPresenter(WeiTuoHkOrderPresenterInterface presenter) {
    this.presenter = presenter;
  }

  @Override
  public void setRequestParams(int frameId, int pageId, int []columnIndexes, String requestText) {
    this.frameId = frameId;
    this.pageId = pageId;
    this.columnIndexes = columnIndexes;
    this.requestText = requestText;
  }

  @Override
  public void clearData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93888, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    // Dropping the presenter before removing the client means a reply already on its way finds a
    // null presenter in receive(), which then drops it.
    presenter = null;
    QueueManagement.removeClient(this);
  }

  public void sendRequest() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93885, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    TradeProxy.sendSimpleRequest(frameId, pageId, getQueueId(), requestText);
  }

  @Override
  public void receive(StuffBaseStruct stuffBaseStruct) {
    if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 93884, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
      return;
    }
    // Copied into a local once, so a clearData that nulls the field afterwards cannot change the
    // reference used by the calls below.
    WeiTuoHkOrderPresenterInterface presenter = this.presenter;
    if (presenter == null) {
      return;
    }
    // The refresh indicator is stopped for every reply that gets past the presenter check,
    // whatever its type.
    presenter.stopRefresh();

    if (stuffBaseStruct instanceof StuffTableStruct) {
      StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBaseStruct;
      int rowNum = stuffTableStruct.getRow();
      // The output has one column per requested index, in the order of columnIndexes rather than
      // the table's own order. For example, indexes {5, 2} put table column 5 in output column 0
      // and table column 2 in output column 1.
      int columnNum = columnIndexes.length;
      int[][] stcolor = new int[rowNum][columnNum];
      String[][] stlabel = new String[rowNum][columnNum];

      int columnIndex;
      for (int i = 0; i < columnNum; i++) {
        if (i >= columnIndexes.length) {
          break;
        }

        columnIndex = columnIndexes[i];
        String[] columnData = stuffTableStruct.getData(columnIndex);
        int[] columnDataColor = stuffTableStruct.getDataColor(columnIndex);

        // If the table has no data or no colors for an index, that output column is left as null
        // labels and zero colors.
        if (columnData != null && columnDataColor != null) {
          for (int rowId = 0; rowId < rowNum; rowId++) {
            stlabel[rowId][i] = columnData[rowId];
            stcolor[rowId][i] = columnDataColor[rowId];
          }
        }
      }
      presenter.updateData(stlabel,stcolor);

    } else if (stuffBaseStruct instanceof StuffTextStruct) {
      StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBaseStruct;
      int errorNumber = stuffTextStruct.getId();
      String caption = stuffTextStruct.getCaption();
      String content = stuffTextStruct.getContent();
      presenter.showDialog(caption,content,errorNumber);
    }
    // Unregisters after every reply that reaches here, whether table, text or another type. A
    // later requestData registers again through getQueueId.
    QueueManagement.removeClient(this);
  }

  @Override
  public void requestData() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 93887, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    sendRequest();
  }

  @Override
  public void request() {
  }
}
