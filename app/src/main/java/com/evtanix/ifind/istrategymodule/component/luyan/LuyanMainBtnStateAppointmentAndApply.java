/*
 * Shared click flow for the appointment and apply buttons: it reports the click, checks login and
 * permission, then either posts a request or shows a permission dialog with a hotline option. The
 * request URL is filled from a page-URL format with the subclass's type and the item's roadshow
 * number, and it is sent with this object as the HTTP callback. NotifyHttpFinish drops replies to
 * other request ids, reports network or empty-data errors, and passes the body to handleResponse,
 * which calls the subclass's onApplied on success. setType must run before a click, as both
 * subclass constructors do, or the type stays empty.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.evtanix.app.model.EQHttpManager;
import com.evtanix.app.model.EQHttpReqContent;
import com.evtanix.app.model.IHttpNofity;
import com.evtanix.hexinuilib.component.view.HxDialogFactory;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.MiddlewareNetworkProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约与申请状态的公共处理
 */
public abstract class LuyanMainBtnStateAppointmentAndApply extends LuyanMainBtnState implements IHttpNofity {

    /**
     * One-entry option list for the permission dialog: the hotline display number formatted into a
     * string resource, picked as index 0.
     */
    private String[] options = null;


    public abstract void onApplied();

    /**
     * Request type placed first in the URL; "1" for appointment, "2" for apply.
     */
    private String type = "";

    /**
     * -1 until the first send; each send overwrites it, so only the reply to the latest request is
     * handled.
     */
    private int requestId = -1;

    private String requestFormat = "";

    public LuyanMainBtnStateAppointmentAndApply(Context context, LuyanMainBtn btn) {
        super(context, btn);

        // Fetched once here; sendRequest fills it with the type and then the roadshow number.
        requestFormat = PublicInterface.getPageUrl("istrategy_luyan_appointment_and_apply");

        if (null == options) {
            options = new String[]{String.format(ResFinder.getStringResource(getContext(), R.string.optional_index_call_number),
                    GlobalAppInfoManager.Companion.getInstance().getHotlineShow())};
        }

    }

    @Override
    public void performAction() {
        // The report comes before the login check, so clicks that stop at login are still counted.
        PublicInterface.reportBehavior("af_yy" + mainBtn.getUserBehaviorAnalysisSuffix());

        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }
        // A null map means permission data is not ready yet: a toast shows and nothing else
        // happens. A map without "sessionid" leaves pers null, which leads to the dialog. A list
        // needs more than one entry to send the request, so a one-entry list also shows the
        // dialog.
        Map<String, Object> obj = PublicInterface.requestAuth("sessionid", null);
        ArrayList<String> pers = null;
        if (obj != null && obj.containsKey("sessionid")) {
            pers = (ArrayList<String>) obj.get("sessionid");
        } else {
            if (obj == null) {
                ToastUtil.showTextToastOnMain(getContext(), "正在获取相关权限，请稍后再试", Toast.LENGTH_SHORT);
                return;
            }
        }
        if (pers != null && pers.size() > 1) {
            sendRequest();
        } else {
            showAuthDialog();
        }
    }

    private void sendRequest() {
        // Reads the item through the button at click time, so it uses the roadshow number of the
        // item currently shown.
        String url = String.format(requestFormat, type, this.mainBtn.getData().getRoadShowNum());
        EQHttpReqContent occur = new EQHttpReqContent("istrategy_luyan_appointment_and_apply", url);
        // 发送请求，并记录请求序号用于回调时匹配
        requestId = EQHttpManager.sendPost(occur, null, 5 * 1000, PublicInterface.getCurrentPageUrl(), this);
    }

    @Override
    public HttpEntity getRequestParams(int nIndex) {
        return null;
    }

    @Override
    public Object onParse(int nIndex, String strRecv) {
        return null;
    }

    @Override
    public void NotifyHttpFinish(int nIndex, Object strRecv, int nStatusCode) {
        // Replies to other request ids are ignored.
        if (nIndex != requestId) {
            return;
        }
        if (200 != nStatusCode) {
            // A failed status shows a toast only while the network is up, so failures while
            // offline stay silent.
            if (MiddlewareNetworkProxy.isNetworkAvailable(getContext())) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_request_error), Toast.LENGTH_SHORT);
            }
        } else {
            // A 200 reply with a null or empty body counts as a data error.
            if (null == strRecv || strRecv.toString().equals("")) {
                ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
            } else {
                handleResponse(strRecv.toString());
            }
        }
    }

    private void handleResponse(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            String errorNo = jsonObject.optString("errno");
            // Only errno "0" counts as success; any other value shows the server's error text. A
            // reply that is not JSON is logged and shows the data error toast.
            if ("0".equals(errorNo)) {
                onApplied();
            } else {
                // optString returns an empty string when "error" is missing, so the toast can be
                // blank.
                String errorMsg = jsonObject.optString("error");
                ToastUtil.showTextToastOnMain(getContext(), errorMsg, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showTextToastOnMain(getContext(), getContext().getResources().getString(R.string.http_data_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 弹窗，提示没有权限，使用iFinD才能申请
     */
    private void showAuthDialog() {
        Map<String, Object> dialogArgs = new HashMap<String, Object>();
        dialogArgs.put("title", "提示");
        dialogArgs.put("message", "本功能只针对iFinD用户，开通iFinD请联系客服电话");
        dialogArgs.put("options", options);
        HxDialogFactory.showDialog("auth", dialogArgs, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0, the only option, closes the dialog held in the factory's static field,
                // clears that field, and dials the hotline number formatted into the phone string
                // resource; other indices do nothing.
                if (which == 0) {
                    HxDialogFactory.dialog.dismiss();
                    HxDialogFactory.dialog = null;
                    String webLinkFormat = ResFinder.getStringResource(getContext(), R.string.optional_index_call_number_phone);
                    String webLink = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
                    HexinUtils.dialPhone(PublicInterface.getCurrentActivity(), String.format(webLinkFormat, webLink));
                }
            }
        }, getContext());
    }

    /**
     * Called from each subclass constructor.
     */
    public void setType(String type) {
        this.type = type;
    }

}
