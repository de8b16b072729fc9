/*
 * Launches elements from the bottom centre of the area along upward parabolas. prepare fills the
 * inherited element list through createElements, which gives each FlyingElement a random angle, a
 * random speed and a bitmap from the provider. update then recomputes position and progress from
 * the elapsed time alone, not from the previous frame.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 喷发动画帧：若干图元从画面底部中点向上方随机方向喷出，受重力回落。
 */
public class EruptionAnimationFrame extends BaseAnimationFrame {

    static final int TYPE_ERUPTION = 1;
    /** 重力加速度，像素/毫秒² */
    private static final double GRAVITY = 0.002;
    /**
     * Angles are in radians with screen y growing downward, so -90° points straight up and this
     * range is a 120° fan from up-left to up-right.
     */
    private static final double MIN_ANGLE = Math.toRadians(-150);
    private static final double MAX_ANGLE = Math.toRadians(-30);

    private final int elementAmount;
    private final Random random = new Random();

    public EruptionAnimationFrame(int elementAmount, long duration) {
        super(duration);
        this.elementAmount = elementAmount;
    }

    @Override
    public void prepare(int width, int height, BitmapProvider.Provider bitmapProvider) {
        reset();
        elements = createElements(width, height, bitmapProvider);
    }

    @Override
    public int getType() {
        return TYPE_ERUPTION;
    }

    @Override
    public List<Element> createElements(int width, int height, BitmapProvider.Provider provider) {
        List<Element> list = new ArrayList<>(elementAmount);
        // 初速度让图元在动画时长的一半左右升到约画面高度处
        double speed = 2.0 * height / duration;
        for (int i = 0; i < elementAmount; i++) {
            double angle = MIN_ANGLE + random.nextDouble() * (MAX_ANGLE - MIN_ANGLE);
            // Each element gets from 60% up to just under 100% of the base speed. With height 500
            // and duration 1000 the base is 1.0 per ms, so v falls in [0.6, 1.0).
            double v = speed * (0.6 + 0.4 * random.nextDouble());
            // width / 2 is integer division, so an odd width rounds the start down. All elements
            // share one start point and differ only in velocity and bitmap.
            list.add(new FlyingElement(width / 2, height, v * Math.cos(angle), v * Math.sin(angle), GRAVITY,
                    duration, provider.nextBitmap()));
        }
        return list;
    }

    /**
     * 做抛体运动的图元
     */
    static class FlyingElement implements Element {
        private final int startX;
        private final int startY;
        private final double velocityX;
        private final double velocityY;
        private final double gravity;
        private final long duration;
        private final Bitmap bitmap;
        private int x;
        private int y;
        private double progress;

        FlyingElement(int startX, int startY, double velocityX, double velocityY, double gravity, long duration,
                      Bitmap bitmap) {
            this.startX = startX;
            this.startY = startY;
            this.velocityX = velocityX;
            this.velocityY = velocityY;
            this.gravity = gravity;
            this.duration = duration;
            this.bitmap = bitmap;
            this.x = startX;
            this.y = startY;
        }

        @Override
        public void update(int offsetX, int offsetY, double timestmap) {
            x = (int) (startX + offsetX + velocityX * timestmap);
            // A negative velocityY moves up and the gravity term pulls back down. With velocityY
            // -1 and gravity 0.002, the peak comes at t = 500, 250 px above the start.
            y = (int) (startY + offsetY + velocityY * timestmap + gravity * timestmap * timestmap / 2);
            // Progress is clamped to 1 once t reaches duration. A zero or negative duration
            // reports full progress instead of dividing by zero.
            progress = duration > 0 ? Math.min(1.0, timestmap / duration) : 1.0;
        }

        @Override
        public Bitmap getBitmap() {
            return bitmap;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public double getProgress() {
            return progress;
        }
    }
}
