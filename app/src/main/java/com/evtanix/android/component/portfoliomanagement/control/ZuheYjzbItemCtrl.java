/*
 * Tab controller for a ZuheYjzbItemView page built from zhgl_yjzb_item. getView inflates it once
 * and then keeps returning the cached instance. retryRequest calls the view's request and
 * setRequestStateListener passes the listener on, both assuming getView already ran, since view is
 * null until then. request is a no-op.
 */
package com.evtanix.android.component.portfoliomanagement.control;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.view.ZuheYjzbItemView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ZuheYjzbItemCtrl implements IZuheCtrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZuheYjzbItemView view;
    @Override
    public View getView() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28257, new Class[0], View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        if(view==null){
            // Inflated detached with the application context, so the view has no parent until a
            // container adds it; a root that is not a ZuheYjzbItemView makes the cast throw.
            view=(ZuheYjzbItemView)LayoutInflater.from(MiddlewareProxy.getAppContext()).inflate(R.layout.zhgl_yjzb_item,null);
        }
        return view;
    }

    @Override
    public void request() {

    }

    @Override
    public void retryRequest() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28258, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // The view carries out the reload; this controller only relays the call.
        view.request();
    }

    @Override
    public void setRequestStateListener(RequestStateListener listener) {
        if(PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 28259, new Class[]{RequestStateListener.class}, Void.TYPE).isSupported){
            return;
        }
        view.setRequestStateListener(listener);
    }
}
