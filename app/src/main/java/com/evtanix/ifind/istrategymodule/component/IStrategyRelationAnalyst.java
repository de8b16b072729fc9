/*
 * Lists the members related to one user. Nothing is requested until parseRuntimeParam supplies an
 * ifind id from a MyModelPageBaseInfo value, then triggers a reload. Until then getRequestUrl
 * returns null. After that it returns the personal-tab URL for relationUser with the id plus a
 * page slot. When there is no data, doAfterNoData shows the count layout that onFinishInflate
 * found.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.istrategybean.MyModelPageBaseInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IStrategyRelationAnalyst extends
		IStrategyFirstPageJumpCommonList {
	public static ChangeQuickRedirect changeQuickRedirect;
	private LinearLayout countLayout;
	
	public IStrategyRelationAnalyst(Context context) {
		this(context, null);
	}

	public IStrategyRelationAnalyst(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63765, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// doAfterNoData uses this view, so onFinishInflate must run before any no-data callback.
		countLayout = (LinearLayout) findViewById(R.id.countlayout);
		setIsNeedRealRefresh(false,1);
	}
	
	@Override
	public void doAfterNoData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63770, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		countLayout.setVisibility(View.VISIBLE);
	}
	
	@Override
	public HexinCtrlView getHexinListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63766, new Class[0], HexinCtrlView.class);
		if (result.isSupported) {
			return (HexinCtrlView) result.result;
		}
		// Each row uses the istrategy_professional_analysts_item layout.
		HexinCtrlView hexinListView = (HexinCtrlView) findViewById(R.id.analysts_hexinListView);
		hexinListView.inflateViewType(6,
				R.layout.istrategy_professional_analysts_item);

		listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setSelector(R.drawable.transparent);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		RefreshLoadingLayoutUtil.initLoadingLayout(listView);
		return hexinListView;
	}

	private String ifindId;
	@Override
	public String getRequestUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63767, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String url = null;
		// A null or empty id yields a null URL rather than a request for an unknown user.
		if (!TextUtils.isEmpty(ifindId)) {
			// The template gets relationUser and the id. Then "&page=%s" is appended, leaving the
			// page number for the caller to format.
			url = String.format(
					PublicInterface.getPageUrl("istrategy_personal_tab"),
					"relationUser", ifindId);
			url += "&page=%s";
		}
		return url;
	}

	@Override
	public TextView getNumTextView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63769, new Class[0], TextView.class);
		if (result.isSupported) {
			return (TextView) result.result;
		}
		// This is the total-count view this list hands to its base class.
		return (TextView) findViewById(R.id.analysts_total);
	}
	
	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[] { param }, this, changeQuickRedirect,
				false, 63768, new Class[] { EQParam.class }, Void.TYPE)
				.isSupported) {
			return;
		}
		super.parseRuntimeParam(param);
		// Any other value type leaves ifindId as it was and does not reload.
		if (param.getValue() != null && param.getValue() instanceof MyModelPageBaseInfo) {
			ifindId  = ((MyModelPageBaseInfo) param.getValue()).getIfindid();
			// The reload happens after ifindId is set, so the first real request carries the id.
			reLoadData();
		}
	}
	
}
