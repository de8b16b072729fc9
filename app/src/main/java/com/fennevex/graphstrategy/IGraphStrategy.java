/*
 * Contract every chart strategy implements: render one point collection onto a canvas.
 */
package com.fennevex.graphstrategy;

import android.graphics.Canvas;

import com.fennevex.model.imp.PointCollectionImp;

/**
 * 渲染图形策略扩展基类 接口层
 */
public interface IGraphStrategy<T extends PointCollectionImp> {
    void draw(T pointCollection, Canvas canvas);
}
