/*
 * Contract for a combined panel view: update supplies data and decoration maps keyed by string
 * with the stock's info and type, onOwnMeasure and onOwnDraw carry measuring and drawing, and the
 * getWeiXinData pair fills a share model or returns share data.
 */
package com.evtanix.ifind.market.detail.view.threetoone;

import android.graphics.Canvas;

import androidx.collection.ArrayMap;

import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;

/**
 * 三合一面板
 */
public interface TTOFiView {
  void update(ArrayMap<String, TTOFbean> dataMap, ArrayMap<String, TTOFbean> decorationMap, EQBasicStockInfo stockInfo,
      IStockType.TTOFstockType ttOFstockType);

  /***
   * 测量尺寸
   * */
  void onOwnMeasure(int widthMeasureSpec, int heightMeasureSpec);

  /***
   * 开始绘制
   * */
  void onOwnDraw(Canvas canvas);

  /***
   * 分享时回调
   * */
  void getWeiXinData(ShareModel model);

  /***
   * 获取分享数据
   * */
  String getWeiXinData();
}
