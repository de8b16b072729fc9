/*
 * Shows web-page adverts in a WebView and switches them as the app changes page. onPageJump builds
 * an ad URL from the page's ad id and the session id, then loads it. The handler's
 * INIT_FINISH_WHAT message runs showAdIfAllowed. One Runnable on the handler alternates show and
 * hide using the intervals from AdSetting. When time slices are configured, a background thread
 * re-checks the allowed slice every minute and posts show or hide when it flips. currentState,
 * currentTimeIntervalFlag and adSetting are shared by these paths; once destroyAd nulls adSetting,
 * showAd and showAdIfAllowed return early.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.app.PageJumpManager;
import com.evtanix.hexinuilib.component.webview.HxWebView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.List;

/**
 * 广告视图
 * 
 */
public class AdView extends HxWebView implements PageJumpManager.PageJumpListener
{
    public static final String TAG = AdView.class.getSimpleName();

    /** 广告显示的动画 **/
    private Animation showAnimation;
    /** 广告隐藏的动画 **/
    private Animation hiddenAnimation;
    /** 广告视图切换显示隐藏状态的Runnable **/
    private AdStateChangedRunnable stateChangedRunnable;

    /** 广告启动的状态 **/
    public int currentState;

    /** 广告视图全部所需要的参数集合对象 **/
    AdSetting adSetting;

    /** 用于检测广告视图是否在指定的时间区域内 **/
    private AdDetectionThread detectionThread;

    /** 广告视图添加初始状态 **/
    public static final int AD_NEW_STATE = 0;

    /** 广告视图添加可以回访的状态 **/
    public static final int AD_READY_STATE = 1;

    /** 广告视图从隐藏状态转化为显示状态 **/
    public static final int AD_SHOW_STATE = 2;

    /** 广告视图从显示状态转化为隐藏状态 **/
    public static final int AD_HIDDEN_STATE = 3;

    /** 广告视图摧毁状态 **/
    public static final int AD_DESTROY_STATE = 4;

    /** 广告视图背景色 **/
    private int backgroundColor;

    /** 当前广告视图是否处于某个时间区间的标识 **/
    public int currentTimeIntervalFlag;

    /** 未设置时间间隔的显示标识 **/
    public static final int FLAG_AD_UNSET_SHOW_TIME_INTERVAL = -1;

    /** 某个时间区间启用显示广告的标识 **/
    public static final int FLAG_AD_ENABLE_SHOW_TIME_INTERVAL = 0;

    /** 某个时间区间禁用显示广告的标识 **/
    public static final int FLAG_AD_DISABLE_SHOW_TIME_INTERVAL = 1;

    /** 浏览器打开广告URL **/
    public static final int BROWSE_URL_WHAT = 1;

    /** 初始化完成 **/
    public static final int INIT_FINISH_WHAT = 0;

    /**
     * Set on ACTION_DOWN and cleared on UP or CANCEL; while it is true, onDraw lays a translucent
     * white wash over the page as touch feedback.
     */
    private boolean pressed;

    /** 当前页面广告是否加载失败，默认为false **/
    boolean loadFailed;

    /**
     * Bound to the looper of the constructing thread, so its messages and the show/hide Runnables
     * run there. BROWSE_URL_WHAT expects msg.obj to be a URL String and hands it to whatever
     * activity handles ACTION_VIEW.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case INIT_FINISH_WHAT:
                showAdIfAllowed();
                break;
            case BROWSE_URL_WHAT:
                String url = (String) msg.obj;
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                getContext().startActivity(it);
                break;
            default:
                break;
            }
        }

    };

    public AdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 解析xml属性
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdView, defStyle, 0);
        // Styleable index 0 is the background colour (transparent if absent), index 2 the show
        // animation and index 1 the hide animation; -1 marks a missing resource id.
        backgroundColor = array.getColor(0, Color.TRANSPARENT);

        int showAnimationId = array.getResourceId(2, -1);
        if (showAnimationId != -1) {
            showAnimation = AnimationUtils.loadAnimation(context, showAnimationId);
        }
        else {
            // The default show effect is a 500 ms fade from transparent to opaque; the hide
            // default is the reverse.
            showAnimation = new AlphaAnimation(0.0f, 1.0f);
            showAnimation.setDuration(500);
        }

        int hiddenAnimationId = array.getResourceId(1, -1);
        if (hiddenAnimationId != -1) {
            hiddenAnimation = AnimationUtils.loadAnimation(context, hiddenAnimationId);
        }
        else {
            hiddenAnimation = new AlphaAnimation(1.0f, 0.0f);
            hiddenAnimation.setDuration(500);
        }
        array.recycle();
        init();
    }

    public AdView(Context context) {
        this(context, null);
    }

    /**
     * AD_NEW_STATE matches no case in changeState, so this only records the state. adSetting must
     * exist before the Runnable is built, because AdStateChangedRunnable copies the reference in
     * its constructor.
     */
    private void init() {
        this.changeState(AdView.AD_NEW_STATE);
        this.currentTimeIntervalFlag = FLAG_AD_UNSET_SHOW_TIME_INTERVAL;
        this.loadFailed = false;
        adSetting = new AdSetting(this);
        stateChangedRunnable = new AdStateChangedRunnable(this);
        this.setBackgroundColor(backgroundColor);
        // onReceivedError fires before onPageFinished for a failing load, so at finish time
        // loadFailed decides between initialising settings from the page and falling back to READY
        // with cleared settings.
        this.setWebViewClient(new HxWebViewClient() {
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 是否加载成功
                if (adSetting != null) {
                    if (!AdView.this.loadFailed) {
                        adSetting.initSettingOnLoad();
                    }
                    else {
                        // 加载失败，重置为就绪状态并清除设置
                        AdView.this.changeState(AdView.AD_READY_STATE);
                        adSetting.clear();
                    }
                }
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                //网页加载失败，设置loadFailed为true
                AdView.this.loadFailed = true;
            }
            
            
        });
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes adSetting to the page's JavaScript as window.adSettings, which only works with
        // JavaScript enabled on the line above.
        this.addJavascriptInterface(adSetting, "adSettings");
    }

    /**
     * 判断广告视图是否需要显示给用户
     * 
     */
    private void showAdIfAllowed() {
        if (adSetting == null) {
            return;
        }
        // A missing or empty time-slice list means no time restriction, so the cycle starts at
        // once and no detection thread is created.
        List<Integer> list = adSetting.getAdTimeSlice();
        if (list == null || list.size() <= 0) {
            postAdShow();
            return;
        }
        // oldFlag snapshots the flag before the detection thread can change it; showing goes ahead
        // only if the flag is still the same inside the lock.
        int oldFlag = currentTimeIntervalFlag;
        if (detectionThread == null) {
            // On the first call the flag is derived from the current time so the check below has a
            // real value; later calls keep the flag that the thread maintains.
            if (oldFlag == FLAG_AD_UNSET_SHOW_TIME_INTERVAL) {
                if (adSetting.isAdShowTimeSlice()) {
                    this.currentTimeIntervalFlag = AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL;
                }
                else {
                    this.currentTimeIntervalFlag = AdView.FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                }
                oldFlag = currentTimeIntervalFlag;
            }
            // Only one detection thread exists at a time; READY or DESTROY stops it and nulls the
            // field, so a later call here starts a fresh one.
            detectionThread = new AdDetectionThread(this, "detectionThread");
            detectionThread.start();
        }
        // Uses the same monitor as the detection thread. If the thread flipped the flag to ENABLE
        // meanwhile, it has already posted the show itself, so nothing is posted twice here.
        synchronized (this) {
            int currentFlag = currentTimeIntervalFlag;
            if (currentFlag == AdView.FLAG_AD_ENABLE_SHOW_TIME_INTERVAL) {
                if (oldFlag == currentFlag) {
                    postAdShow();
                }
            }
        }
    }

    /**
     * 改变广告视图状态
     */
    public void changeState(int state) {
        // The state is stored before the side effects, so AdStateChangedRunnable sees the new
        // state on its next run.
        this.currentState = state;
        switch (state) {
            case AD_DESTROY_STATE:
                // Stops the pending cycle and the detection thread and drops adSetting.
                handler.removeCallbacks(stateChangedRunnable);
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                adSetting.clear();
                adSetting = null;
                break;
            case AD_HIDDEN_STATE:
                hideAd();
                break;
            case AD_READY_STATE:
                // READY ends time-slice polling but leaves visibility as it is.
                if (detectionThread != null) {
                    detectionThread.running = false;
                    detectionThread.interrupt();
                    detectionThread = null;
                }
                break;
            case AD_SHOW_STATE:
                showAdView();
                break;
        }
    }

    /**
     * 立即摧毁广告视图
     */
    public void destroyAd() {
        changeState(AD_DESTROY_STATE);
    }

    /**
     * 获取广告视图的设置对象
     */
    public AdSetting getAdSetting() {
        return adSetting;
    }

    /**
     * 广告视图隐藏
     */
    void hideAd() {
        // Animates only on a real change: hideAd acts only when VISIBLE and showAdView only when
        // GONE, so repeated posts are harmless. An INVISIBLE view is left untouched by both.
        if (this.getVisibility() == View.VISIBLE) {
            startAnimation(hiddenAnimation);
            setVisibility(View.GONE);
        }
    }

    /**
     * 广告视图显示
     */
    void showAdView() {
        if (this.getVisibility() == View.GONE) {
            startAnimation(showAnimation);
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pressed) {
            // White at alpha 0x22 out of 0xFF, a light wash over the rendered page.
            canvas.drawColor(0x22FFFFFF);
        }
    }

    @Override
    public void onPageJump(int page) {

        // Without a logged-in user or session id, a fixed default sid is sent, so the URL always
        // carries s_id.
        String sid = null;
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        if (userInfo != null) {
            sid = userInfo.getSid();
        }
        if (sid == null) {
            sid = "0000000000000000";
        }
        showAd(page, sid);
    }

    /**
     * 显示广告视图的方法
     * 
     * @param page 当前显示的页面
     */
    public void showAd(int page, String sid) {
        if (adSetting == null) {
            return;
        }
        // getAdId returns -1 when the page has no ad; that case parks the view in READY, which
        // also stops the detection thread.
        int adId = adSetting.getAdId(page);
        // 先隐藏当前广告
        postAdHidden();
        // Set directly instead of through changeState so the hide does not run twice; HIDDEN makes
        // the next Runnable run take the show branch.
        currentState = AD_HIDDEN_STATE;
        if (adId != -1) {
            // Example: base URL u, ad id 12 and sid abc give u?pid=12&s_id=abc. When this equals
            // the loaded ad's URL, the page is not reloaded and showing is only re-checked.
            String url = adSetting.getUrl() + "?pid=" + adId + "&s_id=" + sid;
            if (url.equals(adSetting.getCurrentAdUrl())) {
                showAdIfAllowed();
            }
            else {
                // For a new ad, the old settings are cleared and the URL is kept for the
                // comparison above. loadFailed is reset so the WebViewClient judges only this
                // load.
                adSetting.clear();
                adSetting.setCurrentAdUrl(url);
                loadFailed = false;
                loadUrl(url);
            }
        }
        else {
            changeState(AdView.AD_READY_STATE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and the WebView's own touch handling is never called, so the
        // page neither scrolls nor follows links; a tap opens the current ad through adSetting
        // instead.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                Rect rect = new Rect();
                getDrawingRect(rect);
                // The ad opens only if the finger lifts inside the view's drawing rectangle, so
                // sliding off cancels the click.
                if (adSetting != null && rect.contains((int) event.getX(), (int) event.getY())) {
                    adSetting.browseCurrentUrl();
                }
                // 继续执行取消按下状态
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 隐藏广告视图
     */
    public void postAdHidden() {
        // Pending cycle callbacks are removed first, so a scheduled show cannot undo this hide.
        handler.removeCallbacks(stateChangedRunnable);
        handler.post(new Runnable() {
            public void run() {
                hideAd();
            }
        });
    }

    /**
     * 显示广告视图
     */
    public void postAdShow() {
        // Starts or resumes the cycle; the Runnable decides from currentState whether to show or
        // hide.
        handler.post(stateChangedRunnable);
    }

    /**
     * 设置显示广告视图的动画
     */
    public void setShowAnimation(Animation showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * 设置隐藏广告视图的动画
     */
    public void setHiddenAnimation(Animation hiddenAnimation) {
        this.hiddenAnimation = hiddenAnimation;
    }

    /**
     * 广告视图显示/隐藏切换的Runnable
     **/
    public class AdStateChangedRunnable implements Runnable {

        AdView adView;
        AdSetting adSetting;

        /**
         * Takes adSetting once here, so the Runnable keeps this object even after destroy nulls
         * the view's field.
         */
        public AdStateChangedRunnable(AdView adView) {
            this.adView = adView;
            this.adSetting = adView.getAdSetting();
        }

        @Override
        public void run() {
            // Example with showInterval 5000 and hideInterval 3000: from HIDDEN it shows and
            // reposts itself in 5 s, then hides and reposts in 3 s, and so on. A showInterval of 0
            // never shows the ad; a hideInterval of 0 shows it once without scheduling a hide.
            switch (adView.currentState) {
                case AD_READY_STATE:
                case AD_HIDDEN_STATE:
                    if (adSetting.getShowInterval() > 0) {
                        adView.changeState(AdView.AD_SHOW_STATE);
                        if (adSetting.getHideInterval() > 0) {
                            adView.handler.postDelayed(this, adSetting.getShowInterval());
                        }
                    }
                    break;
                case AD_SHOW_STATE:
                    adView.changeState(AdView.AD_HIDDEN_STATE);
                    adView.handler.postDelayed(this, adSetting.getHideInterval());
                    break;
            }
        }
    }

    /**
     * 获取广告适用的时间区域线程
     * 
     */
    public class AdDetectionThread extends Thread {

        AdView adView;
        AdSetting adSetting;
        /**
         * Cleared by changeState or on interrupt to end the polling loop.
         */
        public boolean running = false;
        /**
         * Polling once a minute means a time-slice boundary is noticed up to 60 s late.
         */
        int intervalMillis = 60000;

        public AdDetectionThread(AdView adView) {
            this.adView = adView;
            this.adSetting = adView.getAdSetting();
            running = true;
        }

        public AdDetectionThread(AdView adView, String threadName) {
            super(threadName);
            this.adView = adView;
            this.adSetting = adView.getAdSetting();
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // interrupt() from changeState wakes this sleep and ends the loop.
                    Thread.sleep(intervalMillis);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                    running = false;
                    break;
                }
                // Computed outside the lock. Only the compare and update share the monitor with
                // showAdIfAllowed, and a show or hide is posted only when the flag actually
                // changes.
                int newFlag = adSetting.isAdShowTimeSlice() ? FLAG_AD_ENABLE_SHOW_TIME_INTERVAL : FLAG_AD_DISABLE_SHOW_TIME_INTERVAL;
                synchronized (adView) {
                    if (newFlag != adView.currentTimeIntervalFlag) {
                        adView.currentTimeIntervalFlag = newFlag;

                        if (newFlag == FLAG_AD_ENABLE_SHOW_TIME_INTERVAL) {
                            adView.postAdShow();
                        }
                        else {
                            adView.postAdHidden();
                        }
                    }
                }
            }
        }
    }
}
