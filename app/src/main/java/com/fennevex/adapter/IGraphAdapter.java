/*
 * Contract for a graph adapter: raw data comes in through setRawData, buildModel turns it into a
 * point model T using strategy parameters P, and hitTest answers a touch event with the point it
 * hits.
 */
package com.fennevex.adapter;

import android.view.MotionEvent;

import com.fennevex.model.IPoint;
import com.fennevex.model.imp.PointCollectionImp;
import com.fennevex.model.param.IStrategyParamsImp;

public interface IGraphAdapter<T extends PointCollectionImp,P extends IStrategyParamsImp> {
    void setRawData(Object data);

    /**
     * 获取图形数据模型
     * @return
     */
    T getModel();
   /**
    * 判断是否命中图形
    * @param p
    * @return
    */
   IPoint hitTest(MotionEvent p);

    /**
     * 创建图形model数据
     * @param p
     * @return
     */
    T buildModel(P p);
}
