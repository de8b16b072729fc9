/*
 * Preview page that form-posts the preview body into a Browser and then publishes the report.
 * parseRuntimeParam takes the map built by PublishFinancialReportView and posts previewPostParams
 * to previewurl. It uses browser, so onPageFinishInflate must have run first. Tapping publish
 * disables the button and, after 200 ms, queues MSG_PUBLISH. The handler then calls publish2,
 * which form-posts publishParam to publishurl. NotifyHttpFinish reads the JSON reply: errno "0"
 * moves to frame 10102, and any other result re-enables the button.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.app.ActionBar;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PublishPreview extends RelativeLayout implements ComponentContainer, Component, IHttpNofity {
    /**
     * Kept so that the reload listener can post the same body again.
     */
    private String previewUrl;
    private String previewPostParams;
    private Browser browser;
    private TextView publishButton;
    /**
     * Index returned by sendFormPost. Replies with any other index are ignored, and the previous
     * request is cancelled before a new one is sent.
     */
    private int requestIndex;
    private String previewTitle;
    private Map<String, Object> previewParams;
    private static String logTag = "publish";
    private static int MSG_PUBLISH = 1;
    private int backPageId;

    /* runs the delayed publish posted by the title bar button */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_PUBLISH) {
                try {
                    Log.i(logTag, "handleMessage publish()");
                    // Clears any further queued publish messages before publishing, so that one
                    // message leads to one request.
                    handler.removeMessages(MSG_PUBLISH);
                    publish2();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public PublishPreview(Context context) {
        this(context, null);
    }

    public PublishPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Moves to frame 7501/10102 and shows the success text, passing 2000 as the toast duration
     * argument.
     */
    private void onPublishSuccess() {
        PublicInterface.dispatchAction(new EQGotoFrameAction(7501, 10102));
        ToastUtil.showTextToastOnMain(
                getContext(),
                getResources().getString(R.string.personal_publish_success),
                2000);
    }

    /**
     * Disables the button first. If previewParams is null, nothing is sent and the button stays
     * disabled.
     */
    private void publish2() throws UnsupportedEncodingException {
        setProgressVisibility(true);
        Log.i(logTag, "publish in");
        if (previewParams != null) {
            EQHttpManager.cancelHttpRequest(requestIndex);
            HashMap<String, String> headers = new HashMap<>();
            String publishUrl = (String) previewParams.get("publishurl");
            // Throws if backpageid is missing or is not an Integer. PublishFinancialReportView
            // stores 6039 here.
            backPageId = (Integer) previewParams.get("backpageid");
            // An unchecked cast: the map was built with Object values, and their types are not
            // verified here.
            Map<String, String> param2 = (Map<String, String>) previewParams.get("publishParam");
            Log.i(logTag, "publish() requestAsync");
            // The arguments include 15000 as the time-out value and the current page URL. This
            // object receives the result through NotifyHttpFinish.
            requestIndex = EQHttpManager.sendFormPost(new EQHttpReqContent(publishUrl), param2, null, 15000, PublicInterface.getCurrentPageUrl(), null, PublishPreview.this);
        }
    }

    /**
     * true means work is in progress and disables the button; false enables it. The null check
     * covers calls made before getTitleStruct has created the button.
     */
    final void setProgressVisibility(boolean isVisi) {
        if (publishButton != null) {
            publishButton.setEnabled(!isVisi);
        }
    }

    @Override
    public Object onProcessControl(int nIndex) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object ret, int nStatusCode) {
        if (nIndex == requestIndex) {
            Log.i(logTag, "NotifyHttpFinish");
            // A null reply shows the time-out toast and re-enables the button so the user can
            // retry.
            if (ret == null) {
                ToastManager.showShortActivityToast(getResources().getString(R.string.publishview_time_out));
                setProgressVisibility(false);
                return;
            }
            try {
                // The reply must be a JSON object with both "errno" and "error". If either is
                // missing, a JSONException is thrown, printed, and the button is re-enabled below.
                String data = (String) ret;
                JSONTokener jsonParser = new JSONTokener(data);
                JSONObject jsonObj = new JSONObject(jsonParser);
                String errorCode = jsonObj.getString("errno");
                String errorText = jsonObj.getString("error");
                if ("0".equals(errorCode)) {
                    // Returns without re-enabling the button, so it stays disabled while the page
                    // moves on.
                    onPublishSuccess();
                    return;
                } else {
                    ToastManager.showShortActivityToast(errorText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            setProgressVisibility(false);
        }
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String httpResponse) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * Creates a new publish button on each call and replaces the field. The middle title reads
     * previewTitle at call time.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitleBarVisible(true);
        LinearLayout publishLinearLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.component_gg_remark_edit_navi_right, null);
        publishButton = (TextView) publishLinearLayout.findViewById(R.id.tv_right_view);
        publishButton.setText(getResources().getString(R.string.publishLabel));
        publishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock is the anonymous listener. While the button is disabled, taps return
                // early until setProgressVisibility(false) re-enables it.
                synchronized (this) {
                    if (!publishButton.isEnabled()) {
                        return;
                    } else {
                        publishButton.setEnabled(false);
                    }
                }
                // Drops pending publish messages, then waits 200 ms before sending MSG_PUBLISH to
                // the handler.
                handler.removeMessages(MSG_PUBLISH);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.removeMessages(MSG_PUBLISH);
                        Message msg = handler.obtainMessage(MSG_PUBLISH);
                        handler.sendMessage(msg);
                    }
                }, 200);
            }
        });
        publishLinearLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleBarStruct.setRightView(publishLinearLayout);
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.view_personal_middle_title,null);
        TextView title = (TextView)titleView.findViewById(R.id.masterNameTx);
        title.setText(previewTitle);
        titleBarStruct.setMiddleView(titleView);
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {
        browser = (Browser) findViewById(R.id.browser);
        browser.setWebViewClient(new PublishPreview$1MyWebViewClient(this, browser));
        // Reload is handed to this listener, which re-posts the stored preview body instead of
        // reloading the page itself.
        browser.setHandleReloadOutside(true);
        browser.addOnBrowserHandleReloadListener(new Browser.OnBrowserHandleReloadListener() {
            @Override
            public void onHandleReload() {
                if (browser != null) {
                    if (previewUrl != null && previewPostParams != null) {
                        // getBytes uses the platform default charset. The body built by
                        // PublishFinancialReportView is URL-encoded ASCII, so the charset does not
                        // change its bytes.
                        browser.postUrl(previewUrl, previewPostParams.getBytes());
                    }
                }
            }
        });
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            // The value must be a HashMap, or the cast throws. Unlike the reload listener, this
            // line expects previewPostParams to be non-null and browser to be set.
            HashMap<String, Object> hashMap = (HashMap<String, Object>) eqParam.getValue();
            previewParams = hashMap;
            if (previewParams != null) {
                previewUrl = (String) previewParams.get("previewurl");
                previewPostParams = (String) previewParams.get("previewPostParams");
                previewTitle= (String) previewParams.get("previewTitle");
                browser.postUrl(previewUrl, previewPostParams.getBytes());
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void onForeground() {
        if (browser != null) {
            // Passes the page's foreground and background changes on to the Browser.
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

    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
}
