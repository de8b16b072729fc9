/*
 * Slides a floating window along one axis using a Rebound spring. startAnimationX or
 * startAnimationY stores the caller's WindowManager, LayoutParams and View, then animatePosition
 * builds a spring. Each spring update schedules a delayed moveTo on a Handler, and moveTo writes x
 * and y into the stored LayoutParams and pushes them with updateViewLayout. The paused field and
 * the static reset flag are read when each scheduled move runs, so setting either drops moves that
 * are still queued.
 */
package com.evtanix.android.biz_quote.charts.pip.animation;

import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AnimationManager {
    private static final String TAG = "AnimationManager";
    /**
     * Passed to every PatchProxy.proxy call in this class. When a call reports isSupported, the
     * method returns the proxy's result and skips its own body; the other files use the same
     * pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private WindowManager windowManager;
    private View view;
    final private static int MODE_X = 1;
    private static final int DELAY_STEP_MS = 5;
    /**
     * Milliseconds of delay for the next posted move. It grows by DELAY_STEP_MS on each spring
     * update and is set back to 0 at the start of every animatePosition.
     */
    int delay = 0;
    final private static int MODE_Y = 2;
    /**
     * Static, so it is shared by all instances: setting it to true drops the queued moves of every
     * AnimationManager. Each new animatePosition clears it again.
     */
    static boolean reset = false;
    boolean paused = false;

    /**
     * Creates a new instance on each call, so paused, delay and the stored window objects belong
     * to one caller; only reset is shared.
     */
    public static AnimationManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10217, new Class[0], AnimationManager.class);
        if (proxy.isSupported) {
            return (AnimationManager) proxy.result;
        }
        return new AnimationManager();
    }

    /**
     * Does nothing until a startAnimation call has stored both the LayoutParams and the
     * WindowManager. The stored LayoutParams is the caller's own object, so the new x and y remain
     * in it after the call.
     */
    final void moveTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 10215, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        if (layoutParams == null || this.windowManager == null) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        this.windowManager.updateViewLayout(this.view, layoutParams);
    }

    public static void setReset(boolean reset) {
        AnimationManager.reset = reset;
    }

    WindowManager.LayoutParams layoutParams;

    /**
     * The target is an offset from the window's position at the moment of the call, not an
     * absolute coordinate. Apart from a PatchProxy result it returns 0, because the movement
     * happens later through the spring listener.
     */
    private float animatePosition(final float x, final int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(x), new Integer(type)}, this, changeQuickRedirect, false, 10216, new Class[]{Float.TYPE, Integer.TYPE}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        // Clearing reset and delay first means a reset left over from an earlier animation cannot
        // swallow this one's moves. It also means the first move is posted after 5 ms rather than
        // after the old running total.
        setReset(false);
        this.delay = 0;
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(new SpringConfig(70.0d, 7.0d));
        spring.setEndValue(x);
        WindowManager.LayoutParams layoutParams = this.layoutParams;
        // The start position is captured once, and every update adds the spring's current value to
        // it. For example, beforeX 100 and a target of 50 move the window toward x 150.
        final int beforeX = layoutParams.x;
        final int beforeY = layoutParams.y;
        // A no-argument Handler binds to the calling thread's Looper. Starting an animation
        // therefore needs a thread that has one, and the moves run on that thread.
        final Handler handler = new Handler();
        spring.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(final Spring spring) {
                if (PatchProxy.proxy(new Object[]{spring}, this, changeQuickRedirect, false, 10219, new Class[]{Spring.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSpringUpdate(spring);
                final int toX = (int) (beforeX + spring.getCurrentValue());
                final int toY = (int) (beforeY + spring.getCurrentValue());
                // The delay accumulates rather than staying at 5 ms. The nth update is posted n*5
                // ms after it fires (the third at 15 ms), so the moves trail the spring further
                // with each frame.
                AnimationManager.this.delay += DELAY_STEP_MS;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flags are checked when the move runs, not when it is posted, so
                        // setPaused(true) or setReset(true) cancels moves that are already queued.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10222, new Class[0], Void.TYPE).isSupported || AnimationManager.this.paused || AnimationManager.reset) {
                            return;
                        }
                        // MODE_X changes only x and keeps the y read from layoutParams at run
                        // time; MODE_Y does the reverse. Any other type posts runnables that move
                        // nothing.
                        if (type == MODE_X) {
                            AnimationManager animationManager = AnimationManager.this;
                            animationManager.moveTo(toX, animationManager.layoutParams.y);
                        } else if (type == MODE_Y) {
                            AnimationManager animationManager2 = AnimationManager.this;
                            animationManager2.moveTo(animationManager2.layoutParams.x, toY);
                        }
                    }
                }, AnimationManager.this.delay);
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                if (PatchProxy.proxy(new Object[]{spring}, this, changeQuickRedirect, false, 10220, new Class[]{Spring.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSpringAtRest(spring);
            }

            @Override
            public void onSpringActivate(Spring spring) {
                if (PatchProxy.proxy(new Object[]{spring}, this, changeQuickRedirect, false, 10218, new Class[]{Spring.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSpringActivate(spring);
            }

            @Override
            public void onSpringEndStateChange(Spring spring) {
                if (PatchProxy.proxy(new Object[]{spring}, this, changeQuickRedirect, false, 10221, new Class[]{Spring.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onSpringEndStateChange(spring);
            }
        });
        return 0.0f;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Stores the window objects for moveTo and then starts the spring. layoutParams must be
     * non-null, because animatePosition reads its x immediately.
     */
    public void startAnimationX(int x, WindowManager windowManager, WindowManager.LayoutParams layoutParams, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), windowManager, layoutParams, view}, this, changeQuickRedirect, false, 10213, new Class[]{Integer.TYPE, WindowManager.class, WindowManager.LayoutParams.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.view = view;
        animatePosition(x, MODE_X);
    }

    /**
     * Same as startAnimationX but for the vertical axis; y is an offset from the current
     * layoutParams.y.
     */
    public void startAnimationY(int y, WindowManager windowManager, WindowManager.LayoutParams layoutParams, View view) {
        if (PatchProxy.proxy(new Object[]{new Integer(y), windowManager, layoutParams, view}, this, changeQuickRedirect, false, 10214, new Class[]{Integer.TYPE, WindowManager.class, WindowManager.LayoutParams.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        this.windowManager = windowManager;
        this.layoutParams = layoutParams;
        this.view = view;
        animatePosition(y, MODE_Y);
    }
}
