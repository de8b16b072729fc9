/*
 * Shows and hides an edit panel that slides in and out inside a container given by the caller.
 * initPopWindowLayout must run first: it inflates the panel once and links its ScrollFrameLayout
 * to this object, whose animation callbacks keep the animationFinished and editViewIsShowing
 * flags. showWindow with init true attaches the panel hidden. With init false it shows the panel,
 * animates it in and registers a listener that calls multiActivityActionUp. dismiss and
 * quickResetState animate it out, normally or almost at once.
 */
package com.evtanix.common.component.dragableEditView.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.widget.custom.ScrollFrameLayout;
import com.evtanix.ifind.android.R;
import com.evtanix.interfacemoudle.proxy.callback.OnMultiActivityActionListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbsScrollView implements ScrollFrameLayout.IScrollFrameAnimationListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected ViewGroup container;
    private OnMultiActivityActionListener multiActivityActionListener;
    protected LinearLayout mLayout = null;
    /**
     * Set false when any animation starts and back to true only when an in-animation ends; an
     * out-animation end leaves it false.
     */
    protected boolean animationFinished = true;
    /**
     * Raised when a show begins and cleared only when an out-animation ends.
     */
    protected boolean editViewIsShowing = false;
    protected ICanClickListener canClickListener;

    public interface ICanClickListener {
        boolean canClick();
    }

    public AbsScrollView(ICanClickListener iCanClickListener) {
        this.canClickListener = iCanClickListener;
    }

    public abstract void multiActivityActionUp();

    public abstract boolean onBack(boolean fromBackKey);

    public abstract void onDestory();

    public abstract void dismissAction();

    protected ScrollFrameLayout scrollFrameLayout;

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener from the last showWindow is handed to the middleware before the animation
        // check, so this happens even when the dismiss itself is ignored.
        MiddlewareProxy.setMultiActivityListener(MiddlewareProxy.getCurrentActivity2(), this.multiActivityActionListener);
        // Because only an in-animation end sets the flag, a dismiss during a running animation, or
        // a second dismiss after the first, does nothing more.
        if (!this.animationFinished) {
            return;
        }
        this.animationFinished = false;
        dismissAction();
        ScrollFrameLayout scrollFrameLayout = this.scrollFrameLayout;
        scrollFrameLayout.setDurationTimeOut(400);
        scrollFrameLayout.startOut();
    }

    public void initPopWindowLayout(Activity activity, int resId) {
        // The panel is inflated at most once: later calls, and calls with a null activity, return
        // without changes.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(resId)}, this, changeQuickRedirect, false, 50038, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported || this.mLayout != null || activity == null) {
            return;
        }
        LinearLayout linearLayout = (LinearLayout) activity.getLayoutInflater().inflate(resId, (ViewGroup) null);
        this.mLayout = linearLayout;
        // consumes clicks so they do not reach the views underneath
        linearLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View view) {
            }
        });
        // The layout must contain a ScrollFrameLayout with id scroll_frameLayout, whose animation
        // events come back to onAnimationStart and onAnimationEnd here.
        this.scrollFrameLayout = (ScrollFrameLayout) this.mLayout.findViewById(R.id.scroll_frameLayout);
        this.scrollFrameLayout.setListener(this);
    }

    public boolean isAnimationFinished() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50034, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        LinearLayout linearLayout = this.mLayout;
        // Based on visibility, not on the animationFinished flag: 8 is View.GONE, so a panel that
        // was never inflated or is hidden counts as finished.
        return linearLayout == null || linearLayout.getVisibility() == 8;
    }

    public boolean isEditViewIsShowing() {
        return this.editViewIsShowing;
    }

    public void onAnimationEnd(boolean isIn, boolean isCancel) {
        if (!isIn) {
            this.editViewIsShowing = false;
        } else {
            this.animationFinished = true;
        }
    }

    public void onAnimationStart(boolean isIn) {
        this.animationFinished = false;
        if (isIn) {
            this.editViewIsShowing = true;
        }
    }

    /**
     * Returns false when nothing is showing. Otherwise it cancels any running animation, starts a
     * 10 ms out-animation and hides the panel at once, leaving editViewIsShowing for
     * onAnimationEnd to clear.
     */
    public boolean quickResetState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50035, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!this.editViewIsShowing) {
            return false;
        }
        ScrollFrameLayout scrollFrameLayout = this.scrollFrameLayout;
        scrollFrameLayout.aniCancel();
        scrollFrameLayout.setDurationTimeOut(10);
        scrollFrameLayout.startOut();
        this.mLayout.setVisibility(View.GONE);
        return true;
    }

    public void showWindow(View view, boolean init) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(init ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 50036, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        this.container = viewGroup;
        if (init) {
            // addView throws IllegalStateException for a child that already has a parent, so the
            // panel is detached first; this also lets it move to a new container.
            if (this.mLayout.getParent() != null) {
                ((ViewGroup) this.mLayout.getParent()).removeView(this.mLayout);
            }
            this.mLayout.setVisibility(View.GONE);
            viewGroup.addView(this.mLayout);
            return;
        }
        // mLayout must be non-null here, so initPopWindowLayout has to have inflated it first.
        this.mLayout.setVisibility(View.VISIBLE);
        ScrollFrameLayout scrollFrameLayout = this.scrollFrameLayout;
        scrollFrameLayout.setDurationTimeIn(400);
        // Set before startIn, so isEditViewIsShowing is already true before onAnimationStart
        // fires.
        this.editViewIsShowing = true;
        scrollFrameLayout.startIn();
        // Each show replaces the stored listener, and dismiss later passes this same instance to
        // setMultiActivityListener.
        this.multiActivityActionListener = new OnMultiActivityActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActivityChanged() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50039, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AbsScrollView.this.multiActivityActionUp();
            }
        };
        MiddlewareProxy.registerMultiActivityActionListener(MiddlewareProxy.getCurrentActivity2(), this.multiActivityActionListener);
    }
}
