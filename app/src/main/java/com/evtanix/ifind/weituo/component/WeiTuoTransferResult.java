/*
 * Shows a list of transfer records from a table response and leads the user on to a separate
 * history-record page. request sends a table request and a capital-interval request. receive turns
 * table rows into item models and posts them onto the list, and receiveYKBusinessResouceData saves
 * the interval's start time. The history button, and a pending flag taken from runtime parameters,
 * go through openHistoryRecord. That method picks a local-calculation agreement, a direct jump, or
 * a dialog that signs an agreement first. Each route ends in a goto action that carries the latest
 * startTime. onFinishInflate must bind the views before onForeground or any response touches them.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalculateProtocol;
import com.evtanix.ifind.weituo.ykfx.localcalculate.OnProtocolAgreeClickListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a network client through request and receive. It also handles list-item clicks and the
 * history button click, and receives agreement-signing results and business-data responses from
 * YKManagerProxy.
 */
public class WeiTuoTransferResult extends WeiTuoActionbarFrame implements NetWorkClinet, AdapterView.OnItemClickListener, View.OnClickListener, YKSetAgreementCallBack, YKGetBusinessDataListener {
	/**
	 * Every method in this file, and in its inner and anonymous classes, first passes its
	 * arguments, this field and its own distinct integer to PatchProxy.proxy. When the returned
	 * result reports isSupported, the method returns that result, or returns at once if it is
	 * void, and its own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runtime-param extra key. parseRuntimeParam casts its value straight to Boolean, so callers
     * must put a Boolean under this key.
     */
    public static final String GOTO_HISTORY_RECORD = "historyRecord";
	
	/**
	 * Default start time. receiveYKBusinessResouceData replaces it when the server returns a
	 * non-empty start_time, and getGotoTransferRecordHistoryPageAction forwards it to the history
	 * page as the "starttime" extra.
	 */
	private String startTime = "20150101";
	/**
	 * Set from runtime params and consumed by the next receive call, which posts openHistoryRecord
	 * once and then clears it.
	 */
	private boolean pendingHistoryRecord;
	
	private ListView resultListView;
	private MyAdapter adapter;
	/**
	 * Null until the first table is parsed, then replaced as a whole array by setData. MyAdapter
	 * and onItemClick both index into this same array.
	 */
	private WeiTuoTransferResultItemModel[] items;
	
	private ImageView redPointView;
	private TextView historyRecordButton;
	
	private View emptyLayout;
	private ImageView emptyIcon;
	private TextView emptyTipsText;
	private View lineNoData;

	private CustomDialog historyDialog;
	/**
	 * Set to true each time the history dialog is shown. Its two buttons set it to false before
	 * dismissing, so the dismiss listener reports a close only when the dialog is dismissed
	 * another way.
	 */
	private boolean reportDialogClose = true;
    
    /**
     * The red point is shown while the stored click counter is below this value. markRedPointShown
     * raises the counter by one per history click and stops at this value.
     */
    private static final int redPointMaxShowCount = 2;
	
	/**
	 * Read once when the view is constructed. Every YK call, the support checks and the agreement
	 * flows use this same account.
	 */
	private BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
	
	/**
	 * Page title for the service-agreement browser page opened from the history dialog.
	 */
	private static final String agreementTitle = "我的资产服务协议";

	// 历史转账记录页面的FrameId
	private static final int CHAXUN_LSZZJL_FRAMEID = 2158;
	
	// 流水表格的列id
	private static final int TYPE_COLUMN_ID = 2109;
	/**
	 * Every column id must also appear in COLUMN_IDS and have a case in parseTableData's switch,
	 * or its values are never copied into the item models.
	 */
	private static final int MONEY_COLUMN_ID = 2110;
	private static final int STATUS_COLUMN_ID = 2105;
	private static final int TIME_COLUMN_ID = 2140;
	private static final int REASON_COLUMN_ID = 2222;
	private static final int BANK_COLUMN_ID = 2138;
	/**
	 * parseTableData walks these ids in this order, filling one pair of model fields per column.
	 */
	private static final int[] COLUMN_IDS = new int[]{TYPE_COLUMN_ID, MONEY_COLUMN_ID, STATUS_COLUMN_ID, TIME_COLUMN_ID, REASON_COLUMN_ID, BANK_COLUMN_ID};
	/**
	 * Upper bound of the color-index range that getThemeColor maps through the theme. Values
	 * outside 0 to this bound fall back to the default text color.
	 */
	private static final int MAX_COLOR_VALUE = 255;
	
	public WeiTuoTransferResult(Context context)
	{
		super(context);
	}
	
	public WeiTuoTransferResult(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public WeiTuoTransferResult(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
    public boolean getBottomVisiable()
    {
        // The bottom area is always hidden for this page.
        return false;
    }
    
    @Override
    public TitleBarStruct getTitleStruct()
    {
        // Returns a fresh TitleBarStruct with its default values.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89736, new Class[0], TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        }
        TitleBarStruct struct = new TitleBarStruct();
        return struct;
    }
    
    @Override
	public void onFinishInflate()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89719, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The superclass inflation must finish before initViews, because initViews looks up child
		// views by id.
		super.onFinishInflate();
		initViews();
        // Registers for agreement results so that notifyYKAgreementSetSuccess and
        // notifyYKAgreementSetFail reach this view. onRemove removes the registration.
        YKManagerProxy.addYKAgreementListener(this);
	}

	@Override
	public void onForeground()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89720, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The theme is reapplied every time the page comes to the foreground, so colors follow
		// skin changes.
		initTheme();
		
		// The red point is only ever made visible here, and only when all three conditions hold.
		// Hiding it is left to markRedPointShown, so it stays visible across foregrounds until the
		// history button is clicked.
		if (this.shouldShowRedPoint() && YKUtils.isZhanghufenxiSupportedQs(account)  && WTModuleSwitchUtils.isPureEntrustmenOn() == false)
		{
			this.redPointView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onBackground()
	{
        
	}
	
	@Override
	public void parseRuntimeParam(EQParam param)
	{
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 89721, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}
        
		// The field is only overwritten when the extra is present. A param without the extra
		// leaves any earlier pending request in place.
		if (param != null && param.getExtraValue(GOTO_HISTORY_RECORD) != null)
		{
			pendingHistoryRecord = (Boolean)param.getExtraValue(GOTO_HISTORY_RECORD);
		}
	}
	
	@Override
	public void receive(final StuffBaseStruct struct)
	{
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89727, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
        
		// A table response carries the records. A text response is treated as "no records" and
		// switches to the empty layout. Any other struct type changes neither view.
		if (struct instanceof StuffTableStruct)
		{
			this.parseTableData(struct);
		}
		else if (struct instanceof StuffTextStruct)
		{
			this.post(new Runnable(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void run()
				{
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89752, new Class[0], Void.TYPE).isSupported) {
						return;
					}
                    
					showListOrEmpty(false);
				}
			});
		}
		
		// Runs whatever struct type arrived, so the history route requested by runtime params
		// opens after the first response of any kind.
		if (pendingHistoryRecord == true)
		{
			this.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89753, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    openHistoryRecord();
                }
            });
			// Cleared right after posting so that later responses do not open the history route
			// again.
			pendingHistoryRecord = false;
		}
	}
    
	@Override
	public void receiveYKBusinessResouceData(YKAccount ykAccount, String resourceData)
	{
        if (PatchProxy.proxy(new Object[]{ykAccount, resourceData}, this, changeQuickRedirect, false, 89748, new Class[]{YKAccount.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
        
        // 只处理当前账户的数据
        if (ykAccount == null || ykAccount.isSameAccount(account) == false){
            return;
        }
		// Only a response with error_code "0", an ex_data object and a non-empty start_time
		// changes startTime. For example, {"error_code":"0","ex_data":{"start_time":"S"}} sets
		// startTime to "S". Any other code, a missing ex_data, or malformed JSON (caught below)
		// keeps the previous value.
		try {
			JSONObject content = new JSONObject(resourceData);
			String code = content.optString("error_code");
			JSONObject exData = content.optJSONObject("ex_data");
			if ("0".equals(code) && exData != null) {
				if (TextUtils.isEmpty(exData.optString("start_time"))) {
					return;
				} else {
					startTime = exData.optString("start_time");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	@Override
	public void receiveYKBusinessTextData(YKAccount ykAccount, String textData)
	{

	}
    
	@Override
	public void receiveYKBusinessTimeOut(YKAccount ykAccount)
	{

	}
	
	@Override
	public void request()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89731, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The instance id registers this view with QueueManagement, so the table response is
		// delivered back to receive. onRemove drops that registration.
		int reqId = QueueManagement.getInstanceId(this);
		
		String weituoDataCacheKey = ""; // 保证传递的参数为空
		// Sends the table request with an empty cache key, as the comment above notes.
		TradeRequestBuilder.create(true).
			setRequestTarget(1829, 1829, reqId, weituoDataCacheKey).
			send();
		
		// Fetched on every request so that startTime is current before the user opens the history
		// page.
		this.requestCapitalInterval();
	}
	
	@Override 
    public void onRemove()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89734, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Undoes all three registrations: the table-response client, the agreement listener from
		// onFinishInflate, and the business-data listener.
		QueueManagement.removeClient(this);
		YKManagerProxy.removeYKAgreementListener(this);
		YKManagerProxy.removeYKGetBusinessDataListener(this);
	}
	
	@Override
    public void notifyYKAgreementSetFail(String msg)
	{
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 89747, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
        
		// showNoticeDialog does nothing when msg is empty, so a failure with no message shows no
		// dialog.
		this.showNoticeDialog(getResources().getString(R.string.revise_notice), msg);
	}
	
	@Override
    public void notifyYKAgreementSetSuccess(String msg, boolean isLogoff)
	{
        if (PatchProxy.proxy(new Object[]{msg, new Byte(isLogoff ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89746, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        
		// Signing has succeeded, so the flow continues straight to the history page using the
		// current startTime. isLogoff is not consulted.
		EQAction action = this.getGotoTransferRecordHistoryPageAction();
		YKManagerProxy.executorGoToNextPageAction(action, account);
	}
	
	@Override
    public void notifyYKAgreementTimeOut(String retMsg)
	{
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 89737, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        
		// Sends the behavior event before the dialog is built.
		TradeCBASUtil.sendBehaviorCbas("details", true);
		
		// position indexes the same items array whose length MyAdapter.getCount reports, so it
		// stays within bounds while that array is current.
		this.showDetailDialog(this.items[position]);
	}
	
	@Override
	public void onClick(View view)
	{
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 89741, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
        
		if (view.getId() == R.id.history_transfer_record)
		{
			// Updates the red-point counter first, then sends the behavior event and follows the
			// same route as the runtime-param path.
			this.markRedPointShown();
            TradeCBASUtil.sendBehaviorCbas("his", true);
			this.openHistoryRecord();
		}
	}
	
	private void openHistoryRecord()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89742, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Where the account is not supported, a notice is shown and none of the routes below is
		// tried.
		if (YKUtils.isZhanghufenxiSupportedQs(account) == false)
		{
			this.showNoticeDialog(getResources().getString(R.string.notice), getResources().getString(R.string.wtyk_not_support_notice));
			return;
		}
		
        // The local copy shadows the field. The anonymous listener below refers to
        // WeiTuoTransferResult.this.account explicitly, so it reads the field at the moment the
        // user agrees.
        BaseAccount account = this.account;
        if (account != null) {
            // Three routes, tried in order. With local calculation available, the protocol
            // agreement is requested and onAgree runs the goto action. Otherwise, an enabled base
            // account goes straight to the history page. Otherwise, the history dialog is shown,
            // and its button signs the agreement; notifyYKAgreementSetSuccess then navigates. A
            // null account does nothing.
            if (LocalCalUtil.isAccountAvailable(account)) {
                OnProtocolAgreeClickListener onAgreeClickListener = new OnProtocolAgreeClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String getFrameId() {
                        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89756, new Class[0], String.class);
                        if (result.isSupported) {
                            return (String) result.result;
                        }
                        // Gives the agreement flow the history page's frame id as a string.
                        return String.valueOf(WeiTuoTransferResult.CHAXUN_LSZZJL_FRAMEID);
                    }

                    @Override
                    public void onAgree() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89755, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Builds the action at the moment of agreement, so the startTime it
                        // carries is whatever the latest interval response set.
                        LocalCalculateProtocol.handleProtocolAction(WeiTuoTransferResult.this.getGotoTransferRecordHistoryPageAction(), WeiTuoTransferResult.this.account);
                    }

                    // Cancelling the agreement leaves the user on this page with no further
                    // action.
                    @Override
                    public void onCancel() {
                    }
                };
                LocalCalculateProtocol.getInstance().requestAgreement(onAgreeClickListener);
            } else if (YKUtils.isBaseAccountEnabled(this.account)) {
                EQAction action = this.getGotoTransferRecordHistoryPageAction();
                YKManagerProxy.executorGoToNextPageAction(action, this.account);
            } else {
                this.showHistoryDialog();
            }
		}
	}
	
	private EQAction getGotoTransferRecordHistoryPageAction()
	{
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89726, new Class[0], EQAction.class);
        if (result.isSupported) {
			return (EQAction) result.result;
		}
        
		// A new action is built on every call, and it reads startTime at that moment rather than
		// holding a copy.
		EQAction action = new EQGotoFrameAction(1, CHAXUN_LSZZJL_FRAMEID);
		// Creates the param with the type and value shown, then attaches startTime as the
		// "starttime" extra.
		EQParam param = new EQParam(0, "4");
		param.putExtraKeyValue("starttime", startTime);
		action.setParam(param);
		return action;
	}
	
	private void initViews()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89723, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The adapter is created before the ListView is bound. Its count is 0 until setData
		// supplies items.
		adapter = new MyAdapter();
		resultListView = (ListView) this.findViewById(R.id.result);
		resultListView.setAdapter(adapter);
		resultListView.setOnItemClickListener(this);
		
		redPointView = (ImageView) findViewById(R.id.redpoint);
		emptyLayout = findViewById(R.id.empty_layout);
		emptyIcon = (ImageView) findViewById(R.id.empty_icon);
		emptyTipsText = (TextView) findViewById(R.id.nodata_tips);
		lineNoData = findViewById(R.id.line_no_data);
		
		historyRecordButton = (TextView) this.findViewById(R.id.history_transfer_record);
		historyRecordButton.setOnClickListener(this);
		
		// Sets the first visibility of the history button from account support. initTheme can
		// still hide it when pure entrustment is on.
		if (YKUtils.isZhanghufenxiSupportedQs(this.account))
		{
			this.historyRecordButton.setVisibility(View.VISIBLE);
		}
		else
		{
			this.historyRecordButton.setVisibility(View.GONE);
		}
	}
	
	private void initTheme()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89722, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Every color is read from HxThemeManager on each call, so running this again after a skin
		// change recolors the page.
		this.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        
        int bgColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF);
		
		(this.resultListView).setBackgroundColor(bgColor);
        (this.resultListView).setDivider(new ColorDrawable(bgColor));
        (this.resultListView).setDividerHeight((int) this.getResources().getDimension(R.dimen.weituo_yzzz_chaxun_drls_item_divider_height));

        emptyLayout.setBackgroundColor(bgColor);

        this.historyRecordButton.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
        
        this.findViewById(R.id.title).setBackgroundColor(bgColor);
        (this.resultListView).setBackgroundColor(bgColor);
		
		lineNoData.setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_divide_bg));
		emptyTipsText.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));
		// The empty-state text is set here rather than in the layout, so it is refreshed along
		// with the theme.
		emptyTipsText.setText(this.getResources().getString(R.string.wt_yzzz_chaxun_no_record));
        
        ((TextView) this.findViewById(R.id.dangri_liushui)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
		
		emptyIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_no_data_imge));
		
		// Hides the button even where initViews made it visible. Nothing in this method shows it
		// again.
		if (WTModuleSwitchUtils.isPureEntrustmenOn())
		{
			this.historyRecordButton.setVisibility(View.GONE);
		}
	}
	
	private void showListOrEmpty(boolean showList)
	{
        if (PatchProxy.proxy(new Object[]{new Byte(showList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 89729, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        
		// The list and the empty layout, with its divider line, are kept mutually exclusive.
		if (showList)
		{
			lineNoData.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
			this.resultListView.setVisibility(View.VISIBLE);
		}
		else
		{
			lineNoData.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
			this.resultListView.setVisibility(View.GONE);
		}
	}
	
	private void setData(WeiTuoTransferResultItemModel[] items)
	{
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 89730, new Class[]{WeiTuoTransferResultItemModel[].class}, Void.TYPE).isSupported) {
			return;
		}
        
		// A null array is ignored, so the previous rows remain on screen.
		if (items == null)
		{
			return;
		}
		
		this.items = items;
		// The adapter reads items directly, so notifying after the assignment is enough to redraw
		// the list.
		this.adapter.notifyDataSetChanged();
	}
	
	private void requestHistoryRecords()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89725, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Asks for the agreement to be signed for this account with the value "1". The outcome
		// arrives through notifyYKAgreementSetSuccess or notifyYKAgreementSetFail.
		YKManagerProxy.signYKAgreement(this.account, "1");
	}
	
	private void requestCapitalInterval()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89732, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The request text is built from a host line, a URL template with %s placeholders, and
		// business params. All three go to YKUtils.buildRequestStrForBase together with the
		// account.
		String baseUrl = "Host=xcs_analysis\n";
		String path = "Url=capitalinfo/info/interval?userid=%s&zjzh=%s&qsid=%s&wtid=%s";
		String businessParams = "&terminal=2&version=AF037.08.211.1.1\nflag=get";
		String url = YKUtils.buildRequestStrForBase(this.account, baseUrl, path, businessParams);
		
		// Passing this as the listener routes the response to receiveYKBusinessResouceData, where
		// it is filtered by account.
		YKManagerProxy.requestYKBusinessData(this.account, 2154, false, url, this);
	}
	
	private boolean shouldShowRedPoint()
	{
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
			return (Boolean) result.result;
		}
        
		// The stored counter defaults to 0. A counter of 0 or 1 returns true; a counter of 2
		// returns false, so the red point can appear until the history button has been clicked
		// twice.
		return SPUtils.getInt(this.getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", 0) < redPointMaxShowCount;
	}
	
	private void markRedPointShown()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89743, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Hidden at once on every click, even when the counter has already reached its limit.
		this.redPointView.setVisibility(View.INVISIBLE);
		
		int times = SPUtils.getInt(this.getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", 0);
		// The counter is capped at redPointMaxShowCount. For example, 0 becomes 1, 1 becomes 2,
		// and 2 stays 2, so it never overflows.
		if (times < redPointMaxShowCount)
		{
			++times;
			SPUtils.putInt(this.getContext(), "sp_weituo_transfer", "sp_key_weituo_yzzz_chaxun_lszzjl_is_show_red_point", times);
		}
	}
	
	private void parseTableData(StuffBaseStruct struct)
	{
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 89728, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
			return;
		}
        
		StuffTableStruct tableStruct = (StuffTableStruct) struct;
		// A row count of 0 gives an empty array. The posted Runnable still shows the list view,
		// which is then empty, rather than the empty layout.
		int rowCount = tableStruct.getRow();
		// The rows are built in a local array, so the adapter only sees them once setData runs on
		// the main thread through the posted Runnable below.
		final WeiTuoTransferResultItemModel[] items = new WeiTuoTransferResultItemModel[rowCount];
		for (int i = 0; i < rowCount; i++)
		{
			// Every model is created before the column loop, so each column can write into the
			// same row object.
			items[i] = new WeiTuoTransferResultItemModel();
		}

		// 遍历重组数据
		for (int id : COLUMN_IDS) {
			String[] values = tableStruct.getData(tableStruct.getDataType(id));
			int[] color = tableStruct.getDataColor(tableStruct.getDataType(id));
			// A missing column is skipped. Its fields keep their defaults, null text and color 0,
			// in every row.
			if (values == null) {
				continue;
			}
			// Row i takes values[i] and color[i]. Both arrays are indexed up to rowCount, so they
			// are expected to hold one entry per row.
			for (int i = 0; i < rowCount; i++) {
				switch (id)
				{
					case TYPE_COLUMN_ID:
						items[i].setType(values[i]);
						items[i].setTypeColor(color[i]);
						break;
					case MONEY_COLUMN_ID:
						items[i].setMoneyValue(values[i]);
						items[i].setMoneyColor(color[i]);
						break;
					case STATUS_COLUMN_ID:
						items[i].setStatus(values[i]);
						items[i].setStatusColor(color[i]);
						break;
					case TIME_COLUMN_ID:
						items[i].setTime(values[i]);
						items[i].setTimeColor(color[i]);
						break;
					case REASON_COLUMN_ID:
						items[i].setReason(values[i]);
						items[i].setReasonColor(color[i]);
						break;
					case BANK_COLUMN_ID:
						items[i].setBank(values[i]);
						items[i].setBankColor(color[i]);
						break;
				}
			}
		}
		
		this.post(new Runnable(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
			public void run()
			{
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89754, new Class[0], Void.TYPE).isSupported) {
					return;
				}
                
				// The list is made visible before the data is set, so it redraws with the new rows
				// while the empty layout is hidden.
				showListOrEmpty(true);
				setData(items);
			}
		});
	}
	
	private void showDetailDialog(WeiTuoTransferResultItemModel model)
	{
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 89738, new Class[]{WeiTuoTransferResultItemModel.class}, Void.TYPE).isSupported) {
			return;
		}
        
		// A new dialog is built for every tap, so it always shows the tapped row. Touching outside
		// the dialog closes it.
		CustomDialog dialog = createDetailDialog(model);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
	
	private void showHistoryDialog()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89724, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// The dialog is built only once and reused. Its listeners refer to the historyDialog
		// field, so that field must not be replaced while the dialog exists.
		if (this.historyDialog == null)
		{
			View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_view_history_transfer_record, null);
			contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
			this.historyDialog = HXDialogFactory.createDefaultDialog(this.getContext(), contentView);
			
			this.historyDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void onDismiss(DialogInterface dialog)
				{
                    if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 89749, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
						return;
					}
                    
					// Sends "his.close" only when neither button caused the dismissal.
					if (reportDialogClose)
					{
                        TradeCBASUtil.sendBehaviorCbas("his.close", true);
					}
				}
			});
			
			((TextView) contentView.findViewById(R.id.tip)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color));
			((TextView) contentView.findViewById(R.id.see)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_dialog_notice_color));
			contentView.findViewById(R.id.yzzz_dialog_bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_list_divide_color));

			TextView serviceView = (TextView) contentView.findViewById(R.id.service);
			serviceView.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_dialog_blue_color));
			serviceView.setOnClickListener(new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void onClick(View v)
				{
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89750, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
                    
					// Cleared before dismiss, because dismiss triggers the dismiss listener, which
					// would otherwise report a close.
					reportDialogClose = false;
					historyDialog.dismiss();

                    // 跳转服务协议页
                    TradeCBASUtil.sendJumpCbas("his.xieyi", 2804, true);
					// Opens the agreement URL in a browser frame with agreementTitle, and runs the
					// action on the main thread through TradeProxy.
					EQAction action = new EQGotoFrameAction(1, 2804);
					String url = TradeProxy.getUrlByKey("mytrade_agreement_url", true);
					action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(agreementTitle, url, "no")));
					TradeProxy.runOnMainThread(action);
				}
			});

			// 前往历史转账记录
			TextView gotoHistoryButton = (TextView) contentView.findViewById(R.id.goto_history_record);
			gotoHistoryButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.ifind_jiaoyi_standard_dialog_btn_bg));
			gotoHistoryButton.setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.ifind_dialog_standrad_text_color));
			gotoHistoryButton.setOnClickListener(new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void onClick(View v)
				{
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89751, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
                    
					// Cleared before dismiss for the same reason as in the service link handler.
					reportDialogClose = false;
					historyDialog.dismiss();

                    TradeCBASUtil.sendJumpCbas("his.zcfx", 2671, true);

					// The signing result comes back through notifyYKAgreementSetSuccess, which
					// then navigates to the history page.
					requestHistoryRecords();
				}
			});
		}
		
		// A repeat call while the dialog is already showing changes nothing. Otherwise the
		// close-report flag is reset for this showing.
		if (!this.historyDialog.isShowing())
		{
			reportDialogClose = true;
			this.historyDialog.show();
		}
	}
	
	private void showNoticeDialog(String title, String content)
	{
        if (PatchProxy.proxy(new Object[]{title, content}, this, changeQuickRedirect, false, 89745, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
        
		// The dialog is skipped when either the title or the content is empty.
		if (WeiTuoUtil.allNotEmpty(title, content) == false)
		{
			return;
		}
		
		final CustomDialog dialog = HXDialogFactory.createPromptDialog(this.getContext(), title, content, this.getResources().getString(R.string.button_ok));
		if (dialog != null)
		{
			// The OK button only dismisses the dialog. A null dialog from the factory means
			// nothing is shown.
			dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener(){
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
				public void onClick(View v)
				{
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 89757, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
                    
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
	
	private CustomDialog createDetailDialog(WeiTuoTransferResultItemModel data)
	{
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 89739, new Class[]{WeiTuoTransferResultItemModel.class}, CustomDialog.class);
        if (result.isSupported) {
			return (CustomDialog) result.result;
		}
        
		// Each call inflates a new content view, so no state carries over between detail dialogs.
		View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_view_drls_record_detail, null);
		contentView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.apply_stock_tip_dialog_bg));
		CustomDialog dialog = HXDialogFactory.createDefaultDialog(this.getContext(), contentView);

		((TextView) contentView.findViewById(R.id.time)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));
		((TextView) contentView.findViewById(R.id.type)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));
		((TextView) contentView.findViewById(R.id.bank)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));
		((TextView) contentView.findViewById(R.id.money)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));
		((TextView) contentView.findViewById(R.id.status)).setTextColor(HxThemeManager.getSkinColor(this.getContext(), R.color.common_notice_text));

		TextView timeContent = (TextView)contentView.findViewById(R.id.time_content);
		TextView typeContent = (TextView)contentView.findViewById(R.id.type_content);
		TextView bankContent = (TextView)contentView.findViewById(R.id.bank_content);
		TextView moneyContent = (TextView)contentView.findViewById(R.id.money_content);
		TextView statusContent = (TextView)contentView.findViewById(R.id.status_content);
		TextView errorReasonContent = (TextView)contentView.findViewById(R.id.error_reason);
		
		// A row with an empty value is hidden through bindTextField, so the dialog only lists
		// fields that have data.
		bindTextField(timeContent, data.getTime(), data.getTimeColor());
		bindTextField(typeContent, data.getType(), data.getTypeColor());
		bindTextField(bankContent, data.getBank(), data.getBankColor());
		bindTextField(moneyContent, data.getMoneyValue(), data.getMoneyColor());
		bindTextField(statusContent, data.getStatus(), data.getStatusColor());
		
		// The reason view itself is shown or hidden here, not its parent, and its color goes
		// through the same theme mapping.
		if (!TextUtils.isEmpty(data.getReason()))
		{
			errorReasonContent.setVisibility(View.VISIBLE);
			errorReasonContent.setText(data.getReason());

			errorReasonContent.setTextColor(getThemeColor(data.getReasonColor()));
		}
		else
		{
			errorReasonContent.setVisibility(View.GONE);
		}
		
		return dialog;
	}
	
	private void bindTextField(TextView textView, String value, int color)
	{
        if (PatchProxy.proxy(new Object[]{textView, value, new Integer(color)}, this, changeQuickRedirect, false, 89740, new Class[]{TextView.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
        
		// Hides the parent view, which is the whole label-and-value row, not just the value. Each
		// value TextView therefore needs a parent that holds only its own row.
		if (TextUtils.isEmpty(value))
		{
			((View)textView.getParent()).setVisibility(View.GONE);
		}
		else
		{
			textView.setText(value);
			textView.setTextColor(getThemeColor(color));
		}
	}

	// 颜色值在0到255之间时取对应主题色，否则取默认文字颜色
	private int getThemeColor(int value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(value)}, this, changeQuickRedirect, false, 89744, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
		// For example, 300 or -1 gives the default record text color, while 0, which missing
		// columns leave in the model, and 5 are both passed to getNormalThemeColor.
		if (value < 0 || value > MAX_COLOR_VALUE) {
			return HxThemeManager.getSkinColor(this.getContext(), R.color.weituo_yzzz_chaxun_drls_text_color);
		}
		return HxThemeManager.getNormalThemeColor(value, this.getContext());
	}

	private void openHelpPage()
	{
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89735, new Class[0], Void.TYPE).isSupported) {
			return;
		}
        
		// Sends a standard-function behavior event whose id is the current page id plus ".help".
		TradeCBASUtil.sendStandardFunctionCbas(1, TradeCBASUtil.getCurrentPageId() + ".help", null, false);
	}
	
	/**
	 * Reads the outer items array directly, with no copy, so setData followed by
	 * notifyDataSetChanged is how new rows reach it.
	 */
	public class MyAdapter extends BaseAdapter {
		public static ChangeQuickRedirect changeQuickRedirect;

		private MyAdapter()
		{
			
		}
		
		@Override
		public int getCount()
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 89758, new Class[0], Integer.TYPE);
			if (result.isSupported) {
				return (Integer) result.result;
			}
			// Reports 0 while items is null, so getView is never asked for a row before the first
			// table is parsed.
			return items != null ? items.length : 0;
		}
		
		@Override
		public Object getItem(int position)
		{
			// Always null. Row data is read from items by position in getView and onItemClick
			// instead.
			return null;
		}
		
		@Override
		public long getItemId(int position)
		{
			// The row position doubles as its id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 89759, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
			if (result.isSupported) {
				return (View) result.result;
			}
			// A recycled view is reused. Otherwise the row layout is inflated with no parent.
			if (convertView == null)
			{
				convertView = LayoutInflater.from(WeiTuoTransferResult.this.getContext()).inflate(R.layout.view_weituo_transfer_record_item, null);
			}
			
			// The model is bound only when the inflated root is a WeiTuoTransferResultItemView.
			// Any other root is returned without data.
			if (convertView instanceof WeiTuoTransferResultItemView)
			{
				((WeiTuoTransferResultItemView) convertView).setModel(items[position]);
			}
			
			return convertView;
		}
	}
	
	/**
	 * Holds the text and raw color value of one table row, one pair for each column in COLUMN_IDS.
	 * Only parseTableData fills it, and the detail dialog and the row view read it.
	 */
	public static class WeiTuoTransferResultItemModel {
		public static ChangeQuickRedirect changeQuickRedirect;
		
		public String getType() {
			return type;
        }
		
		public String getBank()
		{
			return bank;
		}
		
		public int getBankColor() {
			return bankColor;
		}
		
		public String getMoneyValue()
		{
			return this.moneyValue;
		}
		
		public int getMoneyColor() {
			return moneyColor;
		}
		
		public String getReason() {
			return reason;
		}
		
		public int getReasonColor() {
			return reasonColor;
		}
		
		public String getStatus()
		{
			return status;
		}
		
		public int getStatusColor() {
			return statusColor;
		}

		public String getTime() {
			return time;
		}
		
		public int getTimeColor() {
			return timeColor;
		}
		
		public int getTypeColor() {
			return typeColor;
		}
		
		public void setBank(String bank)
		{
			this.bank = bank;
		}
		
		public void setBankColor(int color) {
			this.bankColor = color;
		}
		
		public void setMoneyValue(String value) {
			this.moneyValue = value;
		}

		public void setMoneyColor(int color) {
			this.moneyColor = color;
		}
		
		public void setReason(String reason) {
			this.reason = reason;
		}
		
		public void setReasonColor(int color) {
			this.reasonColor = color;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		
		public void setStatusColor(int color) {
			this.statusColor = color;
		}
		
		public void setTime(String time) {
			this.time = time;
		}
		
		public void setTimeColor(int color) {
			this.timeColor = color;
		}
		
		public void setType(String type)
		{
            this.type = type;
        }
		
		public void setTypeColor(int color) {
			this.typeColor = color;
		}
		
		/**
		 * Raw color values taken from the table. They are 0 when their column is missing, and they
		 * are turned into display colors through getThemeColor.
		 */
		private int typeColor;
		private int bankColor;
		private int moneyColor;
		private int reasonColor;
		private int statusColor;
		private int timeColor;
		
		/**
		 * Cell texts. They stay null when their column is missing, which makes bindTextField hide
		 * the matching detail row.
		 */
		private String type;
		private String bank;
		private String moneyValue;
		private String reason;
		private String status;
		private String time;
	}
}
