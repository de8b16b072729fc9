/*
 * Runs a 3D rotation on a view, taking its start and end angles from a ChangeViewListerner. If the
 * view implements that interface, it becomes the listener. Otherwise setListener must be called
 * before run, or run does nothing. run calls onSwapStart before it asks for the angles, then
 * rotates the view about its centre for 500 ms with deceleration.
 */
package com.evtanix.android.view;

import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 用于通过3D动画效果切换视图的工具类
 * 
 * 
 */
public class SwapViews implements Runnable {
    private final View view;

    
    private ChangeViewListerner listener;

    
    public ChangeViewListerner getListener() {
        return listener;
    }


    public void setListener(ChangeViewListerner listener) {
        this.listener = listener;
    }


    public SwapViews(View view) {
        super();
        this.view = view;
        if (view instanceof ChangeViewListerner) {
            this.setListener((ChangeViewListerner) view);
        }
    }


    @Override
    public void run() {
        // With no listener, nothing happens, and onSwapStart is not called either.
        if (listener == null) {
            return;
        }
        // 先调动回调
        listener.onSwapStart();
        // 找出旋转的中点
        final float centerX = view.getWidth() / 2.0f;
        final float centerY = view.getHeight() / 2.0f;
        Rotate3dAnimation rotation = null;
        int[] angles = listener.getAngles();
        // Angles must be exactly two entries, from and to, for example {0, 90}. Any other array
        // skips the animation, even though onSwapStart has already fired.
        if (angles != null && angles.length == 2 ) {
            rotation = new Rotate3dAnimation(angles[0], angles[1], centerX, centerY, 0f, false);
        }
        if (rotation != null) {
            rotation.setDuration(500);
            // Fill-after keeps the view at the final angle once the animation ends.
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
        } else {
            return;
        }
        view.startAnimation(rotation);
    }
    
    
    /**
     * 实现本类提供的Listerner回调监听接口
     */
    public interface ChangeViewListerner {
        public void onSwapStart();

        /**
         * Returns the start and end angles; run uses the result only when it has exactly two
         * entries.
         */
        public int[] getAngles();
    }
}
