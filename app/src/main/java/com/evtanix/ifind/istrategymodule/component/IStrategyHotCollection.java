/*
 * Shows a hot-collection list that loads more rows when pulled up, and whose day-rate header
 * switches the sort the server applies. onFinishInflate reads the URL template, wires the header
 * click and sizes the arrow icons. getRequestUrl fills the template from the shared sortField and
 * sortOrder state. onClick changes that state, redraws the header arrow and reloads.
 * onFinishInflate must run before any request or click, because both read what it sets up.
 */
package com.evtanix.ifind.istrategymodule.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.extras.RefreshLoadingLayoutUtil;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.ProtocolPullToRefreshListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IStrategyHotCollection
		extends
		com.evtanix.ifind.istrategymodule.component.IStrategyFirstPageJumpCommonList
		implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Once chosen, this field is never switched back to SORT_BOOKNUM in this class, because
	 * onClick only ever assigns SORT_DAYRATE.
	 */
	private static final String SORT_DAYRATE = "dayrate";// 日收益Id

	private static final String SORT_BOOKNUM = "booknum";// 默认查询字段
	/**
	 * onClick and updateSortIcon compare against the literals "1" and "2", so these constants must
	 * keep those values.
	 */
	private static final String ORDER_DESC = "1";// 降序
	private static final String ORDER_ASC = "2";// 升序
	private TextView dayRateTitleView;
	private TextView sortTitleView;
	private String sortField = SORT_BOOKNUM;// 查询字段
	private String sortOrder = ORDER_DESC;// 排序方式
	/**
	 * It is formatted with three arguments, and the third one is a literal "%s", so the page slot
	 * survives for a later format.
	 */
	private String urlTemplate;// 请求地址模板，依次填入查询字段、排序方式和页码

	private Drawable descArrow; // 降序箭头
	private Drawable ascArrow; // 升序箭头

	public IStrategyHotCollection(Context context) {
		this(context, null);
	}

	public IStrategyHotCollection(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Object onProcessControl(int nIndex) {
		return null;
	}

	@Override
	public void onFinishInflate() {
		// When a Robust patch is loaded and reports isSupported, the patch handles the call and
		// the body below is skipped; every method here starts with this same guard.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63745, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		setIsNeedRealRefresh(true, 1);
		// If getRequestUrl ran before this line, String.format would get a null template and throw
		// a NullPointerException.
		urlTemplate = PublicInterface
				.getPageUrl("istrategy_hot_collection");
		dayRateTitleView = (TextView) findViewById(R.id.hot_collection_title_dayrate);
		dayRateTitleView.setOnClickListener(this);

		// The arrows must exist before the first header click, because updateSortIcon draws them.
		initArrowIcons();
	}

	private void updateSortIcon() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63749, new Class[0], Void.TYPE).isSupported) {
			return;
		}

		Drawable arrow;
		// Order "1" (descending) picks descArrow; any other value picks ascArrow.
		arrow = sortOrder.equals("1") ? descArrow : ascArrow;

		// Only the day-rate header carries an arrow, so while sorting by booknum no arrow is
		// drawn.
		if (sortField.equals(SORT_DAYRATE)) {
			dayRateTitleView.setCompoundDrawables(null, null, arrow, null);
		}

	}

	/**
	 * 按 img_magnification 资源给出的倍数缩放排序箭头图标
	 */
	private void initArrowIcons() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63748, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A non-numeric resource string makes Float.valueOf throw. A zero or negative factor falls
		// back to 1, which keeps the division and the bounds positive.
		float magnification = Float.valueOf(getContext().getResources()
				.getString(R.string.img_magnification));
		if (magnification <= 0) {
			magnification = 1;
		}
		descArrow = SkinManager.getInstance().getDrawable(
				HxThemeManager.resolveDayKey(getContext(), R.drawable.order_desc));
		ascArrow = SkinManager.getInstance().getDrawable(
				HxThemeManager.resolveDayKey(getContext(), R.drawable.order_asc));

		// setCompoundDrawables draws with the bounds it is given, so they are set here. Example: a
		// 30×20 icon with a factor of 2 gets bounds of 15×10.
		ascArrow.setBounds(0, 0, (int) (ascArrow.getMinimumWidth() / magnification),
				(int) (ascArrow.getMinimumHeight() / magnification));
		descArrow.setBounds(0, 0, (int) (descArrow.getMinimumWidth() / magnification),
				(int) (descArrow.getMinimumHeight() / magnification));
	}

	@Override
	public String getRequestUrl() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63747, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Example: after one header click the values are dayrate, 1 and the literal "%s", which
		// leaves the page placeholder open.
		String url = String.format(urlTemplate, sortField, sortOrder, "%s");
		return url;
	}

	@Override
	public HexinCtrlView getHexinListView() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				63746, new Class[0], HexinCtrlView.class);
		if (result.isSupported) {
			return (HexinCtrlView) result.result;
		}
		HexinCtrlView hexinListView = (HexinCtrlView) findViewById(R.id.hot_collection_hexinListView);
		hexinListView.inflateViewType(6,
				R.layout.istrategy_hot_collection_item);

		listView = (ProtocolPullToRefreshListView) hexinListView.getHexinView();
		// Only pull-from-end is allowed, so the list loads more at the bottom and has no pull-down
		// refresh.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setSelector(R.drawable.transparent);
		listView.getRefreshableView().setFooterDividersEnabled(false);
		RefreshLoadingLayoutUtil.initLoadingLayout(listView);
		return hexinListView;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
				false, 63750, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		if (id == R.id.hot_collection_title_dayrate) {
			if (sortField.equals(SORT_DAYRATE)) {
				// Clicking again on day rate flips the order, for example "1" to "2". The first
				// click coming from booknum starts at descending "1".
				sortOrder = sortOrder.equals("1") ? "2" : "1";
			} else {
				sortField = SORT_DAYRATE;
				sortOrder = "1";
			}
			updateSortIcon();
			// The state has already changed at this point, so the reload builds its URL from the
			// new sort.
			reLoadData();
		}
	}
}
