/*
 * Linear layout whose children come from an Adapter and whose animations run as a chain of
 * DecorItem nodes linked through next. setAdapter calls populate, which stops the old chain,
 * rebuilds the children and starts the chain head. Each node then starts its successor at once,
 * when its own animation starts, or when it ends, through delayed posts on this layout. The shared
 * chainGeneration counter makes posts left over from a replaced chain do nothing. startQuitAnim
 * runs only the view animations down the chain, and subclasses decide in
 * terminateDispatchTouchEvent whether to refuse a gesture at its down event.
 */
package com.evtanix.android.biz_quote.core.component.function.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ChainAnimatedLayout<T extends View> extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Head of the singly linked chain. cancelSprings walks from it, so it must still point at the
     * old chain when populate cleans up.
     */
    private DecorItem decorHead;
    private Adapter adapter;
    /**
     * Bumped once per populate; every delayed post captures it and compares it again when it runs.
     */
    private int chainGeneration;

    public ChainAnimatedLayout(Context context) {
        super(context);
    }

    public ChainAnimatedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChainAnimatedLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does nothing when adapter is null, leaving the current children and chain in place.
     */
    private void populate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12641, new Class[0], void.class).isSupported || adapter == null)
            return;
        // Order matters here. Cancelling a running value animator fires its end listener, which
        // schedules a post carrying the old generation; the increment just after makes that post
        // do nothing. decorHead is replaced only after cancelSprings has walked the old chain.
        clearChildAnimations();
        cancelSprings();
        chainGeneration++;
        removeAllViews();
        decorHead = adapter.getFirstDecorItem();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The width passed is getWidth(), which is 0 if this runs before the first layout. The
            // base Adapter reports 0 views, so a subclass must override getCount, getView and
            // getLayoutParams2.
            addView(adapter.getView(i), adapter.getLayoutParams2(i, getLayoutWidth()));
        }
        // Starts the head's spring and value animator; each then hands on to its successor
        // according to its own mode.
        if (decorHead != null)
            decorHead.start();
    }

    /**
     * Stops view animations that startViewAnim left on the children about to be removed.
     */
    private void clearChildAnimations() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12642, new Class[0], void.class).isSupported)
            return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
    }

    private void cancelSprings() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12643, new Class[0], void.class).isSupported)
            return;
        DecorItem item = decorHead;
        while (item != null) {
            if (item.spring != null) {
                item.spring.destroy();
            }
            if (item.valueAnimator != null) {
                item.valueAnimator.cancel();
            }
            item = item.next;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 12639, new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Refusing the down event means the later events of that gesture are not sent to this
        // layout.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && terminateDispatchTouchEvent(ev)) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public int getLayoutWidth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12645, new Class[0], int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getWidth();
    }

    /**
     * Setting null stores null but keeps the previous children and chain, since populate returns
     * early.
     */
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, changeQuickRedirect, false, 12640, new Class[]{Adapter.class}, void.class).isSupported)
            return;
        this.adapter = adapter;
        populate();
    }

    /**
     * Only the view animations run here; value animators and springs are left as they are. Nothing
     * happens before a chain exists.
     */
    public void startQuitAnim() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12644, new Class[0], void.class).isSupported)
            return;
        if (decorHead != null) {
            decorHead.startViewAnim();
        }
    }

    /**
     * Return true to drop the gesture that starts with this down event.
     */
    public abstract boolean terminateDispatchTouchEvent(MotionEvent ev);

    /**
     * Inner class, so each instance belongs to one layout. Its defaults describe an empty list
     * with no chain.
     */
    public class Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int getCount() {
            return 0;
        }

        public View getView(int position) {
            return null;
        }

        public LayoutParams getLayoutParams2(int position, int width) {
            return null;
        }

        /**
         * No-op in the base class; the children are rebuilt only through setAdapter.
         */
        public void notifyChanged() {

        }

        public DecorItem getFirstDecorItem() {
            return null;
        }
    }

    /**
     * Chain node for one view. It may carry a value animator, a view Animation and a spring, and
     * each of the three advances along the chain on its own.
     */
    public class DecorItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * WAIT_END starts the successor after this node finishes, WAIT_START when it starts, and
         * IMMEDIATE before the start call returns. Any other value attaches the listeners but
         * matches no test, so the successor is never started.
         */
        public static final int MODE_WAIT_END = 0;
        public static final int MODE_WAIT_START = 1;
        public static final int MODE_IMMEDIATE = 3;
        /**
         * Tells the delayed post which start method to call on the successor.
         */
        private final static int ACTION_VALUE_ANIM = 1;
        private final static int ACTION_VIEW_ANIM = 2;
        private final static int ACTION_SPRING = 3;
        DecorItem next;
        ValueAnimator valueAnimator;
        T view;
        /**
         * Governs the chaining of both the value animator and the spring; viewAnimMode governs
         * only the view animation.
         */
        private int valueAnimMode = MODE_WAIT_END;
        private long valueAnimDelay = 0;
        private int viewAnimMode = MODE_WAIT_END;
        private long viewAnimDelay = 0;
        private float springEndValue = 1;
        Animation viewAnimation;
        Spring spring;
        private SpringListener chainSpringListener;

        public DecorItem() {
        }

        public DecorItem(T view) {
            this.view = view;
        }

        /**
         * Posts on the layout, so the action runs on its UI thread after animDelay milliseconds,
         * counted from the callback that scheduled it. For example, a WAIT_END value animator of
         * 300 ms whose successor has valueAnimDelay 100 starts that successor about 400 ms after
         * it began.
         */
        private void scheduleNext(final int actionType, final long animDelay) {
            if (PatchProxy.proxy(new Object[]{new Integer(actionType), new Long(animDelay)}, this, changeQuickRedirect, false, 12650, new Class[]{Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported)
                return;
            final int generation = chainGeneration;
            postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12656, new Class[0], Void.TYPE).isSupported)
                        return;
                    // next is read when the post runs, not when it was scheduled. If populate has
                    // rebuilt the chain in between, the generation no longer matches, so nothing
                    // starts.
                    if (next != null && generation == chainGeneration) {
                        switch (actionType) {
                            case ACTION_VALUE_ANIM:
                                next.startValueAnim();
                                break;
                            case ACTION_SPRING:
                            case ACTION_VIEW_ANIM:
                                // a view animation is followed by the spring as well
                                if (actionType == ACTION_VIEW_ANIM)
                                    next.startViewAnim();
                                next.startSpring();
                                break;
                        }
                    }
                }
            }, animDelay);
        }

        public DecorItem getNext() {
            return next;
        }

        public void setValueAnimDelay(long animDelay) {
            this.valueAnimDelay = animDelay;
        }

        public void setSpring(Spring sp) {
            this.spring = sp;
        }

        public void setNext(DecorItem next) {
            this.next = next;
        }

        public void setValueAnimMode(int nextAnimMode) {
            this.valueAnimMode = nextAnimMode;
        }

        public void setViewAnimMode(int mode) {
            this.viewAnimMode = mode;
        }

        public void setViewAnimDelay(long delay) {
            this.viewAnimDelay = delay;
        }

        /**
         * With no value animator the node neither runs nor passes anything on, so the
         * value-animation chain stops at this node.
         */
        public void startValueAnim() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12647, new Class[0], Void.TYPE).isSupported)
                return;
            if (valueAnimator != null) {
                // The successor is started before this call returns, whatever its own mode, so a
                // run of IMMEDIATE nodes starts together. This branch leaves the view's visibility
                // unchanged.
                if (valueAnimMode == MODE_IMMEDIATE) {
                    valueAnimator.start();
                    if (next != null)
                        next.startValueAnim();
                } else {
                    // Clears the listener from an earlier start so the successor is not scheduled
                    // twice. It also drops any listener other code put on this animator.
                    valueAnimator.removeAllListeners();
                    valueAnimator.addListener(new Animator.AnimatorListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12653, new Class[]{Animator.class}, Void.TYPE).isSupported)
                                return;
                            // The node must have been built with a view, since the no-arg
                            // constructor leaves it null.
                            view.setVisibility(View.VISIBLE);
                            if (next != null && valueAnimMode == MODE_WAIT_START)
                                scheduleNext(ACTION_VALUE_ANIM, next.valueAnimDelay);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12654, new Class[]{Animator.class}, Void.TYPE).isSupported)
                                return;
                            if (next != null && valueAnimMode == MODE_WAIT_END) {
                                scheduleNext(ACTION_VALUE_ANIM, next.valueAnimDelay);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
                    valueAnimator.start();
                }
            }
        }

        /**
         * Starts the spring chain and the value-animator chain from this node; view animations are
         * left to startViewAnim.
         */
        public void start() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12649, new Class[0], Void.TYPE).isSupported)
                return;
            startSpring();
            startValueAnim();
        }

        public void startSpring() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12648, new Class[0], Void.TYPE).isSupported)
                return;
            if (spring != null) {
                // The spring reuses valueAnimMode, and its chained posts use the successor's
                // valueAnimDelay. IMMEDIATE sets this spring moving, shows the view directly and
                // starts the successor's spring before returning.
                if (valueAnimMode == MODE_IMMEDIATE) {
                    spring.setEndValue(springEndValue);
                    view.setVisibility(View.VISIBLE);
                    if (next != null)
                        next.startSpring();
                } else {
                    // The previous chain listener is removed first so a restart does not call
                    // the chain again.
                    if (chainSpringListener != null)
                        spring.removeListener(chainSpringListener);
                    chainSpringListener = new SpringListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSpringUpdate(Spring spring) {

                        }

                        @Override
                        public void onSpringAtRest(Spring spring) {
                            if (PatchProxy.proxy(new Object[]{spring}, this, changeQuickRedirect, false, 12655, new Class[]{Spring.class}, Void.TYPE).isSupported)
                                return;
                            // A MODE_WAIT_END item releases its successor here; the view is shown
                            // and a MODE_WAIT_START item releases its successor on activation.
                            if (spring.isAtRest()) {
                                if (next != null && valueAnimMode == MODE_WAIT_END) {
                                    scheduleNext(ACTION_SPRING, next.valueAnimDelay);
                                }
                            }
                        }

                        // Rebound calls this when the spring leaves rest, so it serves as the
                        // start signal for WAIT_START.
                        @Override
                        public void onSpringActivate(Spring spring) {
                            view.setVisibility(View.VISIBLE);
                            if (next != null && valueAnimMode == MODE_WAIT_START) {
                                scheduleNext(ACTION_SPRING, next.valueAnimDelay);
                            }
                        }

                        @Override
                        public void onSpringEndStateChange(Spring spring) {

                        }
                    };
                    spring.addListener(chainSpringListener);
                    spring.setEndValue(springEndValue);
                }
            }
        }

        /**
         * The view Animation is chained by viewAnimMode and the successor's viewAnimDelay. A node
         * without one stops the view-animation chain here.
         */
        public void startViewAnim() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12646, new Class[0], Void.TYPE).isSupported)
                return;
            if (viewAnimation != null) {
                // As in the other IMMEDIATE branches, the successor starts at once and the view's
                // visibility is left unchanged.
                if (viewAnimMode == MODE_IMMEDIATE) {
                    view.startAnimation(viewAnimation);
                    if (next != null)
                        next.startViewAnim();
                } else {
                    // An Animation keeps a single listener, so setting it replaces the one from an
                    // earlier start.
                    viewAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationStart(final Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12651, new Class[]{Animation.class}, Void.TYPE).isSupported)
                                return;
                            view.setVisibility(View.VISIBLE);
                            // Both at start and at end this item's own mode is tested, so the
                            // successor is scheduled exactly once.
                            if (next != null && viewAnimMode == DecorItem.MODE_WAIT_START) {
                                scheduleNext(ACTION_VIEW_ANIM, next.viewAnimDelay);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 12652, new Class[]{Animation.class}, Void.TYPE).isSupported)
                                return;
                            if (next != null && viewAnimMode == MODE_WAIT_END) {
                                scheduleNext(ACTION_VIEW_ANIM, next.viewAnimDelay);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    view.startAnimation(viewAnimation);
                }
            }
        }
    }
}
