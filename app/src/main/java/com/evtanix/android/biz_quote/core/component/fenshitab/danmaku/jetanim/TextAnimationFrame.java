/*
 * Builds a single element that carries the level bitmap for TYPE_TEXT and rises straight up at
 * constant speed from the bottom centre. It reuses the projectile element with zero horizontal
 * speed and zero gravity.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字动画帧：等级文字图片从画面底部中点匀速上升。
 */
public class TextAnimationFrame extends BaseAnimationFrame {

    static final int TYPE_TEXT = 2;

    public TextAnimationFrame(long duration) {
        super(duration);
    }

    @Override
    public void prepare(int width, int height, BitmapProvider.Provider bitmapProvider) {
        reset();
        elements = createElements(width, height, bitmapProvider);
    }

    @Override
    public int getType() {
        return TYPE_TEXT;
    }

    @Override
    public List<Element> createElements(int width, int height, BitmapProvider.Provider provider) {
        List<Element> list = new ArrayList<>(1);
        // 在动画时长内升到画面一半高度，没有重力
        double velocityY = -(height / 2.0) / duration;
        // With height 800 and duration 1000, velocityY is -0.4, so at t = 1000 the element has y =
        // 800 - 400 = 400.
        list.add(new EruptionAnimationFrame.FlyingElement(width / 2, height, 0, velocityY, 0, duration,
                provider.levelBitmap(TYPE_TEXT)));
        return list;
    }
}
