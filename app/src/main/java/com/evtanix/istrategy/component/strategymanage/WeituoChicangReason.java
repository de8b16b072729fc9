/*
 * Provides an editor page for a holding reason tied to one entrust number. parseRuntimeParam
 * stores the entrust number, a saved reason and an extra string. onPageFinishInflate binds the
 * input, the character counter and the clear button, and onForeground copies the saved reason into
 * the input. Tapping the title bar's right-hand button posts the entrust number and the typed
 * reason, passing this view as the HTTP callback. NotifyHttpFinish then either navigates onward
 * with the extra string or shows the server's error text, and the Robust redirect check at the top
 * of each non-empty method lets an installed patch that reports support replace that method's
 * body.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.android.component.TitleBarViewBuilder;
import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.keyboard.SimpleInputMethodManager;
import com.evtanix.istrategy.control.PublicInterface;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as page component, container and HTTP notify receiver at once; most of the interface
 * methods are empty or return a fixed false, null or 0, so only the six with bodies shape
 * behavior.
 */
public class WeituoChicangReason extends LinearLayout implements Component, ComponentContainer, IHttpNofity {
    /**
     * Static and shared by every instance; while it is null each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private EditText editIdea;
    private TextView textCount;
    private ImageView deleteButton;
    /**
     * Set only by parseRuntimeParam and sent as entrust_no; it stays null if no type-122 parameter
     * arrived.
     */
    private String entrustNo;
    /**
     * Reason supplied by the caller, copied into the input on every onForeground call while
     * non-null.
     */
    private String savedReason;
    /**
     * Starts empty so that a successful save still hands a non-null string to the next page when
     * no runtime parameter set it.
     */
    private String extra = "";

    public WeituoChicangReason(Context context) {
        super(context);
    }

    public WeituoChicangReason(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoChicangReason(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onPageFinishInflate() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102143, new Class[0], Void.TYPE);
            if (proxy.isSupported) return;
        }
        // The views are looked up here, so every other method that touches them needs this to have
        // run first; only onForeground checks the input for null.
        editIdea = (EditText) findViewById(com.evtanix.ifind.android.R.id.edit_idea);
        textCount = (TextView) findViewById(R.id.text_count);
        deleteButton = (ImageView) findViewById(com.evtanix.ifind.android.R.id.img_delete);
        editIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 102149, new Class[]{Editable.class}, Void.TYPE);
                    if (proxy.isSupported) return;
                }
                // Counts the characters of the whole text, so 7 typed characters show "7/100"; the
                // counter only reports the length and does not cut the text.
                int count = s.length();
                textCount.setText(count + "/100");
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102150, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) return;
                }
                // Clearing the text triggers afterTextChanged, so the counter drops to "0/100".
                editIdea.setText("");
            }
        });

    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public Object onParse(int id, String source) {
        return null;
    }

    @Override
    public HttpEntity getRequestParams(int id) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int requestId, Object finshObject, int httpCode) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(requestId), finshObject, new Integer(httpCode)}, this, changeQuickRedirect, false, 102147, new Class[]{Integer.TYPE, Object.class, Integer.TYPE}, Void.TYPE);
            if (proxy.isSupported) return;
        }
        // Only an HTTP 200 with a non-null, non-empty body is parsed; any other code or an empty
        // result is ignored without feedback.
        if (200 == httpCode && finshObject != null && !finshObject.toString().equals("")) {
            try {
                JSONObject jsonObject = new JSONObject(finshObject.toString());
                // optString yields an empty string for a missing key, so a reply without errno
                // matches neither branch and does nothing.
                String errno = jsonObject.optString("errno");
                String error = jsonObject.optString("error");
                if (errno.equals("0")) {
                    // On errno "0" the page navigates onward and passes the extra string under
                    // value type 122, the same type parseRuntimeParam reads.
                    EQAction action = new EQGotoPageNaviAction(1, 10205, 10209);
                    action.setParam(new EQParam(122, extra));
                    PublicInterface.gotoFrameAction(action);
                } else if (errno.equals("1")) {
                    // On errno "1" the server's error text is shown; any other errno value falls
                    // through with no feedback.
                    ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged, and the user stays on the page.
                e.printStackTrace();
            }

        }

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 102146, new Class[]{EQParam.class}, Void.TYPE);
            if (proxy.isSupported) return;
        }
        // eqParam must be non-null; parameters of any other value type are ignored and leave the
        // fields unchanged.
        if (eqParam.getValueType() == 122) {
            // For type 122 the value must be a String array of at least three entries (entrust
            // number, saved reason, extra); any other type or a shorter array throws here.
            String[] values = (String[]) eqParam.getValue();
            entrustNo = values[0];
            savedReason = values[1];
            extra = values[2];
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public Object onProcessControl(int id) {
        return null;
    }

    @Override
    public void onRemove() {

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
    public TitleBarStruct getTitleStruct() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102142, new Class[0], TitleBarStruct.class);
            if (proxy.isSupported) return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct ts = new TitleBarStruct();
        ts.setMiddleView(TitleBarViewBuilder.buildTitleText(getContext(), "持仓理由"));
        ts.setRightView(TitleBarViewBuilder.buildFittedTitleTextPlain(getContext(), "完成", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 102148, new Class[]{View.class}, Void.TYPE);
                    if (proxy.isSupported) return;
                }
                // The post is sent only when the clicked view's id equals title_bar_middle; any
                // other click does nothing.
                if (v.getId() == R.id.title_bar_middle) {
                    PublicInterface.recordBehavior("af_icl_gl_cc_lybj_wc");
                    // The typed text is sent as it is, which can be an empty string after the
                    // clear button was used.
                    String chicangReason = editIdea.getText().toString();
                    String requestUrl = PublicInterface.getLocalizedValue("istrategy_chicang_reason");
                    List pairlist = new ArrayList<>();
                    pairlist.add(new BasicNameValuePair("entrust_no", entrustNo));
                    pairlist.add(new BasicNameValuePair("reason", chicangReason));
                    EQHttpReqContent eqc = new EQHttpReqContent("istrategy_chicang_reason", requestUrl);
                    // This view is passed as the IHttpNofity callback, whose NotifyHttpFinish
                    // handles the reply.
                    EQHttpManager.sendPost(eqc, pairlist, 15000, PublicInterface.getCurrentPageTag(), WeituoChicangReason.this);
                }
            }
        }));
        return ts;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102144, new Class[0], Void.TYPE);
            if (proxy.isSupported) return;
        }
        // Hides the soft keyboard attached to the input when the page moves to the background.
        SimpleInputMethodManager.getInstance(getContext()).hideKeyboard(editIdea);
    }

    @Override
    public void onForeground() {
        if (changeQuickRedirect != null) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 102145, new Class[0], Void.TYPE);
            if (proxy.isSupported) return;
        }
        // Runs on every return to the foreground, so the saved reason replaces whatever is in the
        // input; setText also refreshes the counter through the text watcher.
        if (editIdea != null && savedReason != null) {
            editIdea.setText(savedReason);
        }
    }

}
