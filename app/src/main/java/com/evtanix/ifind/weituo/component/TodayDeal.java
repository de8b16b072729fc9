/*
 * Shows a list of trade rows fetched by a TodayDealNetworkClient. onFinishInflate binds the views,
 * attaches a SimpleTableAdapter, and sets up the client with this page as its callback.
 * onForeground, the refresh button, account switches and refreshChiCang all call
 * networkClient.request. Results come back through receiveTableData, which refills the parallel
 * rowValues and rowColors lists (keeping only rows accepted by GuoZhaiStockListManager when the
 * current page id is 2643), or through receiveTextData, which shows a message instead of the list.
 * onBackground takes the client out of QueueManagement and onRemove clears its callbacks.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.table.model.AndroidColumnDragableTableModel;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoTitleBuilder;
import com.evtanix.ifind.weituo.YYWConstant;
import com.evtanix.ifind.weituo.guozhai.GuoZhaiStockListManager;
import com.evtanix.ifind.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.ifind.weituo.networkclient.TodayDealNetworkClient;
import com.evtanix.ifind.weituo.networkclient.WeituoBaseListNetoworkClient;
import com.evtanix.ifind.weituo.view.CommonRefreshClickHandler;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.view.WeiTuoYunyingNotice;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日成交
 */
public class TodayDeal extends WeiTuoActionbarFrame
		implements WeituoBaseListNetoworkClient.WeituoDataReceiveCallBack, IChiCangRefreshable {
	/**
	 * Handed to each PatchProxy.proxy guard in this class. A supported result makes the guarded
	 * method return early, with that result when it has one.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Shown at TODAY_DEAL_PAGE. onForeground removes and hides it when the current page id is
	 * 2643.
	 */
	private WeiTuoYunyingNotice yunyingNotice;
	private ListView listView;//列表view
	private SimpleTableAdapter tableAdapter;//列表适配器
	private View emptyLayout;//空页面背景
	private ImageView emptyIcon;//空页面icon
	private TextView noDataTips;//空页面提示信息
	private TodayDealNetworkClient networkClient;//网络请求对象
	/**
	 * rowValues and rowColors are parallel: index i of each describes the same row. Both are
	 * cleared and refilled together in receiveTableData, and the adapter reads both by position,
	 * so their sizes must stay equal. Elements 0 to 7 fill the cells, element 6 also decides the
	 * buy/sell icon, and element 8, when present, is the value passed to isKcbStock and
	 * isGuozhaiStock.
	 */
	private List<String[]> rowValues = new ArrayList<String[]>();
	private List<int[]> rowColors = new ArrayList<int[]>();
	//请求的数据列id
	private int[] columnIds = new int[]{
			2103, 2142, 2129, 0, 2128, 0, 2109, 2131, 2102
	};
	/**
	 * Set from the runtime parameter. When true, the request's second parameter is switched to
	 * 22919.
	 */
	private  boolean isSpdj = false;
	private WeituoTitleBuilder titleBuilder = new WeituoTitleBuilder();


	public TodayDeal(Context context) {
		super(context);
	}

	public TodayDeal(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TodayDeal(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * When the current page id is 2643, the title is cleared and the builder makes a bar with a
	 * refresh control. Otherwise the struct holds only a square refresh image, sized by
	 * titlebar_left_height and tagged "hexintj_shuaxin". If that view cannot be created, the
	 * struct has no right view.
	 */
	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89046, new Class[0], TitleBarStruct.class);
		if (result.isSupported) {
			return (TitleBarStruct) result.result;
		}
		if (TradeProxy.getCurrentPageId() == 2643) {
			titleBuilder.setTitle(null);
			return titleBuilder.getTitleBarWithRefresh(getContext(),
					loginStatusCallBack,
					accountSwitchListener,
					getCommonRefreshClickHandler()
			);
		} else {
			TitleBarStruct struct = new TitleBarStruct();
			int size = getResources().getDimensionPixelSize(R.dimen.titlebar_left_height);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			View view = HxViewUtil.createTitleBarImageWithParams(getContext(), R.drawable.trade_refresh_img, lp);
			if (view != null) {
				view.setTag("hexintj_shuaxin");
				RefreshButtonContainer.attach(view, getCommonRefreshClickHandler());
				struct.setRightView(view);
			}
			return struct;
		}

	}

	/**
	 * 视图初始化完成
	 */
	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89037, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// initViews must run first, because it assigns listView, which setAdapter needs.
		initViews();
		tableAdapter = new SimpleTableAdapter();
		listView.setAdapter(tableAdapter);
		// The client is created only here, so parseRuntimeParam, onForeground and the refresh
		// handler all depend on inflation having finished.
		networkClient = new TodayDealNetworkClient();
		networkClient.setCallBack(this);
		// These are the default request parameters, together with columnIds. parseRuntimeParam can
		// replace the second parameter afterwards.
		networkClient.setRequestParams(2609, 1810, columnIds);
	}

	private void initViews() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89035, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		yunyingNotice = (WeiTuoYunyingNotice) findViewById(R.id.container_notice_yunying);
		yunyingNotice.setPageStatus(true);
		yunyingNotice.showAt(YYWConstant.PageShowNotice.TODAY_DEAL_PAGE);
		listView = (ListView) findViewById(R.id.codelist);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		noDataTips = (TextView) findViewById(R.id.nodata_tips);
		// This default no-data text stays until receiveTextData replaces it with a message from
		// the client.
		noDataTips.setText(getResources().getString(R.string.weituo_no_chengjiao_data));
	}

	/**
	 * Builds the handler once and caches it in refreshClickHandler, so every title bar built by
	 * getTitleStruct shares one handler and one client.
	 */
	private CommonRefreshClickHandler getCommonRefreshClickHandler() {

		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89048, new Class[0], CommonRefreshClickHandler.class);
		if (result.isSupported) {
			return (CommonRefreshClickHandler) result.result;
		}
		if (refreshClickHandler == null) {
			View.OnClickListener listener = new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89049, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// The statistics event is sent only on page id 2643. The request below runs on
					// every click.
					if (TradeProxy.getCurrentPageId() == 2643) {
						// 发送刷新按钮点击统计
						TradeCBASUtil.sendOperateCbas(1, "refresh", null);
					}
					networkClient.request();
				}
			};
			refreshClickHandler = new CommonRefreshClickHandler(listener) {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public boolean isRefreshEnabled() {
					PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89050, new Class[0], Boolean.TYPE);
					if (result.isSupported) {
						return (Boolean) result.result;
					}
					// Refresh is always allowed until the client reports data received. After
					// that, the parent class decides. Example: before the first response,
					// isDataReceived is false, so this returns true whatever super returns.
					return (!networkClient.isDataReceived() || super.isRefreshEnabled());
				}
			};
		}
		return refreshClickHandler;

	}

	/**
	 * Called on every onForeground, so the current skin's colors and drawables are reapplied each
	 * time the page is shown.
	 */
	private void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89036, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Context context = getContext();
		int textColor = HxThemeManager.getSkinColor(context, R.color.ifind_text_dark_color);
		setBackgroundColor(HxThemeManager.getSkinColor(context, R.color.ifind_white_FFFFFF));

		int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.list_buttom_divide_color);
		int defalutLeftPadding = getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16);
		// The divider is inset by default_360dp_of_16 on both left and right, so it does not run
		// edge to edge.
		listView.setDivider(new InsetDrawable(new ColorDrawable(dividerColor), defalutLeftPadding, 0, defalutLeftPadding, 0));
		// Must follow setDivider, because ListView.setDivider resets the divider height from the
		// drawable's intrinsic height.
		listView.setDividerHeight(1);
		Drawable clickDrawable = SkinManager.getInstance().getDrawable(R.drawable.ifind_list_item_pressed_bg);
		listView.setSelector(clickDrawable);

		Drawable noDataImage = SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge);
		emptyIcon.setImageDrawable(noDataImage);
		noDataTips.setTextColor(textColor);

		((TextView) findViewById(R.id.shizhi)).setTextColor(textColor);
		((TextView) findViewById(R.id.yingkui)).setTextColor(textColor);
		((TextView) findViewById(R.id.chicangandcanuse)).setTextColor(textColor);
		((TextView) findViewById(R.id.chengbenandnewprice)).setTextColor(textColor);
		findViewById(R.id.line0).setBackgroundColor(dividerColor);
		findViewById(R.id.line1).setBackgroundColor(dividerColor);
	}

	/**
	 * 页面置于后台.
	 */
	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89040, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onBackground();
		if (yunyingNotice != null) {
			yunyingNotice.onBackground();
		}
		// Taking the client out of QueueManagement stops it receiving while the page is in the
		// background. onForeground requests again.
		QueueManagement.removeClient(networkClient);
	}


	/**
	 * 页面从后台切换到前台，进行界面获取数据请求刷新.
	 */
	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89038, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The empty layout is hidden before the new request, so no earlier empty state shows until
		// a response arrives.
		emptyLayout.setVisibility(View.GONE);
		initTheme();

		if (yunyingNotice != null) {
			// On page id 2643 the notice is removed and hidden rather than brought to the
			// foreground.
			if (TradeProxy.getCurrentPageId() == 2643) {
				yunyingNotice.onRemove();
				yunyingNotice.hide();
			} else {
				yunyingNotice.onForeground();
			}
		}
		networkClient.request();
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89039, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRemove();
		if (yunyingNotice != null) {
			yunyingNotice.onRemove();
		}
		// Callbacks are cleared so a response arriving after removal is not delivered to this
		// page.
		networkClient.clearCallbacks();
	}

	/**
	 * 切换账户成功
	 *
	 * @return 是否需要刷新页面
	 */
	@Override
	public boolean onWeituoSwitchAccountSuccess(String oldAction, String newAction, TransLoginInfo loginInfo) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{oldAction, newAction, loginInfo}, this, changeQuickRedirect, false, 89047, new Class[]{String.class, String.class, TransLoginInfo.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// If the parent class handles the switch and returns true, this returns false and neither
		// requests nor rebuilds the title.
		if (super.onWeituoSwitchAccountSuccess(oldAction, newAction, loginInfo)) {
			return false;
		}
		networkClient.request();
		TitleBar titleBar = TradeProxy.getTitleBar(getContext());
		if (titleBar != null) {
			// Re-applies getTitleStruct to the current TitleBar, if one exists, after the new
			// request has started.
			titleBar.setTitleBarStruct(getTitleStruct(), null);
		}
		return true;
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89041, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
		if (param != null) {
			// The value is cast to String, so a non-String value throws ClassCastException. A null
			// param leaves isSpdj and the request parameters as they were.
			String spdj = (String) param.getValue();
			isSpdj = "spdj".equals(spdj);
			if (isSpdj) {
				networkClient.setRequestParams(2609, 22919, columnIds);
			}
		}
	}

	@Override
	public void recevieTableData(AndroidColumnDragableTableModel model) {
	}

	@Override
	public void receiveTableData(String[][] tableData, int[][] colorTableData, boolean finish) {
		if (PatchProxy.proxy(new Object[]{tableData, colorTableData, new Byte(finish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89042, new Class[]{String[][].class, int[][].class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Both lists are cleared on every response, so the list shows only the latest data and not
		// an accumulation.
		rowValues.clear();
		rowColors.clear();
		if (TradeProxy.getCurrentPageId() == 2643) {
			addFilteredRows(tableData, colorTableData);
		} else {
			// Every row is copied together with the color row at the same index, so colorTableData
			// needs at least as many rows as tableData.
			for (int i = 0; i < tableData.length; i++) {
				rowValues.add(tableData[i]);
				rowColors.add(colorTableData[i]);
			}
		}
		// An empty result shows the empty layout, but listView is still made visible. This undoes
		// the GONE set by an earlier receiveTextData.
		if (WeiTuoUtil.listSize(rowValues) == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
		listView.setVisibility(View.VISIBLE);
		tableAdapter.notifyDataSetChanged();
	}

	private void addFilteredRows(String[][] tableData, int[][] colorTableData) {
		if (PatchProxy.proxy(new Object[]{tableData, colorTableData}, this, changeQuickRedirect, false, 89044, new Class[]{String[][].class, int[][].class}, Void.TYPE).isSupported) {
			return;
		}
		// Rows are added only if both arrays are non-null and non-empty, they have the same row
		// count, and the first row has at least 9 columns, since index 8 is read. Otherwise
		// nothing is added and the empty layout appears. Only the first row's width is checked.
		if (tableData != null && colorTableData != null && tableData.length > 0 && tableData.length == colorTableData.length && tableData[0].length >= 9) {
			for (int i = 0, size = tableData.length; i < size; ++i) {
				// Example: of 3 incoming rows, if only one has an element 8 that isGuozhaiStock
				// accepts, one row and its colors are kept.
				if (GuoZhaiStockListManager.getInstance().isGuozhaiStock(tableData[i][8])) {
					rowValues.add(tableData[i]);
					rowColors.add(colorTableData[i]);
				}
			}
		}
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void receiveDataTimeOut() {
	}

	@Override
	public void receiveTextData(final int stuffTableStructID, final String xValue, String yValue) {
		if (PatchProxy.proxy(new Object[]{new Integer(stuffTableStructID), xValue, yValue}, this, changeQuickRedirect, false, 89043, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The adapter is notified but the lists are left unchanged, and the message xValue
		// replaces the list on screen.
		tableAdapter.notifyDataSetChanged();
		emptyLayout.setVisibility(View.VISIBLE);
		noDataTips.setText(xValue);
		listView.setVisibility(View.GONE);
	}


	@Override
	public void refreshChiCang() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89045, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The null check covers calls made before onFinishInflate has created the client.
		if (networkClient != null) {
			networkClient.request();
		}
	}

	/**
	 * Inner class that reads the enclosing page's rowValues and rowColors directly. getItem and
	 * getItemId return only null and 0, so rows are reached by position, not through the adapter's
	 * items.
	 */
	public class SimpleTableAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		SimpleTableAdapter() {
		}

		@Override
		public int getCount() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89051, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			return rowValues.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, viewGroup}, this, changeQuickRedirect, false, 89052, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// Views are reused through the holder stored in the view's tag. That is why every
			// branch below sets visibility explicitly, so settings from a previous row do not
			// carry over.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_result_table_item, viewGroup, false);
				holder = new ViewHolder();
				holder.buySaleImage = (ImageView) convertView.findViewById(R.id.buysale_image);
				holder.labelImage = (ImageView) convertView.findViewById(R.id.label);
				holder.result0 = (TextView) convertView.findViewById(R.id.result0);
				holder.result1 = (TextView) convertView.findViewById(R.id.result1);
				holder.result2 = (TextView) convertView.findViewById(R.id.result2);
				holder.result3 = (TextView) convertView.findViewById(R.id.result3);
				holder.firstText = (TextView) convertView.findViewById(R.id.first_tv);
				holder.secondText = (TextView) convertView.findViewById(R.id.second_tv);
				holder.result6 = (TextView) convertView.findViewById(R.id.result6);
				holder.result7 = (TextView) convertView.findViewById(R.id.result7);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			//处理股票标签
			if (rowValues.get(position).length > 8 && WTFlagManager.getInstance().isKcbStock(rowValues.get(position)[8])) {
				holder.labelImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.img_tag_kr));
				holder.labelImage.setVisibility(View.VISIBLE);
			} else {
				holder.labelImage.setVisibility(View.INVISIBLE);
			}

			// The icon shows when element 6 contains 买 or 卖 (tested in that order), and is GONE
			// when it is empty or contains neither.
			String buySale = rowValues.get(position)[6];
			if (!TextUtils.isEmpty(buySale)) {
				if (buySale.contains("买")) {
					holder.buySaleImage.setVisibility(View.VISIBLE);
					holder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_buy));
				} else if (buySale.contains("卖")) {
					holder.buySaleImage.setVisibility(View.VISIBLE);
					holder.buySaleImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_weituo_opt_sell));
				} else {
					holder.buySaleImage.setVisibility(View.GONE);
				}
			} else {
				holder.buySaleImage.setVisibility(View.GONE);
			}

			// The text size is reset on every bind because the view may have been reused.
			holder.result0.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.weituo_font_size_large));
			// Only the stock name cell goes through WeiTuoUtil.truncateStockName. Each row needs
			// at least 8 values and 8 colors, or these reads go out of bounds.
			setCellText(holder.result0, WeiTuoUtil.truncateStockName(rowValues.get(position)[0]), rowColors.get(position)[0]);
			setCellText(holder.result1, rowValues.get(position)[1], rowColors.get(position)[1]);
			setCellText(holder.result2, rowValues.get(position)[2], rowColors.get(position)[2]);
			setCellText(holder.result3, rowValues.get(position)[3], rowColors.get(position)[3]);
			setCellText(holder.firstText, rowValues.get(position)[4], rowColors.get(position)[4]);
			setCellText(holder.secondText, rowValues.get(position)[5], rowColors.get(position)[5]);
			setCellText(holder.result6, rowValues.get(position)[6], rowColors.get(position)[6]);
			setCellText(holder.result7, rowValues.get(position)[7], rowColors.get(position)[7]);

			return convertView;
		}

		private void setCellText(TextView tv, String txt, int color) {
			if (PatchProxy.proxy(new Object[]{tv, txt, new Integer(color)}, this, changeQuickRedirect, false, 89053, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
				return;
			}
			// A null view is skipped. Empty or null text makes the cell GONE so it takes up no
			// space.
			if (tv != null) {
				if (TextUtils.isEmpty(txt)) {
					tv.setVisibility(View.GONE);
				} else {
					tv.setVisibility(View.VISIBLE);
					tv.setText(txt);
					int resId = color;
					Context context = getContext();
					// The row's int color is passed to HxThemeManager.getNormalThemeColor as a
					// resource id, and the text uses the resulting themed color.
					int colorID = HxThemeManager.getNormalThemeColor(resId, context);
					tv.setTextColor(colorID);
				}
			}
		}

		/**
		 * Caches the row views looked up once in getView, so later binds of a reused view skip
		 * findViewById.
		 */
		public class ViewHolder {
			ImageView buySaleImage;
			ImageView labelImage;
			TextView result0;
			TextView result1;
			TextView result2;
			TextView result3;
			TextView firstText;
			TextView secondText;
			TextView result6;
			TextView result7;

			ViewHolder() {
			}


		}


	}
}
