/*
 * Shows three label and counter pairs in a header row and lets the user like an organization by
 * tapping the third pair. onFinishInflate must run before setLabels or setValues, because those
 * write into the views it looks up, and setValues must run before a tap, because the like URL uses
 * the org id it stores. A tap either shows a message, when the third label already reads the liked
 * text, or sends an HTTP request whose id is kept in requestId. NotifyHttpFinish hands the reply
 * body to the handler, which parses it and, on success, raises the third counter by one and
 * switches its label.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.hexinlistview.HexinTextView;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.ToastManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonHeadButtons extends LinearLayout implements Component, View.OnClickListener, IHttpNofity {
    /**
     * Read by PatchProxy.proxy at the top of each method; when a patch reports isSupported, the
     * method returns at once and the patched code runs in its place.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView rateLabel1;
    private TextView rateLabel2;
    private TextView rateLabel3;
    private HexinTextView rateValue1;
    private HexinTextView rateValue2;
    private HexinTextView rateValue3;
    private LinearLayout rateLayout3;

    /**
     * Message code for replies that match the pending like request.
     */
    private static final int MSG_PARISE_RESULT = 5;

    private String ifindId;
    private String orgId;

    /**
     * Holds the id that EQHttpManager.sendRequest returned for the latest like; it stays -1 until
     * the first tap.
     */
    private int requestId = -1;
    private static final String LIKED_FLAG = "1";
    /**
     * Serves both as the key for looking up the like URL template and as the key of the request
     * content.
     */
    private final String pariseKey = "istrategy_company_parise";


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the view; the reply is therefore parsed and shown there, not on the network callback's
     * thread.
     */
    private Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 67721, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A message whose what was not set stays 0, misses every case and is dropped.
            switch (msg.what) {
                case MSG_PARISE_RESULT:
                    handlePariseResponse(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The reply is JSON; an errno of "0" counts as success, and any other value shows the server's
     * error text.
     */
    private void handlePariseResponse(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 67720, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            String errno = json.optString("errno");
            String error = json.optString("error");
            if ("0".equals(errno)) {
                if (rateValue3 != null) {
                    // Works from the counter's current text, so a counter showing "12" becomes
                    // "13".
                    int parised = Integer.parseInt(rateValue3.getText().toString()) + 1;
                    rateValue3.setText(String.valueOf(parised));
                    rateLabel3.setText(getResources().getString(R.string.liked_label));
                }
            } else {
                // optString returns an empty string when "error" is absent, so the toast may be
                // blank.
                ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only a non-null body with status 200 is forwarded, and it is turned into a String before it
     * is posted.
     */
    public void NotifyHttpFinish(int nIndex, Object eqObj, int nStatusCode) {
        if (PatchProxy.proxy(new Object[]{new Integer(nIndex), eqObj, new Integer(nStatusCode)}, this, changeQuickRedirect, false, 67719, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (eqObj != null && nStatusCode == 200) {
            Message msg = new Message();
            msg.obj = eqObj.toString();
            // Replies to any other request index keep what at 0, so the handler ignores them.
            if (requestId == nIndex) {
                msg.what = MSG_PARISE_RESULT;
            }
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 67718, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The liked state is read from the label text rather than from a flag, so it tracks
        // whatever setLabels or a successful like last wrote there.
        if (rateLabel3.getText().toString().equals("已赞")) {
            ToastManager.showShortActivityToast(getResources().getString(R.string.parise_msg));
        } else {
            PublicInterface.reportBehavior("af_grzy_dw_dz"); //直接点赞
            PublicInterface.reportBehavior("af_grzy_z");//点赞
            // orgId comes from setValues and fills the URL template through String.format.
            String url = String.format(PublicInterface.getPageUrl(pariseKey), orgId);
            // Passing this as the callback routes the reply to NotifyHttpFinish, which compares it
            // against the id stored here.
            requestId = EQHttpManager.sendRequest(new EQHttpReqContent(pariseKey, url), null, 5000, PublicInterface.getCookies(), this);
        }
    }

    public PersonHeadButtons(Context context) {
        super(context);
    }

    public PersonHeadButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonHeadButtons(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        rateLabel1 = (TextView) findViewById(R.id.rate_label1);
        rateLabel2 = (TextView) findViewById(R.id.rate_label2);
        rateLabel3 = (TextView) findViewById(R.id.rate_label3);

        rateValue1 = (HexinTextView) findViewById(R.id.ratevalue1);
        rateValue2 = (HexinTextView) findViewById(R.id.ratevalue2);
        rateValue3 = (HexinTextView) findViewById(R.id.ratevalue3);

        rateLayout3 = (LinearLayout) findViewById(R.id.rateLayout3);
        rateLayout3.setOnClickListener(this);
    }


    /**
     * Expects at least three labels, in the same order as the values given to setValues.
     */
    public void setLabels(String[] labels) {
        if (PatchProxy.proxy(new Object[]{labels}, this, changeQuickRedirect, false, 67716, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        rateLabel1.setText(labels[0]);
        rateLabel2.setText(labels[1]);
        rateLabel3.setText(labels[2]);
    }

    /**
     * Reads indexes 0 to 2 of values into the three counters, so the list needs at least three
     * entries.
     */
    public void setValues(List<String> values, String id, String orgId) {
        if (PatchProxy.proxy(new Object[]{values, id, orgId}, this, changeQuickRedirect, false, 67717, new Class[]{List.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.ifindId = id;
        this.orgId = orgId;
        rateValue1.setText(values.get(0));
        rateValue2.setText(values.get(1));
        rateValue3.setText(values.get(2));
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam paramEntity) {

    }

    @Override
    public Object onProcessControl(int mid) {
        return null;
    }

    @Override
    public int OnNotifyProcess(String tag) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public HttpEntity getRequestParams(int id) {
        return null;
    }

    @Override
    public Object onParse(int id, String in) {
        return null;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

}
