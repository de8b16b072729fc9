/*
 * Turns a horizontal finger drag into seek times for a listener. ACTION_DOWN records the start
 * point and clears state. Each move measures the offset from that point and decides once whether
 * the gesture is horizontal enough. Past the threshold it calls start, then onSeek with a clamped
 * time. UP or CANCEL calls onDragEnd if a drag began. Seeking needs setSeekBase with a value of 0
 * or more.
 */
package com.evtanix.b2c.android.videoplayer.player;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.DensityUtil;

public class HorDragGesture {

    public interface OnDragListener {
        void start();

        void onSeek(long seekTime, long duration);

        void onDragEnd();
    }

    /**
     * A gesture counts as horizontal when |dx| is at least three times |dy|.
     */
    private static final int HORIZONTAL_RATIO = 3;

    private float downX;
    private float downY;

    private boolean dragging = false;
    // 累计的横向移动距离
    private float accumulatedDistance = 0;

    // 拖拽基准时间
    private long seekBase = -1L;

    /**
     * Null until the direction is decided. False rejects the rest of the gesture, and true is set
     * once the drag starts.
     */
    private Boolean horizontalLocked = null;

    private long duration;

    private float threshold;

    private OnDragListener dragListener;


    /**
     * 拖拽
     *
     * @param threshold 阈值
     * @param duration  时长
     */
    public HorDragGesture(float threshold, long duration) {
        this.duration = duration;
        this.threshold = threshold;
    }

    /**
     * 处理触摸事件，抬起或取消时结束拖拽
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 清空上次手势
                downX = event.getX();
                downY = event.getY();
                resetState();
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // Only move events can return true, so down, up and cancel are never consumed.
                return handleMove(event);
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                endDrag();
            }
            break;
            default:
        }
        return false;
    }

    /**
     * 处理移动事件
     *
     * @param event 事件
     * @return 是否消费事件
     */
    private boolean handleMove(@NonNull MotionEvent event) {
        // A start point of (0,0) means no active gesture, since endDrag resets it to that.
        if (downX == 0 && downY == 0) {
            return false;
        }
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        // dx is measured from the down point, not the last event, so offsets of 10, 20 and 30 px
        // add up to 60.
        accumulatedDistance += Math.abs(dx);
        // A dy of 0 gives an infinite ratio and passes as horizontal.
        if (horizontalLocked == null) {
            // 距离超过阈值但方向不够横向时，不再处理本次手势
            if (accumulatedDistance >= threshold && Math.abs(dx / dy) < HORIZONTAL_RATIO) {
                horizontalLocked = false;
                return false;
            }
        } else if (!horizontalLocked) {
            return false;
        }

        // 拖动超过阈值但是还没有开始拖动
        if (!dragging && accumulatedDistance >= threshold) {
            // Without a listener the drag never starts.
            if (dragListener != null) {
                dragging = true;
                horizontalLocked = true;
                // 开始滚动回调
                dragListener.start();
            }
        }
        if (dragging && seekBase >= 0 && dragListener != null) {
            // The seek follows the current offset from the down point, clamped to 0..duration.
            long seekTo = Math.min(duration, Math.max(0, seekBase + distanceToTime(dx)));

            // 移动回调
            dragListener.onSeek(seekTo, duration);
            // 消费事件
            return true;
        }
        return false;
    }

    /**
     * 结束拖拽
     */
    private void endDrag() {

        if (dragging && dragListener != null) {
            dragListener.onDragEnd();
        }
        // 抬起时重置down位置
        downY = 0;
        // Later moves are ignored until the next ACTION_DOWN.
        downX = 0;
        dragging = false;
    }

    /**
     * 距离转换时间
     *
     * @param distance 距离
     * @return 时间
     */
    private long distanceToTime(float distance) {
        // Dragging the width of 375 dp moves max(duration / 6, 60000) ms. For 600000 ms that is
        // 100000 ms, so half that width seeks 50000 ms.
        return (long) (1.0 * distance * Math.max(duration / 6, 60 * 1000L) / DensityUtil.dpToPx(375f));
    }

    /**
     * 重置状态，用于恢复新的手势输入
     */
    private void resetState() {
        accumulatedDistance = 0;
        dragging = false;
        horizontalLocked = null;
    }

    /**
     * 设置拖拽基准时间，没有设置不响应拖拽
     *
     * @param seekBase 拖拽时间基准
     */
    public void setSeekBase(long seekBase) {
        this.seekBase = seekBase;
    }

    /**
     * 设置总时长
     *
     * @param duration 总时长
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 设置滑动监听
     *
     * @param dragListener 监听
     */
    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }
}
