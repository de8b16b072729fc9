/*
 * Shows a fund account's holdings summary, profit figures and per-fund daily table, using a local
 * cache and a request to the trade server. On foreground the page reads the account prefix, binds
 * any cached DataRatioModel, and sends a request only when FundHelper judges that cache stale; the
 * settings popup's sync item sends the same request without the cache check. Each request shows a
 * progress dialog and arms a ten-second timeout message on the shared Handler, and receive cancels
 * that timeout, decodes and parses the reply, posts the bind to the view's thread and writes the
 * cache. Back handling and a bottom bar that hides during vertical scrolling complete the page.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.dialog.HXProgressDialog;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DESCrypt;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.mycapital.model.DataRatioModel;
import com.evtanix.ifind.weituo.mycapital.model.DayRatioModel;
import com.evtanix.ifind.weituo.mycapital.model.FundHelper;
import com.evtanix.ifind.weituo.mycapital.model.TotalRatioModel;
import com.evtanix.ifind.weituo.mycapital.model.YkIfundDataModel;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a frame component, a network client that QueueManagement hands replies to through
 * receive, and a back listener registered in onForeground. Every method except the trivial
 * interface stubs begins with a PatchProxy check: when the returned result is marked supported,
 * that result is returned and the method's own body is skipped.
 */
public class MyTradeFundCapticalPage extends MytradeCapitalFundFrameLayout implements ComponentContainer, Component, NetWorkClinet, onBackActionOnTopListener {


	/**
	 * Summary view for the account name, today's profit and the holding time; bound in bindViews
	 * and filled in bindRatioData.
	 */
	private MyTradeCapitalYK capitalYkView;
	/**
	 * Holdings total view; also carries the delete-account action used by the settings popup.
	 */
	private MyTradeFundCapital fundCapitalView;
	/**
	 * Per-fund table, filled from the dayratio list or cleared when there is none.
	 */
	private CapitalFundListTable fundListTable;
	/**
	 * Kept from the constructor because initTheme reads skin colours through it.
	 */
	private Context context;
	public static final String TAG = "MyTradeFundCapticalPage";
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String SUCCESS_CODE = "0000";
	private static final int MSG_SHOW_PROGRESS = 0;
	private static final int MSG_RETRY_REFRESH = 1;
	private static final int MSG_RESET_REFRESH = 2;
	private static final int REQUEST_TIMEOUT_MS = 10000;
	private static final int FOREGROUND_DELAY_MS = 300;
	private static final int RETRY_DELAY_MS = 100;
	private static final String FUND_ACCOUNT_TYPE = "ifund";
	/**
	 * Created in both constructors, so it is never null. It loads and saves the cached
	 * DataRatioModel per account id and decides staleness.
	 */
	private FundHelper fundHelper;
	/**
	 * Cache key for FundHelper. It is only assigned in onForeground, before requestRatioData runs,
	 * so the cache is read and written under the current account prefix.
	 */
	private String accountId;
	private FrameLayout bottomBar;
	/**
	 * Number of timeouts since the last reply or reset. The Handler increments it on each timeout
	 * and sets it back to 0 when a reply cancels the timeout, so the failure dialog appears only
	 * for the first timeout in a row.
	 */
	private volatile int refreshCount = 0;
	private HXProgressDialog progressDialog;
	/**
	 * Last pointer position seen by dispatchTouchEvent; each move adds the distance from here and
	 * then overwrites it.
	 */
	private float lastX = 0;
	private float lastY = 0;
	/**
	 * Sums of absolute horizontal and vertical movement for the current gesture, reset on each
	 * ACTION_DOWN and compared on every move to tell a vertical drag.
	 */
	private float totalMoveX;
	private float totalMoveY;
	/**
	 * Re-enables focus on this page so key events such as back reach onKeyDown. onForeground posts
	 * it with a 300 ms delay after removing any pending copy, so at most one copy is queued.
	 */
	private Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96546, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			MyTradeFundCapticalPage.this.setFocusableInTouchMode(true);
			MyTradeFundCapticalPage.this.setFocusable(true);
			MyTradeFundCapticalPage.this.requestFocus();
		}
	};


	/**
	 * Constructor used when the page is inflated from XML; child views are not available yet and
	 * are bound later in onFinishInflate.
	 */
	public MyTradeFundCapticalPage(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context=context;
		fundHelper = new FundHelper();


	}

	/**
	 * Turns a yyyyMMdd string into a month and day label. The parser is a clone of the output
	 * formatter re-patterned to yyyyMMdd, so both share the default locale. For example, an input
	 * whose month part is 03 and day part is 05 becomes 3月05日, because M drops the leading zero
	 * and dd keeps it. Null or empty input, and any string that fails to parse, is returned
	 * unchanged after the error is logged.
	 */
	private String formatHoldDate(String dateStr) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dateStr}, this, changeQuickRedirect, false, 96523, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		if (dateStr == null || "".equals(dateStr)) {
			return dateStr;
		}
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("M月dd日", Locale.getDefault());
			SimpleDateFormat parseFormat = (SimpleDateFormat) sdf.clone();
			parseFormat.applyPattern("yyyyMMdd");
			return sdf.format(parseFormat.parse(dateStr));
		} catch (Exception e) {
			Log.printStackTrace(e);
			return dateStr;
		}
	}

	/**
	 * Builds a DataRatioModel from the decoded reply JSON. Only ov_retcode equal to SUCCESS_CODE
	 * counts as success; any other code shows ov_retmsg as a two-second toast and yields null, as
	 * do null or empty input and a JSONException. Fields are read with optString, so a missing key
	 * becomes an empty string rather than failing.
	 */
	private DataRatioModel parseRatioModel(String json) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 96530, new Class[]{String.class}, DataRatioModel.class);
		if (proxy.isSupported) {
			return (DataRatioModel) proxy.result;
		}
		if (json == null || "".equals(json)) {
			return null;
		}
		try {
			JSONObject jSONObject = new JSONObject(json);
			String optString = jSONObject.optString("ov_retcode");
			String optString2 = jSONObject.optString("ov_retmsg");
			if (!SUCCESS_CODE.equals(optString)) {
				ToastUtil.showTextToastOnMain(getContext(), optString2, 2000);
				return null;
			}
			DataRatioModel dataRatioModel = new DataRatioModel();
			// The refresh time is stamped at parse time. FundHelper.isStale receives the whole
			// model and can use this stamp to decide whether the cached copy is still usable.
			dataRatioModel.setRefreshTime(System.currentTimeMillis());
			JSONObject jSONObject1 = jSONObject.optJSONObject("data");
			// Only the first element of totalratio is used; an absent or empty array leaves the
			// total model unset, which bindRatioData shows as "--".
			JSONArray optJSONArray = jSONObject1.optJSONArray("totalratio");
			if (optJSONArray != null && optJSONArray.length() > 0) {
				JSONObject jSONObject2 = optJSONArray.getJSONObject(0);
				TotalRatioModel totalRatioModel = new TotalRatioModel();
				totalRatioModel.setVc_custid(jSONObject2.optString("vc_custid"));
				totalRatioModel.setNd_holdshare_totalamount(jSONObject2.optString("nd_holdshare_totalamount"));
				totalRatioModel.setPureincome_total(jSONObject2.optString("pureincome_total"));
				totalRatioModel.setHoldshare_date(jSONObject2.optString("holdshare_date"));
				totalRatioModel.setTotalprofitratio(jSONObject2.optString("totalprofitratio"));
				totalRatioModel.setDayprofitratio(jSONObject2.optString("dayprofitratio"));
				totalRatioModel.setNd_profit_lossmount(jSONObject2.optString("nd_profit_lossmount"));
				dataRatioModel.setTotalRatioModel(totalRatioModel);
			}
			// Every dayratio element becomes one DayRatioModel, kept in server order. If the array
			// is absent or empty, no list is set on the model.
			JSONArray optJSONArray2 = jSONObject1.optJSONArray("dayratio");
			if (optJSONArray2 != null && optJSONArray2.length() > 0) {
				ArrayList<DayRatioModel> arrayList = new ArrayList<>();
				int length = optJSONArray2.length();
				for (int i = 0; i < length; i++) {
					JSONObject jSONObject3 = optJSONArray2.getJSONObject(i);
					DayRatioModel dayRatioModel = new DayRatioModel();
					dayRatioModel.setVc_fundname(jSONObject3.optString("vc_fundname"));
					dayRatioModel.setNd_holdshare_amount(jSONObject3.optString("nd_holdshare_amount"));
					dayRatioModel.setPureincome(jSONObject3.optString("pureincome"));
					dayRatioModel.setNd_profit_lossmount(jSONObject3.optString("nd_profit_lossmount"));
					dayRatioModel.setDayprofitratio(jSONObject3.optString("dayprofitratio"));
					dayRatioModel.setNav_date(jSONObject3.optString("nav_date"));
					dayRatioModel.setF001n_fund33(jSONObject3.optString("f001n_fund33"));
					dayRatioModel.setVc_fundcode(jSONObject3.optString("vc_fundcode"));
					dayRatioModel.setHoldshare(jSONObject3.optString("holdshare"));
					arrayList.add(dayRatioModel);
				}
				dataRatioModel.setDayRatioModelList(arrayList);
			}
			return dataRatioModel;
		} catch (JSONException e) {
			Log.printStackTrace(e);
			return null;
		}
	}

	/**
	 * Binds any cached data first through loadCachedRatioData, then stops if FundHelper says that
	 * cache is still fresh. Otherwise it shows the progress dialog and arms the timeout before
	 * checking the network. When there is no network, only a toast is shown and no request is
	 * sent, so the armed timeout later fires and leads to the failure dialog.
	 */
	private void requestRatioData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96526, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		DataRatioModel loadCachedRatioData = loadCachedRatioData();
		if (!this.fundHelper.isStale(loadCachedRatioData)) {
			return;
		}
		String requestText = getRequestText();
		this.handler.sendEmptyMessage(0);
		startRefreshTimeout();
		if (!HXNetworkManager.isNetworkAvailable()) {
			ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.network_not_avaliable), 2000);
		} else if (!TextUtils.isEmpty(requestText)) {
			// The reply comes back asynchronously through receive, which is matched to this page
			// by the instance id from QueueManagement.
			TradeProxy.sendRequestWithWait(4217, 1101, getInstanceId(), requestText, true, true, true);
		}
	}

	/**
	 * Saves the model under the current accountId; receive calls it after each decoded reply.
	 */
	private void cacheRatioData(DataRatioModel data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 96503, new Class[]{DataRatioModel.class}, Void.TYPE).isSupported) {
			return;
		}
		this.fundHelper.saveDataRatioModel(data, this.accountId);
	}

	/**
	 * Two-button dialog shown by the Handler on the first timeout in a row. Both buttons dismiss
	 * the dialog, and the confirm button then calls request().
	 */
	private void showRefreshFailDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96512, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String string = getResources().getString(R.string.ifund_yk_info_fail_dialog_title);
		String string2 = getResources().getString(R.string.ifund_yk_info_fail_dialog_content);
		String string3 = getResources().getString(R.string.button_cancel);
		String string4 = getResources().getString(R.string.zt_analysis_refresh_text);
		Dialog createTwoBtnDialog = HXDialogFactory.createTwoBtnDialog(getContext(), string, string2, string3, string4);
		final Dialog dialog = createTwoBtnDialog;
		createTwoBtnDialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96544, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				dialog.dismiss();
				MyTradeFundCapticalPage.this.request();
			}
		});
		createTwoBtnDialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96545, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				dialog.dismiss();
			}
		});
		createTwoBtnDialog.show();
	}

	/**
	 * Opens the settings popup under the given anchor. It returns at once when a popup from an
	 * earlier call is still showing, so repeated taps never stack popups. Each call builds a fresh
	 * content view and PopupWindow, and the field keeps the newest one for the item handlers and
	 * dismissPopup.
	 */
	private void showSettingsPopup(View anchor) {
		PopupWindow popupWindow;
		if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 96507, new Class[]{View.class}, Void.TYPE).isSupported || ((popupWindow = this.settingsPopup) != null && popupWindow.isShowing())) {
			return;
		}
		View createSettingsPopupView = createSettingsPopupView();
		this.settingsPopup = new PopupWindow(createSettingsPopupView, getResources().getDimensionPixelSize(R.dimen.fenshi_bottom_xiadan_poup_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.settingsPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
		this.settingsPopup.setOutsideTouchable(true);
		this.settingsPopup.setAnimationStyle(16973826);
		this.settingsPopup.setFocusable(true);
		this.settingsPopup.setTouchable(true);
		// showAsDropDown can throw BadTokenException when the anchor's window is no longer valid;
		// it is logged and the popup simply does not appear.
		try {
			this.settingsPopup.showAsDropDown(anchor, 0, 0);
			// Item rows have their own click listeners and consume their touches, so this listener
			// only sees touches on the rest of the popup. Those touches dismiss the popup and are
			// consumed.
			this.settingsPopup.getContentView().setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 96539, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
					if (proxy.isSupported) {
						return (Boolean) proxy.result;
					}
					if (MyTradeFundCapticalPage.this.settingsPopup != null) {
						MyTradeFundCapticalPage.this.settingsPopup.dismiss();
					}
					return true;
				}
			});
		} catch (WindowManager.BadTokenException e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * Parses a number and falls back to 0.0 for text that is not a valid double, such as an empty
	 * string from optString.
	 */
	private double parseDoubleSafe(String value) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 96525, new Class[]{String.class}, Double.TYPE);
		if (proxy.isSupported) {
			return (Double) proxy.result;
		}
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0.0d;
		}
	}

	/**
	 * Pushes a model into the three views. A null model clears all three, so a failed parse after
	 * a cached bind empties the page instead of leaving the old figures on screen.
	 */
	private void bindRatioData(DataRatioModel dataRatioModel) {
		if (PatchProxy.proxy(new Object[]{dataRatioModel}, this, changeQuickRedirect, false, 96521, new Class[]{DataRatioModel.class}, Void.TYPE).isSupported) {
			return;
		}
		if (dataRatioModel == null) {
			this.capitalYkView.clearUIData();
			this.fundCapitalView.clearUIData();
			this.fundListTable.clearData();
			return;
		}
		TotalRatioModel totalRatioModel = dataRatioModel.getTotalRatioModel();
		// The account header is set on every non-null bind, with the name from the sync cache and
		// the fixed account type string.
		this.capitalYkView.updateAccountInfo(getContext().getString(R.string.trade_capital_fund_name), FUND_ACCOUNT_TYPE, getFundAccountName());
		if (totalRatioModel != null) {
			// The day ratio arrives as a fraction and is shown as a percentage; see
			// parseToPercentValue.
			this.capitalYkView.notifySetJRYKData(totalRatioModel.getNd_profit_lossmount(), parseToPercentValue(totalRatioModel.getDayprofitratio()));
			this.capitalYkView.notifyIfundAccountTime(formatHoldDate(totalRatioModel.getHoldshare_date()));
			this.fundCapitalView.notifySetData(totalRatioModel.getNd_holdshare_totalamount(), totalRatioModel.getPureincome_total(), formatHoldDate(totalRatioModel.getHoldshare_date()));
		} else {
			this.capitalYkView.notifySetJRYKData("--", "--");
		}
		if (dataRatioModel.getDayRatioModelList() != null) {
			this.fundListTable.notifySetData(dataRatioModel.getDayRatioModelList());
		} else {
			this.fundListTable.clearData();
		}
	}

	/**
	 * Reads the fund name from the cached sync info for the current account prefix, and returns an
	 * empty string when the cache entry or its fundName is missing.
	 */
	private String getFundAccountName() {
		String str;
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96522, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		YkIfundDataModel ifundModel = ChiCangSyncManagerUtil.loadYkInfoCache(ChiCangSyncManagerUtil.getIfundAccountPrefix());
		String str2 = "";
		if (!(ifundModel == null || (str = ifundModel.fundName) == null)) {
			str2 = str;
		}
		return str2;
	}

	/**
	 * Registers this page with QueueManagement so that the reply is routed to receive. When the
	 * queue is full, the error is logged and -1 is passed on as the id.
	 */
	private int getInstanceId() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96533, new Class[0], Integer.TYPE);
		if (proxy.isSupported) {
			return (Integer) proxy.result;
		}
		try {
			return QueueManagement.getInstanceId(this);
		} catch (QueueFullException e) {
			Log.printStackTrace(e);
			return -1;
		}
	}

	/**
	 * Builds the request as three newline-separated lines: a Host line, a Url line of query
	 * parameters, and flag=post. Each parameter value except nbzjzh and id goes through
	 * encryptParam; those two are sent empty.
	 */
	private String getRequestText() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96531, new Class[0], String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		StringBuffer stringBuffer = new StringBuffer();
		String custId = ChiCangSyncManagerUtil.getIfundAccountPrefix();
		stringBuffer.append("Host=ajj_zcxx").append("\n");
		stringBuffer.append("Url=");
		stringBuffer.append("func=" + encryptParam("fund_book"));
		stringBuffer.append("&item=").append(encryptParam("incomeDetail"));
		stringBuffer.append("&page=").append(encryptParam("fund"));
		stringBuffer.append("&custid=").append(encryptParam(custId));
		stringBuffer.append("&userid=").append(encryptParam(TradeProxy.getUserId()));
		stringBuffer.append("&nbzjzh=");
		stringBuffer.append("&id=").append("");
		stringBuffer.append("\n");
		stringBuffer.append("flag=post");
		return stringBuffer.toString();
	}

	/**
	 * Builds the title bar's right-hand button, sized from the title bar dimensions and skinned. A
	 * tap reports the function point and opens the settings popup anchored to the button itself.
	 */
	private View getRightSheZhiView() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96511, new Class[0], View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		Context context2 = getContext();
		ImageView sheZhiBtn = new ImageView(getContext());
		sheZhiBtn.setLayoutParams(new LinearLayout.LayoutParams(context2.getResources().getDimensionPixelSize(R.dimen.titlebar_left_width), context2.getResources().getDimensionPixelSize(R.dimen.titlebar_left_height)));
		sheZhiBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
		sheZhiBtn.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tradecapital_more));
		sheZhiBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96543, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				TradeCBASUtil.sendFunctionPointCbas("shezhi");
				MyTradeFundCapticalPage.this.showSettingsPopup(view);
			}
		});
		return sheZhiBtn;
	}

	/**
	 * Inflates the bottom bar, keeps only its right-hand text visible, and makes the whole bar
	 * open the asset analysis page. The bar is added as the last child of this frame, so it is
	 * drawn above the content; dispatchTouchEvent toggles its visibility.
	 */
	private void initBottomBar() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96505, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.bottomBar = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_mytrade_capital_bottom, null);
		this.bottomBar.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.mycapital_bottom_bg));
		this.bottomBar.findViewById(R.id.bottom_txt_left).setVisibility(View.GONE);
		TextView textView = (TextView) this.bottomBar.findViewById(R.id.bottom_txt_right);
		this.bottomBar.findViewById(R.id.center_divider).setVisibility(View.GONE);
		this.bottomBar.findViewById(R.id.bottom_right_arrow).setVisibility(View.GONE);
		this.bottomBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96536, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				MyTradeFundCapticalPage.this.openAssetAnalysis();
			}
		});
		textView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
		textView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_titlebar_item_bg));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.bottomMargin = 0;
		layoutParams.rightMargin = 0;
		// This pins the bar to the bottom-left of this frame.
		layoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
		addView(this.bottomBar, layoutParams);
	}

	/**
	 * Inflates the popup with three items: delete, help and sync. It sets their click handlers,
	 * icons, texts and divider colours from the current skin. Each handler dismisses the popup
	 * held in settingsPopup; the delete item first asks fundCapitalView to delete the account.
	 */
	private View createSettingsPopupView() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96508, new Class[0], View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		View inflate = ((LayoutInflater) getContext().getSystemService("layout_inflater")).inflate(R.layout.view_chicang_titlebar_shezhi, null);
		View deleteView = inflate.findViewById(R.id.chicangshezhi_delete);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96540, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				TradeCBASUtil.sendFunctionPointCbas("wodezichan.jijinshezhi.shanchu");
				MyTradeFundCapticalPage.this.fundCapitalView.deleteAccount();
				if (MyTradeFundCapticalPage.this.settingsPopup != null) {
					MyTradeFundCapticalPage.this.settingsPopup.dismiss();
				}
			}
		});
		View helpView = inflate.findViewById(R.id.chicangshezhi_help);
		helpView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96541, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (MyTradeFundCapticalPage.this.settingsPopup != null) {
					MyTradeFundCapticalPage.this.settingsPopup.dismiss();
				}
				TradeCBASUtil.sendFunctionPointCbas("wodezichan.jijinshezhi.bangzhu");
				// Help opens a browser frame whose parameter carries the help URL and a title; the
				// action runs on the main thread through TradeProxy.
				EQAction gotoFrame = new EQGotoFrameAction(1, 2804);
				String url=TradeProxy.getUrlByKey("weituo_mycapital_help",true);
				String title = MyTradeFundCapticalPage.this.getResources().getString(R.string.weituo_help);
				gotoFrame.setParam(new EQGotoParam(19,  CommonBrowserUtil.createWithTitle(title, url)));
				TradeProxy.runOnMainThread(gotoFrame);
			}
		});
		View tongbuView = inflate.findViewById(R.id.chicangshezhi_tongbu);
		tongbuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 96542, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if (MyTradeFundCapticalPage.this.settingsPopup != null) {
					MyTradeFundCapticalPage.this.settingsPopup.dismiss();
				}
				TradeCBASUtil.sendFunctionPointCbas("wodezichan.jijinshezhi.tongbu");

				// Sync skips the cache freshness check in requestRatioData and always attempts a
				// request.
				MyTradeFundCapticalPage.this.syncFundData();
			}
		});
		((ImageView) deleteView.findViewById(R.id.delete_img)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_shanchu_icon));
		((ImageView) helpView.findViewById(R.id.help_img)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_help_icon));
		((ImageView) tongbuView.findViewById(R.id.tongbu_img)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_tongbu_icon));
		int shezhiTextColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
		TextView helpText = (TextView) helpView.findViewById(R.id.help_text);
		helpText.setText(getResources().getString(R.string.weituo_help));
		helpText.setTextColor(shezhiTextColor);
		TextView shanChuText = (TextView) deleteView.findViewById(R.id.delete_text);
		shanChuText.setText(getResources().getString(R.string.price_warning_delete));
		shanChuText.setTextColor(shezhiTextColor);
		TextView shuaXinText = (TextView) tongbuView.findViewById(R.id.tongbu_text);
		shuaXinText.setText(getResources().getString(R.string.third_sync_selfcode_button));
		shuaXinText.setTextColor(shezhiTextColor);
		int xianColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wd_divider);
		inflate.findViewById(R.id.divider0).setBackgroundColor(xianColor);
		inflate.findViewById(R.id.divider1).setBackgroundColor(xianColor);
		inflate.setBackground(SkinManager.getInstance().getDrawable(R.drawable.poup_bg_arrow_up));
		return inflate;
	}

	/**
	 * Arms the timeout: any pending timeout message is removed first, so only one is ever queued,
	 * and a new one is posted ten seconds out. A reply before then cancels it through
	 * cancelRefreshTimeout.
	 */
	private void startRefreshTimeout() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96528, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.handler.removeMessages(1);
		Message obtainMessage = this.handler.obtainMessage();
		obtainMessage.what = 1;
		this.handler.sendMessageDelayed(obtainMessage, 10000);
	}

	/**
	 * Removes the pending timeout and queues the reset message, which zeroes refreshCount and
	 * closes the progress dialog on the Handler's thread.
	 */
	private void cancelRefreshTimeout() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96529, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		this.handler.removeMessages(1);
		this.handler.sendEmptyMessage(2);
	}

	/**
	 * Dismisses and drops the dialog only when it is showing, so a hidden dialog instance is kept
	 * and reused by the show message. Exceptions from dismiss are ignored.
	 */
	private void dismissProgressDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96534, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		try {
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception unused) {
		}
	}

	/**
	 * Null-safe dismiss that does nothing unless the popup is showing.
	 */
	private void dismissPopup(PopupWindow portPop) {
		if (PatchProxy.proxy(new Object[]{portPop}, this, changeQuickRedirect, false, 96509, new Class[]{PopupWindow.class}, Void.TYPE).isSupported || portPop == null) {
			return;
		}
		if (portPop.isShowing()) {
			portPop.dismiss();
		}
	}

	/**
	 * Same request path as requestRatioData, without reading the cache or checking staleness.
	 */
	private void syncFundData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96527, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String requestText = getRequestText();
		this.handler.sendEmptyMessage(0);
		startRefreshTimeout();
		if (!HXNetworkManager.isNetworkAvailable()) {
			ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.network_not_avaliable), 2000);
		} else if (!TextUtils.isEmpty(requestText)) {
			TradeProxy.sendRequestWithWait(4217, 1101, getInstanceId(), requestText, true, true, true);
		}
	}

	/**
	 * Encodes the string's bytes, in the platform default charset, with DESCrypt's no-wrap Base64.
	 * Null becomes an empty string, so a missing user id or prefix still yields a well-formed
	 * parameter.
	 */
	private String encryptParam(String param) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 96532, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		} else if (param != null) {
			return DESCrypt.encodeBase64Nowrap(param.getBytes());
		} else {
			return "";
		}
	}

	/**
	 * Reports the function point, then opens the asset analysis frame with the URL looked up by
	 * key; the action is run on the main thread.
	 */
	private void openAssetAnalysis() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96506, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		TradeCBASUtil.sendFunctionPointCbas("jijinzichanfenxi");

		EQAction gotoFrame = new EQGotoFrameAction(1, 2932);
		gotoFrame.setParam(new EQParam(19, TradeProxy.getUrlByKey("jijin_yk_zhfx_url",true)));
		TradeProxy.runOnMainThread(gotoFrame);
	}

	private void bindViews() {
		//绑定控件
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96504, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// findViewById results are cast without null checks; the layout must contain these three
		// ids, or initTheme in onFinishInflate fails.
		this.capitalYkView = (MyTradeCapitalYK) findViewById(R.id.my_trade_capital_yk);
		this.capitalYkView.notifyHiddleByAccountShowTime(true);
		this.capitalYkView.notifyYkDefalutUI();
		this.fundCapitalView = (MyTradeFundCapital) findViewById(R.id.my_trade_fund_capital);
		this.fundListTable = (CapitalFundListTable) findViewById(R.id.listtable);
		// Taking focus here lets onKeyDown receive the back key; onForeground repeats this through
		// focusRunnable.
		setFocusableInTouchMode(true);
		setFocusable(true);
		requestFocus();
	}

	/**
	 * Returns true, meaning back was handled, only when TradeProxy's event value equals 2251 and
	 * at least one account can be synced; in that case control passes to handleChiCangEntry
	 * instead of a normal back.
	 */
	private boolean trySyncOnBack() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96518, new Class[0], Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		} else if (TradeProxy.getIntEvent8() != 2251 || ChiCangSyncManagerUtil.getSyncableAccounts().size() < 1) {
			return false;
		} else {
			ChiCangSyncManagerUtil.handleChiCangEntry();
			return true;
		}
	}

	/**
	 * Loads the cached model for accountId and binds it at once when present, so the page shows
	 * old figures while a fresh request is pending. The returned value, possibly null, goes to
	 * FundHelper.isStale.
	 */
	private DataRatioModel loadCachedRatioData() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96502, new Class[0], DataRatioModel.class);
		if (proxy.isSupported) {
			return (DataRatioModel) proxy.result;
		}
		DataRatioModel loadCache = this.fundHelper.loadDataRatioModel(this.accountId);
		if (loadCache != null) {
			bindRatioData(loadCache);
		}
		return loadCache;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 96519, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// The switch masks the action with 255 (ACTION_MASK), so pointer index bits are ignored: 0
		// is down, 1 is up, 2 is move and 3 is cancel.
		int action = ev.getAction();
		float newX;
		switch (action & 255) {
			case 0:
				this.lastX = ev.getX();
				this.lastY = ev.getY();
				this.totalMoveY = 0;
				this.totalMoveX = 0;
				break;
			case 1:
			case 3:
				if (this.bottomBar != null) {
					this.bottomBar.setVisibility(View.VISIBLE);
				}
				break;
			case 2:
				newX = ev.getX();
				float newY = ev.getY();
				// Each move adds the absolute step on both axes. For example, steps of (2, 5) and
				// then (3, 1) give totals of 5 and 6, so the drag counts as vertical and the bar
				// is hidden. INVISIBLE keeps its layout space, and up or cancel makes it visible
				// again.
				this.totalMoveX += Math.abs(newX - this.lastX);
				this.totalMoveY += Math.abs(newY - this.lastY);
				this.lastX = newX;
				this.lastY = newY;
				if (this.totalMoveX < this.totalMoveY && this.bottomBar != null) {
					this.bottomBar.setVisibility(View.INVISIBLE);
				}
				// Every action still reaches super, so children receive the full gesture whatever
				// the bar does.
				return super.dispatchTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The newest popup created by showSettingsPopup; it is dismissed by the item handlers, by
	 * touches on the popup, and when the container goes to the background.
	 */
	private PopupWindow settingsPopup;

	@Override
	public TitleBarStruct getTitleStruct() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96510, new Class[0], TitleBarStruct.class);
		if (proxy.isSupported) {
			return (TitleBarStruct) proxy.result;
		}
		// The only title bar customisation is the settings button on the right.
		TitleBarStruct titleBarStruct = new TitleBarStruct();
		titleBarStruct.setRightView(getRightSheZhiView());
		return titleBarStruct;
	}

	@Override
	public void initTheme() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96501, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Clears the cached figures in both summary views before re-theming them, so after a skin
		// change they show empty until the next bind. The fund table is left as it is.
		super.initTheme();
		setBackgroundColor(HxThemeManager.getSkinColor(this.context, R.color.ifind_global_bg));
		this.capitalYkView.clearUIData();
		this.fundCapitalView.clearUIData();
		this.capitalYkView.initTheme();
		this.fundCapitalView.initTheme();
	}

	@Override
	public void onBackAction() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96535, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Falls back to a normal back action only when trySyncOnBack did not take over.
		if (!trySyncOnBack()) {
			TradeProxy.runOnMainThread(new EQBackAction(1));
		}
	}

	@Override
	public void onBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96514, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Closes the progress dialog when the page leaves the foreground; the timeout message
		// stays queued.
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
			this.progressDialog = null;
		}
	}

	@Override
	public void onComponentContainerBackground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96513, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		dismissPopup(this.settingsPopup);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96500, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Order matters: bindViews must run before initTheme, which uses the bound summary views,
		// and the bottom bar is added last so it sits above them.
		super.onFinishInflate();
		bindViews();
		initTheme();
		initBottomBar();
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96515, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The back listener is registered on each foreground. accountId is refreshed before
		// requestRatioData because the cache read and write use it.
		TradeProxy.setBackActionListener(this);
		removeCallbacks(this.focusRunnable);
		postDelayed(this.focusRunnable, 300);
		this.accountId = ChiCangSyncManagerUtil.getIfundAccountPrefix();
		requestRatioData();
	}

	/**
	 * Created while this view is constructed, so it runs on the looper of the constructing thread.
	 * It serialises the progress and timeout UI: what 0 shows the progress dialog, creating it on
	 * first use and reusing it after that; what 1 is the ten-second timeout; what 2 is the reset
	 * after a reply.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 96538, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (MyTradeFundCapticalPage.this.progressDialog == null) {
						MyTradeFundCapticalPage.this.progressDialog = new HXProgressDialog(MyTradeFundCapticalPage.this.getContext(), HXProgressDialog.STYLE_NO_MESSAGE);
						MyTradeFundCapticalPage.this.progressDialog.show();
						return;
					} else if (!MyTradeFundCapticalPage.this.progressDialog.isShowing()) {
						MyTradeFundCapticalPage.this.progressDialog.show();
						return;
					} else {
						return;
					}
				case 1:
					// Only the first timeout since the last reset shows the failure dialog. A
					// second timeout without a reply in between just closes the progress dialog.
					MyTradeFundCapticalPage.this.refreshCount++;
					MyTradeFundCapticalPage.this.dismissProgressDialog();
					if (MyTradeFundCapticalPage.this.refreshCount == 1) {
						MyTradeFundCapticalPage.this.showRefreshFailDialog();
						return;
					}
					return;
				case 2:
					MyTradeFundCapticalPage.this.refreshCount = 0;
					MyTradeFundCapticalPage.this.dismissProgressDialog();
					return;
				default:
					return;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 96517, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			return (Boolean) proxy.result;
		}
		// The back key is consumed only when trySyncOnBack handles it; any other key, or a back
		// press it declines, goes to the superclass.
		return (keyCode == KeyEvent.KEYCODE_BACK && trySyncOnBack()) || super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRemove() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96516, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Drops pending timeout and reset messages so that neither the failure dialog nor a reset
		// runs after the page is removed.
		this.handler.removeMessages(1);
		this.handler.removeMessages(2);
	}


	/**
	 * Multiplies a fraction by 100 and formats it with two decimals. For example, "0.0123" becomes
	 * "1.23" and "-0.005" becomes "-0.50"; text that is not a number is treated as 0 by
	 * parseDoubleSafe and gives "0.00".
	 */
	public String parseToPercentValue(String resource) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{resource}, this, changeQuickRedirect, false, 96524, new Class[]{String.class}, String.class);
		if (proxy.isSupported) {
			return (String) proxy.result;
		}
		try {
			double d = parseDoubleSafe(resource) * 100.0d;
			return new DecimalFormat("#0.00").format(d);
		} catch (NumberFormatException unused) {
			return resource;
		}
	}


	@Override
	public void receive(StuffBaseStruct paramStuffBaseStruct) {
		if (PatchProxy.proxy(new Object[]{paramStuffBaseStruct}, this, changeQuickRedirect, false, 96520, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
		// The timeout is cancelled for any reply, including one that fails to decode or is not a
		// resource struct.
		cancelRefreshTimeout();
		if ((paramStuffBaseStruct instanceof StuffResourceStruct)) {
			StuffResourceStruct localStuffResourceStruct = (StuffResourceStruct)paramStuffBaseStruct;
			// The reply buffer is Base64 text; it is decoded to bytes and then turned into a
			// string with the platform default charset before JSON parsing.
			String ratioModelJson = new String(localStuffResourceStruct.getBuffer());
			try {
				String tempStr = new String(DESCrypt.decodeBase64Nowrap(ratioModelJson));
				if (!TextUtils.isEmpty(tempStr)) {
					final DataRatioModel ratioModel = parseRatioModel(tempStr);
					// Parsing happens on the calling thread, while the bind is posted so that the
					// views are touched from this view's thread.
					post(new Runnable() {
						@Override
						public void run() {
							if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96537, new Class[0], Void.TYPE).isSupported) {
								return;
							}
							MyTradeFundCapticalPage.this.bindRatioData(ratioModel);
						}
					});
					// The cache is written right after the bind is posted, not after it has run. A
					// null model from a failed parse is passed to saveDataRatioModel as well.
					cacheRatioData(ratioModel);
				}
			}
			catch (IOException e) {
				Log.printStackTrace(e);
			}
			catch (Exception e) {
				Log.printStackTrace(e);
			}
		}
		// Reached on every path, because all exceptions above are caught, so this page is always
		// unregistered from the queue after one reply.
		QueueManagement.removeClient(this);
	}

	/**
	 * Code-only constructor; it sets the same context and FundHelper fields as the XML
	 * constructor.
	 */
	public MyTradeFundCapticalPage(Context context) {
		super(context);
		this.context = context;
		fundHelper = new FundHelper();
	}

	@Override
	public void request() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public void lock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onComponentContainerForeground() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * Constant 0 for every URL; the argument is not read.
	 */
	@Override
	public int OnNotifyProcess(String url) {
		return 0;
	}
}
