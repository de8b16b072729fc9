/*
 * Pull-to-refresh scroll container whose inner refreshable view is a MyScrollView instead of a
 * plain ScrollView. The four constructors only pass their arguments on to PullToRefreshScrollView.
 * createRefreshableView builds that inner view with the context and attributes it is given.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshScrollView;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * <p> 下拉刷新加载ScrollView</p>
 *
 */
public class PullToRefreshMyScrollView extends PullToRefreshScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PullToRefreshMyScrollView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    public PullToRefreshMyScrollView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    public PullToRefreshMyScrollView(Context context) {
        super(context);
    }


    public PullToRefreshMyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns a new MyScrollView on each call, typed as ScrollView, so code holding the
     * refreshable view gets the MyScrollView subclass.
     */
    @Override
    public ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 66166, new Class[]{Context.class, AttributeSet.class}, ScrollView.class);
        if (proxy.isSupported) {
            return (ScrollView) proxy.result;
        }
        return new MyScrollView(context, attrs);
    }
}
