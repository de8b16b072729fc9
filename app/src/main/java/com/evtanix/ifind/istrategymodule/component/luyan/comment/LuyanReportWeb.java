/*
 * Shows a roadshow report as a web page inside a native frame with a title, time, guest and
 * position header, an audio player, and a bottom bar for collecting and sharing. The page's script
 * sends JSON through onJSCallBack, which fills dataBean and posts codes to messageHandler; the
 * handler then refreshes the views, sends collection requests or hands navigation to the
 * ICycleActionListener. loadCount selects the layout: 0 shows the full report, 1 shows only the
 * web page in review mode. Collection add and cancel are POSTs whose ids route the shared
 * NotifyHttpFinish callback, and gotoNextPage and gobackToPrePage reload the page for another
 * bean.
 */
package com.evtanix.ifind.istrategymodule.component.luyan.comment;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.hexinuilib.util.DetailWebFontSettingService;
import com.evtanix.hexinuilib.util.HexinGuideManager;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.component.global_player.audioplayer.AudioPlayer;
import com.evtanix.ifind.istrategymodule.component.personalHome.view.BrowserProgressBarHandler;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.share.ShareManager;
import com.evtanix.ifind.share.ShareUtil;
import com.evtanix.ifind.share.model.ShareModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class LuyanReportWeb extends FrameLayout implements ComponentContainer, Component, View.OnClickListener, Browser.OnJSCallBackListener, IHttpNofity, onBackActionOnTopListener, ICycleJumpPageInterface {
    /**
     * Set from the runtime param; onInnerBack compares it with two EQConstants values to choose
     * between goBack and goBackToDefault when no action listener is set.
     */
    protected String sourcePage;
    /**
     * Assigned as reportType for entries opened from a LuyanCollectionItem, and sent as the type
     * query value of collection requests.
     */
    private final String defaultSource = "1";
    /**
     * What codes handled by messageHandler; each case there is keyed by one of these values.
     */
    private final int msgRefresh = 1;
    private final int msgCollect = 2;
    private final int msgGotoReport = 3;
    private final int msgGotoComment = 4;
    private final int msgReturn = 5;
    private final int msgFontSetting = 6;
    /**
     * Ids returned by sendPost; NotifyHttpFinish matches the incoming index against them to tell
     * an add result from a cancel result.
     */
    private int addCollectionRequestId;
    private int cancelCollectionRequestId;

    private RelativeLayout container;
    private TextView titleText;
    private TextView timeText;
    private TextView guestText;
    private TextView guestPositionText;
    private AudioPlayer audioPlayer;
    private Browser browser;
    private View bottomContainer;
    private View collectionContainer;
    private View blankContainer;
    private View shareContainer;
    private ImageView collectionImage;
    private TextView collectionText;
    /**
     * Starts non-null so onForeground and updateView work before any param arrives; it is replaced
     * whole by parseRuntimeParam, the roadShowReport callback, gotoNextPage and gobackToPrePage.
     */
    private LuyanReportDataBean dataBean = new LuyanReportDataBean();
    private BrowserProgressBarHandler progressBarHandler;
    protected View progressView;
    private ICycleActionListener actionListener;
    View leftBtnView;
    /**
     * leftBtnView and closeTextView are created only in getTitleStruct, so updateView null-checks
     * them until the title bar is built.
     */
    TextView closeTextView;
    /**
     * Created in getTitleStruct and bound to the title image and the browser; it stays null until
     * then, which is why the msgFontSetting case checks it.
     */
    private DetailWebFontSettingService fontSettingService;

    public LuyanReportWeb(Context context) {
        super(context);
    }

    public LuyanReportWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuyanReportWeb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private View getLeftBtnView() {
        return TitleBarViewUtil.INSTANCE.createTitleImage(getContext(), R.drawable.titlebar_back_normal_img);
    }


    /**
     * A non-200 status shows the request-error toast only while the network is available, so an
     * offline device fails silently; a 200 with a null or empty body shows the data-error toast.
     * Callers may call toString on the response only after this returns true.
     */
    private boolean checkResponse(Object response, int nStatusCode) {
        if (nStatusCode != 200) {
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
            return false;
        } else if (response == null || response.toString().equals("")) {
            ToastUtil.showToast(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * Removes the same listener instances that initBrowser registered, which is why
     * browserClientListener is kept in a field.
     */
    private void unregisterListeners() {
        if (browser != null) {
            browser.removeBrowserClientListener(browserClientListener);
            browser.removeJSCallBackListener(this);
        }
    }

    private void destroyAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.destroy();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleText = (TextView) findViewById(R.id.tv_title);
        timeText = (TextView) findViewById(R.id.tv_time);
        container = findViewById(R.id.rl_container);
        guestText = (TextView) findViewById(R.id.tv_jiabin);
        guestPositionText = (TextView) findViewById(R.id.tv_jiabinPosition);
        audioPlayer = (AudioPlayer) findViewById(R.id.audioPlayerView);

        initBrowser();


        //bottom container
        bottomContainer = findViewById(R.id.ll_bottom_container);
        collectionContainer = findViewById(R.id.container_collection);
        blankContainer = findViewById(R.id.container_blank);
        shareContainer = findViewById(R.id.container_share);

        collectionImage = (ImageView) findViewById(R.id.img_collection);
        collectionText = (TextView) findViewById(R.id.tv_collection);

        collectionContainer.setOnClickListener(this);
        shareContainer.setOnClickListener(this);

        audioPlayer.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        progressView = findViewById(R.id.detail_view_progress);
        progressView.setVisibility(View.VISIBLE);
        progressBarHandler = new BrowserProgressBarHandler(progressView);
        browser.addHxWebViewProgressBarListener(progressBarHandler);
    }

    /**
     * Kept as a field so unregisterListeners can remove the exact instance registered in
     * initBrowser.
     */
    protected Browser.BrowserClientListener browserClientListener;


    /**
     * Sets the base webUrl on the default bean; parseRuntimeParam later appends the roadShowNum
     * query. When a whole LuyanReportDataBean is passed in instead, that bean's own webUrl is
     * used.
     */
    private void initBrowser() {
        browser = findViewById(R.id.hxwebview_browser);

        browser.setGoBackEnable(false);
        browser.registerJSCallBackListener(this);
        dataBean.webUrl = PublicInterface.getPageUrl("luyan_report_web");

        browser.setFocusable(true);
        browser.setFocusableInTouchMode(true);
        browser.requestFocus();

        browserClientListener = new MyBrowserClient();
        browser.setBrowserClientListener(browserClientListener);
        // The browser's built-in bar is turned off; progressView with BrowserProgressBarHandler
        // shows loading instead.
        browser.setIsNeedProgressBar(false);
    }

    /**
     * Shows progressView again at each page start and schedules the font setup after each page
     * finishes.
     */
    public class MyBrowserClient extends Browser.BrowserClientListener {
        MyBrowserClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {//重写page被加载时的方法
            super.onPageStarted(view, url, favicon);
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Font setup runs through messageHandler 200 ms after the page finishes, and does
            // nothing if getTitleStruct has not yet created fontSettingService.
            Message message = messageHandler.obtainMessage(msgFontSetting);
            messageHandler.sendMessageDelayed(message, 200);
        }
    }

    @Override
    public void onForeground() {
        if (dataBean != null) {
            updateView(dataBean);
            prepareAudio();
        }

        if (browser != null) {
            browser.onForground();
        }
    }

    @Override
    public void onBackground() {
        if (browser != null) {
            browser.onBackGround();
        }
    }

    @Override
    public void onRemove() {
        HexinGuideManager.dismissCurrentGuide();
        unregisterListeners();
        destroyAudioPlayer();
        if (browser != null) {
            browser.removeJSCallBackListener(this);
        }
        if (messageHandler != null) {
            // Pending refresh, collect and font messages are removed so none fire after removal.
            messageHandler.removeMessages(msgRefresh);
            messageHandler.removeMessages(msgCollect);
            messageHandler.removeMessages(msgFontSetting);
        }
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object response, int nStatusCode) {
        if (nIndex == addCollectionRequestId) {
            if (checkResponse(response, nStatusCode)) {
                handleCollectionResult(response.toString(), true);
            }
        } else if (nIndex == cancelCollectionRequestId) {
            if (checkResponse(response, nStatusCode)) {
                handleCollectionResult(response.toString(), false);
            }
        }
    }

    @Override
    public int OnNotifyProcess(String requestID) {
        return 0;
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    @Override
    public Object onParse(int id, String str) {
        return null;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct paramStruct = new TitleBarStruct();

        leftBtnView = getLeftBtnView();
        leftBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInnerBack();
            }
        });
        ImageView img;
        LinearLayout ll_content = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_img_and_text, null);
        img = (ImageView) ll_content.findViewById(R.id.img);
        fontSettingService = new DetailWebFontSettingService(getContext(), img, browser);
        img.setVisibility(View.VISIBLE);
        closeTextView = (TextView) ll_content.findViewById(R.id.masterNameTx);

        closeTextView.setText(getResources().getString(R.string.luyan_comment_review_close));

        closeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close text returns through PublicInterface.goBack directly, without going
                // through onInnerBack or the action listener.
                PublicInterface.goBack();
            }
        });
        ll_content.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paramStruct.setRightView(ll_content);
        leftBtnView.setVisibility(View.GONE);
        closeTextView.setVisibility(View.GONE);

        String title = null;
        if (dataBean != null) {
            if (dataBean.loadCount == 0) {
                leftBtnView.setVisibility(View.VISIBLE);
                closeTextView.setVisibility(View.GONE);
                title = getResources().getString(R.string.luyan_report_web_navi_title);
            } else if (dataBean.loadCount == 1) {
                leftBtnView.setVisibility(View.GONE);
                closeTextView.setVisibility(View.VISIBLE);
                title = getResources().getString(R.string.luyan_report_web_review_navi_title);
            }
        }


        paramStruct.setLeftView(leftBtnView);
        paramStruct.setTitle(title);
        return paramStruct;
    }

    @Override
    public boolean onInnerBack() {
        pauseAudio();
        if (actionListener != null) {
            actionListener.onGoBackToPrePage();
        } else {
            if (!EQConstants.SELF_CODE_KEY.equals(sourcePage) && !EQConstants.IFIND_SOURCE.equals(sourcePage)) {
                PublicInterface.goBack();
            } else {
                PublicInterface.goBackToDefault();
            }
        }
        return true;
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (param != null) {
            if (param.getValue() instanceof LuyanCollectionItem) {
                LuyanCollectionItem obj = (LuyanCollectionItem) param.getValue();
                dataBean.loadCount = 0;
                dataBean.roadShowNum = obj.roadShowNum;
                dataBean.pageId = obj.title;
                dataBean.reportType = defaultSource;

                // sourcePage is overwritten only when the param carries a value under this key;
                // otherwise the earlier value stays.
                if (null != param.getValue(155)) {
                    sourcePage = (String) param.getValue(155);
                }
            } else if (param.getValue() instanceof LuyanReportDataBean) {
                dataBean = (LuyanReportDataBean) param.getValue();
            }

            updateView(dataBean);
            String url = dataBean.webUrl + String.format(dataBean.roadShowNumQueryFormat, dataBean.roadShowNum);
            loadPageUrl(url);
        }
    }

    private void loadPageUrl(String url) {
        if (browser != null) {
            // The URL passes through getUrlProperty before it is loaded.
            url = PublicInterface.getUrlProperty(url);
            browser.loadUrl(url);
        }
    }


    @Override
    public boolean onJSCallBack(WebView webView, String str) {
        if (str != null) {
            try {
                JSONObject obj = new JSONObject(str);
                String type = obj.optString("type", null);
                if (type == null) {
                    dataBean.pageId = obj.optString("title", "");
                    dataBean.pageType = obj.optInt("agreeNum", 0);
                    // A missing allowed key defaults to "0", which makes showNavigation false so
                    // updateView shows blankContainer; any other value hides it.
                    String allowed = obj.optString("allowed", "0");
                    if (allowed.equals("0")) {
                        dataBean.showNavigation = false;
                    } else {
                        dataBean.showNavigation = true;
                    }

                    // The audio source goes into extraParam; null or empty keeps the audio player
                    // hidden in full mode.
                    dataBean.extraParam = obj.optString("audioSrc",null);
                    // collected is stored in showTitleBar, which updateView reads for the
                    // collection icon and requestCollection reads to choose between add and
                    // cancel; a missing key means not collected.
                    String collected = obj.optString("collected", "0");
                    if (collected.equals("0")) {
                        dataBean.showTitleBar = false;
                    } else {
                        dataBean.showTitleBar = true;
                    }

                    // The id stored in pageTitle is required by requestCollection, so a page
                    // without an id makes collection taps do nothing.
                    dataBean.pageTitle = obj.optString("id", null);
                    dataBean.pageUrl = obj.optString("url", null);
                    dataBean.subtitle = obj.optString("roadTime", "");
                    dataBean.timeText = obj.optString("roadGuest", "");
                    dataBean.valueText = obj.optString("roadPosition", "");

                    Message message = messageHandler.obtainMessage(msgRefresh);
                    messageHandler.sendMessage(message);
                } else if (type.equals("roadShowReport")) {
                    // The current bean is replaced by a new full-mode bean holding only the linked
                    // roadshow's title and number, which msgGotoReport then hands to the action
                    // listener.
                    dataBean = new LuyanReportDataBean();
                    dataBean.loadCount = 0;

                    dataBean.pageId = obj.optString("roadShowTitle", "");
                    dataBean.roadShowNum = obj.optString("roadShowNum", "");

                    Message message = messageHandler.obtainMessage(msgGotoReport);
                    messageHandler.sendMessage(message);
                } else if (type.equals("roadShowComment")) {
                    //点评
                    String commentId = obj.optString("roadShowCommentId", null);
                    // The comment detail is opened through DetailViewJumpProxy here, and the same
                    // bean is also posted so the listener receives it in msgGotoComment.
                    DetailViewBean detailViewBean = new DetailViewBean();
                    detailViewBean.id = commentId;
                    detailViewBean.navigateTitle = getResources().getString(R.string.luyan_comment_detail_naviTitle_comment_detail);
                    DetailViewJumpProxy.selectDetailView(getContext(), 1, detailViewBean);
                    Message message = messageHandler.obtainMessage(msgGotoComment);
                    message.obj = detailViewBean;
                    messageHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.container_collection) {
            setMaidian("af_sc_lybgxq");
            messageHandler.removeMessages(msgCollect);
            Message msg = messageHandler.obtainMessage(msgCollect);
            messageHandler.sendMessageDelayed(msg, 200);
        } else if (resId == R.id.container_share) {
            setMaidian("af_fx_lybgxq");
            shareReport(dataBean);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * constructs this view.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgRefresh: {
                    // The audio is reset before updateView so the old position is cleared, and
                    // loadAudioSource runs after it because it only sets the URI when updateView
                    // has made the player visible.
                    resetAudio();
                    updateView(dataBean);
                    loadAudioSource();
                    break;
                }
                case msgCollect: {
                    requestCollection();
                    break;
                }
                case msgGotoReport: {
                    setMaidian("af_xgly_tm_lybgxq");
                    pauseAudio();
                    if (actionListener != null) {
                        actionListener.onGotoNextPage(dataBean);
                    }
                    break;
                }
                case msgGotoComment: {
                    setMaidian("af_xgdp_tm_lybgxq");
                    pauseAudio();
                    if (actionListener != null) {
                        DetailViewBean detailViewBean = (DetailViewBean) msg.obj;
                        actionListener.onGotoNextPage(detailViewBean);
                    }
                    break;
                }
                // Re-renders from the current bean and steps the web view back only when it has
                // history.
                case msgReturn: {
                    updateView(dataBean);
                    if (browser.canGoBack()) {
                        browser.goBack();
                    }
                    break;
                }
                case msgFontSetting: {
                    if (fontSettingService != null) {
                        fontSettingService.initViews();
                    }
                    break;
                }

            }
        }
    };


    /**
     * Depends on updateView having already set the player's visibility; with no audio source
     * nothing is set.
     */
    private void loadAudioSource() {
        if (audioPlayer.getVisibility() == View.VISIBLE) {
            if (dataBean.extraParam != null && !dataBean.extraParam.equals("")) {
                audioPlayer.setAudioUri(dataBean.extraParam);
            }
        }
    }

    /**
     * Pauses, rewinds to zero and resets, so a new source starts from the beginning.
     */
    private void resetAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            audioPlayer.setcurProgress(0);
            audioPlayer.reset();
        }
    }

    /**
     * The URI is set only when the player is not playing and the source is non-empty.
     */
    private void prepareAudio() {
        if (audioPlayer != null) {
            if (!audioPlayer.isPlaying()) {
                if (dataBean.extraParam != null && !dataBean.extraParam.equals("")) {
                    audioPlayer.setAudioUri(dataBean.extraParam);
                }
            }
        }
    }

    private void pauseAudio() {
        if (audioPlayer != null) {
            audioPlayer.pause();
        }
    }

    /**
     * loadCount 0 shows the header, bottom bar and back arrow, and shows the audio player only
     * with a source; 1 hides all of them and shows the close text; other values leave visibility
     * unchanged. Null text fields keep the text already displayed.
     */
    private void updateView(LuyanReportDataBean data) {
        if (data == null) {
            return;
        }

        if (data.loadCount == 0) {
            if (data.extraParam != null&&!data.extraParam.equals("")) {
                audioPlayer.setVisibility(View.VISIBLE);
            } else {
                audioPlayer.setVisibility(View.GONE);
            }
            this.bottomContainer.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
            this.container.setVisibility(View.VISIBLE);

            if (leftBtnView != null) {
                leftBtnView.setVisibility(View.VISIBLE);
            }

            if (closeTextView != null) {
                closeTextView.setVisibility(View.GONE);
            }
        } else if (data.loadCount == 1) {
            audioPlayer.setVisibility(View.GONE);
            this.bottomContainer.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
            this.container.setVisibility(View.GONE);
            if (leftBtnView != null) {
                leftBtnView.setVisibility(View.GONE);
            }

            if (closeTextView != null) {
                closeTextView.setVisibility(View.VISIBLE);
            }
        }

        if (data.pageId != null) {
            titleText.setText(data.pageId);
        }

        if (data.subtitle != null) {
            timeText.setText(data.subtitle);
        }


        // showTitleBar holds the collected state, so it selects the collected or uncollected icon
        // and label.
        if (data.showTitleBar) {
            SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collecotion);
            collectionText.setText(R.string.luyan_comment_collectioned);
        } else {
            SkinManager.getInstance().setImageResource(collectionImage, R.drawable.information_collection_def);
            collectionText.setText(R.string.luyan_comment_collection);
        }

        if (data.timeText != null) {
            guestText.setText(data.timeText);
        }

        if (data.valueText != null) {
            guestPositionText.setText(data.valueText);
        }

        if (data.showNavigation) {
            blankContainer.setVisibility(View.GONE);
        } else {
            blankContainer.setVisibility(View.VISIBLE);
        }
    }

    private void requestCollection() {
        // No bean or no pageTitle means no request. When already collected the cancel URL is used,
        // otherwise the add URL; for example, pageTitle "42" with reportType "1" appends
        // "?id=42&type=1". Any earlier request of the same kind is cancelled before the new id is
        // stored.
        if (dataBean == null || dataBean.pageTitle == null) {
            return;
        }

        if (dataBean.showTitleBar) {
            //cancel
            String url = PublicInterface.getPageUrl("luyan_report_web_collection_cancel");
            url = url + String.format("?id=%s&type=%s", dataBean.pageTitle, dataBean.reportType);
            EQHttpManager.cancelHttpRequest(cancelCollectionRequestId);
            cancelCollectionRequestId = EQHttpManager.sendPost(new EQHttpReqContent("luyan_report_web_collection_cancel", url), null, 10000, PublicInterface.getCurrentPageUrl(), this);
        } else {
            //add collection
            String url = PublicInterface.getPageUrl("luyan_report_web_collection");
            url = url + String.format("?id=%s&type=%s", dataBean.pageTitle, dataBean.reportType);
            EQHttpManager.cancelHttpRequest(addCollectionRequestId);
            addCollectionRequestId = EQHttpManager.sendPost(new EQHttpReqContent("luyan_report_web_collection", url), null, 10000, PublicInterface.getCurrentPageUrl(), this);
        }
    }

    private void handleCollectionResult(String result, boolean success) {
        // The state changes only when errno is "0", and a missing errno defaults to "1", which
        // leaves it unchanged. The error text is shown as a toast whatever the outcome, then the
        // view is re-rendered.
        try {
            JSONObject obj = new JSONObject(result);
            String errno = obj.optString("errno", "1");
            String errmsg = obj.optString("error", "");
            if (errno.equals("0")) {
                if (success) {
                    dataBean.showTitleBar = true;
                } else {
                    dataBean.showTitleBar = false;
                }
            }
            ToastUtil.showToast(getContext(), errmsg, 500);
            updateView(dataBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean gobackToPrePage(Object obj) {
        if (obj != null && obj instanceof LuyanReportDataBean) {
            dataBean = (LuyanReportDataBean) obj;
            updateView(dataBean);
            progressView.setVisibility(View.VISIBLE);
            String url = dataBean.webUrl + String.format(dataBean.roadShowNumQueryFormat, dataBean.roadShowNum);
            loadPageUrl(url);
        }

        return false;
    }

    @Override
    public void gotoNextPage(Object obj, boolean callBefore) {
        if (obj != null && obj instanceof LuyanReportDataBean) {
            dataBean = (LuyanReportDataBean) obj;
            updateView(dataBean);
            progressView.setVisibility(View.VISIBLE);
            String url = dataBean.webUrl + String.format(dataBean.roadShowNumQueryFormat, dataBean.roadShowNum);
            loadPageUrl(url);
        }
    }

    @Override
    public void setActionListener(ICycleActionListener listener) {
        this.actionListener = listener;
    }

    @Override
    public void onBackAction() {
        PublicInterface.goBackToDefault();
    }

    private void shareReport(LuyanReportDataBean dataBean) {
        // Any of the five required fields being null cancels the share with no feedback. The link
        // is pageUrl, the description is the title held in pageId, and the appended text is a
        // newline, the guest label, timeText, a space and valueText, which are the guest name and
        // position from the page's JSON.
        if (dataBean == null || dataBean.pageId == null || dataBean.pageUrl == null
                || dataBean.timeText == null || dataBean.valueText == null) {
            return;
        }

        String shareTitle = getResources().getString(R.string.luyan_comment_detail_share_title);
        String guest = getResources().getString(R.string.luyan_comment_detail_guest);
        ShareManager shareManager = new ShareManager(getContext());

        ShareModel shareModel = new ShareModel();
        shareModel.mediaType = 3;
        shareModel.title = shareTitle;

        shareModel.setBitmap(ShareUtil.getAppLogo(getContext()));

        shareModel.description = dataBean.pageId;
        shareModel.contentId = dataBean.pageUrl;
        shareModel.shareWay = 5;
        shareModel.urlFriendster = dataBean.pageUrl;
        shareModel.imageUrl = ":";
        shareModel.appendText = "\n" + guest + dataBean.timeText + " " + dataBean.valueText;
        shareManager.setShareModel(shareModel);
        shareManager.showDefaultShareDialog();
    }

    private void setMaidian(String maidian) {
        // A null code is ignored; any other code goes to PublicInterface.reportBehavior.
        if (maidian != null) {
            PublicInterface.reportBehavior(maidian);
        }
    }

}
