package com.evtanix.uicomponents.dialogplus;

import android.content.Context;

import com.evtanix.ifind.dialog.dialogplus.OnBackPressListener;
import com.evtanix.ifind.dialog.dialogplus.OnCancelListener;
import com.evtanix.ifind.dialog.dialogplus.OnClickListener;
import com.evtanix.ifind.dialog.dialogplus.OnDismissListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * A builder that forwards settings to the library builder. Animation, click and dismiss setters
 * are accepted but do nothing.
 */
public class DialogPlusBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public com.evtanix.ifind.dialog.dialogplus.DialogPlusBuilder delegate;
    private com.evtanix.ifind.dialog.dialogplus.DialogPlus dialogPlus;

    /**
     * Package-private, so builders are made through DialogPlus.newBuilder.
     */
    DialogPlusBuilder(Context context) {
        delegate = new com.evtanix.ifind.dialog.dialogplus.DialogPlusBuilder(context);
    }

    /**
     * Create the underlying dialog, then a DialogPlus instance.
     *
     * @return a DialogPlus instance.
     */
    public DialogPlus build() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110488, new Class[0], DialogPlus.class);
        if (proxy.isSupported) {
            return (DialogPlus)proxy.result;
        }
        // This result is stored but never handed to the returned DialogPlus, which makes its own
        // dialog from the delegate.
        dialogPlus = delegate.create();
        return new DialogPlus(this);
    }

    /**
     * Create the DialogPlus instance only.
     *
     * @return a DialogPlus instance.
     */
    public DialogPlus createDialog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 110489, new Class[0], DialogPlus.class);
        if (proxy.isSupported) {
            return (DialogPlus)proxy.result;
        }
        // Skips delegate.create(), but otherwise it builds the same kind of wrapper as build().
        return new DialogPlus(this);
    }

    /**
     * Whether add decor view
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setAddDecorView(boolean add) {
        // The boolean is boxed as a Byte (1 or 0) to pass through the patch proxy.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(add ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 110486, new Class[]{Boolean.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setAddDecorView(add);
        return this;
    }

    /**
     * Same as {@link DialogPlusBuilder#setContentResource(int)}.
     *
     * @return this, allowing chained calls
     */
    @Deprecated
    public DialogPlusBuilder setContentResourceLegacy(int contentResource) {
        // Deprecated, and it goes straight to setContentResource without its own proxy check.
        return setContentResource(contentResource);
    }

    /**
     * Define whether the dialog box is cancelable or not
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setCancelable(boolean cancelable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(cancelable ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 110481, new Class[]{Boolean.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setCancelable(cancelable);
        return this;
    }

    /**
     * Specify the content to be used by the Dialog box based on a resource layout id
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setContentResource(int contentResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(contentResource)}, this, changeQuickRedirect, false, 110484, new Class[]{Integer.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setContentResource(contentResource);
        return this;
    }

    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOutAnimationResource(int outAnimResource) {
        // Returns without storing anything, so callers can keep chaining calls.
        return this;
    }


    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOutAnimation(int outAnimation) {
        return this;
    }


    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setBackOutAnimation(int outAnimation) {
        return this;
    }

    /**
     * Specify a height in pixels for the Dialog box
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setHeight(int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 110480, new Class[]{Integer.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setHeight(height);
        return this;
    }

    /**
     * Specify the holder used by the Dialog box
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setHolder(com.evtanix.ifind.dialog.dialogplus.Holder holder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 110478, new Class[]{com.evtanix.ifind.dialog.dialogplus.Holder.class}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setContentHolder(holder);
        return this;
    }

    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setInAnimation(int inAnimResource) {
        return this;
    }


    /**
     * Specify a width in pixels for the Dialog box
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setWidth(int width) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(width)}, this, changeQuickRedirect, false, 110487, new Class[]{Integer.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setWidth(width);
        return this;
    }

    /**
     * Define the gravity of the Dialog box
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setGravity(int gravity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(gravity)}, this, changeQuickRedirect, false, 110485, new Class[]{Integer.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setGravity(gravity);
        return this;
    }

    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOnClickListener(OnClickListener clickListener) {
        // The listener is dropped and never reaches the delegate, so clicks are not reported
        // through here.
        return this;
    }

    /**
     * Has no effect.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOnDismissListener(OnDismissListener dismissListener) {
        // The listener is dropped, so no dismiss callback is registered through this builder.
        return this;
    }

    /**
     * Set a back press listener
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOnBackPressListener(OnBackPressListener backPressListener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{backPressListener}, this, changeQuickRedirect, false, 110477, new Class[]{OnBackPressListener.class}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setOnBackPressListener(backPressListener);
        return this;
    }

    /**
     * Set a cancel listener
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOnCancelListener(OnCancelListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 110483, new Class[]{OnCancelListener.class}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setOnCancelListener(listener);
        return this;
    }

    /**
     * Set the header view by a resource id
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setHeaderResource(int contentHeaderResource) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(contentHeaderResource)}, this, changeQuickRedirect, false, 110479, new Class[]{Integer.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setHeaderResource(contentHeaderResource);
        return this;
    }

    /**
     * Whether show black area or not
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setShowBlackArea(boolean showBlackArea) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(showBlackArea ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 110482, new Class[]{Boolean.TYPE}, DialogPlusBuilder.class);
        if (proxy.isSupported) {
            return (DialogPlusBuilder)proxy.result;
        }
        delegate.setDimBackground(showBlackArea);
        return this;
    }

    /**
     * Background colour of the content area.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setBackgroundColorRes(int colorRes) {
        delegate.setBackgroundColorResId(colorRes);
        return this;
    }

    /**
     * Background of the overlay around the content.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setBackgroundResource(int resource) {
        delegate.setOverlayBackgroundResource(resource);
        return this;
    }

    /**
     * Set an item click listener; it gets the dialog and the clicked position.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOnItemClickListener(final OnItemClickListener listener) {
        delegate.setOnItemClickListener(listener == null ? null
                : (dialog, item, view, position) -> listener.onItemClick(dialog, position));
        return this;
    }

    /**
     * Has no effect, as setBackOutAnimation.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setBackInAnimation(int inAnimation) {
        return this;
    }

    /**
     * Background of the content area, as setBackgroundColorRes.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setContentBackgroundResource(int resource) {
        delegate.setBackgroundColorResId(resource);
        return this;
    }

    /**
     * Background of the overlay around the content, as setBackgroundResource.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setOverlayBackgroundResource(int resource) {
        delegate.setOverlayBackgroundResource(resource);
        return this;
    }

    /**
     * Height of the content area in pixels, as setHeight.
     *
     * @return this, allowing chained calls
     */
    public DialogPlusBuilder setContentHeight(int height) {
        delegate.setHeight(height);
        return this;
    }

    /**
     * Same as {@link #build()}.
     */
    public DialogPlus create() {
        return build();
    }

    /**
     * Create the DialogPlus instance with a transparent overlay instead of the dark one.
     *
     * @return a DialogPlus instance.
     */
    public DialogPlus createNoBGDialog() {
        delegate.setOverlayBackgroundResource(android.R.color.transparent);
        return build();
    }
}
