/*
 * Callback told which AnimationFrame has just finished its animation.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

public interface AnimationEndListener {

    /**
     * 当动画结束时的回调
     * @param animationFrame 已经结束动画的帧
     */
    void onAnimationEnd(AnimationFrame animationFrame);

}
