/*
 * Shows a dialog that lists trading accounts and switches the active one when a row is tapped.
 * show() turns the given accounts into ItemEnity rows and picks the row to highlight from the
 * latest account. It also stores the callbacks and the switch type, then calls showDialog() to
 * build the content layout. A row tap goes through onItemClick to switchAccount. switchAccount
 * either hands off to phone binding and retries the switch on bind success, opens an account page,
 * reuses an earlier login, or starts one of several login routes, and dismissing the dialog clears
 * accountSwitchListener.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradePermissionRule;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WTYYWManager;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.component.SimpleWeituoLogin;
import com.evtanix.ifind.weituo.hkustrade.HkUsJumptoWeituoManager;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.yyw.GMGYYWManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoBindPhoneManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.weituologin.BindingWTInfo;
import com.evtanix.ifind.weituo.weituologin.WeituoBindingLoginProxy;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.weituologin.YKBindingAccountsManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.app.RuntimePermissionUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 切换账号弹框
 */
public class SwitchAccountDialog implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * Every method checks this redirect first through PatchProxy.proxy, and when the result
	 * reports isSupported, that result is returned in place of running the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TAG = "切换账号";
	/**
	 * 切换所有账号
	 */
	public static final int INDEX_ALL = 1;

	/**
	 * 切换港美股账号
	 */
	public static final int INDEX_HK_US = 2;

	/**
	 * An account whose loginSuccessTime is above this value counts as logged in before, so
	 * switching to it needs no new login; ItemEnity.updateTime also starts at it.
	 */
	public static final long DEFAULT_MIN_TIME = 0L;
	
	/**
	 * Rows built from the accounts passed to show(); element 0 is the fallback selection when no
	 * latest account maps to a row.
	 */
	protected List<ItemEnity> items = null;
	
	/**
	 * Receives login results from loginSwitchedAccount and from the binding login callback, which
	 * reads this field at call time.
	 */
	private WeituoLoginStatusCallBack loginStatusCallBack = null;

	//列表切换后回调
	private WeituoAccountSwitchListener accountSwitchListener = null;

	//绑定手机后重试切换时恢复的回调, clearListeners时清空
	private WeituoAccountSwitchListener bindSwitchListener = null;

	/**
	 * Row of the latest account, or else the first row; tapping an item equal to it only dismisses
	 * the dialog.
	 */
	protected ItemEnity selectedItem = null;

	/**
	 * Chooses the loginFlags branch in bindAndLogin: 1, 2 or any other value.
	 */
	private int resourceType = 1;
	
	private String title = TAG;

	public List<BaseAccount> accounts = null;

	/**
	 * 是否是融资融券的账号
	 */
	private boolean isRzrqAccount = false;

	/**
	 * Replaced by each showDialog call that finds no showing dialog; switchAccount and onClick
	 * dismiss it, so show must have run before either is reached.
	 */
	protected Dialog dialog;
	
	/**
	 * INDEX_ALL or INDEX_HK_US as set by show; it picks the add-account frame, the matching
	 * account and the login route.
	 */
	private int switchType;

	/**
	 * Builds the callback given to executeWeituoLogin: a binding failure opens frame 2638 with the
	 * account as parameter, and each login event is forwarded to loginStatusCallBack only while
	 * that field is non-null, so clearListeners silences later events.
	 */
	private WeituoBindingLoginProxy.BindingLoginProxyCallBack createBindingLoginCallBack(final BaseAccount account){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 100111, new Class[]{BaseAccount.class}, WeituoBindingLoginProxy.BindingLoginProxyCallBack.class);
		if (proxy.isSupported) {
			return ((WeituoBindingLoginProxy.BindingLoginProxyCallBack) proxy.result);
		}
		return new WeituoBindingLoginProxy.BindingLoginProxyCallBack() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onBindingFailed(int bindingType) {
				if (PatchProxy.proxy(new Object[]{Integer.valueOf(bindingType)}, this, changeQuickRedirect, false, 100119, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
					return;
				}
				EQAction bindAccountAction = new EQGotoFrameAction(0, 2638);
				EQParam eQParam = new EQParam(0, account);
				// Only binding type 3 adds the save_fingerprint extra to the bind frame's
				// parameter.
				if (bindingType == 3) {
					eQParam.putExtraKeyValue("save_fingerprint", Boolean.TRUE);
				}
				bindAccountAction.setParam(eQParam);
				TradeProxy.runOnMainThread(bindAccountAction);
			}

			@Override
			public boolean isHandled() {
				return false;
			}

			@Override
			public void onWeituoLoginFaild(String wtId, String qsId, TransLoginInfo transLoginInfo) {
				if (PatchProxy.proxy(new Object[]{wtId, qsId, transLoginInfo}, this, changeQuickRedirect, false, 100122, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (SwitchAccountDialog.this.loginStatusCallBack != null) {
					SwitchAccountDialog.this.loginStatusCallBack.onWeituoLoginFaild(wtId, qsId, transLoginInfo);
				}
			}

			@Override
			public void onWeituoDialogDismiss() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100120, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				if (SwitchAccountDialog.this.loginStatusCallBack != null) {
					SwitchAccountDialog.this.loginStatusCallBack.onWeituoDialogDismiss();
				}
			}

			@Override
			public void onWeituoLoginSuccess(String wtId, String qsId, TransLoginInfo loginSuccessInfo) {
				if (PatchProxy.proxy(new Object[]{wtId, qsId, loginSuccessInfo}, this, changeQuickRedirect, false, 100121, new Class[]{String.class, String.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (SwitchAccountDialog.this.loginStatusCallBack != null) {
					SwitchAccountDialog.this.loginStatusCallBack.onWeituoLoginSuccess(wtId, qsId, loginSuccessInfo);
				}
			}

			@Override
			public void handleReceiveData(StuffBaseStruct stuffData, TransLoginInfo transLoginInfo) {
				if (PatchProxy.proxy(new Object[]{stuffData, transLoginInfo}, this, changeQuickRedirect, false, 100123, new Class[]{StuffBaseStruct.class, TransLoginInfo.class}, Void.TYPE).isSupported) {
					return;
				}
				if (SwitchAccountDialog.this.loginStatusCallBack != null) {
					SwitchAccountDialog.this.loginStatusCallBack.handleReceiveData(stuffData, transLoginInfo);
				}
			}
		};
	}

	/**
	 * Returns false only when bindingInfo is null; otherwise it passes the listener, this device's
	 * suid, the account nature code derived from bindingInfo and the four int flags to
	 * loginOnBindingKey and returns true.
	 */
	public boolean loginWithBinding(BindingWTInfo bindingInfo, WeituoLoginStatusCallBack weituoLoginStateListener, int resourceType,
			int tipsType,
			int productFlag, int bindingFlag) {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bindingInfo, weituoLoginStateListener, Integer.valueOf(resourceType), Integer.valueOf(tipsType),
				Integer.valueOf(productFlag), Integer.valueOf(bindingFlag)}, this, changeQuickRedirect, false,
				100113,
				new Class[]{BindingWTInfo.class, WeituoLoginStatusCallBack.class, Integer.TYPE, Integer.TYPE,
						Integer.TYPE,
						Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		if (bindingInfo == null) {
			return false;
		}
		int accountNatureCode = WeituoBindingLoginProxy.getAccountNatureCode(bindingInfo);
		WeituoLoginManager.getInstance().loginOnBindingKey(weituoLoginStateListener, bindingInfo,
				YKBindingAccountsManager.getDeviceSuid(), accountNatureCode, resourceType,
				tipsType, productFlag, bindingFlag);
		return true;
	}
	
	public void onAddAccountClicked(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100114, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		EQAction gotoWeituoLoginAction = null;
		// Frame id is kept separately for the CBAS event: 2012 for INDEX_ALL, 3727 for any other
		// switch type.
		int frameId = 2012;
		if(switchType == INDEX_ALL){
			gotoWeituoLoginAction = new EQGotoFrameAction(0, 2012);
		}else{
			frameId = 3727;
			gotoWeituoLoginAction = new EQGotoFrameAction(1, 3727);
			// Non-INDEX_ALL types pass a param of type 62 carrying the value from
			// TradeProxy.getIntEvent8 to frame 3727.
			EQParam param = new EQParam(62,Integer.valueOf(TradeProxy.getIntEvent8()));
			gotoWeituoLoginAction.setParam(param);

		}
		String currentPageTag = getCurrentPageTag();
		if (!TextUtils.isEmpty(currentPageTag)) {//点击了添加按钮,CBAS打点
			TradeCBASUtil.sendJumpModelCbas(currentPageTag + "_qiehuan.add", new CbasJumpPageModel(String.valueOf(frameId)),false);
		}
		TradeProxy.runOnMainThread(gotoWeituoLoginAction);
	}
	
	/**
	 * After this, forwarded login events and a pending bind retry still run, but they reach no
	 * listener.
	 */
	public void clearListeners(){
		loginStatusCallBack = null;
		accountSwitchListener = null;
		bindSwitchListener = null;
	}
	
	/**
	 * Switches using the listener passed to show, which is null once the dialog has been
	 * dismissed.
	 */
	public void switchAccount(final ItemEnity entity) {
		if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 100110, new Class[]{ItemEnity.class}, Void.TYPE).isSupported) {
			return;
		}
		switchAccount(entity, accountSwitchListener);
	}

	/**
	 * A null entity, an entity equal to the selected row, or no account matching it for switchType
	 * each only dismisses. An account that needs phone binding defers the switch to the bind flow.
	 * Otherwise exactly one route runs and the dialog is dismissed at the end.
	 */
	private void switchAccount(final ItemEnity entity, WeituoAccountSwitchListener l) {
		if(entity == null) {
			dialog.dismiss();
			return;
		}
		
		if (selectedItem != null && selectedItem.isSameItem(entity)) {
			dialog.dismiss();
			return;
		}
		BaseAccount account = WeituoSwitchAccountManager.getInstance().findMatchingAccount(entity,switchType);
		if(account == null){
			dialog.dismiss();
			return;
		}
		if (WeiTuoUtil.isPhoneBindRequiredForAccount(account)) {
			// The listener is saved here because the dismiss below clears accountSwitchListener;
			// on bind success the retry uses accountSwitchListener if it was set again by show,
			// else this saved one.
			bindSwitchListener = l;
			WeituoBindPhoneManager.getInstance().addCallBack(new WeituoBindPhoneManager.BindPhoneCallBack() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onBindSuccess(BaseAccount account2) {
					if (PatchProxy.proxy(new Object[]{account2}, this, changeQuickRedirect, false, 100118,
							new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
						return;
					}
					SwitchAccountDialog.this.switchAccount(entity, SwitchAccountDialog.this.accountSwitchListener != null
							? SwitchAccountDialog.this.accountSwitchListener : SwitchAccountDialog.this.bindSwitchListener);
				}
			});
			// Dismissing first triggers the dismiss listener, which nulls accountSwitchListener,
			// before the login component opens for the account.
			dialog.dismiss();
			WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), account);
			WeituoLoginComponentManager.getInstance().showLoginComponent(param);
			return;
		}
		// Drops bind callbacks registered by earlier attempts, whose onBindSuccess would otherwise
		// rerun switchAccount for their own entity.
		WeituoBindPhoneManager.getInstance().clearCallBacks();

		// Accounts that can use H5 login lose their login state and open the account page built
		// for them, skipping every other route.
		if (HkUsLoginTradeConfigDataManager.getInstance().canUseH5Login(account)) {
			account.clearLoginState();
			EQAction action = HkUsJumptoWeituoManager.buildAccountInfoAction(account);
			TradeProxy.runOnMainThread(action);
		}else {
			// Example: loginSuccessTime 1 is above 0, so the account is marked selected and the
			// listeners are notified without a new login.
			if (account.loginSuccessTime > DEFAULT_MIN_TIME) {
				boolean isreadPhoneStatePermission = RuntimePermissionUtil.hasPermission(HXCommonContext.getAppContext(), "android.permission.READ_PHONE_STATE");
				boolean isreadPhoneNumPermission = RuntimePermissionUtil.hasReadPhoneNumberPermission(HXCommonContext.getAppContext());
				// UDID use is enabled only when both the phone-state and phone-number permissions
				// are granted; otherwise the rule for this account's qsId is applied.
				if (isreadPhoneStatePermission && isreadPhoneNumPermission) {
					TradePermissionRule.getInstance().setUseUDID(true);
				} else {
					TradePermissionRule.getInstance().applyRule(account.getQsId());
				}

				account.markSelected();
				if (l != null) {//这个账号已经登录成功过，只需提示通知相关界面更新即可
					l.onAccountSwitch();
				}
				GMGYYWManager.getInstance().notifyAccountSwitch(account);
				WTYYWManager.getInstance().notifyAccountSwitched(account);
			} else if (!TextUtils.isEmpty(account.getJyPassword())) {
				WeituoSwitchAccountManager.getInstance().loginSwitchedAccount(account,loginStatusCallBack);
			} else if (account instanceof AccountSDK){
				//需要初始化qsSDK
				Map<String, Object> data = new HashMap<>();
				// SDK accounts start the SDK login with the qsId, name and isSimpleLogin set to
				// true, passing no callback.
				data.put("qsId",account.getQsId());
				data.put("qsName",account.getQsNameOrInfo());
				data.put("isSimpleLogin",Boolean.TRUE);
				WeituoQsSDKManager.getInstance().loginSdk(data,null);
			} else if (account instanceof AccountHK && TextUtils.equals(account.getAccountType(), "1")) {
				// HK and US accounts of type "1" only trigger the open-account check for their
				// market.
				WeituoLoginMoniManager.getInstance().checkHkAccountOpen();
			} else if (account instanceof AccountUS && TextUtils.equals(account.getAccountType(), "1")) {
				WeituoLoginMoniManager.getInstance().checkUsAccountOpen();
			}else {
				if(switchType == INDEX_ALL) {
					// Only binding states 1 and 8 lead on to bindAndLogin; other states take no
					// further step here.
					int bindingState = WeituoBindingLoginProxy.executeWeituoLogin(account, createBindingLoginCallBack(account), 6, 1, 1);
					if (bindingState == 1 || bindingState == 8) {
						bindAndLogin(account);
					}
				} else if(switchType == INDEX_HK_US){
					// For INDEX_HK_US the account page action is posted instead; any other switch
					// type does nothing in this branch.
					EQAction loginAction = HkUsJumptoWeituoManager.buildAccountInfoAction(account);
					TradeProxy.runOnMainThread(loginAction);
				}
			}
		}
		
		dialog.dismiss();
	}

	/**
	 * Chooses a frame and loginFlags, then opens the binding login. Frame 2940 is kept only when
	 * resourceType is 1 or 2 and a fingerprint or multiple bindings exist; every other case uses
	 * 2638. The base bit is 512 with a fingerprint, else 1024. For resourceType 2, bits chosen by
	 * account kind and isRzrqAccount are ORed in. Example: a margin step-one account with
	 * isRzrqAccount true and a fingerprint gives 512 | 24 = 536 on frame 2940.
	 */
	private void bindAndLogin(BaseAccount account) {
		if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 100112, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
			return;
		}
		boolean isSetRandomPass = YKBindingAccountsManager.getInstance().isFingerprintBound();
		boolean isMultiBinding = YKBindingAccountsManager.getInstance().isMultiBound();
		int frameId = 2940;
		SimpleWeituoLogin.WeiTuoBindLoginEqParamObj param = new SimpleWeituoLogin.WeiTuoBindLoginEqParamObj();
		if(resourceType == 1){
			if (isSetRandomPass || isMultiBinding) {
				param.loginFlags = isSetRandomPass ? 512 : 1024;
			} else {
				param.loginFlags = 0;
				frameId = 2638;
			}
		}else if(resourceType == 2){
			if (isSetRandomPass || isMultiBinding) {
				if (account instanceof AccountRZRQStepOne || (account instanceof AccountRZRQStepTwo)) {
					if (isRzrqAccount) {
						param.loginFlags = isSetRandomPass ? 512 : 1024;
						param.loginFlags = param.loginFlags | 24;
					} else{
						param.loginFlags = isSetRandomPass ? 512 : 1024;
						param.loginFlags = param.loginFlags | 136;
					}
				} else if (isRzrqAccount) {
					param.loginFlags = isSetRandomPass ? 512 : 1024;
					param.loginFlags = param.loginFlags | 96;
				} else{
					param.loginFlags = isSetRandomPass ? 512 : 1024;
					param.loginFlags = param.loginFlags | 48;
				}
			} else {
				// Without binding, resourceType 2 uses plain flags with no 512 or 1024 bit; for
				// example, a non-margin account with isRzrqAccount true gets 64.
				if (account instanceof AccountRZRQStepOne || (account instanceof AccountRZRQStepTwo)) {
					if (isRzrqAccount) {
						param.loginFlags = 16;
					} else{
						param.loginFlags = 128;
					}
				} else if (isRzrqAccount) {
					param.loginFlags = 64;
				} else{
					param.loginFlags = 16;
				}
				frameId = 2638;
			}
		}else {
			frameId = 2638;
		}
		YKBindingAccountsManager.getInstance().gotoBindingLogin(account, false, frameId, param, true);
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Returns false without showing when context is null or ykbs yields no rows. Otherwise the
	 * fields are stored before showDialog so that later clicks see them. INDEX_HK_US looks up the
	 * latest account with argument 3, other types with 96. isRzrqAccount follows that account's
	 * class and keeps its old value when none is found.
	 */
	public boolean show(Context context,List<BaseAccount> ykbs,WeituoLoginStatusCallBack weituoLoginStatusCallBack, 
			WeituoAccountSwitchListener weituoAccountSwitchLisener,int switchType){
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ykbs, weituoLoginStatusCallBack, weituoAccountSwitchLisener, Integer.valueOf(switchType)}, this, changeQuickRedirect, false, 100108, new Class[]{Context.class, List.class, WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class, Integer.TYPE}, Boolean.TYPE);
		if (proxy.isSupported) {
			return ((Boolean) proxy.result).booleanValue();
		}
		if (context == null) {
			return false;
		}

		items = WeituoSwitchAccountManager.getInstance().toItemEntities(ykbs);

		if (items == null || items.size() == 0) {
			return false;
		}
		accounts = ykbs;
		loginStatusCallBack = weituoLoginStatusCallBack;
		accountSwitchListener = weituoAccountSwitchLisener;
		this.switchType = switchType;
		BaseAccount lastselectAccount = null;
		if(switchType==INDEX_HK_US){
			lastselectAccount = WeituoAccountUtils.getLatestAccount(3);
		}else {
			lastselectAccount = WeituoAccountUtils.getLatestAccount(96);
		}
		if (lastselectAccount == null) {
			selectedItem = null;
		} else {
			selectedItem = WeituoSwitchAccountManager.getInstance().toItemEntity(lastselectAccount);
			if ((lastselectAccount instanceof AccountRZRQStepOne) || (lastselectAccount instanceof AccountRZRQStepTwo)) {
				isRzrqAccount = true;
			} else {
				isRzrqAccount = false;
			}
		}
		// Covers both a missing latest account and one that maps to no row.
		if (selectedItem == null) {
			selectedItem = items.get(0);
		}
		
		showDialog(context);
        
		return true;
	}

	/**
	 * Returns early when this instance's dialog is still showing, so repeated calls don't stack
	 * dialogs.
	 */
	public void showDialog(Context context){
		
		if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 100109, new Class[]{Context.class}, Void.TYPE).isSupported) {
			return;
		}
		if (context == null) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		WeituoSwitchAccountContentLayout layout = new WeituoSwitchAccountContentLayout(context);
		layout.setTitle(title);
		layout.init(selectedItem, items,isCompactLayout(),true);
		layout.setOnItemClickListener(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		layout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.notice_bg));
		layout.setOrientation(LinearLayout.VERTICAL);
		dialog = new Dialog(context,R.style.JiaoYiDialog);
		dialog.setContentView(layout);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// The add button sits inside the layout, so it can be found only after setContentView.
		dialog.findViewById(R.id.add_account).setOnClickListener(this);
		// Any dismissal, including cancel or a touch outside, clears accountSwitchListener; a
		// later switch notifies nobody until show supplies a new one.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 100117,
						new Class[]{DialogInterface.class},
						Void.TYPE).isSupported) {
					return;
				}
				if (SwitchAccountDialog.this.accountSwitchListener != null) {
					SwitchAccountDialog.this.accountSwitchListener = null;
				}
			}
		});
		Window window = dialog.getWindow();
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = context.getResources().getDimensionPixelSize(R.dimen.switch_account_dialog_width);
		// Dialog.show can throw when the context's window can no longer host it; the exception is
		// only logged.
		try {
			dialog.show();
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 100116, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// The login frame is posted before this dialog closes.
		if (v.getId() == R.id.add_account) {
			onAddAccountClicked();
			dialog.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		Object[] objArr = {parent, view, Integer.valueOf(index), Long.valueOf(id)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		Class[] clsArr = new Class[4];
		clsArr[0] = AdapterView.class;
		clsArr[1] = View.class;
		clsArr[2] = Integer.TYPE;
		clsArr[3] = Long.TYPE;
		PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 100115, clsArr, Void.TYPE);
		if (proxy.isSupported) {
			return;
		}
		String currentPageTag = getCurrentPageTag();
		if (!TextUtils.isEmpty(currentPageTag)) {//点击了列表项,CBAS打点
			// The event name uses a 1-based position: index 0 gives the suffix _qiehuan.1.
			TradeCBASUtil.sendStandardFunctionCbas(1, currentPageTag + "_qiehuan." + (index + 1), (EQBasicStockInfo) null, false);
		}
		// The row is read from the list's adapter rather than from items, so a missing list or
		// adapter makes the tap do nothing.
		WeituoSwitchAccountItemList list = ((WeituoSwitchAccountItemList)dialog.findViewById(R.id.dialog_listview));
		if (list != null) {
			WeituoSwitchAccountItemList.MyListAdapter adapter = list.adapter;
			if(adapter != null){
				ItemEnity item = adapter.getItem(index);
				switchAccount(item);
			}
		}
	}

	/**
	 * Passed to layout.init; overriding it in a subclass changes the layout requested.
	 */
	public boolean isCompactLayout() {
		return false;
	}

	/**
	 * One dialog row; isSameItem matches on wtId, kind, qsId, name and type, ignoring code, label,
	 * subtitle, updateTime and bindingInfo.
	 */
	public static class ItemEnity {

		public static ChangeQuickRedirect changeQuickRedirect;

		String name;
		
		String code;
		
		String type;
		
		String wtId;
		
		String qsId;
		
		int kind;
		
		String label;
		
		String subtitle;
		
		long updateTime = DEFAULT_MIN_TIME;

		public BindingWTInfo bindingInfo = null;
		
		public boolean isSameItem(ItemEnity item) {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 100124, new Class[]{ItemEnity.class}, Boolean.TYPE);
			if (proxy.isSupported) {
				return ((Boolean) proxy.result).booleanValue();
			}
			if (item == null) {
				return false;
			}
			return TextUtils.equals(item.wtId,wtId) && item.kind == kind 
					&& TextUtils.equals(item.qsId,qsId) && TextUtils.equals(item.name,name)
					&& TextUtils.equals(item.type,type);
		}
	}

	/**
	 * 获取当前页面的CBAS打点Tag
	 */
	private String getCurrentPageTag() {
		return null;
	}
}
