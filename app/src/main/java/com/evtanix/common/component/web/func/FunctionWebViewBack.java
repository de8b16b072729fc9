/*
 * Puts a back-arrow image into a title bar and forwards its clicks to a listener that the host
 * passes in through onCallBack. draw creates the image lazily on first use and reattaches it to
 * the given parent. A click does nothing until onCallBack has been called with dismiss set to true
 * and a map whose "clickListener" entry implements OnWebBackClickListener. removeHeadIcon and
 * showHeadIcon only toggle visibility, and do nothing before the first draw.
 */
package com.evtanix.common.component.web.func;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.tool.web.IWebViewFunction;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class FunctionWebViewBack extends IWebViewFunction {
    public static ChangeQuickRedirect changeQuickRedirect; public FunctionWebViewBack() {
    }

    public FunctionWebViewBack( int turnType ) {
        super( turnType );
    }
    private ImageView imgBack;
    /**
     * Read only when the image is first built, so a subclass must set it before the first draw for
     * it to take effect.
     */
    protected int imgResId = R.drawable.titlebar_back_normal_img;

    private void initFontView( final Context ctx ){
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 50251, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        imgBack = TitleBarViewUtil.instance.createTitleImage( ctx, imgResId );
        imgBack.setOnClickListener( new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect; @Override
            public void onClick( View v ) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 50252, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if(webBackClickListener!=null){
                    webBackClickListener.onBackClick( v );
                }
            }
        } );
    }

    @Override
    public void draw( ViewGroup parent ) {
        if (PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 50250, new Class[]{ViewGroup.class}, Void.TYPE).isSupported) {
            return;
        }
        if (imgBack == null && parent != null) {
            initFontView(parent.getContext());
        }

        // The image is removed before addView, because Android's addView throws if the view still
        // has a parent.
        if (parent != null && null != imgBack) {
            parent.removeView(imgBack);
            removeParent(imgBack);
            parent.addView(imgBack);
        }
    }

    @Override
    public void initParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50246, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initParams();
    }


    private OnWebBackClickListener webBackClickListener = null;

    @Override
    public void onCallBack( boolean dismiss, Map<String,Object> dataMap ) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(dismiss ? (byte) 1 : (byte) 0), dataMap}, this, changeQuickRedirect, false, 50247, new Class[]{Boolean.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCallBack(dismiss, dataMap);
        // A later call with a new listener replaces the old one. Calls with a false flag or a null
        // map leave it unchanged.
        if( dismiss && null != dataMap ){
            Object value = dataMap.get("clickListener");
            if(value != null && value instanceof OnWebBackClickListener){
                webBackClickListener = (OnWebBackClickListener) value;
            }
        }
    }

    @Override
    public void removeHeadIcon(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != imgBack  ) {
            imgBack.setVisibility( View.GONE );
        }
    }

    @Override
    public void showHeadIcon(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 50249, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null != imgBack ) {
            imgBack.setVisibility( View.VISIBLE );
        }
    }

    public interface OnWebBackClickListener{
        void onBackClick(View v);
    }
}
