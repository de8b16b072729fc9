/*
 * Hosts the voice assistant SDK view inside the app's component framework. It reacts to
 * foreground, background and container callbacks by posting view-state events to the web page,
 * switching the status bar and soft-input handling, and reporting how long the view stayed in
 * front. initWithContainerType installs the file-chooser WebChromeClient on the main web view, so
 * it has to run before the page can open a chooser. The foreground flag is shared state: the
 * container callbacks and the setOnForeground methods set it, setKeyBoard reads it, and
 * VoiceAssistantViewController reads it to coordinate the primary and secondary views.
 */
package com.tordabex;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.tordabex.Exe.GravitySensorManager;
import com.tordabex.util.WebViewFileChooserHandler;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.ui.parallel.ParallelWindowManager;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.hexinuilib.widget.keyboard.KeyBoardUtil;
import com.evtanix.ifind.android.AbstractHexin;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceAssistantView extends VASdkView implements Component, ComponentContainer, IComponentRemoveListener {

  public static final String TAG = "VOICE_ASSISTANT_VIEW";

  //语音助手嵌入正股详情页
  public static final int JUMP_FROM_ZHENGU = 1;

  //其他页面跳转语音助手
  public static final int JUMP_FROM_NORMAL = 0;

  private static final float INITIAL_ALPHA = 0.8f;

  private static final long ANIMATION_DURATION = 100L;

  private static final String VIEW_STATE_FOREGROUND = "onForeground";

  private static final String VIEW_STATE_BACKGROUND = "onBackground";

  private static final String VIEW_STATE_KEY = "viewState";

  private static final float HALF_SCREEN_ALPHA = 0.3f;

  /**
   * Only the value 1 triggers a slide-in, and playPendingSlideIn resets it to 0, so one request
   * plays the animation once.
   */
  private int slideInPending = 0;

  /**
   * setKeyBoard reads this flag to choose between applying adjust-resize and restoring the saved
   * soft-input mode.
   */
  private boolean foreground = false;

  /**
   * Keeps the value given to initWithContainerType; updateBackground rounds the top corners only
   * when it is 2.
   */
  private int containerType2;

  /**
   * Epoch milliseconds from which reportForegroundDuration measures; it is reset by onForeground,
   * onRemove and setOnForeground(true).
   */
  private long foregroundStartTime;

  /**
   * Captured when setKeyBoard applies adjust-resize and written back when it takes the other
   * branch; it is 0 until the first capture.
   */
  private int savedSoftInputMode;

  protected WebViewFileChooserHandler fileChooserHandler;

  // WebViews added while this flag is set may play media without a user gesture
  private boolean allowMediaWithoutGesture = false;

  public VoiceAssistantView(Context context) {
    super(context);
  }

  public VoiceAssistantView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public VoiceAssistantView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public VoiceAssistantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  private void playPendingSlideIn() {
    if (slideInPending == 1) {
      Animation slideInFromBottom = AnimationUtils
          .loadAnimation(getContext(), R.anim.slide_in_from_bottom);
      // Fill-after keeps the view at the animation's end position instead of snapping back when
      // the animation ends.
      slideInFromBottom.setFillAfter(true);
      startAnimation(slideInFromBottom);
      slideInPending = 0;
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuItem menuItem) {
    return false;
  }

  @Override
  public boolean onInnerBack() {
    // Consumes the back press only while the recognition pop-up is showing; recognition is stopped
    // before the window is dismissed. Returning false leaves back handling to the container.
    SpeechModule speechModule = VASdkManager.getInstance().getSpeechModule();
    if (speechModule != null) {
      VoiceRecognizePopWindow popWindow = speechModule.getPopWindow();
      if (popWindow != null && popWindow.isShowing()) {
        popWindow.stopRecognition();
        popWindow.dismiss();
        return true;
      }
    }
    return false;
  }

  @Override
  public TitleBarStruct getTitleStruct() {
    // Hides the container's title bar for this page.
    TitleBarStruct titleBarStruct = new TitleBarStruct();
    titleBarStruct.setTitleBarVisible(false);
    return titleBarStruct;
  }

  /**
   * The container type is stored first so that later updateBackground calls can use it. Setting
   * the chrome client after loadMainUrl replaces any chrome client already on the main web view.
   */
  public void initWithContainerType(int containerType) {
    containerType2 = containerType;
    initView(containerType);
    loadMainUrl();
    mMainWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
          FileChooserParams fileChooserParams) {
        // Returning false with a null callback tells the WebView the chooser was not handled. Each
        // request replaces fileChooserHandler with a new handler bound to its own callback.
        if (filePathCallback == null) {
          return false;
        }
        fileChooserHandler = new WebViewFileChooserHandler(filePathCallback);
        fileChooserHandler.openFileChooser(fileChooserParams.getAcceptTypes());
        return true;
      }
    });
  }

  public boolean isOnForeground() {
    return this.foreground;
  }

  @Override
  public void onBackground() {
    GravitySensorManager.isSuppressed = false;
    VoiceAssistantManager manager = VoiceAssistantManager.getInstance();
    // The page name and hint are cleared only outside parallel mode. The duration report uses the
    // start time set by onForeground, onRemove or setOnForeground.
    if (!ParallelWindowManager.getInstance().isParallelMode()) {
      manager.setPageName(null);
      manager.setHint(null);
    }
    postViewStateChange(VIEW_STATE_BACKGROUND);
    reportForegroundDuration();
  }

  @Override
  public void onComponentContainerBackground() {
    Log.verbose(TAG, "onComponentContainerBackground");

    // Clearing the flag first makes setKeyBoard take its restore branch and write
    // savedSoftInputMode back.
    foreground = false;

    setStatusBar(false);

    setKeyBoard(false);
    MiddlewareProxy.hideSoftKeyboard();
  }

  @Override
  public void onComponentContainerForeground() {

    Log.verbose(TAG, "onComponentContainerForeground");
    // Focus is requested so that key events reach this view while it is in front.
    setFocusableInTouchMode(true);
    setFocusable(true);
    requestFocus();

    // Set before setStatusBar and setKeyBoard so that setKeyBoard takes its apply branch and saves
    // the current soft-input mode.
    foreground = true;

    setStatusBar(true);
    setKeyBoard(false);
  }

  @Override
  public void onComponentContainerRemove() {

    Log.verbose(TAG, "onComponentContainerRemove");

    // The status bar and keyboard calls run only when this view was marked as in front.
    if (foreground) {
      setStatusBar(false);
      setKeyBoard(false);

      foreground = false;
    }
  }

  @Override
  public void onDestroy() {
    // The main web view is detached from this view before the SDK's own teardown runs.
    if (mMainWebView != null) {
      removeView(mMainWebView);
    }
    super.onDestroy();
  }

  @Override
  public void onForeground() {
    // Timing starts here; the next onBackground or setOnForeground(false) reports the elapsed
    // time.
    playPendingSlideIn();
    postViewStateChange(VIEW_STATE_FOREGROUND);
    foregroundStartTime = System.currentTimeMillis();
  }

  /**
   * Builds {"type":"viewStateChange","data":{"viewState":state}}, wraps it under "nativePostFlag"
   * and sends it for the SDK page type. A JSONException is only printed, and the message is still
   * sent with whatever fields were already set.
   */
  private void postViewStateChange(String state) {
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("type", "viewStateChange");
      JSONObject dataJson = new JSONObject();
      dataJson.put(VIEW_STATE_KEY, state);
      jsonObject.put("data", dataJson);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    VASdkManager.getInstance()
        .sendEvent(VASdkManager.wrapMessage("nativePostFlag", jsonObject),
            VoiceAssistantSDK.pageType);
  }

  // Reports the time spent in the foreground, in seconds
  private void reportForegroundDuration() {
    // The seconds are rounded and appended to the event name. For example, 90,400 ms becomes 90.4
    // s, which rounds to 90.
    HexinCBASUtil.sendBehaviorCbas("yuyinzhushou.time" +
        Math.round((System.currentTimeMillis() - this.foregroundStartTime) / 1000.0), false);
  }

  @Override
  public int OnNotifyProcess(String str) {
    return 0;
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
  public void creatCustomTitleView(ActionBar actionBar) {
  }

  @Override
  public void onPageFinishInflate() {
    // Fades in from 0.8 to full opacity over 100 ms. Passing null clears any listener left on the
    // view's shared ViewPropertyAnimator.
    setAlpha(INITIAL_ALPHA);
    animate().alpha(1.0f).setDuration(ANIMATION_DURATION).setListener(null);
  }

  @Override
  public void parseRuntimeParam(EQParam param) {
  }

  @Override
  public boolean getBottomVisiable() {
    return false;
  }

  @Override
  public void addKeyboardChangeListener() {
  }

  @Override
  public void onRemove() {
    // Resets the start time, so the next duration report measures from removal.
    foregroundStartTime = System.currentTimeMillis();
  }

  /**
   * Passes true to setKeyBoard so that the primary view's fitsSystemWindows is flipped against
   * this one. The status bar background is dimmed to 0.3 while in front and restored to 1.0
   * otherwise. No duration is reported here.
   */
  public void setHalfScreenOnForeground(boolean isForeground) {
    foreground = isForeground;
    updateBackground();
    setKeyBoard(true);

    if (isForeground) {
      setStatusBarBackgroundAlpha(HALF_SCREEN_ALPHA);
    } else {
      setStatusBarBackgroundAlpha(1.0f);
    }
  }

  /**
   * Starting records the timestamp; stopping reports the seconds elapsed since the last recorded
   * start.
   */
  public void setOnForeground(boolean isForeground) {
    foreground = isForeground;
    setKeyBoard(true);
    updateBackground();

    if (isForeground) {
      foregroundStartTime = System.currentTimeMillis();
    } else {
      reportForegroundDuration();
    }

  }

  /**
   * Does nothing unless the owning activity is an AbstractHexin. In front: light status bar,
   * adjust-resize, and the substitute top status view hidden. Otherwise: dark status bar and
   * adjust-pan with the keyboard hidden; the status bar is recolored and the substitute view shown
   * again only while MiddlewareProxy is not initialized.
   */
  public void setStatusBar(boolean isForeground) {
    Activity ownerActivity = ActivityUtil.getActivity(getContext());
    if (ownerActivity == null || !(ownerActivity instanceof AbstractHexin)) {
      return;
    }

    AbstractHexin hexin = (AbstractHexin) ownerActivity;
    setStatusBarMode(isForeground, hexin);

    // Both ancestors are null-checked before the grandparent's padding is cleared to zero.
    if (isForeground && getParent() != null && getParent().getParent() != null) {
      ((View) getParent().getParent()).setPadding(0, 0, 0, 0);
    }

    Window window = MiddlewareProxy.getActivityWindow(hexin);
    if (window != null) {
      if (isForeground) {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      } else {
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
      }
    }
    if (isForeground) {
      View rootView = this.getRootView();
      View topStatusView = rootView.findViewById(com.evtanix.ifind.android.R.id.base_substitute_top_status_view);
      if (topStatusView != null) {
        topStatusView.setVisibility(View.GONE);
      }
    } else if (!MiddlewareProxy.isInitialized()) {
      MiddlewareProxy.setStatusBarColor(
          MiddlewareProxy.getStatusBarView(getContext()),
          getContext(),
          com.evtanix.form.R.color.title_area_bk);
      View rootView = this.getRootView();
      View topStatusView = rootView.findViewById(com.evtanix.ifind.android.R.id.base_substitute_top_status_view);
      if (topStatusView != null && topStatusView.getVisibility() != View.VISIBLE) {
        topStatusView.setVisibility(View.VISIBLE);
      }
    }
  }

  public void setStatusBarMode(boolean isForeground, Activity activity) {
    if (isForeground) {
      QMUIStatusBarHelper.setStatusBarLightMode(activity);
    } else {
      QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
  }

  private void setStatusBarBackgroundAlpha(float alpha) {
    // Returns quietly when the current activity yields no decor view group or has no
    // status_background view.
    ViewGroup frameLayout = MiddlewareProxy.getDecorViewGroup(MiddlewareProxy.getCurrentActivity2());
    LinearLayout backGroundView;
    if (frameLayout == null) {
      return;
    }
    backGroundView = frameLayout.findViewById(com.evtanix.ifind.android.R.id.status_background);
    if (backGroundView != null) {
      backGroundView.setAlpha(alpha);
    }
  }

  private void updateBackground() {
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
    gradientDrawable.setColor(getResources().getColor(com.evtanix.ifind.android.R.color.ifind_gray_F5F5F5));

    // The radii are four x,y pairs for the top-left, top-right, bottom-right and bottom-left
    // corners, giving 20 px rounding on the top edge only.
    if (containerType2 == 2) {
      gradientDrawable.setCornerRadii(
          new float[]{20, 20, 20, 20, 0, 0, 0, 0});
    }

    setBackground(gradientDrawable);
  }

  /**
   * Other ViewGroup addView overloads route through this one. The flag is checked as each child
   * arrives, so only WebViews added while it is set lose the user-gesture requirement; WebViews
   * added earlier keep their settings.
   */
  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    if (allowMediaWithoutGesture && child instanceof WebView) {
      WebView webView = (WebView) child;
      WebSettings settings = webView.getSettings();
      settings.setMediaPlaybackRequiresUserGesture(false);
    }
    super.addView(child, index, params);
  }

  /**
   * In front, this view fits system windows, the current soft-input mode is saved, and
   * adjust-resize is applied. Otherwise the saved mode is restored. With isHalfScreen true, an
   * in-front primary view gets the opposite fitsSystemWindows value.
   */
  private void setKeyBoard(boolean isHalfScreen) {
    VoiceAssistantView primaryView = VoiceAssistantViewController.getInstance()
        .getPrimaryView();
    if (foreground) {
      if (isHalfScreen && primaryView != null && primaryView.isOnForeground()) {
        primaryView.setFitsSystemWindows(false);
      }
      setFitsSystemWindows(true);
      savedSoftInputMode = KeyBoardUtil
          .getSoftInputModeIfAdjusted(MiddlewareProxy.getCurrentActivity2());
      KeyBoardUtil.setSoftInputMode(MiddlewareProxy.getCurrentActivity2(),
          WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    } else {
      if (isHalfScreen && primaryView != null && primaryView.isOnForeground()) {
        primaryView.setFitsSystemWindows(true);

      }
      KeyBoardUtil
          .setSoftInputMode(MiddlewareProxy.getCurrentActivity2(), savedSoftInputMode);
    }
  }

  @Override
  public void switchPage(int type, String subViewUrl, String statusBarColor, boolean showStatusBar) {
    // Type 0 sets the flag before the super call, so WebViews added during the switch see it; any
    // other type clears it.
    allowMediaWithoutGesture = type == 0;
    super.switchPage(type, subViewUrl, statusBarColor, showStatusBar);
  }
}
