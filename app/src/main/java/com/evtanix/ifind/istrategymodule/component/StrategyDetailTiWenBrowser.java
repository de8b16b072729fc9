package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StrategyDetailTiWenBrowser extends StrategyDetailBrowser implements StrategyDetailBaseInfo.PostIdListener {
	public static ChangeQuickRedirect changeQuickRedirect;

	public StrategyDetailTiWenBrowser(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private String postId;
	private boolean urlFormatted;

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 63987, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		super.parseRuntimeParam(param);
		// A String under key 1000 replaces the url. It is expected to be a format template that
		// takes postId.
		if (param!=null && param.getValue(1000) != null) {
			this.url = (String) param.getValue(1000);
			urlFormatted = false;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63989, new Class[]{}, Void.TYPE).isSupported) {
					return;
				}
				// One load after returning from edit is skipped, and the flag is reset.
				if (isBackFromEdit) {
					isBackFromEdit = false;
					return;
				}
				// Both url and postId are needed. Formatting replaces url with the result, so an
				// already formatted url is not formatted or loaded again.
				if (url != null && postId != null && !urlFormatted){
					url = String.format(url, postId);
					urlFormatted = true;
					browser.loadCustomerUrl(url);
				}
			}
		});
	}
	
	/* （非 Javadoc）
	 * @see com.evtanix.ifind.istrategymodule.component.StrategyDetailBaseInfo.PostIdListener#setPostId(java.lang.String)
	 */
	@Override
	public void setPostId(String postId) {
		if (PatchProxy.proxy(new Object[]{postId}, this, changeQuickRedirect, false, 63988, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		this.postId = postId;
		// When url is already known, the page loads immediately with this postId. Otherwise
		// parseRuntimeParam loads it later. An already formatted url is not formatted or loaded
		// again.
		if (url != null && !urlFormatted)
		{
			this.url = String.format(this.url, postId);
			urlFormatted = true;
			browser.loadCustomerUrl(url);
		}
	}
}
