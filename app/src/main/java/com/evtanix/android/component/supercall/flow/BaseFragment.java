/*
 * Base fragment that wraps a subclass's content view in a shared layout with a title bar.
 * onCreateView inflates that layout, asks the subclass for its content, stores it, configures the
 * title bar through the hasTitleBar, getTitle4 and showLeftIcon hooks, then adds the content to
 * the container. A left icon tap runs onLeftButtonClick and then onAfterLeftClick. Several methods
 * first ask the Robust patch proxy and return its result when a patch handles the call.
 */
package com.evtanix.android.component.supercall.flow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evtanix.android.component.supercall.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View contentView;
    private boolean initialized = false;

    /**
     * Null until onCreateView has run, and also when createContentView returned null.
     */
    public View getContentView() {
        View view = this.contentView;
        if (view != null) {
            return view;
        }
        return null;
    }

    public boolean isLazyLoadEnabled() {
        return true;
    }

    /**
     * Sets the arguments and returns this fragment, so the call can be chained right after
     * construction.
     */
    public BaseFragment withArguments(Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 33994, new Class[]{Bundle.class}, BaseFragment.class);
        // A patch that covers this method supplies the result and skips setArguments.
        if (proxy.isSupported) {
            return (BaseFragment) proxy.result;
        }
        setArguments(bundle);
        return this;
    }

    public boolean hasTitleBar() {
        return true;
    }

    /**
     * Expects the base layout, which must hold the title bar views found by id below.
     */
    public void initTitleBar(LinearLayout linearLayout) {
        if (PatchProxy.proxy(new Object[]{linearLayout}, this, changeQuickRedirect, false, 33996, new Class[]{LinearLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden title bar takes no space in the layout.
        if (!hasTitleBar()) {
            linearLayout.findViewById(R.id.fl_title_bar).setVisibility(View.GONE);
            return;
        }
        // A null title keeps the text the layout already has.
        String title4 = getTitle4();
        if (title4 != null) {
            ((TextView) linearLayout.findViewById(R.id.tv_titlebar_middle)).setText(title4);
        }
        ImageView rightImageView = (ImageView) linearLayout.findViewById(R.id.iv_titlebar_right);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_titlebar_right);
        TextView leftTextView = (TextView) linearLayout.findViewById(R.id.tv_titlebar_left);
        // The icon is made visible and clickable only when showLeftIcon returns true, which is
        // false by default.
        if (showLeftIcon()) {
            ImageView imageView = (ImageView) linearLayout.findViewById(R.id.iv_titlebar_left);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 33998, new Class[]{View.class}, Void.TYPE).isSupported) {
                        BaseFragment.this.onLeftButtonClick();
                        BaseFragment.this.onAfterLeftClick();
                    }
                }
            });
        }
    }

    public void onLeftButtonClick() {
    }

    /**
     * Runs after onLeftButtonClick on every left icon tap.
     */
    public abstract void onAfterLeftClick();

    public int getContainerLayoutId() {
        return 0;
    }

    public boolean showLeftIcon() {
        return false;
    }

    public void showContent() {
        // Does nothing while contentView is null.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33997, new Class[0], Void.TYPE).isSupported && this.contentView != null) {
            this.contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Final, so subclasses give content only through createContentView; contentView is stored
     * before initTitleBar, so title bar hooks can already read getContentView.
     */
    @Override
    @Nullable
    public final View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 33995, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // Inflated without a parent, so the root's own layout params are not applied; the
        // framework attaches the returned view.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.im_layout_base, (ViewGroup) null);
        View createContentView = createContentView(layoutInflater, linearLayout, bundle);
        this.contentView = createContentView;
        initTitleBar(linearLayout);
        // Null content leaves the container empty.
        if (createContentView != null) {
            ((RelativeLayout) linearLayout.findViewById(R.id.container)).addView(createContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return linearLayout;
    }

    /**
     * Receives the base LinearLayout as parent, not the inner container, and may return null.
     */
    public abstract View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    public abstract String getTitle4();

    /**
     * Not called by this class; subclasses decide when to call it.
     */
    public abstract void initView(View view);
}
