package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import java.util.List;

/**
 * A unit of animation: prepare it, call advance with elapsed milliseconds on each draw, and reset
 * it before reuse. The pool never hands out a frame for a different type.
 */
public interface AnimationFrame {
    /**
     * 动画帧，每一帧包含若干个图元（元素，类似像素）
     * @param time 时间间隔（毫秒）
     * @return 更新后的按照绘制顺序排列的元素（越靠后绘制在越高图层）
     */
    List<Element> advance(long time);

    /**
     * 准备动画帧所需要的元素
     * @param width 整体画面宽度
     * @param height 整体画面高度
     * @param bitmapProvider 图片提供者
     */
    void prepare(int width, int height, BitmapProvider.Provider bitmapProvider);

    /**
     * 设置动画结束的监听器
     * @param endListener 结束的监听器
     */
    void setEndListener(AnimationEndListener endListener);

    /**
     * 当前帧是否支持复用
     * @return 支持复用时为true
     */
    boolean isReusable();

    /**
     * 获取当前的类型
     * 类型用于区分实际的绘制，因此不同类型是不能复用的
     * @return 类型
     */
    int getType();

    /**
     * 是否正在运行
     * @return 是否正在运行
     */
    boolean isRunning();

    /**
     * 重置所有的状态，以便可以达到复用的目的
     * 应该清空所有长期占用空间的元素
     */
    void reset();
}
