/*
 * Fills in and wires up an about screen built from a layout. Once inflation finishes, it finds the
 * child views, shows the hotline, website and version text, and attaches click handlers. Taps on
 * the contact rows become email, dial or view intents. Taps on the statement, record,
 * introduction, agreement and other rows log an analytics model and hand a frame-jump action with
 * browser parameters to MiddlewareProxy. Each time the component comes to the foreground it asks
 * CustomerServiceHelper for the unread complaint count, and onResult shows or hides a red dot; the
 * remaining Component hooks do nothing or return null, false or zero.
 */
package com.evtanix.android.component.systemconfig;

import android.app.ActionBar;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.component.customerservice.CustomerServiceHelper;
import com.evtanix.android.component.search.HxTool;
import com.evtanix.app.domain.DomainManager;
import com.evtanix.app.model.OfficialWebsiteUrlModel;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 关于我们控件
 * 
 */
public class AboutApp extends LinearLayout implements Component, ComponentContainer, View.OnClickListener, CustomerServiceHelper.OnFeedBackUnreadCountResultListener {
	/**
	 * Hook read by PatchProxy: in each guarded method, when the proxy reports isSupported the
	 * method returns at once (or returns the proxy's result) and skips its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	private RelativeLayout introductionLayout;
	private RelativeLayout clauseLayout;
	private TextView versionText;
	private View complaintsRedPoint;
	/**
	 * Tap counts on the version text that switch the auto-test tool on and off; see
	 * onVersionClick.
	 */
	private final int firstTapCount = 15;
	private final int secondTapCount = 20;
	/**
	 * Only ever incremented, so it never returns to zero for the lifetime of this view.
	 */
	private int versionClickCount = 0;
	private TextView putOnRecordText;
	/**
	 * Target frame for the statement row when the system_config_modify flag is 10000.
	 */
	private static final int pageId = 2061;
	/**
	 * Key handed to AppProvider to build the website URL when DomainManager has no model.
	 */
	private static final String officialWebsiteKey = "about_us_official_website";
	/**
	 * Opened in a browser frame when the record text is tapped.
	 */
	private static final String beianUrl = "https://beian.miit.gov.cn/#/home";

	public AboutApp(Context context) {
		super(context);
	}

	public AboutApp(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AboutApp(Context context, AttributeSet defStyle, int style) {
		super(context, defStyle, style);
	}

	/**
	 * Maps 1 to an email intent, 2 to a dial intent and 3 to a view intent, logging a jump event
	 * before each. It starts the intent from the current activity and does nothing if there is
	 * none. An ActivityNotFoundException from any of the three is caught and turned into a toast,
	 * so a device with no matching app does not crash.
	 */
	private void startContactIntent(int type) {
		if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 36516, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		Intent intent = null;
		try {
			if (type == 1) {
				MiddlewareProxy.sendCbasJump("yx", -1);
				intent = new Intent(Intent.ACTION_SENDTO);
				// The mailto: scheme with ACTION_SENDTO limits the chooser to email apps; the
				// address itself comes from a string resource.
				intent.setData(Uri.parse("mailto:" + ResFinder.getStringResource(getContext(), R.string.aboutemail)));
			} else if (type == 2) {
				MiddlewareProxy.sendCbasJump("kfdh", -1);
				intent = new Intent(Intent.ACTION_DIAL);
				// kefu_num is a format string, and the call number from GlobalAppInfoManager is
				// substituted into it to build the dial URI.
				intent.setData(Uri.parse(String.format(ResFinder.getStringResource(getContext(), R.string.kefu_num),
						GlobalAppInfoManager.Companion.getInstance().getHotlineCall())));
			} else if (type == 3) {
				MiddlewareProxy.sendCbasJump("gw", -1);
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(getOfficialWebsiteJumpUrl()));
			}
			Activity activity = MiddlewareProxy.getCurrentActivity2();
			if (activity != null) {
				activity.startActivity(intent);
			}
		} catch (ActivityNotFoundException e) {
			MiddlewareProxy.showToast(ResFinder.getStringResource(getContext(), com.fennevex.R.string.mail_not_found), 0);
		}
	}

	/**
	 * The three contact handlers below differ only in the type code they pass to
	 * startContactIntent.
	 */
	private void onMailClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36526, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		startContactIntent(1);
	}

	private void onDialClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36525, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		startContactIntent(2);
	}

	private void onWebsiteClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36524, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		startContactIntent(3);
	}

	/**
	 * Prefers the jump URL from the DomainManager model; when that model is null it falls back to
	 * the complete URL AppProvider builds for officialWebsiteKey.
	 */
	private String getOfficialWebsiteJumpUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36517, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		OfficialWebsiteUrlModel model = DomainManager.Companion.getInstance().getOfficialWebsiteUrl();
		if (model == null){
			String url = AppProvider.INSTANCE.getCompleteUrl(officialWebsiteKey);
			return url;
		}
		return model.getJumpUrl();
	}

	/**
	 * Reads the same model as getOfficialWebsiteJumpUrl but returns its display URL, so the text
	 * shown and the address opened can differ. With no model it shows the aboutWap string
	 * resource.
	 */
	private String getOfficialWebsiteShowUrl() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36518, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		OfficialWebsiteUrlModel model = DomainManager.Companion.getInstance().getOfficialWebsiteUrl();
		if (model == null){
			return getContext().getResources().getString(R.string.aboutWap);
		}
		return model.getShowUrl();
	}

	/**
	 * Worked example: the 15th tap opens auto-test mode and the 20th closes it. Taps 1–14, 16–19
	 * and every tap past 20 do nothing, because the counter is compared for equality only.
	 */
	private void onVersionClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36523, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		versionClickCount++;
		if (versionClickCount == firstTapCount) {
			new HxTool(MiddlewareProxy.getAppContext()).openUiAutoTest();
		}
		if (versionClickCount == secondTapCount) {
			new HxTool(MiddlewareProxy.getAppContext()).closeUiAutoTest();
		}
	}

	/**
	 * 跳转到WebViewActivity
	 * 
	 * @param url
	 *            网页地址
	 * @param titleIDRealTime
	 *            标题
	 */
	public void gotoWebViewActivity(String url, final int titleIDRealTime) {
		if (PatchProxy.proxy(new Object[]{url, new Integer(titleIDRealTime)}, this, changeQuickRedirect, false, 36521, new Class[]{String.class, Integer.TYPE}, Void.TYPE)
				.isSupported) {
			return;
		}
		// Frame 11050 receives an EQParam of type 101 that carries the URL and the resolved title
		// string. The action runs against the activity behind this view's context.
		EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 11050, false);
		SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, ResFinder.getStringResource(getContext(), titleIDRealTime));
		gotoFrameAction.setParam(new EQParam(101, simpleBrowserParams));
		MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), gotoFrameAction);
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36520, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Ids not listed fall to default and do nothing.
		switch (view.getId()) {
		case R.id.system_config_clause:
			// The function flag picks the statement page. 0, which is also the default when the
			// flag is unset, opens exceptions_url in a browser frame. 10000 logs and jumps to
			// frame pageId. Any other value does nothing.
			int functionType = MiddlewareProxy.getFunctionManager().getInt("system_config_modify", 0);
			if (functionType == 0) {
				CbasModel cbasModel = new CbasModel("guanyu.mztk", new CbasJumpPageModel(String.valueOf(5000)));
				cbasModel.isAppendPageCbas = false;
				MiddlewareProxy.sendCbasModel(cbasModel);
				EQAction action = new EQGotoFrameAction(1, 5000, false);
				String url = MiddlewareProxy.resolveServerUrl("exceptions_url");
				SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, ResFinder.getStringResource(getContext(), R.string.system_config_statement));
				action.setParam(new EQParam(101, simpleBrowserParams));
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
			} else if (functionType == 10000) {
				CbasModel mdoel = new CbasModel("af_mianzetiaokuan", new CbasJumpPageModel(String.valueOf(pageId)));
				MiddlewareProxy.reportCbasModel(mdoel);
				EQGotoFrameAction action = new EQGotoFrameAction(1, pageId, false);
				MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
			}
			break;
		case R.id.tvPutOnRecord:
			CbasModel model2 = new CbasModel("guanyu.bah", new CbasJumpPageModel(String.valueOf(5000)));
			model2.isAppendPageCbas = false;
			// This row logs through AppProvider.sendStandardCbas, while the neighbouring rows use
			// MiddlewareProxy.sendCbasModel.
			AppProvider.INSTANCE.sendStandardCbas(model2);
			EQAction action2 = new EQGotoFrameAction(1, 5000, false);
			SimpleBrowserParams simpleBrowserParams2 = new SimpleBrowserParams(beianUrl, ResFinder.getStringResource(getContext(), R.string.put_on_record));
			action2.setParam(new EQParam(101, simpleBrowserParams2));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action2);
			break;
		case R.id.system_config_introduction:
			// 产品介绍
			CbasModel cbasModel = new CbasModel("guanyu.cpjs", new CbasJumpPageModel(String.valueOf(5000)));
			cbasModel.isAppendPageCbas = false;
			MiddlewareProxy.sendCbasModel(cbasModel);
			EQAction action = new EQGotoFrameAction(1, 5000, false);
			String url = MiddlewareProxy.resolveServerUrl("introduce_url");
			SimpleBrowserParams simpleBrowserParams1 = new SimpleBrowserParams(url, ResFinder.getStringResource(getContext(), com.fennevex.R.string.system_product_introduce));
			action.setParam(new EQParam(101, simpleBrowserParams1));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
			// The introduction row also reports a separate behavior event after the jump is
			// executed.
			MiddlewareProxy.reportBehavior("af_chanpinjieshao");
			break;
		case R.id.system_config_complaints:
			CustomerServiceHelper.Companion.getInstance().openComplaintReport(getContext());
			break;
		// Both agreement rows go through gotoWebViewActivity. Only the key passed to
		// AgreementUrlGetter ("permit" or "privacy") and the title resource differ.
		case R.id.system_config_user_agreement:
			CbasModel cbasModel2 = new CbasModel("yonghuxieyi", new CbasJumpPageModel(String.valueOf(11050)));
			cbasModel2.isAppendPageCbas = false;
			MiddlewareProxy.sendCbasModel(cbasModel2);
			gotoWebViewActivity(new AgreementUrlGetter().getAgreementUrl(getContext(), "permit"), com.evtanix.ifind.market.R.string.ths_login_privacy_agree_user_title);
			break;
		case R.id.system_config_privacy_agreement:
			CbasModel cbasModel1 = new CbasModel("yinsizhengce", new CbasJumpPageModel(String.valueOf(11050)));
			cbasModel1.isAppendPageCbas = false;
			MiddlewareProxy.sendCbasModel(cbasModel1);
			gotoWebViewActivity(new AgreementUrlGetter().getAgreementUrl(getContext(), "privacy"), com.evtanix.ifind.market.R.string.ths_login_privacy_agree_private_title);
			break;
		case R.id.system_config_user_msg_download:
			// Unlike the other browser jumps, this one wraps the named URL in a CommonBrowserEnity
			// with a null title and isNeedClose set. It passes that entity as an EQGotoParam of
			// type 19 to frame 2804.
			String urlByName = MiddlewareProxy.getUrlByName("download_user_msg_web");
			EQAction mAction = new EQGotoFrameAction(1, 2804);
			CommonBrowserEnity model = BrowserHelper.createWithTitle(null, urlByName );
			model.isNeedClose = true;
			mAction.setParam(new EQGotoParam(19, model));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), mAction);
			break;
		case R.id.system_config_directional_recomment:
			EQAction action3 = new EQGotoFrameAction(1, 5092);
			String directionalUrl = MiddlewareProxy.resolveServerUrl("directional_setting_url");
			// The title is the literal "Default" rather than a resource. A Cbas id is attached to
			// the params instead of a model being sent here.
			SimpleBrowserParams simpleBrowserParams3 = new SimpleBrowserParams(directionalUrl, "Default");
			simpleBrowserParams3.setCbasId("dingxiangtuijianshezhi");
			action3.setParam(new EQParam(101, simpleBrowserParams3));
			MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action3);
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36515, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Children can only be found once inflation is done, so every lookup and listener is set
		// up here; the casts rely on the layout's view types.
		super.onFinishInflate();
		introductionLayout = (RelativeLayout) findViewById(R.id.system_config_introduction);
		clauseLayout = (RelativeLayout) findViewById(R.id.system_config_clause);
		versionText = (TextView) findViewById(R.id.version_tv);
		putOnRecordText = (TextView) findViewById(R.id.tvPutOnRecord);
		introductionLayout.setOnClickListener(this);
		clauseLayout.setOnClickListener(this);
		putOnRecordText.setOnClickListener(this);
		((TextView) findViewById(R.id.mail_tv)).setOnClickListener((View.OnClickListener) view -> onMailClick(view));
		//显示客服电话
		TextView dialTv = (TextView) findViewById(R.id.dial_tv);
		// The shown hotline comes from getHotlineShow, while a tap dials getHotlineCall, so the
		// two values are kept apart.
		dialTv.setText(GlobalAppInfoManager.Companion.getInstance().getHotlineShow());
		dialTv.setOnClickListener((View.OnClickListener) view -> onDialClick(view));
		TextView webTv = (TextView) findViewById(R.id.web_tv);
		webTv.setText(getOfficialWebsiteShowUrl());
		webTv.setOnClickListener((View.OnClickListener) view -> onWebsiteClick(view));
		// The version label is read from the stored "package_version" string.
		versionText.setText(MiddlewareProxy.readFileString("package_version"));
		versionText.setOnClickListener((View.OnClickListener) view -> onVersionClick(view));
		// Must be assigned here before any onResult arrives, since onResult dereferences it.
		complaintsRedPoint = findViewById(R.id.iv_complaints_red_point);
		findViewById(R.id.system_config_user_agreement).setOnClickListener(this);
		findViewById(R.id.system_config_privacy_agreement).setOnClickListener(this);
		findViewById(R.id.system_config_complaints).setOnClickListener(this);
		findViewById(R.id.system_config_user_msg_download).setOnClickListener(this);
		//定向推荐仅在定向推荐设置开关为true时才出现
		RelativeLayout directionalRecomment = (RelativeLayout) findViewById(R.id.system_config_directional_recomment);
		// Shared-preference flag, false when absent. When it is off the row is hidden and gets no
		// listener, so its onClick case cannot be reached from that row.
		boolean value = SPUtils.getBoolean("sp_name_tuijian_setting", "sp_key_tuijian_setting", false);
		if (value){
			directionalRecomment.setVisibility(View.VISIBLE);
			directionalRecomment.setOnClickListener(this);
		}else{
			directionalRecomment.setVisibility(View.GONE);
		}
	}

	@Override
	public TitleBarStruct getTitleStruct() {
		return null;
	}

	@Override
	public void onForeground() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36519, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Asked again on every foreground, so the dot reflects the latest count; the answer comes
		// back through onResult on this object.
		CustomerServiceHelper.Companion.getInstance().requestFeedBackUnreadCount(this, "投诉举报");
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(EQParam ps) {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public boolean onInnerBack() {
		return false;
	}

	@Override
	public int OnNotifyProcess(String msg) {
		return 0;
	}

	@Override
	public boolean getBottomVisiable() {
		return false;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item) {
		return false;
	}

	@Override
	public void creatCustomTitleView(ActionBar actionBar) {

	}

	@Override
	public void onComponentContainerForeground() {

	}

	@Override
	public void onComponentContainerBackground() {

	}

	/**
	 * 得到用户投诉的未读数
	 * @param unReadCount
	 */
	@Override
	public void onResult(int unReadCount) {
		if (PatchProxy.proxy(new Object[]{new Integer(unReadCount)}, this, changeQuickRedirect, false, 36522, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Any positive count shows the dot, and zero or a negative count hides it.
		complaintsRedPoint.setVisibility(unReadCount > 0 ? VISIBLE : GONE);
	}

	@Override
	public void onPageFinishInflate() {

	}
}
