/*
 * Tab controller whose page is a ZuheTjfxView inflated from zhgl_tjfx. getView builds that view on
 * first call and returns the same instance afterwards. retryRequest and setRequestStateListener
 * pass straight through to it, so getView has to be called before either or they dereference a
 * null view. request does nothing.
 */
package com.evtanix.android.component.portfoliomanagement.control;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.view.ZuheTjfxView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 统计分析tab控制器
 */
public class ZuheTjfxCtrl implements IZuheCtrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZuheTjfxView view;
    @Override
    public View getView() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28245, new Class[0], View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        if(view==null){
            // Inflated with the application context and a null root, so it has no parent or layout
            // params until a container adds it; the layout's root must be a ZuheTjfxView or the
            // cast throws.
            view=(ZuheTjfxView)LayoutInflater.from(MiddlewareProxy.getAppContext()).inflate(R.layout.zhgl_tjfx,null);
        }
        return view;
    }

    @Override
    public void request() {

    }

    @Override
    public void retryRequest() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28246, new Class[0], Void.TYPE).isSupported){
            return;
        }
        view.request();
    }

    @Override
    public void setRequestStateListener(RequestStateListener listtener) {
        if(PatchProxy.proxy(new Object[]{listtener}, this, changeQuickRedirect, false, 28247, new Class[]{RequestStateListener.class}, Void.TYPE).isSupported){
            return;
        }
        view.setRequestStateListener(listtener);
    }
}
