/*
 * Browser subclass for the personal home page that hands vertical scrolling back and forth between
 * itself and an outer parent. A caller sets parentOverScrolled when the parent reaches its end,
 * and onInterceptTouchEvent then keeps the parent from intercepting so the page content scrolls.
 * When the content overscrolls past its top, or the browser reports an overscroll through
 * onBrowserOverScrolled, interception goes back to the parent. Scroll position changes are
 * forwarded to an optional OnWebViewScrollListener.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PersonalBrowser extends Browser implements Browser.OnOverScrollListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean parentOverScrolled = false;
    private OnWebViewScrollListener scrollListener;

    /**
     * The only constructor takes attributes, so the view is meant to be inflated from a layout;
     * init turns off the progress bar.
     */
    public PersonalBrowser(Context context, AttributeSet attrs){
        super(context,attrs);
        init();
    }

    private void init(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67394, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setIsNeedProgressBar(false);
    }

    /**
     * Walks up the parent chain recursively and returns the nearest ScrollView ancestor. It
     * returns null when the chain reaches a view with no parent or a parent that is not a View,
     * such as the view root.
     */
    private ScrollView findParentScrollView(View view){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 67396, new Class[]{View.class}, ScrollView.class);
        if (result.isSupported) {
            return (ScrollView) result.result;
        }
        if(view == null || view.getParent() == null){
            return null;
        }
        if(view.getParent() instanceof View){
            if(view.getParent() instanceof ScrollView){
                return (ScrollView)view.getParent();
            }else {
                return findParentScrollView((View)view.getParent());
            }
        }
        return null;
    }

    /**
     * true lets ancestors intercept again and false blocks them; getParent() must be non-null when
     * this is called.
     */
    private void setParentScrollAble(boolean flag){
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67397, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //true means disAllow the ancestors of thie view to intercept touch event
        getParent().requestDisallowInterceptTouchEvent(!flag);
    }


    /**
     * clampedY with scrollY at or below 0 means the content is at its top and tried to scroll
     * further up, so the parent takes the gesture back and the flag clears.
     */
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67395, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(clampedY && scrollY <= 0 && getParent() != null){
            getParent().requestDisallowInterceptTouchEvent(false);//父视图可以滑动
            parentOverScrolled = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 67399, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //父视图已滑到底部时，禁止父视图拦截事件
        if(parentOverScrolled){
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setIsParentOverScrolled(boolean flag){
        parentOverScrolled = flag;
    }

    /**
     * Unlike onOverScrolled, this hands interception back for any overscroll direction and leaves
     * parentOverScrolled set, so the next intercept call blocks the parent again.
     */
    @Override
    public void onBrowserOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67398, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setParentScrollAble(true);
    }


    public void setOnWebViewScrollListener(OnWebViewScrollListener listener){
        scrollListener = listener;
    }


    public interface OnWebViewScrollListener{
        public void onWebViewScrolled(int l,int t,int oldl,int oldt);
    }

    /**
     * Notifies the listener after the superclass has handled the change; l and t are the new
     * scroll offsets, oldl and oldt the previous ones.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 67400, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            scrollListener.onWebViewScrolled(l,t,oldl,oldt);
        }
    }

}
