/*
 * Runs a full-screen activity that opens one page picked by the launching intent's extras and
 * shows it through a chain of displayers. When the device turns portrait or the screen goes off,
 * it returns a portrait page id to the caller. onCreate reads the frame id and stock fields, and
 * startLandscapeFrame then builds the LandscapeHandler and LandUIManager and opens the page. The
 * UI manager calls back through the UIDisplayer methods and posts numbered messages to the
 * handler. switchToPortrait maps the current landscape page to a portrait page and finishes with
 * that id in the result, or forces portrait orientation when no mapping exists.
 */
package com.evtanix.ifind.android;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.activity.manager.ImageSelectManager;
import com.evtanix.android.activity.manager.SkinUtils;
import com.evtanix.android.component.supercall.component.PhoneFloatInstance;
import com.evtanix.android.theme.HexinResource;
import com.evtanix.android.ui.HXDialog;
import com.evtanix.android.ui.Page;
import com.evtanix.android.ui.framework.LandUIManager;
import com.evtanix.app.AndroidAppFrame;
import com.evtanix.app.AppEntryHolder;
import com.evtanix.app.EQScreenManager;
import com.evtanix.app.ScreenOrientationChangeListener;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.android.service.PushService;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.security.SecurityBundleUtils;
import com.evtanix.ifind.biz.common_utils.security.SecurityIntentUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.manager.StockTypeAnalyse;
import com.evtanix.ifind.share.ShareComplete;
import com.evtanix.ifind.share.ShareConfigManager;
import com.evtanix.ifind.tool.CommonDataManager;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.router.frame.FragmentDisplayer;
import com.evtanix.router.frame.SupportDisplayer;
import com.evtanix.router.frame.UIController;
import com.evtanix.router.frame.UIDisplayer;
import com.evtanix.util.Log;

import java.util.Objects;

/**
 * 横屏Activity
 *
 */
public class LandscapeActivity extends AbstractLandscapeActivity implements UIDisplayer, ScreenOrientationChangeListener {

	private static final String LOG_TAG = "LandscapeActivity";
	private static final boolean DEBUG_ENABLED = true;

	/**
	 * 菜单类型
	 */
	private int menuType = 0;
	/**
	 * Created in startLandscapeFrame, so it stays null when onCreate leaves early for the logo
	 * screen.
	 */
	public LandUIManager uiManager;
	/**
	 * A LandscapeHandler created in startLandscapeFrame before the UI manager, which receives it
	 * and posts the numbered messages that handleMessage dispatches.
	 */
	private Handler handler;
	/**
	 * Captured once in onCreate and reused by onConfigurationChanged when it pushes a new
	 * configuration into the resources.
	 */
	private DisplayMetrics screenMetrics;
	/**
	 * Set in onCreate to a SupportDisplayer. It stays null if onCreate returns early, which
	 * switchController checks before delegating.
	 */
	@Nullable
	private UIDisplayer displayer;
	/**
	 * The stock fields below come from intent extras and are combined into an EQBasicStockInfo
	 * only when stockCode is non-null.
	 */
	private String stockCode;
	private String stockName;
	private String stockCodeHexin;
	private String stockMarket;
	private IStockType.TTOFstockType stockType;
	private int stockFrameId;
	private String stockTemplate;
	private String stockTemplateExt;
	/**
	 * Built before super.onCreate so that getResources already returns it during the base class's
	 * setup.
	 */
	private HexinResource hexinResources;
	private int lastOrientation = -1;

	/**
	 * Fallback displayer handed to SupportDisplayer; it places a controller's root view directly
	 * into frameLayout.
	 */
	public final class LegacyDisplayer implements UIDisplayer {

		private LegacyDisplayer() {}

		/**
		 * 切换显示器
		 *
		 * @param newController 将要显示的UI
		 * @param currentController 当前正在显示的UI
		 * @param animationType 动画样式，比如左右滑入
		 */
		@Override
		public void switchController(final UIController newController, UIController currentController,
				int animationType) {
			// Fails fast on a null controller before any view is removed from frameLayout.
			Objects.requireNonNull(newController);
			attachControllerView(newController);
		}

		@Override
		public void hideController(final UIController dialog) {
			// Hiding is not supported on this path; every call throws.
			throw new UnsupportedOperationException();
		}
	};

	/**
	 * Landscape frame id from the "landscapeFrameId" extra. It stays 0 when the intent has no
	 * extras, and switchToPortrait treats 0 as "no frame".
	 */
	private int frameId = 0;
	/**
	 * Replaces the stock parameter in startLandscapeFrame when frameId is 2359.
	 */
	private EQParam defaultParam;

	/**
	 * Receives ACTION_SCREEN_OFF and returns to portrait, but only while frameId is one of the
	 * pages accepted by isLandscapePage.
	 */
	public class ScreenOffReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.info(LOG_TAG, "ScreenOffReceiver_onReceive:info=" + SecurityIntentUtils.getAction(intent) + "\t" + frameId);
			if (isLandscapePage()) {
				switchToPortrait(null);
			}
		}
	}

	/**
	 * 改为横屏的页面
	 */
	private boolean isLandscapePage() {
		// True only for these six frame ids. The screen-off receiver and the early return in
		// onConfigurationChanged both rely on it.
		return frameId == 0x1470
				|| frameId == 0x1472
				|| frameId == 0x939
                || frameId == 0xaf6
				|| frameId == 0x27f5
				|| frameId == 0x2768;
	}

	/**
	 * The registered receiver, or null when none is registered. Both register and unregister check
	 * it so neither acts twice.
	 */
	private ScreenOffReceiver screenOffReceiver = null;

	/**
	 * Registers on the first call only and returns true then. Later calls log and return false
	 * while the field is non-null.
	 */
	private synchronized boolean registerScreenOffReceiver() {
		Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver", false);
		if (screenOffReceiver == null) {
			Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver:info=true", false);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
			screenOffReceiver = new ScreenOffReceiver();
			registerReceiver(screenOffReceiver, intentFilter);
			return true;
		}
		Log.debugLocal(LOG_TAG, "PushConnect_registerScreenOnReceiver:info=false", false);
		return false;
	}

	/**
	 * 处理handler消息
	 * 
	 */
	public class LandscapeHandler extends Handler {

		/**
		 * Kept across messages so that codes 14 and 15 act on the dialog that code 13 created.
		 */
		public ProgressDialog progressDialog = null;

		private LandscapeHandler() {}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Shows a cancelable, indeterminate progress dialog with title and body from the
			// message bundle, but only if none is showing. The cancel listener from msg.obj is
			// attached only when a new dialog was created, since it stays null otherwise.
			case 13: {
				DialogInterface.OnCancelListener cancelListener = null;
				if (progressDialog == null || !progressDialog.isShowing()) {
					cancelListener = (DialogInterface.OnCancelListener) msg.obj;
					Bundle bundle = msg.getData();
					bundle = msg.getData();
					String progressDialigBody = SecurityBundleUtils.getString(bundle, "progressDialigBody");
					String progressDialigTitle = SecurityBundleUtils.getString(bundle, "progressDialigTitle");
					TabActivity.sTabSwitchEnabled = true;
					progressDialog = ProgressDialog.show(LandscapeActivity.this, progressDialigTitle,
							progressDialigBody, true, true);
					TabActivity.sTabSwitchEnabled = false;
				}
				if (cancelListener != null) {
					progressDialog.setOnCancelListener(cancelListener);
				}
			}
				break;
			// dismiss closes the dialog without calling its OnCancelListener, whereas code 15 uses
			// cancel, which does call the listener set in code 13.
			case 14: {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
				break;

			case 15: {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.cancel();
				}
			}
				break;

			// Replaces the whole content view with the controller's root and gives it focus, so
			// key events reach the new page.
			case 1: {
				ViewGroup rootView = (ViewGroup) msg.obj;
				setRootView(rootView);
				rootView.requestFocus();
			}
				break;
			// Uses the Activity's managed-dialog mechanism keyed by the integer id carried in
			// msg.obj.
			case 5: {
				int dialogId = (Integer) msg.obj;
				showDialog(dialogId);
			}
				break;
			case 16: {
				ViewGroup contentView = (ViewGroup) msg.obj;
				setContentView(contentView);
			}
				break;

			// Shows a toast only for a non-null, non-empty "toastBody"; any other body is ignored.
			case 2: {
				Bundle toastBundle = (Bundle) msg.obj;
				String toastBody = SecurityBundleUtils.getString(toastBundle, "toastBody");
				if (toastBody != null && !toastBody.equals("")) {
					ToastUtil.showTextToastOnMain(LandscapeActivity.this, toastBody, 1);
				}
				break;
			}
			case 8: {
				EQGotoFrameAction frameAction = (EQGotoFrameAction) msg.obj;
				uiManager.handleGotoFrame(frameAction);
			}
				break;

			case 6: {
				CustomDialog customDialog = (CustomDialog) msg.obj;
				customDialog.show();
			}
				break;
			// Applies the "screenOrientation" int from the bundle as the requested orientation.
			case 11: {
				Bundle orientationBundle = msg.getData();
				int orientation = SecurityBundleUtils.getInt(orientationBundle, "screenOrientation");
				setRequestedOrientation(orientation);
			}
				break;
			// The stored "brighten" value is on a 0–255 scale, and -1 (missing) leaves the window
			// brightness untouched. For example, a stored 128 gives 128 / 255 ≈ 0.50.
			case 23: {
				SharedPreferences settings = getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
				if (settings != null) {
					int value = settings.getInt("brighten", -1);
					if (value != -1) {
						android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.screenBrightness = value / 255.0f;
						getWindow().setAttributes(lp);
					}
				}
			}
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		logDebug("onCreate");
		MiddlewareProxy.setCurrentActivity(this);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		hexinResources = new HexinResource(getAssets(), getResources());
		super.onCreate(savedInstanceState);
		AndroidAppFrame appFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
		if (!appFrame.isInitRes()) {
			gotoAndroidLogo();
			return;
		}
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(screenMetrics);
		// The fragment displayer and the legacy displayer share frameLayout, and SupportDisplayer
		// combines them into the one target that switchController delegates to.
		final androidx.fragment.app.FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentDisplayer fragmentDisplayer = new FragmentDisplayer(fragmentManager, frameLayout.getId(), frameLayout);
		UIDisplayer legacyDisplayer = new LegacyDisplayer();
		displayer = new SupportDisplayer(frameLayout, fragmentDisplayer, legacyDisplayer);
 
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = SecurityIntentUtils.getExtras(intent);
			if (bundle != null) {
				frameId = SecurityBundleUtils.getInt(bundle, "landscapeFrameId");
				stockCode = SecurityBundleUtils.getString(bundle, "stockCode");
				stockName = SecurityBundleUtils.getString(bundle, "stockName");
				stockCodeHexin = SecurityBundleUtils.getString(bundle, "stockCodeHexin");
				stockMarket = SecurityBundleUtils.getString(bundle,  "stockMarket");
				// The int extra is turned into the enum here. If that yields null,
				// startLandscapeFrame derives the type with StockTypeAnalyse instead.
				stockType = IStockType.TTOFstockType.getTTOFStockType(SecurityBundleUtils.getInt(bundle, "stockType"));
				stockFrameId = SecurityBundleUtils.getInt(bundle, "stockFrameId");
				stockTemplate = SecurityBundleUtils.getString(bundle, "stockTemplate");
				stockTemplateExt = SecurityBundleUtils.getString(bundle, "stockTemplateExt");
			}
		}
		//初始化缓存数据管理器
		StockInfoManager.getInstance().init(this);
		// Creates the handler, so message 23 (apply saved brightness) can only be sent after this
		// call.
		startLandscapeFrame();
		handler.sendEmptyMessage(23);
		registerScreenOffReceiver();
	}

	@Override
	public void finish() {
		super.finish();
		// Only on Android 8.1 (O_MR1) does finishing also request portrait orientation.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	public void onResume() {
		// Registers this activity again with the middleware and the floating phone component,
		// repeats the resource check, then syncs with the actual orientation: landscape refreshes
		// the UI manager and portrait leaves via switchToPortrait.
		super.onResume();
		logDebug("onResume");
		MiddlewareProxy.setCurrentActivity(this);
		PhoneFloatInstance.getInstance().setActivity(this);
		AndroidAppFrame appFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
		if (!appFrame.isInitRes()) {
			gotoAndroidLogo();
			return;
		}
		PushService.getInstance().setContext(LandscapeActivity.this);
		Configuration configuration = getResources().getConfiguration();
		int orientation = configuration.orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			uiManager.onScreenChanged(null);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			switchToPortrait(null);
		}
	}

	/**
	 * 销毁
	 */
	@Override
	public void onDestroy() {
		logDebug("onDestory");
		// The page stack is torn down before super.onDestroy, and the screen-off receiver is
		// released last.
		if (uiManager != null) {
			uiManager.destroyStack();
		}
		super.onDestroy();
		unregisterScreenOffReceiver();
	}
 

	/**
	 * 展示横屏的Activity
	 */
	private void startLandscapeFrame() {
		// getScreenIndex returns -1 when the frame has no fixed orientation, and the activity then
		// follows the user's rotation setting. Otherwise the returned orientation is applied after
		// a 200 ms delay on GlobalHandler.
		if (MiddlewareProxy.getScreenIndex(frameId) != (-1)) {
			final int screenOrientation = MiddlewareProxy.getScreenIndex(frameId);
			GlobalHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					setRequestedOrientation(screenOrientation);
				}
			}, 200);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
		AndroidAppFrame androidAppFrame = (AndroidAppFrame) AppEntryHolder.getAppFrame();
		handler = new LandscapeHandler();
		uiManager = new LandUIManager(this, handler, frameId, stockCode);
		MiddlewareProxy.setUIManager(uiManager);
		// This activity is the UI manager's displayer, so page switches arrive at switchController
		// and go on to the SupportDisplayer.
		uiManager.attachDisplayer(this);
		androidAppFrame.registerUIManager(uiManager);
		EQParam param = null;
		// A stock parameter is built only when a stock code was passed; the intent's stock type
		// takes precedence over the analysed one.
		if(stockCode!=null){
			EQBasicStockInfo stockInfo = new EQBasicStockInfo(stockName, stockCode);
			stockInfo.mHexinCode = stockCodeHexin;
			stockInfo.mMarket = stockMarket;
			if (stockType != null) {
				stockInfo.stockType = stockType;
			} else {
				stockInfo.stockType = StockTypeAnalyse.getStockType(stockInfo);
			}
			stockInfo.stockFrameId = stockFrameId;
			stockInfo.template = stockTemplate;
			stockInfo.templateExt = stockTemplateExt;
			param = new EQGotoParam(1, stockInfo);
		}
		if(frameId == 2359){
			param = defaultParam;
		}
		// The inner parameter is wrapped in an EQGotoParam of type 166 with frameId stored under
		// key 5, and page 5322 is opened. switchToPortrait recognises 5322 and substitutes
		// frameId.
		EQGotoParam gotoParam = new EQGotoParam(166, param);
		gotoParam.setValue(5, Integer.valueOf(frameId));
		uiManager.openPage(gotoParam, 5322);
	}

	/**
	 * 实现菜单项选中响应方法
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Records the click with the current frame id before the UI manager handles it, and
		// returns true so the menu event is consumed.
		UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
		if (analysis != null) {
			analysis.recordItemClick(item.getItemId(), MiddlewareProxy.getCurrentFrameId());
		}
		uiManager.handleMenuItemSelected(menuType, item);
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
		logDebug("onStop");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Clears the push service's context; onResume sets it again.
		PushService.getInstance().clearContext();
	}

	/**
	 * 
	 * 说明: 切换到竖屏
	 */
	private void switchToPortrait(EQParam param) {
		// For example, when the current frame is the container page 5322 and frameId is 0x1470,
		// the lookup uses 0x1470. It tries the pair table first, then keeps the same id for a
		// special page, and finally tries the record table.
		logDebug("onChangeToPortrait");
		EQScreenManager manager = AppEntryHolder.getAppFrame().getScreenManager();
		int landPageId = MiddlewareProxy.getCurrentFrameId();
		if (landPageId == 5322) {
			int pageId = frameId;
			if (pageId != 0) {
				landPageId = pageId;
			}
		}
		int portraitPageId = manager.mapPageFromPairs(landPageId, 1);
		Log.info("sendlog", "LandscapeActivity onChangeToPortrait landPageId=" + landPageId + ",portraitPageId=" + portraitPageId);
		if (portraitPageId == 0) {
			if (manager.isSpecialPage(landPageId)) {
				portraitPageId = landPageId;
			}
		}
		if (portraitPageId == 0) {
			portraitPageId = manager.mapPageFromRecords(landPageId, 1);
			if (portraitPageId != 0) {
				if (MiddlewareProxy.getCurrentActivity2() != null) {
					boolean jumpActivity = MiddlewareProxy.getCurrentActivity2() instanceof Hexin;
				}

			}
		}
		// With a mapping, open dialogs are dismissed and page state saved, then the portrait id
		// goes back as result code 1. The page parameter is stored in CommonDataManager for the
		// portrait side.
		if (portraitPageId != 0) {
			if (MiddlewareProxy.getRuntimeDataManager() != null) {
				MiddlewareProxy.getRuntimeDataManager().setFromLandscape(true);
			}
			UIController defaultController = uiManager.getDefaultUIController();
			if (defaultController instanceof HXDialog) {
				((HXDialog) defaultController).dismiss();
			}
			if (defaultController instanceof Page) {
				((Page) defaultController).savePageStates();
			}
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putInt("landscapeBackType", 0);
			bundle.putInt("requestcode", 1);
			bundle.putInt("portraitFrameId", portraitPageId);
			CommonDataManager.putData(CommonDataManager.PARAM_FROM_LANDSCAPE, uiManager.getParam(landPageId));
			intent.putExtras(bundle);
			setResult(1, intent);
			if (handler != null) {
				// Drops every pending message and callback so no queued UI work runs against the
				// finishing activity.
				handler.removeCallbacksAndMessages(null);
			}
			logDebug("onChangeToPortrait this.finish()");
			finish();
		} else {
			// No portrait page was found, so only the orientation is forced while the landscape
			// page stays open.
			logDebug("onChangeToPortrait else ");
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}


	/*
	 * 当横竖屏切换时 Desc:
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 * Configuration)
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		Log.verbose(LOG_TAG, "onConfigurationChanged");

		// 非横屏切换，直接返回
		if (!isLandscapePage() && getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				&& configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
			Log.verbose(LOG_TAG, "onConfigurationChanged fei chang gui zhuanping");
			return;
		}

		// Applies the new configuration using the metrics captured in onCreate rather than fresh
		// ones.
		getResources().updateConfiguration(configuration, screenMetrics);
		// count 统计
		int pageId = MiddlewareProxy.getCurrentFrameId();
		UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
		if (analysis != null) {
			analysis.recordPageView(pageId);
		}
		int currentOrientation = this.getRequestedOrientation();

		// Landscape in multi-window mode and any portrait configuration both leave through
		// switchToPortrait; plain landscape only logs.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (AppProvider.instance.isInMultiWindowMode(AppProvider.instance.getActivity())) {
				switchToPortrait(null);
			} else {
				Log.verbose(LOG_TAG, "onConfigurationChanged  ORIENTATION_LANDSCAPE  currentOrientation=" + currentOrientation);
			}
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.verbose(LOG_TAG, "onConfigurationChanged  ORIENTATION_PORTRAIT" + " currentOrientation=" + currentOrientation);
			switchToPortrait(null);
		}
	}

	/**
	 * 获取资源
	 * 
	 */
	@Override
	public Resources getResources() {
		// Returns the HexinResource once onCreate has built it, and falls back to the platform
		// resources for calls made before that.
		if (hexinResources != null) {
			return hexinResources;
		}
		return super.getResources();
	}

	@Override
	public boolean isStatusBarAdjustEnabled() {
		return false;
	}

	/**
	 * 回调Activity的onActivityResult方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Request code 3 belongs to image selection: a successful result with data is
			// processed, and anything else is reported as cancelled.
			if (3 == requestCode) {
				if (resultCode == RESULT_OK && data != null) {
					ImageSelectManager.getInstance().handleSelectResult(data, this);
				} else {
					ImageSelectManager.getInstance().notifySelectCancelled();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		// The share handler and the floating-window permission check receive every result,
		// whatever its request code.
		ShareComplete shareComplete = ShareConfigManager.getInstance().getShareComplete();
		if (shareComplete != null) {
			shareComplete.handleActivityResult(requestCode, resultCode, data);
		}
		PhoneFloatInstance.getInstance().onOverlayResult(requestCode, resultCode, this);

	}

	@Override
	public void onStart() {
		Log.debug(LOG_TAG, "LandScapeActivity -> onStart ->  ");
		// Reports the activity as foreground (false) here, while onUserLeaveHint reports true when
		// the user leaves with Home or Recents.
		MiddlewareProxy.setCurrentActivity(this);
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService != null) {
			communicationService.notifyActivityStateChanged(false);
		}
		super.onStart();
	}

	/**
	 * 按下Home或者最近使用键时
	 */
	@Override
	public void onUserLeaveHint() {
		Log.debug(LOG_TAG, "Hexin -> onUserLeaveHint==================");
		CommunicationService communicationService = CommunicationService.getInstance();
		if (communicationService != null) {
			communicationService.notifyActivityStateChanged(true);
		}
		super.onUserLeaveHint();
	}

	private void attachControllerView(UIController controller) {
		// A view can have only one parent, so the root is detached from its old parent first;
		// otherwise addView would throw IllegalStateException. A null root changes nothing.
		View rootView = controller.getRootView();
		if (rootView != null) {
			ViewParent parent = rootView.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(rootView);
			}
			if (frameLayout != null) {
				// The frame is cleared so that exactly one page view fills it, and the skin tied
				// to the page's key is released before the view is added at full size.
				frameLayout.removeAllViews();
				if (controller instanceof Page) {
					String skinKey = ((Page) controller).getSkinKey();
					SkinUtils.releaseCurrentSkinInstance(skinKey);
				}
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				frameLayout.addView(rootView, layoutParams);
			}
		}
	}

	/**
	 * 展示Controller的rooView
	 */
	private void setRootView(ViewGroup rootView) {
		// Replaces the whole window content, unlike attachControllerView, which only swaps the
		// view inside frameLayout.
		setContentView(rootView);
	}

	/**
	 * 加入日志
	 */
	public static void logDebug(String log) {
		// Null messages are skipped; everything else is logged at info level.
		if (log != null) {
			android.util.Log.i(LOG_TAG, log);
		}
	}

	/**
	 * 退出到AndroidLogo界面
	 */
	private void gotoAndroidLogo() {
		Intent intent = new Intent(this, AndroidLogoActivity.class);
		// FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from triggering onUserLeaveHint, so the
		// state notification sent there is not issued.
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
		finish();
	}

	@Override
	public void onOrientationChanged(int orientation) {
		onOrientationChangedWithParam(orientation, null);

	}

	@Override
	public void onOrientationChangedWithParam(int orientation, EQParam param) {
		// Only a portrait request acts; every other orientation value is ignored.
		if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			switchToPortrait(param);
		}
	}

	@Override
	public void onPause() {
		// Clears the push context, resets the UI manager and stops any running locks each time the
		// activity leaves the foreground.
		super.onPause();
		PushService.getInstance().clearContext();
		uiManager.resetUI();
		MiddlewareProxy.stopAllLocksIfNeeded();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		logDebug("LandscapeActivity onKeyDown keyCode=" + keyCode);
		// Back is consumed: it is reported as event 4 and the UI manager is reinitialised in place
		// of the default finish. Search (3) and Menu (5) are reported and still passed on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			reportKeyEvent(4);
			uiManager.init();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			reportKeyEvent(3);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			reportKeyEvent(5);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void reportKeyEvent(int keyCode) {
		UserBehaviorAnalysis analysis = MiddlewareProxy.getBehaviorAnalysis();
		if (analysis != null) {
			analysis.recordKeyEvent(keyCode);
		}
	}

	@Override
	public void switchController(UIController newController, UIController currentController, int animationType) {
		// Reads the nullable field once into a local so the null check and the call use the same
		// reference.
		UIDisplayer currentDisplayer = displayer;
		Objects.requireNonNull(currentDisplayer);
		currentDisplayer.switchController(newController, currentController, animationType);
	}

	@Override
	public void hideController(final UIController dialog) {
		// Posts onto the handler a call that shows the dialog wrapped by the HXDialog. The
		// argument must be an HXDialog, or the cast fails when the runnable runs.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((HXDialog) dialog).getDialog().show();
			}
		});
	}

	/**
	 * 注销屏广播
	 */
	private void unregisterScreenOffReceiver() {
		// unregisterReceiver throws when the receiver is not registered, so failures are logged.
		// Nulling the field makes a repeat call do nothing.
		try {
			if (screenOffReceiver != null) {
				unregisterReceiver(screenOffReceiver);
				screenOffReceiver = null;
			}
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
	}

	/**
	 * 在屏幕底部显示一个浮层视图，1秒后移除
	 */
	private void showOrientationToast() {
		// The overlay sits at the bottom, offset 50 dp upward; with a density of 2.0 that is 100
		// px. It is neither focusable nor touchable, so input passes through to the page.
		final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		DisplayMetrics metrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metrics);
		params.y = (int) (50 * metrics.density);
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.format = PixelFormat.TRANSPARENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		LayoutInflater toastLayout = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View toastView = toastLayout.inflate(R.layout.view_toast, null);
		TextView message = (TextView) toastView.findViewById(R.id.message);
		message.setText("");
		ImageView icon = (ImageView) toastView.findViewById(R.id.icon);
		icon.setVisibility(View.GONE);
		toastView.setBackgroundDrawable(null);
		handler.post(new Runnable() {
			@Override
			public void run() {
				windowManager.addView(toastView, params);
			}
		});
		// Removes the view after 1000 ms and swallows any failure, for example when the earlier
		// addView never succeeded.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					windowManager.removeView(toastView);
				} catch (Exception e) {

				}
			}
		}, 1000);
	}
}
