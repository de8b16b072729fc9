package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.util.AttributeSet;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Personal strategy collection list. It has no sort state, so the request URL is the personal
 * page URL for the user's own collection, with a page slot.
 */
public class IStrategyPersonalStrategyCollection extends com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonList {
	public static ChangeQuickRedirect changeQuickRedirect;
	public IStrategyPersonalStrategyCollection(Context context) {
		this(context, null);
	}

	public IStrategyPersonalStrategyCollection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public HexinCtrlView getHexinListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63751, new Class[0], HexinCtrlView.class);
		if (result.isSupported) {
			return (HexinCtrlView) result.result;
		}
		HexinCtrlView hexinListView = (HexinCtrlView) findViewById(R.id.strategy_collection_hexinListView);
		hexinListView.inflateViewType(6, R.layout.istrategy_hot_collection_item);

		listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
		// BOTH allows a pull-down refresh as well as loading more at the end, unlike the sibling
		// lists, which only load from the end.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setSelector(R.drawable.transparent);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		RefreshLoadingLayoutUtil.initLoadingLayout(listView);
		return hexinListView;
	}

	@Override
	public String getRequestUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63752, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The template takes "collection" and the user's own id. A page slot is then appended with
		// a literal %s, giving "...&page=%s" for the caller to fill.
		String url = String.format(PublicInterface.getPageUrl("istrategy_personal_tab"),
				"collection", PublicInterface.getMyPageIdentifier());
		url += "&page=%s";
		return url;
	}
}
