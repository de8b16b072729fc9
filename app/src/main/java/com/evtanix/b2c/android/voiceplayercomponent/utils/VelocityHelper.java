/*
 * Estimates vertical swipe velocity from touch events. onTouchEvent stores raw Y positions and
 * times in a six-slot ring, and computeVelocity walks back from the newest point while the motion
 * keeps one direction. DOWN clears the ring, so a velocity covers only the current gesture.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.view.MotionEvent;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VelocityHelper {

    private static final int HISTORY_SIZE = 6;
    private static final int MAX_INTERVAL_MS = 2000;

    // 环形缓冲区，记录最近的纵向坐标及时间
    private final float[] positions = new float[HISTORY_SIZE];
    private final long[] timestamps = new long[HISTORY_SIZE];


    private int index = -1;
    /**
     * Counts every point since reset, even past the ring size, so it tells how many slots hold
     * data.
     */
    private int eventCount = 0;

    public static VelocityHelper create() {
        return new VelocityHelper();
    }

    public VelocityHelper() {
        reset();
    }

    public void onTouchEvent(MotionEvent event) {
        if (event == null) {
            return;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                reset();
                addPoint(event);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (index >= 0) {
                    // Release restamps the newest slot with the current time. A pause before
                    // lifting therefore lengthens the interval and lowers the speed.
                    timestamps[index % HISTORY_SIZE] = System.currentTimeMillis();
                }
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                addPoint(event);
            }
            break;
            default:
                break;
        }

    }

    private void addPoint(MotionEvent event) {
        index = (index + 1) % HISTORY_SIZE;
        positions[index] = event.getRawY();
        timestamps[index] = System.currentTimeMillis();
        eventCount++;
    }

    /**
     * 从最新的点向前回溯同一方向上的历史点，计算纵向速度
     *
     * @param scale 速度的缩放系数
     * @return 速度，无法计算时返回0
     */
    public float computeVelocity(float scale) {
        if (index < 0 || eventCount <= 1) {
            return 0;
        }
        // Adding HISTORY_SIZE leaves the same slot under modulo and keeps index - i non-negative
        // for i up to 5.
        index += HISTORY_SIZE;
        float x1 = positions[index % HISTORY_SIZE];
        float x2 = positions[(index - 1) % HISTORY_SIZE];
        long t1 = timestamps[index % HISTORY_SIZE];
        long t2 = timestamps[(index - 1) % HISTORY_SIZE];
        if (x1 != x2 && (t1 - t2) <= MAX_INTERVAL_MS) {
            List<Float> list = new ArrayList<>();
            list.add(x1);
            list.add(x2);
            float startX = 0;
            long startT = 0;
            long time = t1;
            for (int i = 2; i < Math.min(HISTORY_SIZE, eventCount); i++) {
                int index1 = (index - i) % HISTORY_SIZE;
                // Points more than 2000 ms older than the newest are ignored.
                if (time - timestamps[index1] > MAX_INTERVAL_MS) {
                    continue;
                }
                float prev = list.get(list.size() - 2);
                float next = list.get(list.size() - 1);
                float x3 = positions[index1];
                float d1 = prev - next;
                float d2 = next - x3;
                // A point is kept only if the step to it has the same sign as the previous kept
                // step. For example, newest 300, then 280, then 250 gives d1 = 20 and d2 = 30, so
                // 250 is kept.
                if (d1 * d2 > 0) {
                    list.add(x3);
                    startX = x3;
                    startT = timestamps[index1];
                }
            }
            VoiceLog.get().d("VelocityHelper", "addMovement use size=" + list.size());
            list.clear();
            // With only two usable points startT stays 0 and the result is 0.
            if (startT != 0 && time > startT) {
                float dx = (x1 - startX) * scale;
                long dt = (time - startT);
                // For example, 300 against a start of 250 over 50 ms with scale 1000 gives 50 *
                // 1000 / 50 = 1000 units per second.
                return dx / dt;
            }
        }
        return 0;
    }

    public void reset() {
        Arrays.fill(positions, 0);
        Arrays.fill(timestamps, 0);
        eventCount = 0;
        index = -1;
    }
}
