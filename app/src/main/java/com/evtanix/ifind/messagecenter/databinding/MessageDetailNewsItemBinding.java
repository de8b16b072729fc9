/*
 * Gives typed access to the six views of the message_detail_news_item layout and holds a bindable
 * MessageDetailNewsModel for a news-detail row. An instance comes either from inflating the layout
 * with an inflate overload or from wrapping an already inflated view with bind. The short
 * overloads supply DataBindingUtil's default component and delegate to the deprecated overloads,
 * which call into ViewDataBinding. The three undeprecated static entries first ask
 * PatchProxy.proxy for a result and return it when the proxy reports isSupported. The concrete
 * setNews is provided by a subclass.
 */
package com.evtanix.ifind.messagecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.evtanix.ifind.messagecenter.R;
import com.evtanix.ifind.messagecenter.model.MessageDetailNewsModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class MessageDetailNewsItemBinding extends ViewDataBinding {
    /**
     * Redirect passed to PatchProxy.proxy by the static entry points of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected MessageDetailNewsModel mNews;
    @NonNull
    public final TextView idLastRead;
    @NonNull
    public final View idLineView;
    @NonNull
    public final RelativeLayout idMsgContainer;
    @NonNull
    public final TextView idTvDate;
    @NonNull
    public final TextView idTvMessage;
    @NonNull
    public final TextView idTvTitle;

    /**
     * The subclass has already located the views; they are stored as finals, so one binding stays
     * tied to one inflated row.
     */
    public MessageDetailNewsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView idLastRead, View idLineView, RelativeLayout idMsgContainer, TextView idTvDate, TextView idTvMessage, TextView idTvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.idLastRead = idLastRead;
        this.idLineView = idLineView;
        this.idMsgContainer = idMsgContainer;
        this.idTvDate = idTvDate;
        this.idTvMessage = idTvMessage;
        this.idTvTitle = idTvTitle;
    }

    @NonNull
    public static MessageDetailNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A supported proxy result replaces the whole inflate; otherwise the call falls through to
        // the component overload, which inflates with no parent.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 83430, new Class[]{LayoutInflater.class}, MessageDetailNewsItemBinding.class);
        if (result.isSupported) {
            return (MessageDetailNewsItemBinding) result.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageDetailNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed for the proxy as a byte, 1 for true and 0 for false, although its
        // declared class is Boolean.TYPE.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, root, Byte.valueOf(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 83429, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, MessageDetailNewsItemBinding.class);
        if (result.isSupported) {
            return (MessageDetailNewsItemBinding) result.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageDetailNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.message_detail_news_item under root and returns the
        // binding for it; the cast holds because that layout is bound by this type.
        return (MessageDetailNewsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_detail_news_item, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MessageDetailNewsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Parentless variant: the root comes back detached, and the caller must add it to a view
        // hierarchy.
        return (MessageDetailNewsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_detail_news_item, null, false, component);
    }

    public static MessageDetailNewsItemBinding bind(@NonNull View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 83431, new Class[]{View.class}, MessageDetailNewsItemBinding.class);
        if (result.isSupported) {
            return (MessageDetailNewsItemBinding) result.result;
        }
        // Wraps a view that already holds this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageDetailNewsItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells ViewDataBinding which binding to build around the existing view.
        return (MessageDetailNewsItemBinding) ViewDataBinding.bind(component, view, R.layout.message_detail_news_item);
    }

    @Nullable
    public MessageDetailNewsModel getNews() {
        return this.mNews;
    }

    /**
     * In the shown subclass, the implementation only stores the model and does not request a
     * rebind.
     */
    public abstract void setNews(@Nullable MessageDetailNewsModel News);
}
