/*
 * Runs the startup screen: privacy consent, hot update, app initialisation and an optional guide,
 * then hands off to the login screen or the main Hexin activity. onCreate finishes at once when
 * shouldSkipLogo returns true. Otherwise checkPrivacyAgreement either continues directly or waits
 * for privacyListener, and both paths apply the privacy config and call launchHotUpdate, which
 * passes this activity to the hot-update provider as its listener. onProcessFinished then runs
 * initApp, which starts a LogoProcess, and onLogoProcessFinished enters gotoMain2. gotoMain2 picks
 * login, the guide (through LogoHandler message 37) or main, with launch extras and data copied to
 * the next intent by attachExtras.
 */
package com.evtanix.ifind.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.activity.TranStatusParentActivity;
import com.evtanix.android.biz_quote.charts.curve.CurveXMLParser;
import com.evtanix.android.ui.framework.SimpleUIManager;
import com.evtanix.android.view.GuideView;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.commonservice.approvider.interfaces.IHotUpdateProcessListener;
import com.evtanix.commonservice.approvider.provider.HotUpdateProvider;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.evmelin.logintool.AgreementUrlGetter;
import com.evtanix.evmelin.privacy.PrivacyDialogFactory;
import com.evtanix.ifind.android.auth.PassportDataManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.start.LogoLauchAndGridView;
import com.evtanix.ifind.start.LogoProcess;
import com.evtanix.ifind.start.logointerface.ILauncherView;
import com.evtanix.ifind.start.logointerface.OnLauchAndGridViewListener;
import com.evtanix.ifind.start.logointerface.OnLogoProcessListener;
import com.evtanix.ifind.start.monitor.AppBootHelper;
import com.evtanix.ifind.start.monitor.AppExperience;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.permissionlibrary.HeXinCheckPermissions;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.privacy.provider.PrivacyConfig;
import com.zenvivo.android.b2c.privacy.provider.PrivacyResolver;

import java.lang.ref.WeakReference;

/**
 * 启动Activity
 * <br/>
 * 1.进行应用前期初始化
 * <br/>
 * 2.版本检测 
 * <br/>
 * 3.引导，登录页面跳转
 */
public class AndroidLogoActivity extends TranStatusParentActivity implements 
		OnLogoProcessListener, OnLauchAndGridViewListener, IHotUpdateProcessListener {
	/**
	 * Passed to PatchProxy.proxy at the top of each method; when the result reports isSupported,
	 * the patch's result replaces the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public static final String TAG = "AndroidLogoActivity";
	private static int adRefreshTime;
	/**
	 * Becomes true once initApp has started the LogoProcess, and shouldShowGridView reports it.
	 */
	private boolean initDone;
	private Handler handler = new LogoHandler(this);

	/**
	 * onLaunchFinished reads mainReady and writes pendingStart inside synchronized(this).
	 */
	private boolean pendingStart = true;
	private boolean mainReady = false;
	/**
	 * Created only in showGuideView2; the lifecycle callbacks check it for null because it stays
	 * null on every path that does not show the guide.
	 */
	LogoLauchAndGridView launchView = null;

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a destroyed
	 * activity reachable; the no-argument Handler constructor binds it to the looper of the thread
	 * that creates the activity.
	 */
	public static class LogoHandler extends Handler {
		public static ChangeQuickRedirect changeQuickRedirect;
		WeakReference<AndroidLogoActivity> activityRef;
		public LogoHandler(AndroidLogoActivity activity) {
			super();
			activityRef = new WeakReference<AndroidLogoActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 59879, new Class[]{Message.class}, Void.TYPE).isSupported) {
				return;
			}
			switch (msg.what) {
			// 新手引导页面跳转
			case 37:
				// The reference is rechecked because the activity may be collected or finishing by
				// the time message 37, sent from gotoMain2, is handled.
				if(activityRef.get()!=null && !activityRef.get().isFinishing()){
					activityRef.get().showGuideView2();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Returns true only when the intent was brought to front or this activity is not the task
	 * root, HXCommonContext.isHexinLogo() is false and MiddlewareProxy has a current activity. A
	 * "from" extra of "push" or a true "restart" extra forces false. Example: not task root,
	 * isHexinLogo false, current activity present, no extras gives true; the same case with
	 * from=push gives false.
	 */
	private boolean shouldSkipLogo(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59862, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		boolean isSkip = false;
		Intent intent = getIntent();
		
		if (intent != null) {
			
			if ((SecurityIntentUtils.getFlags(intent) & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 
					|| !isTaskRoot()) {
				if (!HXCommonContext.isHexinLogo()) {
					if (MiddlewareProxy.getCurrentActivity2() != null) {
						isSkip = true;
					}
				} else {
					// A set flag is consumed here: it is cleared and this launch is not skipped,
					// so the next such launch is judged on the current activity.
					HXCommonContext.setHexinLogo(false);
				}
				
			}
			
			if(SecurityIntentUtils.getStringExtra(intent, "from")!=null 
				&& SecurityIntentUtils.getStringExtra(intent, "from").equals("push")){
				isSkip = false;
			} else if (SecurityIntentUtils.getBooleanExtra(intent, "restart", false)) {
				isSkip = false;
			}
		}
		return isSkip;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 59854, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		// Startup timing is recorded before super.onCreate so that it covers the whole creation.
		AppBootHelper.getInstance().onAndroidLogoStart();
		AppExperience.getInstance().setModuleStartTime(2, System.nanoTime());
		AppExperience.getInstance().setNodeStartTime(1, "ac", System.nanoTime());
		super.onCreate(savedInstanceState);
		// super.onCreate has already run, so finishing here avoids the failure Android raises when
		// onCreate returns without calling it.
		if (shouldSkipLogo()) {
			finish();
			return;
		}
		CommonDataManager.putData(CommonDataManager.START_TIME, System.currentTimeMillis());

		// The update controller gets the application context, then this activity's asset manager
		// in updateFilesFromAssets, before the privacy check continues startup.
		FileUpdateCtrl.getInstance().setContext(HXCommonContext.getAppContext());
		updateFilesFromAssets();

		checkPrivacyAgreement();
	}

	@Override
	public void onDestroy() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59857, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Exceptions from super.onDestroy or from the cleanup are only printed, so a failing
		// launchView.destroy cannot crash teardown.
		try {
			super.onDestroy();
			HeXinCheckPermissions.clearResultInterface();
			if (launchView != null) {
				launchView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59856, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onPause();
		if(launchView!=null){
			launchView.pause(false);
		}
		// The permission result callback is cleared as soon as the activity is finishing, and
		// again in onDestroy.
		if (isFinishing()) {
			HeXinCheckPermissions.clearResultInterface();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 59858, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results go to HeXinCheckPermissions after the framework handler, so its registered
		// result interface sees them.
		HeXinCheckPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59855, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onResume();
		if(launchView!=null){
			launchView.resume();
		}
		// Runs on every resume with the same privacyListener used by checkPrivacyAgreement, so a
		// confirm on this dialog path also reaches applyPrivacyConfig and launchHotUpdate.
		PrivacyDialogFactory.showCurrentDialog(this,privacyListener);
	}

	/**
	 * 文件更新检测
	 */
	private void updateFilesFromAssets() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59865, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		FileUpdateCtrl.getInstance().setAssetManager(getAssets());
	}

	/**
	 * 迁移兼容性数据
	 */
	private void migrateCompatibleData() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59863, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		new CompatibleDataManager(getApplicationContext()).checkData();
	}

	private void startInit() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59866, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		initApp();
	}

	public void initApp() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59867, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SimpleUIManager uiManager;
		// Any exception while building the SimpleUIManager or registering it, including a failed
		// cast to AndroidAppFrame, is printed and swallowed. LogoProcess still starts and initDone
		// is still set.
		try {
			uiManager = new SimpleUIManager(this, null, 0, "");
			AndroidAppFrame appFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
			appFrame.registerUIManager(uiManager);
			appFrame.initRes();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// LogoProcess receives this activity, which implements OnLogoProcessListener.
		LogoProcess logoProcess = new LogoProcess(this);
		logoProcess.start();
		initDone = true;
	}

	@Override
	public void onProcessFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59872, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// startInit is reached only from here, so app initialisation waits until this callback
		// arrives.
		startInit();
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onLogoProcessFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59860, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This method and onLaunchFinished both lock the activity, so two concurrent calls cannot
		// run gotoMain2 at the same time.
		synchronized (this) {
			gotoMain2();
		}

	}

	@Override
	public void onLaunchFinished() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59861, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		synchronized (this) {
			// Goes on to gotoMain2 only when mainReady is set; otherwise it only records
			// pendingStart.
			if (mainReady) {
				gotoMain2();
			} else {
				pendingStart = true;
			}
		}

	}

	@Override
	public boolean shouldShowGridView() {
		return initDone;
	}

	/**
	 * 对于push的数据进行再次封装，合并原包中的参数
	 * @return
	 */
	private Bundle buildPushBundle() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59875, new Class[0], Bundle.class);
		if (result.isSupported) {
			return (Bundle) result.result;
		}
		Intent launchIntent = getIntent();
		// An extras bundle on the launch intent is reused as is. Only when getExtras yields null
		// is a new bundle assembled from the url, act, title and totalDataJson extras. Either way
		// "from" ends as "push".
		Bundle newBundle = SecurityIntentUtils.getExtras(launchIntent);
		if(null == newBundle){
			newBundle = new Bundle();
			String pushDataUrl = SecurityIntentUtils.getStringExtra(launchIntent, "url");
			newBundle.putString("url", pushDataUrl);
			newBundle.putString("from", "push");
			String act = SecurityIntentUtils.getStringExtra(launchIntent, "act");
			newBundle.putString("act", act);
			String pushTitle = SecurityIntentUtils.getStringExtra(launchIntent, "title");
			newBundle.putString("title", pushTitle);
			String totalDataJson = SecurityIntentUtils.getStringExtra(launchIntent, "totalDataJson");
			newBundle.putString("totalDataJson", totalDataJson);
		}
		newBundle.putString("from", "push");
		return newBundle;
	}

	/**
	 * 获取跳转参数Bundle
	 * @return
	 */
	private Bundle getLaunchBundle(){
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59874, new Class[0], Bundle.class);
		if (result.isSupported) {
			return (Bundle) result.result;
		}
		android.util.Log.i(TAG, "handleMessage: mActivity != null");
		Intent intent = getIntent();
		// Stays null when there is no intent or no extras, and attachExtras then copies nothing.
		Bundle bundle = null;
		if (intent != null) {
			bundle = SecurityIntentUtils.getExtras(intent);
		}
		return bundle;
	}

	/**
	 * 挂载扩展参数到新的intent
	 * @param intent
	 */
	private void attachExtras(Intent intent){
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 59873, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		if(intent == null){
			return;
		}
		Bundle bundle;
		// The constant is the receiver, so a missing "from" extra just selects the normal path.
		if("push".equals(SecurityIntentUtils.getStringExtra(getIntent(), "from"))){
			bundle = buildPushBundle();
			Log.info(TAG, "从push消息点击进入HANDLER_DO_PUSH");
		} else {
			bundle = getLaunchBundle();
			Log.info(TAG, "正常启动HANDLER_GOTO_EQHEXIN");
		}

		if (bundle != null) {
			intent.putExtras(bundle);
		}
		// The launch URI is copied separately because putExtras carries only extras, not the
		// intent data.
		Uri uri = SecurityIntentUtils.getData(getIntent());
		if(uri != null){
			intent.setData(uri);
			Log.info(TAG, "uri!=null");
		}
	}

	/**
	 * 跳转到登录界面
	 */
	private void gotoLogin(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59870, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// START_TIME is reset to 0 on the way to login, while onCreate stores the current time.
		CommonDataManager.putData(CommonDataManager.START_TIME, 0L);
		// The returned parser is discarded; only the getInstance call is made before leaving.
		CurveXMLParser.getInstance();
		Intent intent = new Intent(AndroidLogoActivity.this, LoginAndRegisterActivity.class);
		attachExtras(intent);
		startActivity(intent);
		// The transition is set right after startActivity, and finish() then removes this screen
		// from the back stack.
		overridePendingTransition(R.anim.push_right_in_noalpha, R.anim.push_right_out_noalpha);
		finish();
	}

	/**
	 * 隐私对话框监听，用户点击同意后应用隐私配置并继续启动
	 */
	PrivacyDialogFactory.IPrivacyDialogClickListener privacyListener = new PrivacyDialogFactory.IPrivacyDialogClickListener() {
		@Override
		public void onDialogConfirm() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59877, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			applyPrivacyConfig();
			// Closes the "t2" timing node that checkPrivacyAgreement opened before showing the
			// first dialog.
			AppExperience.getInstance().setNodeEndTime(1, "t2", System.nanoTime());
			launchHotUpdate();
		}
	};

	/**
	 * 应用隐私配置
	 */
	private void applyPrivacyConfig(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59876, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Nothing changes when the resolver returns no config. Android ID and MAC address get
		// level 1, the other listed items get level 2, and the whole config is written back
		// through updatePrivacyConfig.
		PrivacyConfig config = PrivacyResolver.getService().getPrivacyConfig();
		if (config != null) {
			config.allowLevelAndroidID = 1;
			config.allowLevelMacAddress = 1;

			config.allowLevelExtraNetworkInfo = 2;
			config.allowLevelIMEI = 2;
			config.allowLevelIMSI = 2;
			config.allowLevelICCID = 2;
			config.allowLevelInstallAppList = 2;
			config.allowLevelRunningAppList = 2;
			config.allowLevelSensor = 2;

			PrivacyResolver.getService().updatePrivacyConfig(config);
		}
	}

	/**
	 * 检测隐私协议是否已经同意
	 */
	private void checkPrivacyAgreement() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59864, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		android.util.Log.d("HXStart", "judgeHasAgreeProtocol: start");
		// A missing preference counts as not agreed, with version 1. Example: agreed=true with
		// stored version 1 while getPrivacyVersion returns 2 fails the check, so the first dialog
		// is shown again; a stored version of 2 or higher passes.
		boolean hasAgreed = SPUtils.getBoolean("sp_name_privacy_agree",
				"sp_key_is_agree", false);
		int version = SPUtils.getInt(
				"sp_name_privacy_agree",
				"sp_key_version", 1);
		android.util.Log.d("HXStart", "judgeHasAgreeProtocol: AgreementUrlGetter start");
		AgreementUrlGetter agreeUrlParser = new AgreementUrlGetter();
		android.util.Log.d("HXStart", "judgeHasAgreeProtocol: AgreementUrlGetter end");
		if (hasAgreed && version >= agreeUrlParser.getPrivacyVersion(this)) {
			android.util.Log.d("HXStart", "isCanInit: start");
			applyPrivacyConfig();
			launchHotUpdate();
		} else {
			// Startup is marked as interrupted and the "t2" node is opened; the flow resumes only
			// through privacyListener.onDialogConfirm.
			AppBootHelper.getInstance().setInterruptReason(1);
			AppExperience.getInstance().setNodeStartTime(1, "t2", System.nanoTime());
			PrivacyDialogFactory
                    .showFirstDialog(this, privacyListener);
		}
		android.util.Log.d("HXStart", "judgeHasAgreeProtocol: end");
	}

	/**
	 * 热更新流程
	 */
	public void launchHotUpdate() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59859, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Compatibility data is migrated before the hot update starts; this activity is passed
		// both as context and as the process listener.
		migrateCompatibleData();
		HotUpdateProvider.INSTANCE.startHotUpdate(this,this);
	}

	private void showGuideView2() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59869, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Log.info(TAG, "showGuideView()");
		// The "t3" node opened here is closed in onLogoFinished just before going to login.
		AppExperience.getInstance().setNodeStartTime(1, "t3", System.nanoTime());
		final LogoLauchAndGridView hxLogoLauchAndGridView = new LogoLauchAndGridView(this);
		// Stored so that onResume, onPause and onDestroy forward resume, pause and destroy to it.
		this.launchView = hxLogoLauchAndGridView;
		GuideView guideView = hxLogoLauchAndGridView.createGuideView(this);
		guideView.setHideViewAfterJump(false);
		guideView.setOnJumpPageListener(new ILauncherView.IOnJumpPageListener() {
			@Override
			public void onLogoFinished() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59878, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				Log.info(TAG, "showGuideView(),jumpPage()");
				AppExperience.getInstance().setNodeEndTime(1, "t3", System.nanoTime());
				gotoLogin();
			}

			@Override
			public void onHomeJump() {
				
			}
		});
		
		// The guide view replaces the logo content; its onLogoFinished callback leads to
		// gotoLogin.
		setContentView(guideView);
	}

	private void launchIntentAndFinish(Intent intent) {
		if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 59871, new Class[]{Intent.class}, Void.TYPE).isSupported) {
			return;
		}
		startActivity(intent);
		// The transition is set right after startActivity so that it applies to this switch.
		overridePendingTransition(R.anim.hexin_activity_in, R.anim.android_logo_activity_out);
        finish();
	}

	private void gotoMain2(){
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59868, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		Log.info(TAG, "gotoMain()");
		AppBootHelper.getInstance().onLogoPageFinished();
		final PassportDataManager passportDataManager = PassportDataManager.INSTANCE;
		// Without a logged-in account, a monkey test goes straight to login. Otherwise the guide
		// is requested when LogoLauchAndGridView.isLastStartVersion() is false, and login is
		// chosen when it is true. With an account, the main Hexin activity starts with
		// ad_refresh_time and the launch extras, and this screen finishes.
		boolean hasLoginAccount = passportDataManager.isLogin(this);
		if (!hasLoginAccount) {
			Log.info(TAG, "gotoMain(),no login account");
			AppBootHelper.getInstance().setInterruptReason(1);
            if (AppProvider.INSTANCE.isMonkeyTest()) {
                gotoLogin();
                return;
            }
            if (!LogoLauchAndGridView.isLastStartVersion()) {
            	Log.info(TAG, "gotoMain(),to show guide");
				// Sent through LogoHandler, which shows the guide only if the activity is still
				// reachable and not finishing.
				handler.sendEmptyMessage(37);
            } else {
                gotoLogin();
            }

			Log.info(TAG, "gotoMain(),charge account end");
		} else {
			Log.info(TAG, "gotoMain(),charge account end");
			Intent intent = new Intent(this, Hexin.class);
			intent.putExtra("ad_refresh_time", adRefreshTime);
			attachExtras(intent);
			launchIntentAndFinish(intent);
		}
	}
}
