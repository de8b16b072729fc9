package com.evtanix.android.component.hangqing.hkus.Presenter;

/**
 * 免费体验港股level-2前端presenter
 * */
public interface IFreeHkLevel2Presenter {

  /**
   * 控件初始化
   * */
  void onInit();

  /**
   * 页面唤起回调
   * */
  void onResume();

  /**
   * Called when the page is released.
   */
  void onRelease();
};
