/*
 * Shows the detail of one stock's statement entry and swaps in one of two detail components
 * depending on the server's reply. parseRuntimeParam stores the YKStockInfo passed in, and
 * onForeground calls requestDetail while no data is loaded. requestDetail sends the request either
 * to the local calculation through LocalCalDataManager or to YKManagerProxy with this page as
 * receiver. A successful reply in parseSuccessExData first fills stockInfo, from the reply for a
 * cleared position or from the cached holdings table otherwise, and only then builds the
 * component. The title bar has a hidden price line that notifyUpdateXianJia fills later.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKStockInfo;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.IYKMingXiComponent;
import com.evtanix.ifind.weituo.ykfx.interfaces.OnXianJiaUpdateListener;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalDataManager;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DuiZhangDanMingXiPage extends YKBasePage implements OnXianJiaUpdateListener {

	/**
	 * Key of the cached data item that fillFromCache reads from the account's WTDataCacheManager.
	 */
	private static final int DEFAULT_TYPE = 1;
	/**
	 * The first %s takes the price from WeiTuoUtil.formatTwoDecimals and the second takes the
	 * result of formatChangeRate.
	 */
	private static final String priceFormat = "现价 %s %s";

	private    YKStockInfo           stockInfo;
	private    IYKMingXiComponent    mingXiComponent;
	/**
	 * Read from the "hide_jiancang" extra; when true, getTitleStruct leaves out the "更多建仓" button.
	 */
	private    boolean               hideChiCang;
	private    RelativeLayout        container;
	private    TextView              priceView;
	/**
	 * Set by parseQingCangData from "yqc" in the latest reply; it selects which layout
	 * setContentView inflates.
	 */
	private    boolean               isQingCang = false;

	public DuiZhangDanMingXiPage(Context context) {
		super(context);
	}

	public DuiZhangDanMingXiPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Holds the single detail component that setContentView replaces on each successful reply.
		container = (RelativeLayout) findViewById(R.id.container);
	}

	@Override
	public void onForeground() {
		super.onForeground();
		// A request is made only while nothing is loaded, so a page that returns to the foreground
		// with data keeps it.
		if (mingXiComponent == null || mingXiComponent.getDataSize() == 0) {
			requestDetail();
		}
	}

	@Override
	public void receiveYKBusinessTimeOut(YKAccount account) {
		// 非有效(当前)账号的超时包，直接丢弃
		if (account != null && account.isSameAccount(this.account)) {
			showTimeoutToast();
		}
	}

	@Override
	public void onBackground() {
		super.onBackground();
		if (mingXiComponent != null) {
			mingXiComponent.onBackground();
		}
	}

	@Override
	public void onRemove() {
		super.onRemove();
		if (mingXiComponent != null) {
			mingXiComponent.onRemove();
		}
		// Same key as in requestWithParams, so the local-calculation registration for this page is
		// released.
		LocalCalDataManager.getInstance().unregister("bills_list_t_detail");
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		super.parseRuntimeParam(param);
		if (param != null) {
			// Only a value type of 92 with a YKStockInfo value is taken; any other param leaves
			// stockInfo as it was.
			if (92 == param.getValueType() && param.getValue() != null
					&& param.getValue() instanceof YKStockInfo) {
				stockInfo = (YKStockInfo) param.getValue();
			}
			if (param.getExtraValue("hide_jiancang") != null) {
				// When the extra is absent, the earlier value of hideChiCang stays.
				hideChiCang = (Boolean) param.getExtraValue("hide_jiancang");
			}
		}
	}

	@Override
	public void parseSuccessExData(JSONObject data) {
		super.parseSuccessExData(data);
		// Order matters: stockInfo must be completed before setContentView hands it to the new
		// component.
		parseQingCangData(data);
		setContentView(data);
	}

	/**
	 * 从缓存的持仓数据中补全浮动盈亏、盈亏比和持仓
	 * @param stockInfo
	 */
	private void fillFromCache(YKStockInfo stockInfo) {
		// Without a latest account, stockInfo keeps the figures it already has.
		BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
		if (account == null) {
			return;
		}
		WTDataCacheManager cacheManager = (WTDataCacheManager) account.getDataCacheManager();
		if (cacheManager != null) {
			AbsWTDataItem item = cacheManager.getDataItem(DEFAULT_TYPE);
			if (item != null) {
				applyStuffTable(item.getData(), stockInfo);
			}
		}
	}

	private void showTimeoutToast() {
		String text = getResources().getString(R.string.dzd_timeout);
		ToastUtil.showTextToastOnMain(getContext(), text, 1000);
	}

	/**
	 * 获取港股代码
	 */
	private String getHkStyleCode(YKStockInfo stockInfo) {
		if (stockInfo == null) {
			return "";
		}
		String code = stockInfo.mStockCode;
		// For example "00700" becomes "HK0700"; codes of any other length, or not starting with
		// "0", are returned unchanged.
		if (code != null && code.length() == 5 && code.startsWith("0")) {
			code = "HK" + code.substring(1);
		}
		return code;
	}

	/**
	 * 按表格ID取出各列数据，并写入代码匹配的股票
	 * @param data
	 * @param stockInfo
	 */
	private void applyStuffTable(StuffTableStruct data, YKStockInfo stockInfo) {
		if (data == null) {
			return;
		}
		String[] stockcodes = null;
		String[] fudongyks = null;
		String[] fudongykb = null;
		String[] chicheng = null;

		// The ids are matched in order to stockcodes, fudongyks, fudongykb and chicheng.
		int[] ids = new int[] { 2102, 2147, 3616, 2117 };
		for (int i = 0; i < ids.length; i++) {
			int id = ids[i];
			String[] values = data.getData(id);
			if (values != null && values.length > 0) {
				if (id == ids[0]) {
					stockcodes = values;
				} else if (id == ids[1]) {
					fudongyks = values;
				} else if (id == ids[2]) {
					fudongykb = values;
				} else if (id == ids[3]) {
					chicheng = values;
				}
			}
		}
		// If any column is missing or empty, nothing is written to stockInfo.
		if (stockcodes == null || fudongyks == null || fudongykb == null
				|| chicheng == null) {
			return;
		}

		// Every row whose code equals the HK-style code overwrites the three fields, so when
		// several rows match, the last one wins.
		for (int i = 0; i < stockcodes.length; i++) {
			if (stockInfo != null
					&& getHkStyleCode(stockInfo).equals(
							stockcodes[i])) {
				stockInfo.mFuDongYingKui = fudongyks[i];
				stockInfo.mFuDongYingKuiBi = fudongykb[i];
				stockInfo.mChiCang = chicheng[i];
			}
		}
	}

	private void parseQingCangData(JSONObject data) {
		// optInt gives 0 for a missing "yqc", so such a reply is handled as a held position filled
		// from cache.
		isQingCang = (1 == data.optInt("yqc"));
		if (isQingCang) {
			stockInfo.mFuDongYingKui = data.optString("yk");
			String ykbStr = data.optString("ykb");
			if (!TextUtils.isEmpty(ykbStr)) {
				// For example ykb "0.1234" is multiplied to 12.34 before formatting, and "%" is
				// appended afterwards.
				stockInfo.mFuDongYingKuiBi = WeiTuoUtil.formatTwoDecimals(Float.parseFloat(ykbStr) * 100)
						+ "%"; // 乘以 100 后拼接百分号
			}
			stockInfo.mQingCangRiQi = data.optString("qcrq");
			stockInfo.mJianCangRiQi = data.optString("jcrq");
			stockInfo.mChiGuTianShu = data.optInt("cgts");
			// Any nonzero "flag" marks the data as bad.
			stockInfo.mHasBadData = (0 != data.optInt("flag"));
		} else {
			fillFromCache(stockInfo);
		}
	}

	@SuppressLint("InflateParams")
	private void setContentView(JSONObject data) {
		// The old component gets its own background and remove calls before it is detached, just
		// as this page gives them in onBackground and onRemove.
		if (mingXiComponent != null) {
			mingXiComponent.onBackground();
			mingXiComponent.onRemove();
			container.removeView((View) mingXiComponent);
		}
		if (isQingCang) {
			mingXiComponent = (IYKMingXiComponent) LayoutInflater.from(
					getContext()).inflate(R.layout.view_wtyk_qingcang_detail,
					null);
		} else {
			mingXiComponent = (IYKMingXiComponent) LayoutInflater.from(
					getContext()).inflate(R.layout.view_wtyk_chicang_detail, null);
		}
		// Adds a new component on every successful reply after removing the earlier one.
		container.addView((View) mingXiComponent, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// The info and the listener are set before onForeground and parsing, so the component
		// already has them when it handles the data.
		mingXiComponent.setYKStockInfo(stockInfo);
		// With this page as listener, price updates from the component reach notifyUpdateXianJia.
		mingXiComponent.setDataUpdateListener(this);
		mingXiComponent.onForeground();
		mingXiComponent.parseSuccessExData(data);
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		TitleBarStruct titleBarStruct = new TitleBarStruct();
		// Without stockInfo an empty title struct is returned and priceView stays unset.
		if (stockInfo != null) {
			int color = HxThemeManager.getSkinColor(getContext(), R.color.titlebar_title_color);
			LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			itemLp.gravity = Gravity.CENTER;

			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			if (!TextUtils.isEmpty(stockInfo.mStockName)) {
				TextView nameView = new TextView(getContext());
				nameView.setText(stockInfo.mStockName);
				nameView.setTextColor(color);
				nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
						.getResources().getDimensionPixelSize(R.dimen.title_middle_textsize));
				linearLayout.addView(nameView, itemLp);
			}

			priceView = new TextView(getContext());
			priceView.setTextColor(color);
			priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext()
					.getResources().getDimensionPixelSize(R.dimen.title_small_textsize));
			// Stays hidden until notifyUpdateXianJia receives a price it can parse.
			priceView.setVisibility(View.GONE);
			linearLayout.addView(priceView, itemLp);
			titleBarStruct.setMiddleView(linearLayout);

			if (!hideChiCang) {
				View view = HxViewUtil.createLeftTitleView(getContext(), "更多建仓", 3, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the jump first, then opens frame 2164 on the main thread with
						// stockInfo as its parameter.
						sendJumpPageCBAS("morejc", 2164);
						EQAction action = new EQGotoFrameAction(1, 2164);
						action.setParam(new EQGotoParam(0, stockInfo));
						TradeProxy.runOnMainThread(action);
					}
				});
				view.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.dp_4), 0);
				titleBarStruct.setRightView(view);
			}
		}
		return titleBarStruct;
	}

	@Override
	public void notifyUpdateXianJia(String[] latestPrices, final String[] zdfs) {
		try {
			// Only the first price and the first change rate are used; a price that cannot be
			// parsed is dropped by the catch, and the title stays unchanged.
			final double price = Double.valueOf(latestPrices[0]);
			// post runs the view update on the UI thread of this view.
			post(new Runnable() {
				@Override
				public void run() {
					Log.i("cleared_stocks_request", "receive: xianjia hangqing data " + price + " " + zdfs[0]);
					priceView.setVisibility(View.VISIBLE);
					priceView.setText(String.format(Locale.getDefault(), priceFormat,
							WeiTuoUtil.formatTwoDecimals(price), formatChangeRate(zdfs[0])));
				}
			});
		} catch (Exception e) {}
	}

	private String formatChangeRate(String rate) {
		// Only values ending in "%" are re-formatted, e.g. "1.5%" through WeiTuoUtil.formatTwoDecimals; anything
		// else, or a parse failure, shows "--".
		if (!TextUtils.isEmpty(rate) && rate.endsWith("%")) {
			try {
				return WeiTuoUtil.formatTwoDecimals(Double.valueOf(rate.substring(0, rate.length() - 1))) + "%";
			} catch (Exception e) {
				return "--";
			}
		} else {
			return "--";
		}
	}

	private void requestDetail() {
		if (stockInfo == null) {
			return;
		}
		// The standardized code is used by both request paths.
		String stockCode = HKUSTradeUtils.toStandardStockCode(stockInfo.mStockCode);
		// Local path: the waiting dialog is shown here and dismissed either below or in the
		// callback.
		if (LocalCalUtil.isCurrentAccountAvailable()) { // 走本地计算
			showWaitingDialog();
			JSONObject obj = LocalCalDataManager.getInstance().buildFundKey();
			if (obj == null) {
				// The waiting dialog is already shown here, so it is dismissed before returning early.
				dismissWaitingDialog();
				return;
			}
			try {
				obj.put("startdate", stockInfo.mChengjiaoriqi);
				obj.put("stockcode", stockCode);
			} catch (JSONException e) {
				Log.printStackTrace(e);
			}
			LocalCalDataManager.getInstance().requestWithParams("bills_list_t_detail", obj, new CallBackFunction() {
				@Override
				public void onCallBack(JSONObject data) {
					Log.i("LocalCalJS", "DuiZhangDanMingXiPage: " + data);
					dismissWaitingDialog();
					// The reply is passed to the base page's parseResouceData as text.
					parseResouceData(String.valueOf(data));
				}

				@Override
				public void onCallBack(String data) {}
			});
		} else {
			// When the page has no account yet, the latest account is used and kept in the field
			// for later requests.
			if (account == null) {
				account = WeituoAccountUtils.getLatestAccount(119);
			}
			String url = YKUtils.buildRequestStrForBase(account,
					"Host=xcs_analysis\n",
					"Url=capitalinfo/info/duizhangdanTmx?userid=%s&zjzh=%s&qsid=%s&wtid=%s",
					"&stock=%s&cjrq=%s&terminal=2&version=AF037.08.211.1.1\nflag=get",
					stockCode,
					stockInfo.mChengjiaoriqi);
			// This page is the receiver, so replies come back through the base page and timeouts
			// through receiveYKBusinessTimeOut.
			YKManagerProxy.requestYKBusinessData(account, 2159, false, url, this);
		}
	}
}
