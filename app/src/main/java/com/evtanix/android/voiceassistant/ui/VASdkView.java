/*
 * Hosts one main DWebView and a stack of sub-page DWebViews, switching between them with paired
 * slide-and-fade animations. initView builds the main page, wrapped in a rounded CardView for the
 * half-screen container. It also binds a BridgeInterface and creates the keyboard detector, and
 * init then loads the main URL. switchToSubPage creates, pushes and slides in a new page, while
 * goBack and switchToMainPage slide pages out and destroy them. The shared flag canSwitchPage
 * blocks new transitions until the running animation's end action clears it, and subPageLoaded
 * decides whether a back press is handed to the sub page's script. Keyboard changes and app events
 * reach the pages as JSON through nativePostFlag or the appCallWebview handler.
 */
package com.evtanix.android.voiceassistant.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.evtanix.android.voiceassistant.R;
import com.evtanix.android.voiceassistant.VAInterface;
import com.evtanix.android.voiceassistant.VoiceAssistantSDK;
import com.evtanix.android.voiceassistant.bridge.BridgeInterface;
import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.evtanix.android.voiceassistant.util.CommonUtils;
import com.evtanix.android.voiceassistant.util.GlobalHandler;
import com.evtanix.android.voiceassistant.util.KeyboardStatusDetector;

import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class VASdkView extends ResizeRelativeLayout implements KeyboardStatusDetector.KeyboardVisibilityListener {

    /**
     * Value for pageLoadFinish that marks the newest sub page as loaded.
     */
    public static final int SUB_PAGE_LOAD_FINISH   = 1;
    /**
     * containerType value that wraps the main page in a CardView with rounded corners.
     */
    public static final int CONTAINER_TYPE_HALF_SCREEN = 2;
    private static final String TAG = VASdkView.class.getSimpleName();

    /**
     * Created once in initView and detached and cleared in onDestroy.
     */
    private KeyboardStatusDetector keyboardDetector;

    public DWebView mMainWebView;
    /**
     * Sub pages in opening order; the peeked page is the newest, and pushSubWebView keeps at most
     * getMaxSubWebViewCount entries.
     */
    private Stack<DWebView> subWebViews = new Stack<DWebView>();
    /**
     * Reset by every switchToSubPage and set by pageLoadFinish; while false, a back press closes
     * the sub pages instead of asking the page.
     */
    private boolean subPageLoaded = false;
    /**
     * False from the start of a transition until the longer animation's end action runs; goBack
     * and switchPage return early meanwhile.
     */
    private boolean canSwitchPage = true;
    /**
     * errorCanBack and isDay are copied into the main page only inside initView, so their setters
     * must run before it.
     */
    private boolean errorCanBack = true;

    private boolean isDay = true;

    /**
     * 页面容器的类型，2是半屏
     */
    private int containerType;

    /**
     * Fixed cap used by pushSubWebView; the oldest page is destroyed once 10 are stacked.
     */
    public int getMaxSubWebViewCount() { return 10; }

    public VASdkView(Context context) {
        super(context);
    }

    /**
     * Only the attribute constructors read containerType; the one-argument constructor leaves it 0
     * until initView sets it.
     */
    public VASdkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        containerType = readContainerType(context, attrs);
    }

    public VASdkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        containerType = readContainerType(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VASdkView(Context context, AttributeSet attrs, int defStyleAttr,
                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        containerType = readContainerType(context, attrs);
    }

    /**
     * 自定义属性读取
     */
    private int readContainerType(Context context, AttributeSet attrs) {
        // Reads the containerType attribute, defaulting to 1 when absent, and recycles the
        // TypedArray so it is returned to the pool.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VASdkView);
        int containerType = ta.getInteger(R.styleable.VASdkView_containerType, 1);
        ta.recycle();
        return containerType;
    }

    /**
     * 清空历史并销毁 WebView
     */
    private void clearWebView(WebView webView) {
        // The blank page is loaded so the current content is unloaded before the view is
        // destroyed; null is ignored.
        if (webView != null) {
            webView.clearHistory();
            webView.loadUrl("about:blank");
            webView.destroy();
        }
    }

    /**
     * 遍历当前 ViewGroup 树状结构，查询出最顶部（图层最上层）的 WebView
     */
    private DWebView findTopWebView(View view) {
        // Searches depth first from the last child, which is drawn on top, to the first; with
        // children [CardView(main), sub] it returns sub, and the main page inside the CardView is
        // still found by recursion.
        if (view instanceof DWebView) {
            return (DWebView) view;
        } else if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            for (int index = parent.getChildCount() - 1; index >= 0; index--) {
                View child = parent.getChildAt(index);
                DWebView webView = findTopWebView(child);
                if (webView != null) {
                    return webView;
                }
            }
        }
        return null;
    }

    @Nullable
    private DWebView getTopWebView() {
        return findTopWebView(this);
    }

    /**
     * With stack [A, B], B is popped and A is re-added and slid in while B leaves, then B is
     * destroyed. With stack [A], A is popped and switchToMainPage destroys it as the top view.
     * Nothing happens when the main page is already on top.
     */
    private void popSubWebView() {
        if (getTopWebView() != mMainWebView) {
            if (subWebViews.empty()) { // 子页面栈已空，直接回到主页
                switchToMainPage();
            } else {
                final DWebView topView = subWebViews.pop();
                if (subWebViews.empty()) {
                    // 如果弹出了最后一个subWebView，则切回主页
                    switchToMainPage();
                } else {
                    canSwitchPage = false;
                    final DWebView backView = subWebViews.peek();
                    try {
                        // The previous page was removed from the layout when it was covered, so it
                        // is added back; if it still has a parent, the IllegalStateException is
                        // printed and the animation continues.
                        addView(backView);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                    int width = getWidth();
                    // 0.2秒渐变消失，0.3秒位移
                    animateViews(topView, 0, width, 1, 0, 200, null);
                    // The end action is attached to the 300 ms animation, so both animations have
                    // finished before the old page is removed and destroyed.
                    animateViews(backView, -width, 0, 0, 1, 300, new Runnable() {
                        @Override
                        public void run() {
                            removeView(topView);
                            if (topView != null) {
                                clearWebView(topView);
                            }

                            canSwitchPage = true;
                        }
                    });
                }
            }
        }
    }

    private void applySubPageStyle(DWebView webView, Bundle subViewBundle) {
        // Only applies when the bundle asked for a status bar. The top margin is the status bar
        // height, taken from this view if it implements VAInterface and otherwise from the SDK's
        // interface. The color string goes to Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse.
        if (subViewBundle.getBoolean("showStatusBar") && null != webView) {
            //设置margin
            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) webView.getLayoutParams();
            layoutParams
                    .setMargins(0, this instanceof VAInterface ? ((VAInterface) this)
                                    .getStatusBarHeight() :
                                    VoiceAssistantSDK.getVAInterface().getStatusBarHeight(), 0,
                                0);
            webView.setLayoutParams(layoutParams);
            String statusBarColor = subViewBundle.getString("statusBarColor");
            if (!TextUtils.isEmpty(statusBarColor)) {
                //设置background
                this.setBackgroundColor(Color.parseColor(statusBarColor));
            }
        }

    }

    /**
     * Resets the layout to the fixed page color, undoing any status bar color set by
     * applySubPageStyle.
     */
    private void refreshBackgroundColor() {
        this.setBackgroundColor(getBackgroundColor());
    }

    /**
     * Animates translationX and alpha together on one ObjectAnimator, converting the int bounds to
     * floats. endAction runs from onAnimationEnd, which Animator also calls after a cancel, so the
     * cleanup and flag reset still happen.
     */
    private void animateViews(View animView, int fromX, int toX, int fromAlpha, int toAlpha,
                              long duration, final Runnable endAction) {
        final PropertyValuesHolder pvhTranslateX = PropertyValuesHolder
                .ofFloat("translationX", fromX, toX);
        final PropertyValuesHolder pvhAlpha = PropertyValuesHolder
                .ofFloat("alpha", fromAlpha, toAlpha);
        final ObjectAnimator viewAnim = ObjectAnimator
                .ofPropertyValuesHolder(animView, pvhTranslateX, pvhAlpha);
        viewAnim.setDuration(duration);
        viewAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        viewAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != endAction) {
                    endAction.run();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        viewAnim.start();
    }

    /**
     * Does nothing until initView has created the detector; initView creates it and then calls
     * this once.
     */
    public void addKeyboardChangeListener() {
        if (keyboardDetector != null) {
            keyboardDetector.attach(this).setKeyboardVisibilityListener(this);
        }
    }

    @Override
    public void onKeyBoardVisibilityChanged(boolean showKeyboard) {
        // Sends {"type":"scrollTo","data":{"type":"keyboardDidShow" or
        // "keyboardDidHide","currentAppState":"active"}} to the main page, even when a sub page is
        // on top.
        String type = showKeyboard ? "keyboardDidShow" : "keyboardDidHide";
        JSONObject callBackValue = new JSONObject();
        try {
            callBackValue.put("type", "scrollTo");
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("currentAppState", "active");
            callBackValue.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonUtils.sendToWebView(mMainWebView, "nativePostFlag", callBackValue);
    }

    public DWebView createSubWebView() {
        // The sub page uses the same container type and full-size margin params, so
        // applySubPageStyle can later set its top margin. Its bridge gets this view as VAInterface
        // when it implements that interface, otherwise null.
        DWebView webView = new DWebView(getContext(), containerType);
        webView.setLayoutParams(new ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT,
                                                                 LayoutParams.MATCH_PARENT));
        webView.setBackgroundColor(getBackgroundColor());
        webView.addJavascriptObject(this instanceof VAInterface ?
                                            new BridgeInterface(webView, (VAInterface) this) :
                                            new BridgeInterface(webView, null), null);
        return webView;
    }

    public int getBackgroundColor() {
        // One white resource color serves as the background of the layout, the main page and every
        // sub page.
        return getResources().getColor(R.color.white);
    }

    public DWebView getMainWebView() {
        return this.mMainWebView;
    }

    /**
     * The flag is read on the calling thread and popSubWebView runs on the main thread.
     */
    public void goBack() {
        // 切换动画进行中时忽略
        if (!canSwitchPage) {
            return;
        }
        GlobalHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                popSubWebView();
            }
        });
    }

    public void init() {
        initView(containerType);
        loadMainUrl();
    }

    /**
     * Overrides any containerType read from XML. Each call builds a new main page, but the
     * keyboard detector is created and attached only once.
     */
    public void initView(int type) {
        containerType = type;
        mMainWebView = new DWebView(getContext(), containerType);
        boolean isVAInterface = this instanceof VAInterface;
        if (isVAInterface) {
            mMainWebView.initVAInterface((VAInterface) this);
        }
        mMainWebView.setErrorCanBack(errorCanBack);
        mMainWebView.setDay(isDay);
        mMainWebView.setBackgroundColor(getBackgroundColor());
        //统一设置MainWebView的布局参数为match_parent
        mMainWebView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The CardView corner radius of 20 is in pixels; getTopWebView still finds the main page
        // inside it through recursion.
        if (containerType == CONTAINER_TYPE_HALF_SCREEN) {
            CardView cardView = new CardView(getContext());
            cardView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            cardView.setRadius(20);
            addView(cardView);
            cardView.addView(mMainWebView);
        } else {
            addView(mMainWebView);
        }

        BridgeInterface bridgeInterface = isVAInterface ?
                new BridgeInterface(mMainWebView, (VAInterface) this) :
                new BridgeInterface(mMainWebView, null);
        mMainWebView.addJavascriptObject(bridgeInterface, null);
        // create a new keyboardDetector
        if (keyboardDetector == null) {
            keyboardDetector = new KeyboardStatusDetector();
            addKeyboardChangeListener();
        }
    }

    public void loadErrorUrlPage() {
        if (mMainWebView != null) {
            mMainWebView.jumpErrorUrlPage(-1, "");
        }
    }

    /**
     * Does nothing before initView or after onDestroy, since mMainWebView is null then; the URL
     * comes from this view or from the SDK interface.
     */
    public void loadMainUrl() {
        if (mMainWebView != null) {
            String url = this instanceof VAInterface ?
                    ((VAInterface) this).getVoiceAssistantUrl() :
                    VoiceAssistantSDK.getVAInterface().getVoiceAssistantUrl();
            mMainWebView.loadUrl(url);
        }
    }

    public void onBackPressed() {
        DWebView topWebView = getTopWebView();

        // Back on the main page goes to defaultBackPress. On a loaded sub page it sends
        // {"type":"otherBack"} so the page handles it. On a sub page not yet loaded it returns to
        // the main page, destroying every sub page.
        if (topWebView == mMainWebView) {
            if(this instanceof VAInterface) {
                ((VAInterface) this).defaultBackPress();
            } else {
                VoiceAssistantSDK.getVAInterface().defaultBackPress();
            }
        } else {
            if (subPageLoaded && topWebView != null) {
                JSONObject callBackValue = new JSONObject();
                try {
                    callBackValue.put("type", "otherBack");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CommonUtils
                        .sendToWebView(topWebView, "nativePostFlag", callBackValue);
            } else {
                switchPage(1, null, null, false);
            }
        }
    }

    /**
     * After this, mMainWebView is null, so loadMainUrl, loadErrorUrlPage and reloadPage become
     * no-ops.
     */
    public void onDestroy() {
        // The main page and any sub pages still on the stack are torn down here.
        clearWebView(mMainWebView);
        mMainWebView = null;
        for (DWebView webView : subWebViews) {
            clearWebView(webView);
        }
        subWebViews.clear();

        if (keyboardDetector != null) {
            keyboardDetector.detach(this).setKeyboardVisibilityListener(null);
            keyboardDetector = null;
        }
    }

    /**
     * 向指定H5页面发送事件
     */
    public void sendEventToWebView(JSONObject eventData, int type) {
        // String.valueOf turns a null eventData into the text "null".
        sendEventToWebView(String.valueOf(eventData), type);
    }

    public void sendEventToWebView(String eventData, int type) {
        DWebView currentWebView = null;

        // defaultTab targets the main page, errorState the newest stacked sub page, and pageType
        // whichever page is drawn on top. Any other type is logged and dropped, and the data goes
        // to the page as the single argument of appCallWebview.
        if (type == VoiceAssistantSDK.defaultTab) {
            currentWebView = mMainWebView;
        } else if (type == VoiceAssistantSDK.errorState) {
            // With no sub page open there is no page to tell.
            currentWebView = subWebViews.empty() ? null : subWebViews.peek();
        } else if (type == VoiceAssistantSDK.pageType) {
            currentWebView = getTopWebView();
        } else {
            Log.e(TAG, "sendEventToWebView: no this page Type");
        }

        if (currentWebView != null) {
            Log.d(TAG, "sendEventToWebView: appCallWebview eventData = " + eventData);
            currentWebView.callHandler("appCallWebview", new Object[]{eventData});
        }
    }

    public void pageLoadFinish(int type) {
        // Other types are ignored; the flag stays true until the next switchToSubPage resets it.
        if (type == SUB_PAGE_LOAD_FINISH) {
            subPageLoaded = true;
        }
    }

    public void pushSubWebView(DWebView webView) {
        // 如果页面数量超过上限，弹栈最下面一个
        if (subWebViews.size() >= getMaxSubWebViewCount()) {
            clearWebView(subWebViews.remove(0));
        }
        subWebViews.push(webView);
    }

    public void reloadPage() {
        // Reloads the main page and every stacked sub page, including ones not currently attached
        // to the layout.
        if (mMainWebView != null) {
            mMainWebView.reload();
        }
        for (DWebView webView : subWebViews) {
            webView.reload();
        }
    }

    /**
     * Takes effect at the next initView.
     */
    public void setDay(boolean day) {
        isDay = day;
    }

    public void setMainWebViewErrorCanBack(boolean canBack) {
        errorCanBack = canBack;
    }

    /**
     * 切换显示界面
     *
     * @param pageType 0代表subPage 1代表VA main page
     */
    public void switchPage(final int pageType, final String urlOfSubPage,
                           final String statusBarBackgroundColor,
                           final boolean shouldHasStatusBarHeight) {
        // The arguments are packed into the Bundle that switchToSubPage and applySubPageStyle
        // read. The switch itself is posted to the main thread, and page types other than 0 and 1
        // are ignored.
        if (!canSwitchPage) {
            return;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("subViewUrl", urlOfSubPage);
        bundle.putBoolean("showStatusBar", shouldHasStatusBarHeight);
        bundle.putString("statusBarColor", statusBarBackgroundColor);
        GlobalHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                switch (pageType) {
                    case 0:
                        switchToSubPage(bundle);
                        break;
                    case 1:
                        switchToMainPage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Returns early if the main page is already on top. Otherwise the main page is added back,
     * slid in from the left, and the top page slides right. When goBack pops the last sub page,
     * that page is no longer on the stack and is destroyed only as topView.
     */
    public void switchToMainPage() {
        refreshBackgroundColor();
        final DWebView topView = getTopWebView();
        if (topView == mMainWebView) {  // 已经在主页了
            return;
        }
        try {
            // In the half-screen layout the main page's parent is the CardView, so this throws and
            // the exception is swallowed.
            addView(mMainWebView);
        } catch (IllegalStateException e) {
            // mMainWebView 已有父布局时忽略
        }
        canSwitchPage = false;
        int width = getWidth();
        // 0.2秒渐变消失，0.3秒位移
        animateViews(topView, 0, width, 1, 0, 200, null);
        // The current top sub page and all others on the stack are destroyed.
        animateViews(mMainWebView, -width, 0, 0, 1, 300, new Runnable() {
            @Override
            public void run() {
                removeView(topView);
                if (topView != null) {
                    clearWebView(topView);
                    for (DWebView webView : subWebViews) {
                        if (webView != topView) {
                            clearWebView(webView);
                        }
                    }
                    subWebViews.clear();
                }
                canSwitchPage = true;
            }
        });
    }

    /**
     * A null bundle is ignored. The new page is added above the others and pushed, and its URL
     * starts loading while it slides in from the right. The outgoing page slides left and fades
     * out. Once the animation ends, the status bar style is applied and the outgoing page is
     * removed from the layout but kept on the stack, so popSubWebView can re-add it.
     */
    public void switchToSubPage(final Bundle subViewBundle) {
        if (subViewBundle == null) {
            return;
        }
        refreshBackgroundColor();
        final DWebView backView = getTopWebView();
        DWebView topView = createSubWebView();
        addView(topView);
        pushSubWebView(topView);
        subPageLoaded = false;

        String url = subViewBundle.getString("subViewUrl");
        topView.setSubViewBundle(subViewBundle);
        topView.loadUrl(url);
        canSwitchPage = false;
        int width = getWidth();

        // 0.2秒渐变消失，0.3秒位移
        animateViews(backView, 0, -width, 1, 0, 200, null);
        final DWebView finalTopView = topView;
        animateViews(topView, width, 0, 0, 1, 300, new Runnable() {
            @Override
            public void run() {
                applySubPageStyle(finalTopView, subViewBundle);
                removeView(backView);
                canSwitchPage = true;
            }
        });
    }

}
