/*
 * Holds one child per display state, keyed by an int type in a SparseArray, and switches which one
 * is visible. Types 1 to 3 can default to ViewStubs of the reload, no-data and loading layouts. A
 * stub is inflated on first show and handed to the InflateViewListener; otherwise it is bound to
 * the reload callback or to the loading GIF and text. Its map entry is then replaced by the
 * inflated view. show switches directly through realShow or cross-fades first, and currentType
 * starts at 0.
 */
package com.evtanix.hexinuilib.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evtanix.hexinuilib.R;
import com.evtanix.hexinuilib.component.customview.PageReload;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StatusFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type of the state last made visible; it starts at 0 and changes only in realShow.
     */
    private int currentType;
    private InflateViewListener inflateViewListener;
    private PageReload.ILoadCallBack loadCallBack;
    /**
     * Set when the loading layout is inflated and null before that, so reStartLoading does nothing
     * until then.
     */
    private ImageView loadingImage;
    private String loadingText;
    private TextView loadingTextView;
    /**
     * Map from type to child; entries that hold stubs are replaced by the inflated view in
     * inflateStub.
     */
    private SparseArray<View> views;

    public interface InflateViewListener {
        /**
         * Returns true to take over binding of a newly inflated view; false lets the layout apply
         * its own binding for types 1 and 3.
         */
        boolean onViewInflated(int i, View view);
    }

    private void bindInflatedView(int i, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), view}, this, changeQuickRedirect, false, 57829, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 1 gets the reload callback and type 3 the loading image and text; other types are
        // left unbound.
        if (i != 1) {
            if (i != 3) {
                return;
            }
            bindLoadingView(view);
        } else {
            bindReloadCallback(view);
        }
    }

    private void onViewShown(int i, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), view}, this, changeQuickRedirect, false, 57830, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a visible loading view restarts the GIF; other types and a null view do nothing.
        if (i == 3 && view != null && view.getVisibility() == 0) {
            reStartLoading();
        }
    }

    public StatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.views = new SparseArray<>();
    }

    private void inflateStub(int i, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), view}, this, changeQuickRedirect, false, 57824, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflating puts the layout's root in the stub's place in the parent, so the returned view
        // is what later calls must use.
        View inflate = ((ViewStub) view).inflate();
        InflateViewListener inflateViewListener = this.inflateViewListener;
        // The listener runs first and, by returning true, skips the default binding entirely.
        if (inflateViewListener == null || !inflateViewListener.onViewInflated(i, inflate)) {
            bindInflatedView(i, inflate);
        }
        this.views.put(i, inflate);
    }

    public void add(int i, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), view}, this, changeQuickRedirect, false, 57826, new Class[]{Integer.TYPE, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second add with the same type replaces the map entry but leaves the earlier child in
        // the layout.
        this.views.put(i, view);
        addView(view);
    }

    public View get(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57827, new Class[]{Integer.TYPE}, View.class);
        // For a stub type this returns the ViewStub until that state has been shown once.
        return proxy.isSupported ? (View) proxy.result : this.views.get(i);
    }

    public int getCurrentType() {
        return this.currentType;
    }

    public void realShow(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57823, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View currentView = this.views.get(this.currentType);
        View targetView = this.views.get(i);
        // The current view is hidden only when the target exists, so an unregistered type never
        // blanks the layout.
        if (currentView != null && targetView != null) {
            currentView.setVisibility(View.GONE);
        }
        if (targetView != null) {
            if (targetView instanceof ViewStub) {
                inflateStub(i, targetView);
            }
            targetView.setVisibility(View.VISIBLE);
            // The type only changes when a view exists; an unknown type leaves the current view
            // shown and currentType pointing at it.
            this.currentType = i;
        }
        onViewShown(this.currentType, targetView);
    }

    public void setInflateViewListener(InflateViewListener inflateViewListener) {
        this.inflateViewListener = inflateViewListener;
    }

    public void setLoadCallBack(PageReload.ILoadCallBack iLoadCallBack) {
        this.loadCallBack = iLoadCallBack;
    }

    public void setLoadingText(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 57828, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.loadingText = str;
        // The raw value is stored, but null or empty shows the default loading string. The text
        // view exists only after the loading stub is inflated; until then bindLoadingView applies
        // the stored value on inflation.
        if (TextUtils.isEmpty(this.loadingText)) {
            str = getResources().getString(R.string.ui_string_common_loading);
        }
        TextView textView = this.loadingTextView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public StatusFrameLayout(@NonNull Context context) {
        super(context);
        this.views = new SparseArray<>();
    }

    public StatusFrameLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.views = new SparseArray<>();
    }

    public void add(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 57825, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only types 1, 2 and 3 have defaults; any other type, including 0, adds nothing.
        if (i == 1) {
            add(i, new ViewStub(getContext(), R.layout.page_reload));
        } else if (i == 2) {
            add(i, new ViewStub(getContext(), R.layout.ui_layout_no_data));
        } else if (i == 3) {
            add(i, new ViewStub(getContext(), R.layout.ui_layout_loading));
        }
    }

    private void bindReloadCallback(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57831, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view instanceof PageReload) {
            ((PageReload) view).setILoadCallBackListener(this.loadCallBack);
        }
    }

    private void bindLoadingView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 57832, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Either lookup may be null if the inflated layout lacks that id; reStartLoading skips a
        // null image and the text view is null-checked.
        this.loadingImage = (ImageView) view.findViewById(R.id.loading);
        reStartLoading();
        this.loadingTextView = (TextView) view.findViewById(R.id.loading_text);
        // Unlike setLoadingText, this writes the default string back into loadingText.
        if (TextUtils.isEmpty(this.loadingText)) {
            this.loadingText = getResources().getString(R.string.ui_string_common_loading);
        }
        TextView textView = this.loadingTextView;
        if (textView != null) {
            textView.setText(this.loadingText);
        }
    }

    public void reStartLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.loadingImage;
        if (imageView != null) {
            try {
                ((RequestBuilder) Glide.with(getContext()).asGif().load(R.drawable.ui_drawable_common_loading).fitCenter()).into(this.loadingImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void show(final int i, boolean z) {
        // Asking for the type that is already current does nothing, with or without animation.
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 57822, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || this.currentType == i) {
            return;
        }
        // The animated path needs a current view and otherwise returns without switching. The
        // target stub is inflated first, so its real view can fade in from alpha 0 while the
        // current one fades out over 500 ms.
        if (z) {
            final View view = this.views.get(this.currentType);
            if (view == null) {
                return;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            View nextView = this.views.get(i);
            if (nextView != null) {
                if (nextView instanceof ViewStub) {
                    inflateStub(i, nextView);
                    nextView = this.views.get(i);
                }
                nextView.setAlpha(0.0f);
                nextView.setVisibility(View.VISIBLE);
            }
            animatorSet.playTogether(ObjectAnimator.ofFloat(nextView, "alpha", 0.0f, 1.0f), ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f));
            animatorSet.setDuration(500L);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 57834, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animator);
                    // realShow runs only after the fade, so getCurrentType reports the old type
                    // until then. The old view is then hidden and reset to full alpha, so it is
                    // opaque when shown again.
                    StatusFrameLayout.this.realShow(i);
                    view.setAlpha(1.0f);
                }
            });
            animatorSet.start();
            return;
        }
        // Direct switch with no animation.
        realShow(i);
    }
}
