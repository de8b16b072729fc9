/*
 * Pools AnimationFrame objects by integer type in an active list and an idle list. obtainFrame
 * tries, in order, a reusable active frame of the type, then an idle frame of the type moved to
 * active, then a new frame while fewer than maxFrameSize have been created. Type 1 builds an
 * EruptionAnimationFrame with elementAmount elements; any other type builds a TextAnimationFrame.
 * Both last 1000 ms. recycleFrame moves one frame from active to idle, and recycleAll does this
 * for every active frame and also resets each one. When the cap is reached and no frame matches,
 * obtainFrame returns null.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class AnimationFramePool {
    private static final int FRAME_DURATION_MS = 1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts every frame ever created and is never lowered, so maxFrameSize caps the total held
     * across both lists.
     */
    private int createdCount;
    private List<AnimationFrame> activeFrames;
    private List<AnimationFrame> idleFrames;
    private int elementAmount; //每个帧占用元素的数量
    private int maxFrameSize; //最大动画帧数量


    AnimationFramePool(int maxFrameSize, int elementAmount) {
        this.maxFrameSize = maxFrameSize;
        this.elementAmount = elementAmount;

        // Both lists are pre-sized to maxFrameSize, since together they never hold more frames
        // than were created.
        activeFrames = new ArrayList<>(maxFrameSize);
        idleFrames = new ArrayList<>(maxFrameSize);
    }

    private AnimationFrame findReusableFrame(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                11585, new Class[]{int.class}, AnimationFrame.class);
        if (result.isSupported) {
            return (AnimationFrame) result.result;
        }
        // Scans from newest to oldest, so the most recently activated match wins.
        for (int i = activeFrames.size() - 1; i >= 0; i--) {
            AnimationFrame animationFrame = activeFrames.get(i);
            // 类型一致且支持复用的帧可以直接重用
            if (type == animationFrame.getType() && animationFrame.isReusable()) {
                // The frame is already in activeFrames, so it is returned without being added a
                // second time.
                return animationFrame;
            }
         }
        return null;
    }

    private AnimationFrame takeIdleFrame(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                11588, new Class[]{int.class}, AnimationFrame.class);
        if (result.isSupported) {
            return (AnimationFrame) result.result;
        }
        // Idle frames are matched by type only. A type 1 request will not take an idle type 2
        // frame, even when that frame is the only one free.
        for (int i = idleFrames.size() -1 ; i >= 0; i--) {
            AnimationFrame animationFrame = idleFrames.get(i);
            // 必须确认类型一致
            if (type == animationFrame.getType()) {
                // Removing while iterating is harmless here because the method returns right after
                // the removal.
                return idleFrames.remove(i);
            }
        }
        return null;
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes to it changes the
     * pool's state.
     */
    List<AnimationFrame> getActiveFrames() {
        return activeFrames;
    }

    boolean hasActiveFrames() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11583, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return activeFrames.size() > 0;
    }

    /**
     * 根据动画类型获取帧
     * <ul>
     *     <li>对应类型有支持复用的活跃帧时会重用</li>
     *     <li>优先从非活跃动画帧中找找到类型正确的获取并转到活跃状态</li>
     *     <li>上一种找不到同时还没达到最大帧时会创建新帧并转到活跃状态</li>
     * </ul>
     * @param type 动画类型
     * @return 找到的帧，没有可用帧时为null
     */
    AnimationFrame obtainFrame(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false,
                11584, new Class[]{int.class}, AnimationFrame.class);
        if (result.isSupported) {
            return (AnimationFrame) result.result;
        }
        AnimationFrame animationFrame = findReusableFrame(type);
        if (animationFrame != null) {
            return animationFrame;
        }

        animationFrame = takeIdleFrame(type);

        // With maxFrameSize 3 and three frames already created, a request that finds no matching
        // active or idle frame skips this branch, and null is returned.
        if (animationFrame == null && createdCount < maxFrameSize) {
            createdCount += 1;
            //没拿到且创建的数量还没超标则直接创建
            // 创建两种动画结构
            if (type == 1) {
                // elementAmount only reaches eruption frames; text frames take just the duration.
                animationFrame = new EruptionAnimationFrame(elementAmount, 1000L);
            } else {
                animationFrame = new TextAnimationFrame(1000L);
            }
        }

        if (animationFrame != null) {
            activeFrames.add(animationFrame);
        }

        return animationFrame;
    }

    /**
     * 将已经完成动画的活跃帧回收到缓存帧，并移除活跃帧。
     * @param animationFrame 待回收的帧
     */
    void recycleFrame(AnimationFrame animationFrame) {
        if (PatchProxy.proxy(new Object[]{animationFrame}, this, changeQuickRedirect, false, 11587,
                new Class[]{AnimationFrame.class}, void.class).isSupported) {
            return;
        }
        // recycleFrame does not call reset itself. recycleAll resets right after each move, but
        // callers that use recycleFrame alone leave the frame's elapsed time and elements as they
        // were.
        activeFrames.remove(animationFrame);
        idleFrames.add(animationFrame);
    }

    void recycleAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11586, new Class[0], void.class).isSupported) {
            return;
        }
        // Iterates backward because recycleFrame removes from activeFrames inside the loop, and a
        // forward index would skip the entry that shifts into the removed slot.
        for (int i = activeFrames.size() - 1; i >= 0; i--) {
            AnimationFrame animationFrame = activeFrames.get(i);

            recycleFrame(animationFrame);

            animationFrame.reset();
        }
    }
}
