/*
 * An invisible view that joins the frame's Component lifecycle and forwards two events to an
 * optional ComponentListener. parseRuntimeParam passes the incoming param along, and it may also
 * replace pageId. onForeground reads RuntimeDataManager's value for that pageId and hands it to
 * the listener. onRemove fires the destroy listener once and then drops it. The other lifecycle
 * callbacks do nothing.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.ifind.istrategymodule.proxy.RuntimeDataManager;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 模块内刷新数据的入口
 *
 */
public class DispatchComponent extends View implements Component{
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 页面id
     */
    private int pageId = 5234;
    /**
     * 从RuntimeDataManager取得的页面数据
     */
    private int runtimeValue = 1;
    private ComponentListener componentListener;
    /**
     * 页面销毁时的监听
     */
    private OnDestroyListener destroyListener;

    public DispatchComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63642, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The runtime value is refreshed only when a listener is set; otherwise the stored value
		// is left as it was.
		if (componentListener != null) {
			runtimeValue = RuntimeDataManager.getInstance().getFrameValue(pageId);
			componentListener.onForeground(runtimeValue);
		}
	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 63643, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (destroyListener != null) {
			destroyListener.onDestroy();
			// Cleared after firing, so a second onRemove does not call it again.
			destroyListener = null;
		}
	}

	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63644, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (param != null) {
			pageId = param.pageId;
		}
		// The listener is called even when param is null.
		if (componentListener != null) {
			componentListener.parseRuntimeParam(param);
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	public void setComponentListener(ComponentListener componentListener) {
		this.componentListener = componentListener;
	}

	public void setOnDestroyListener(OnDestroyListener destroyListener) {
		this.destroyListener = destroyListener;
	}

	public interface ComponentListener {
		/**
		 * 解析传入的参数，便于拿到相应的runtime数据
		 * @param param
		 */
		void parseRuntimeParam(EQParam param);

		/**
		 * 页面回到前台时刷新数据的入口
		 * @param value
		 */
		void onForeground(int value);
	}

	public interface OnDestroyListener {
		void onDestroy();
	}
}
