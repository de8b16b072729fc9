/*
 * Hosts a stack of inflated page views inside one activity. showPage and showPageWithParam inflate
 * a layout, push it, make it the content view and bring it to the foreground. goBack pops to the
 * previous view, and at the bottom of the stack it shows an exit dialog or an exit page, depending
 * on the double_authentication setting. The handler lets callers post page pushes, text notices
 * and custom dialog views by message code. Lifecycle callbacks report state to
 * EvmeLinMiddlewareProxy and pass foreground and background changes to the top view.
 * finishWithResult tears down every view, sets viewStack to null, sets the result and starts the
 * activity class supplied by the ifind module before finishing.
 */
package com.evtanix.evmelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.evtanix.android.activity.HexinResource;
import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.app.FunctionManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.evmelin.exitapp.ExitAppQS;
import com.evtanix.evmelin.exitapp.FragmentExitDialog;
import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.evmelin.market.LoginPageListenerManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.LoginDirectPageHelper;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import de.greenrobot.event.EventBus;

import java.util.Stack;

/**
 * 登陆功能模块的入口activity <br>
 * 
 */
public class LoginAndRegisterActivity extends TranStatusParentActivity {
	/**
	 * Each method first asks PatchProxy whether a loaded patch handles the call. When isSupported
	 * is true, the patch's result is returned and the rest of the method body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TAG = "LoginAndRegisterActivity";

	/**
	 * These are the message codes read by handler.handleMessage. arg1 carries a layout id for
	 * MSG_SHOW_PAGE and MSG_SHOW_DIALOG_VIEW, and obj carries the page parameter or the notice
	 * text.
	 */
	public static final int MSG_SHOW_PAGE = 0; // 页面消息
	public static final int MSG_SHOW_NOTICE = 1; // 通知消息，带确定按钮
	public static final int MSG_SHOW_DIALOG_VIEW = 2; // 对话框样式的view

	/**
	 * STATE_2 is the activity result set by finishWithResult when it is given no result code.
	 */
	public static final int STATE_0 = 0;
	public static final int STATE_2 = 2;
	public static final int STATE_1 = 1;
	public static final int STATE_2_ALT = 2;

	public static final int RESULT_0 = 0;
	public static final int RESULT_1 = 1;
	public static final int ACTION_1 = 1;
	public static final int ACTION_2 = 2;
	public static final int ACTION_3 = 3;
	public static final int ACTION_4 = 4;

	/**
	 * Back stack of inflated pages, whose top element is the current content view. It is null
	 * before onCreate creates it and after finishWithResult. While it is null, page pushes show
	 * the exit dialog and goBack does nothing.
	 */
	private Stack<View> viewStack;
	private LayoutInflater layoutInflater; // 界面对象化器

	/**
	 * Set by showPageWithParam whenever it pushes a LoginAndroid view; the handler's page path
	 * does not set it. autoLogin and finishWithResult read it.
	 */
	LoginAndroid loginPage;
	/**
	 * Taken from the "animation" intent extra, with a default of true. It decides whether
	 * finishWithResult overrides the exit transition.
	 */
	private boolean animate = true;

	/**
	 * Read from the "sp" config entry in onCreate.
	 */
	private String sharedPrefName;
	/**
	 * Built in onCreate from the assets and the resources returned at that moment. getResources
	 * prefers it once it is set.
	 */
	private HexinResource hexinResource;
	/**
	 * True from onStop until the next onStart; isStopped reads it.
	 */
	private boolean stopped = false;

	/**
	 * 通讯服务为空时重新启动
	 */
	private void checkCommunicationService2() {
		// Restarts the service only when getInstance() returns null; otherwise it only logs.
		// onResume calls this on every resume.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58907, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		if (CommunicationService.getInstance() == null) {
			HXLog.loginLogger().i(TAG, "checkCommunicationService(): communication service is null, so we must restart it.");
			AppProvider.INSTANCE.initCommunication(this);
			return;
		}
		HXLog.loginLogger().i(TAG, "checkCommunicationService(): communication service is't null");
	}

	/**
	 *@comment 展示安全登录的退出登录弹窗
	 */
	private void showExitFragmentDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58918, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Each call shows a new FragmentExitDialog under the tag "dialog" through the platform
		// fragment manager.
		new FragmentExitDialog().show(getFragmentManager(), "dialog");
	}

	/**
	 *@comment Monkey测试时从assets中读取账号密码并自动登录
	 */
	private void autoLogin() {
		String value;
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58906, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Runs only in monkey-test mode and only after a LoginAndroid page has been pushed.
		// Because onResume calls it every time, it runs again on each resume.
		if (loginPage != null && AppProvider.INSTANCE.isMonkeyTest()) {
			value = FileUtils.readAssetString(getApplicationContext().getAssets(), "autologin.txt");
			if (TextUtils.isEmpty(value)) {
				return;
			}
			// The asset text must split into exactly two parts. "a&b" logs in as a with password
			// b, while "a", "a&" (trailing empty part dropped) and "a&b&c" are skipped.
			String[] userAndPwd = value.split("&");
			if (userAndPwd.length == 2) {
				loginPage.doAutoLogin(userAndPwd[0], userAndPwd[1]);
			}
		}
	}

	/**
	 * A no-argument Handler binds to the Looper of the thread that constructs the activity, so
	 * messages from postNotice are handled on that thread.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public static ChangeQuickRedirect changeQuickRedirect;

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 58928, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			// Dispatches on what: MSG_SHOW_PAGE pushes a page, MSG_SHOW_NOTICE shows a text
			// notice, and MSG_SHOW_DIALOG_VIEW wraps an inflated layout in a dialog. Any other
			// code is ignored.
			int what = msg.what;
			if (what != MSG_SHOW_PAGE) {
				if (what != MSG_SHOW_NOTICE) {
					if (what == MSG_SHOW_DIALOG_VIEW) {
						// arg1 must be a layout id, and the inflated view becomes the dialog body.
						View dialogView = layoutInflater.inflate(msg.arg1, null);
						CustomDialog.Builder builder = new CustomDialog.Builder(LoginAndRegisterActivity.this, HxThemeManager.getThemeStyleCode());
						builder.setTitle(getResources().getString(R.string.revise_notice));
						builder.setCustomView(dialogView);
						CustomDialog dialog = builder.create();
						// An ExitAppQS view receives the dialog instance before the dialog is
						// shown.
						if (dialogView instanceof ExitAppQS) {
							((ExitAppQS) dialogView).setDialog(dialog);
						}
						dialog.show();
						return;
					}
					return;
				}
				// obj must be a String, or the cast throws.
				String content = (String) msg.obj;
				CustomDialog.Builder builder = new CustomDialog.Builder(LoginAndRegisterActivity.this, HxThemeManager.getThemeStyleCode());
				builder.setTitleRes(R.string.revise_notice);
				builder.setMessage(content);
				builder.setPositiveButtonRes(R.string.button_ok, null);
				CustomDialog alert = builder.create();
				alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
					public static ChangeQuickRedirect changeQuickRedirect;

					/*
					 * (non-Javadoc)
					 * 
					 * @see
					 * android.content.DialogInterface.OnDismissListener#onDismiss
					 * (android.content.DialogInterface)
					 */
					@Override
					public void onDismiss(DialogInterface dialog) {
						if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 58929, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
							return;
						}
						// Reports the dismissal with 0 as the second argument. showNoticeDialog
						// reports 1 with the same first argument, so the receiver can tell the two
						// dialogs apart.
						EvmeLinMiddlewareProxy.INSTANCE.sendDialogDismiss(2054, 0);
					}
				});
				// Any exception from show() is printed and the notice is dropped.
				try {
					alert.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				// Unlike showPageWithParam, this path wraps obj directly in EQParam(26, obj). It
				// also does not background the previous top view, does not request focus and does
				// not update loginPage.
				Object param = msg.obj;
				View view = layoutInflater.inflate(msg.arg1, null);
				if (param != null && (view instanceof Component)) {
					((Component) view).parseRuntimeParam(new EQParam(26, param));
				}
				// A null stack means the activity has not been set up or has already finished. The
				// inflated view is discarded and the exit dialog appears instead.
				if (viewStack == null) {
					showExitDialog();
					return;
				}
				viewStack.push(view);
				setContentView(view);
				if (view instanceof Component) {
					((Component) view).onForeground();
				}
			}
		}
	};

	/**
	 *@comment 展示提示弹窗
	 *@param titleId 标题id
	 *@param contentId 内容id
	 */
	public void showNoticeDialog(int titleId, int contentId) {
		if (PatchProxy.proxy(new Object[]{new Integer(titleId), new Integer(contentId)}, this, changeQuickRedirect, false, 58923, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Unlike the MSG_SHOW_NOTICE path, the title and message come from resource ids, and
		// show() is not wrapped in a try block.
		CustomDialog.Builder builder = new CustomDialog.Builder(LoginAndRegisterActivity.this, HxThemeManager.getThemeStyleCode());
		builder.setTitleRes(titleId);
		builder.setMessageRes(contentId);
		builder.setPositiveButtonRes(R.string.button_ok, null);
		CustomDialog dialog = builder.create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			/*
			 * (non-Javadoc)
			 * 
			 * @see
			 * android.content.DialogInterface.OnDismissListener#onDismiss(android
			 * .content.DialogInterface)
			 */
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 58931, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
					return;
				}
				EvmeLinMiddlewareProxy.INSTANCE.sendDialogDismiss(2054, 1);
			}
		});
		dialog.show();
	}

	/**
	 * 通过handler弹出带确定按钮的通知对话框
	 *
	 * @param noticeMsg
	 */
	public boolean postNotice(String noticeMsg) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{noticeMsg}, this, changeQuickRedirect, false, 58922, new Class[]{String.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// The notice text travels in msg.obj and is shown later by handleMessage on the handler's
		// thread. The method always returns true unless a patch supplies the result.
		Message msg = handler.obtainMessage();
		msg.obj = noticeMsg;
		msg.what = MSG_SHOW_NOTICE;
		handler.sendMessage(msg);
		return true;
	}

	/**
	 * 优先返回HexinResource
	 * 
	 * @return
	 */
	@Override
	public Resources getResources() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58908, new Class[0], Resources.class);
		if (result.isSupported) {
			return (Resources) result.result;
		}
		// hexinResource is still null during the call onCreate makes while constructing it, so
		// that call gets the platform resources.
		return hexinResource != null ? hexinResource : super.getResources();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 58926, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		HXLog.loginLogger().i(TAG, "onActivityResult()");
		View view;
		// A result goes to the top page only when that page is a LoginAndroid. Otherwise, or when
		// the stack is empty, the stack is cut back to its bottom page.
		if (viewStack != null && viewStack.size() > 0 && (view = viewStack.peek()) != null && (view instanceof LoginAndroid)) {
			((LoginAndroid) view).onActivityResult(requestCode, resultCode, data);
		} else {
			clearViewStack();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 58912, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// A non-null bundle means the activity is being recreated, and only in that case does
		// appFrameRegisterAndIniRes run before anything else.
		if (savedInstanceState != null) {
			AppProvider.INSTANCE.appFrameRegisterAndIniRes(this);
		}
		// Built before super.onCreate so the superclass already gets these resources through
		// getResources.
		hexinResource = new HexinResource(getAssets(), getResources());
		super.onCreate(savedInstanceState);
		HXLog.loginLogger().i(TAG, "onCreate()");
		// A NullPointerException anywhere in this setup is logged and the activity stays alive
		// with whatever was set so far. If it happens before viewStack is created, later page
		// calls take the null-stack paths.
		try {
			// Hides the title only below API 14. requestWindowFeature must come before any
			// setContentView, which showPage calls further down.
			if (Build.VERSION.SDK_INT < 14) {
				requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏title
			}
			viewStack = new Stack<>();
			layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			EvmeLinMiddlewareProxy proxy = EvmeLinMiddlewareProxy.INSTANCE;
			// Registers this activity with the middleware proxy; finishWithResult later clears it
			// by sending null.
			proxy.sendActivity(this);

			Intent intent = getIntent();
			proxy.sendStartState(true);
			animate = intent.getBooleanExtra("animation", true);

			String reloginNotice = intent.getStringExtra("relogin_notice");
			if (reloginNotice != null && reloginNotice.length() > 0) {
				ToastUtil.showTextToastOnMain(this, reloginNotice, 2000);
			}

			HangqingConfigManager hangqingConfigManager = new HangqingConfigManager(getApplication());
			sharedPrefName = hangqingConfigManager.getConfigValue("sp");

			FunctionManager functionManager = proxy.getFunctionManager();
			// The mode defaults to 0 when there is no FunctionManager. Only mode 0 shows the login
			// page here, and any other value leaves the activity with no page.
			int doubleAuthentication = functionManager != null ? functionManager.getInt("double_authentication", 0) : 0;
			if (doubleAuthentication == 0) {
				String requestType = intent.getStringExtra("loginRequestType");
				// With a loginRequestType extra, the page gets EQParam(26, null) holding the
				// request type under key 268. Without the extra, the page gets no parameter.
				if (requestType != null) {
					showPageWithParam(R.layout.page_login_android, requestType, 268);
				}else {
					showPage(R.layout.page_login_android);
				}
			}
		} catch (NullPointerException e) {
			Log.error(TAG, e.getMessage());
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58921, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onDestroy();
		HXLog.loginLogger().i(TAG, "onDestroy()");

		// Clears the redirect listener and notifies page listeners. It then resets LoginManager's
		// done flag to false and its request type to "1" before calling clearInstance.
		LoginDirectPageHelper.INSTANCE.setListener(null);
		LoginPageListenerManager.notifyPageDestroy();

		LoginManager.getInstance().setLoginDone(false);
		LoginManager.getInstance().setRequestType("1");
		LoginManager.clearInstance();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 58917, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// Back, Menu and Search are reported to the middleware with codes 1, 2 and 0. Other keys
		// are not reported.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			if (keyCode != KeyEvent.KEYCODE_MENU) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					EvmeLinMiddlewareProxy.INSTANCE.sendKeyDownOperation(0, "2054");
				}
			} else {
				EvmeLinMiddlewareProxy.INSTANCE.sendKeyDownOperation(2, "2054");
			}
		} else {
			EvmeLinMiddlewareProxy.INSTANCE.sendKeyDownOperation(1, "2054");
		}
		// Only Back is consumed here, and it goes through goBack. Other keys are handed to
		// super.onKeyDown.
		boolean isEventConsumed2 = keyCode == KeyEvent.KEYCODE_BACK;
		if (isEventConsumed2) {
			goBack(null);
		}
		if (!isEventConsumed2) {
			return super.onKeyDown(keyCode, event);
		}
		return isEventConsumed2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58910, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		HXLog.loginLogger().i(TAG, "onPause()");
		// Puts the top view in the background; onResume reverses this with
		// setViewForeground(true).
		setViewForeground(false);
		EvmeLinMiddlewareProxy.INSTANCE.sendEvent65585();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 58927, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the grant results to HeXinCheckPermissions after the framework has handled them.
		HeXinCheckPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	public void onRestart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58909, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onRestart();
		HXLog.loginLogger().i(TAG, "onRestart()");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58905, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		HXLog.loginLogger().i(TAG, "onResume()\tCommunicationService:\t" + CommunicationService.getInstance());
		// On resume the steps run in order: make sure the communication service exists, bring the
		// top view forward, report this context, then attempt the monkey-test auto login.
		checkCommunicationService2();
		setViewForeground(true);
		EvmeLinMiddlewareProxy.INSTANCE.sendContextEvent65584(this);
		autoLogin();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	public void onStart() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58904, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		HXLog.loginLogger().i(TAG, "onStart()");
		// The proxy gets false here before super.onStart, and onUserLeaveHint sends true.
		EvmeLinMiddlewareProxy.INSTANCE.sendChangeState(false);
		super.onStart();
		stopped = false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	public void onStop() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58911, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// An exception from super.onStop is printed and does not end the method, so the proxy
		// state and the stopped flag are still updated.
		try {
			super.onStop();
		} catch (Exception exception) {
			Log.printStackTrace(exception);
		}
		HXLog.loginLogger().i(TAG, "onStop()");
		// Pairs with sendStartState(true) in onCreate.
		EvmeLinMiddlewareProxy.INSTANCE.sendStartState(false);
		stopped = true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onUserLeaveHint()
	 */
	@Override
	public void onUserLeaveHint() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58916, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		HXLog.loginLogger().i(TAG, "onUserLeaveHint()");
		EvmeLinMiddlewareProxy.INSTANCE.sendChangeState(true);
		super.onUserLeaveHint();
	}

	/**
	 *@comment 按下返回键事件
	 *@param actionId 返回时传给上一页面的参数
	 */
	public void goBack(EQParam actionId) {
		if (PatchProxy.proxy(new Object[]{actionId}, this, changeQuickRedirect, false, 58915, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
			return;
		}

		// Does nothing once finishWithResult has set viewStack to null.
		if (viewStack == null) {
			return;
		}

		EvmeLinMiddlewareProxy proxy = EvmeLinMiddlewareProxy.INSTANCE;
		// The mode comes from double_authentication and is 0 when there is no FunctionManager. Any
		// value other than 0 and 10000 makes Back do nothing.
		int type = 0;
		if (proxy.getFunctionManager() != null) {
			type = proxy.getFunctionManager().getInt("double_authentication", 0);
		}
		try {
			if (type == 0) {
				// For the stack [login, register], Back backgrounds and removes register, shows
				// login, passes actionId to it and brings it forward. With only [login] on the
				// stack, the exit dialog appears instead.
				if (viewStack.size() > 1) {
					View popView = viewStack.pop();
					if (popView instanceof Component) {
						((Component) popView).onBackground();
						((Component) popView).onRemove();
					}
					View topView = viewStack.peek();
					setContentView(topView);
					topView.requestFocus();
					if (topView instanceof Component) {
						if (actionId != null) {
							((Component) topView).parseRuntimeParam(actionId);
						}
						((Component) topView).onForeground();
					}
				} else {
					showExitDialog();
				}
			} else if (type == 10000) {
				// Pops the same way as mode 0, but actionId is not delivered. With one page left,
				// page_exit_app_qs is pushed as a new page, giving [login, exit]; the next Back
				// pops it and shows login again.
				if (viewStack.size() > 1) {
					View popView = viewStack.pop();
					if (popView instanceof Component) {
						((Component) popView).onBackground();
						((Component) popView).onRemove();
					}
					// In mode 10000 the new top view is shown after the pop.
					View topView = viewStack.peek();
					setContentView(topView);
					topView.requestFocus();
					if (topView instanceof Component) {
						((Component) topView).onForeground();
					}
				} else if (viewStack.size() == 1) {
					showPage(R.layout.page_exit_app_qs);
				}
			}
		} catch (NullPointerException e) {
			// Any NullPointerException in this block is rethrown as a new exception whose message
			// carries the FunctionManager, the mode and the stack.
			throw new NullPointerException("LoginAndRegisterActivity back functionManager=" + EvmeLinMiddlewareProxy.INSTANCE.getFunctionManager() + ", type=" + type + ", viewStack=" + viewStack);
		}
	}

	/**
	 *@comment 展示退出弹窗
	 */
	public void showExitDialog() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58919, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		showExitFragmentDialog();
	}

	public void showPage(int layoutId) {
		if (PatchProxy.proxy(new Object[]{new Integer(layoutId)}, this, changeQuickRedirect, false, 58913, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Passes no parameter, so the new view's parseRuntimeParam is not called.
		showPageWithParam(layoutId, null, -1);
	}

	public void showPageWithParam(int layoutId, Object param, int paramtype) {
		if (PatchProxy.proxy(new Object[]{new Integer(layoutId), param, new Integer(paramtype)}, this, changeQuickRedirect, false, 58914, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		View view = layoutInflater.inflate(layoutId, null);
		if (param != null && (view instanceof Component)) {
			EQParam eqParam;
			// A paramtype of -1 wraps param directly. Any other value stores param under that key
			// in an EQParam whose second argument is null, as onCreate does with key 268.
			if (paramtype != -1) {
				eqParam = new EQParam(26, null);
				eqParam.setValue(paramtype, param);
			} else {
				eqParam = new EQParam(26, param);
			}
			((Component) view).parseRuntimeParam(eqParam);
		}
		if (viewStack == null) {
			showExitDialog();
			return;
		}
		// The old top view is only put in the background, not removed, so it stays on the stack
		// for goBack to restore.
		if (viewStack.size() > 0) {
			View backgroundView = viewStack.lastElement();
			if (backgroundView instanceof Component) {
				((Component) backgroundView).onBackground();
			}
		}
		viewStack.push(view);
		setContentView(view);
		view.requestFocus();
		if (view instanceof Component) {
			((Component) view).onForeground();
		}
		// Keeping the login page lets autoLogin and finishWithResult reach it after other pages
		// are pushed over it.
		if (view instanceof LoginAndroid) {
			loginPage = ((LoginAndroid) view);
		}
	}

	/**
	 * 清空viewStack，只保留栈底页面
	 * 
	 */
	public void clearViewStack() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58924, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Pops down to one page, putting each popped Component in the background and removing it,
		// then shows the bottom page. The bottom page gets no onForeground call here.
		if (viewStack != null && viewStack.size() != 0) {
			while (viewStack.size() > 1) {
				View popView = this.viewStack.pop();
				if (popView instanceof Component) {
					((Component) popView).onBackground();
					((Component) popView).onRemove();
				}
			}
			if (viewStack.size() == 1) {
				setContentView(viewStack.peek());
			}
		}
	}

	/**
	 * @return the stopped
	 */
	public boolean isStopped() {
		return stopped;
	}

	public void finishWithResult(Integer resultCode) {
		if (PatchProxy.proxy(new Object[]{resultCode}, this, changeQuickRedirect, false, 58920, new Class[]{Integer.class}, Void.TYPE).isSupported) {
			return;
		}
		// Marks login as done before teardown and sets alreadyBack on the remembered login page.
		LoginManager.getInstance().setLoginDone(true);
		LoginAndroid y = loginPage;
		if (y != null) {
			y.alreadyBack = true;
		}
		if (viewStack != null) {
			// Every page, including the bottom one, is put in the background and removed. The
			// stack is then set to null, so later goBack calls do nothing and page pushes show the
			// exit dialog.
			while (viewStack.size() > 0) {
				View topView = viewStack.pop();
				if (topView instanceof Component) {
					((Component) topView).onBackground();
					((Component) topView).onRemove();
				}
			}
		}
		viewStack = null;
		EvmeLinMiddlewareProxy.INSTANCE.sendActivity(null);
		// With no code, the result is STATE_2 with no data. With a code, the original intent is
		// returned as data and EventResult(128, 1) is posted on the default EventBus.
		if (resultCode == null) {
			setResult(STATE_2);
		} else {
			setResult(resultCode, getIntent());
			EventBus.getDefault().post(new EventResult(128, 1));
		}
		// The target activity class comes from the ifind module for event 4249. The new intent
		// carries hide_launcher=1 plus all extras from this activity's intent.
		Class cls = (Class) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4249));
		Intent intent = new Intent(this, cls);
		intent.putExtra("hide_launcher", "1");
		intent.putExtras(getIntent());
		startActivity(intent);

		finish();
		// overridePendingTransition is called right after finish() so it applies to this exit. It
		// is skipped when the animation extra was false.
		if (animate) {
			new Object() {
				public static ChangeQuickRedirect changeQuickRedirect;

				public void overrideTransition(Activity activity, int enter, int exit) {
					if (PatchProxy.proxy(new Object[]{activity, new Integer(enter), new Integer(exit)}, this, changeQuickRedirect, false, 58930, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
						return;
					}
					activity.overridePendingTransition(enter, exit);
				}
			}.overrideTransition(this, R.anim.push_left_in_noalpha, R.anim.push_left_out_noalpha);
		}
	}

	/**
	 * 设置viewStack栈顶界面的前景、后台
	 * 
	 * @param isOnResume
	 */
	public void setViewForeground(boolean isOnResume) {
		if (PatchProxy.proxy(new Object[]{new Byte(isOnResume ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 58925, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// Does nothing when the stack is null or empty. Only the top view is affected, and it
		// requests focus only on resume.
		if (viewStack != null && viewStack.size() > 0) {
			View topView = viewStack.peek();
			if (isOnResume) {
				topView.requestFocus();
				if (topView instanceof Component) {
					((Component) topView).onForeground();
				}
			} else if (topView instanceof Component) {
				((Component) topView).onBackground();
			}
		}
	}
}
