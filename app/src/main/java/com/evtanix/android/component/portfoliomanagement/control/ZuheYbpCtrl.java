/*
 * Supplies the ZuheYbpView page for its tab, inflating zuhe_detail_yibiaopan once in getView and
 * caching it in view. Reload calls and the RequestStateListener are relayed to that view, which
 * exists only after getView has run; before that, retryRequest and setRequestStateListener throw
 * NullPointerException. request is empty.
 */
package com.evtanix.android.component.portfoliomanagement.control;

import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.view.ZuheYbpView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 一表盘tab控制器
 */
public class ZuheYbpCtrl implements IZuheCtrl {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ZuheYbpView view;
    @Override
    public View getView() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28248, new Class[0], View.class);
        if(result.isSupported){
            return (View)result.result;
        }
        if(view==null){
            // No root is passed, so the view is created detached and gets layout params from
            // whichever container adds it; a root of any type other than ZuheYbpView fails the
            // cast.
            view=(ZuheYbpView)LayoutInflater.from(MiddlewareProxy.getAppContext()).inflate(R.layout.zuhe_detail_yibiaopan,null);
        }
        return view;
    }

    @Override
    public void request() {

    }

    @Override
    public void retryRequest() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28249, new Class[0], Void.TYPE).isSupported){
            return;
        }
        view.request();
    }

    @Override
    public void setRequestStateListener(RequestStateListener listtener) {
        if(PatchProxy.proxy(new Object[]{listtener}, this, changeQuickRedirect, false, 28250, new Class[]{RequestStateListener.class}, Void.TYPE).isSupported){
            return;
        }
        view.setRequestStateListener(listtener);
    }
}
