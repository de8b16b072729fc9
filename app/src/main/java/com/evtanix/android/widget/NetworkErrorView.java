/*
 * A network-error panel inflated from XML with an icon, a message and a retry button.
 * onFinishInflate looks up the children and sends retry clicks to onClick. onClick checks
 * connectivity at click time before calling the retry listener. The getters and
 * setIconImageResource return null or do nothing until inflation has finished.
 */
package com.evtanix.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.moneyshot.R;
import com.evtanix.uicomponents.toast.HXToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkErrorView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iconView;
    /**
     * Set by the host. When it is null, a retry click while connected has no effect.
     */
    private OnNetworkErrorRetryListener onNetworkErrorRetryListener;
    private TextView retryView;
    private TextView textView;

    public interface OnNetworkErrorRetryListener {
        void onNetworkErrorRetry();
    }

    /**
     * Built in code there is no inflation, so the children stay null and the retry button is never
     * wired to onClick.
     */
    public NetworkErrorView(Context context) {
        super(context);
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public OnNetworkErrorRetryListener getOnNetworkErrorRetryListener() {
        return this.onNetworkErrorRetryListener;
    }

    public TextView getRetryView() {
        return this.retryView;
    }

    public TextView getTextView() {
        return this.textView;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 46232, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener runs only when the network is connected. Otherwise a toast shows
        // the network_not_avaliable string and no listener is called.
        if (HXNetworkManager.isNetworkConnected()) {
            OnNetworkErrorRetryListener listener = this.onNetworkErrorRetryListener;
            if (listener != null) {
                listener.onNetworkErrorRetry();
                return;
            }
            return;
        }
        HXToast.makeTyped(getContext(), getResources().getString(R.string.network_not_avaliable), 2000, HXToast.TYPE_FAILURE).show();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46231, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.iconView = (ImageView) findViewById(R.id.icon);
        this.textView = (TextView) findViewById(R.id.text);
        // Unlike the icon and text lookups, the retry view is dereferenced at once, so the layout
        // must contain R.id.retry or inflation fails here.
        TextView retry = (TextView) findViewById(R.id.retry);
        this.retryView = retry;
        retry.setOnClickListener(this);
        // 拦截点击，避免穿透到下层视图
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * Does nothing before onFinishInflate or when the layout has no R.id.icon.
     */
    public void setIconImageResource(@DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 46233, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    /**
     * May be set before or after inflation, because onClick reads the field at click time.
     */
    public void setOnNetworkErrorRetryListener(OnNetworkErrorRetryListener onNetworkErrorRetryListener) {
        this.onNetworkErrorRetryListener = onNetworkErrorRetryListener;
    }

    public NetworkErrorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NetworkErrorView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
