/*
 * Contract the order presenter uses to give this model its presenter and parameters, fire its
 * request, and detach from it when done.
 */
package com.evtanix.ifind.weituo.hkustrade.model;

import com.evtanix.ifind.weituo.hkustrade.presenter.WeiTuoHkOrderPresenterInterface;

public interface WeiTuoHKOrderModelInterface {
  void setPresenter(WeiTuoHkOrderPresenterInterface presenter);

  void setRequestParams(int frameId, int pageId, int []columnsList , String reqParam);

  void clearData();

  void requestData();
}
