/*
 * Hidden component view that switches the enclosing strategy detail frame layout to focus on the
 * transaction record when the page's runtime parameter asks for it. parseRuntimeParam reads a
 * HashMap value. If its isNeedFocusToTransactionRecord entry is "true", it finds the nearest
 * IStrategyDetailFrameLayout ancestor through findFrameLayout and posts the setter call through
 * handler. The other Component callbacks do nothing, and OnNotifyProcess returns 0.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.istrategymodule.component.view.IStrategyDetailFrameLayout;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class StrategyDetailComponentFromPush extends View implements Component {
	public static ChangeQuickRedirect changeQuickRedirect;
	
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates this view, and posted tasks run on that thread.
     */
    Handler handler = new Handler();

    public StrategyDetailComponentFromPush(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    // Walks up the view hierarchy to the nearest IStrategyDetailFrameLayout, or null if none
    private IStrategyDetailFrameLayout findFrameLayout(View view){
    	 // Robust hot-patch hook: when a patch supports this method, the patch's result is
    	 // returned and the body below is skipped. The other methods here start the same way.
    	 PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 63980, new Class[]{View.class}, IStrategyDetailFrameLayout.class);
		if (proxyResult.isSupported) {
			return (IStrategyDetailFrameLayout)proxyResult.result;
		}
    	View parent = null;
    	// At the top of a view hierarchy the parent is a ViewParent but not a View, so the walk
    	// stops there and returns null.
    	if (view==null || view.getParent() == null || !(view.getParent() instanceof View)) {
    		return null;
    	}else {
    		parent = (View)view.getParent();
    		if (parent instanceof IStrategyDetailFrameLayout) {
    			return (IStrategyDetailFrameLayout) parent;
    		}else{
    			// Recurses one level per ancestor until a match or the root is reached.
    			return findFrameLayout(parent);
    		}
    	}
    	
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#OnNotifyProcess(java.lang.String)
     */
    @Override
    public int OnNotifyProcess(String info) {
        return 0;
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#lock()
     */
    @Override
    public void lock() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#onActivity()
     */
    @Override
    public void onActivity() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#onBackground()
     */
    @Override
    public void onBackground() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#onForeground()
     */
    @Override
    public void onForeground() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#onRemove()
     */
    @Override
    public void onRemove() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#parseRuntimeParam(com.evtanix.ifind.tool.bean.param.EQParam)
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
    	if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 63979, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
        Object value = null;
        if (eqParam != null) {
            value = eqParam.getValue();
        }
        if (value != null && value instanceof HashMap) {
        	HashMap<String, String> type2 = (HashMap<String, String>) value;
        	String needFocusToTransactionRecord = type2.get("isNeedFocusToTransactionRecord");
        	// The match is exact and case-sensitive, so a value such as "True" or "1" leaves the
        	// layout unchanged.
        	if (needFocusToTransactionRecord != null && needFocusToTransactionRecord.equals("true")) {
        		// The ancestor is looked up now, at parse time. If this view is not yet attached
        		// under such a layout, frameLayout is null and the posted task does nothing.
        		final IStrategyDetailFrameLayout frameLayout = findFrameLayout(this);
        		// The setter runs on a later turn of the handler's message loop, after
        		// parseRuntimeParam has returned.
        		handler.post(new Runnable() {
					@Override
					public void run() {
						if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63981, new Class[]{}, Void.TYPE).isSupported) {
							return;
						}
						if (frameLayout != null) {
							frameLayout.setIsFocusToTransactionRecord(true);
						}
					}
				});
			}
		}
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#unlock()
     */
    @Override
    public void unlock() {
    }

    /* (non-Javadoc)
     * @see com.evtanix.ifind.tool.frame.Component#onPageFinishInflate()
     */
    @Override
    public void onPageFinishInflate() {
    }
}
