/*
 * Receives real-time pushes from the middleware and routes them by realDataType. Type 1 text goes
 * to ServerTextPushManager, type 14 goes to the self-list sync, and type 11 JSON goes to
 * processJsonData. processJsonData decodes the buffer as GBK JSON, and each recognised top-level
 * key hands its value to one handler (dialogs, account info, RSA key version, groups, server time,
 * session id, events) and clears the deliver flag. A payload that carries dxjl_hk, or that matches
 * none of the keys, is stamped with the head and passed on through the PackageDeliverer. Entries
 * of an events array are dispatched one by one by their eventID.
 */
package com.evtanix.android.realdata;

import android.text.TextUtils;

import com.evtanix.android.level2downgrade.L2DowngradeProcessor;
import com.evtanix.android.service.SelfListSyncManager;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.android.account.DeleteAccountHandler;
import com.evtanix.ifind.market.us.NASDAQHelper;
import com.evtanix.ifind.tool.date.AuthDataProvider;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.dialog.ServerDialogPushManager;
import com.evtanix.ifind.weituo.group.GroupManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.data.OnRealDataListener;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.middleware.session.MiniDataHead;
import com.evtanix.middleware.session.PackageDeliverer;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.rsapublickey.RSAKeyManager;
import com.evtanix.util.rsapublickey.RSAPublicKeyClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时数据推送处理
 * 包括版本号，分组数据等
 */
public class RealDataProcessClient implements OnRealDataListener {

    /**
     * Robust fills this when a redirect for the class is loaded. While it is null, every
     * PatchProxy.proxy check here reports isSupported false and the normal body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String AUTH_PUB_RSA_VER_KEY = "AuthPubRSAVer";// 秘钥版本号

    private static final String SRV_TIME_KEY = "srvTime";// 服务器时间

    private static final String CLIENT_IP_KEY = "clientIp";// 客户端ip

    public static final String SESSION_ID_KEY = "sessionId";// user session

    public static final String EVENTS_KEY = "events";// 事件

    public static final String DXJL_HK_KEY = "dxjl_hk";

    private static final String AUTH_COUNTRY_CODE_MD5_KEY = "AuthCountryCodeMd5";// 国家code

    public static final String EVENT_ID_KEY = "eventID";

    public static final String EVENT_DATA_KEY = "eventData";

    /**
     * Event codes are compared as whole strings in dispatchEvent's switch, so the pushed eventID
     * must match exactly, leading zeros included.
     */
    public static final String NASDAQ_FORCED_EVENT_CODE = "00000001";

    public static final String DELAY_TIME_EVENT_CODE = "00000002";

    private static final String L2_DOWNGRADE_EVENT_CODE = "00000011";


    String TAG = "RealDataProcessClient";


    @Override
    public void onRealData(int realDataType, MiniDataHead head, StuffBaseStruct stuct,
                           PackageDeliverer deliverer) {
        // If a loaded redirect claims this method, it runs instead and the body below is skipped;
        // the same guard opens every method in these files.
        if (PatchProxy.proxy(new Object[]{new Integer(realDataType), head, stuct, deliverer}, this,
                changeQuickRedirect, false, 42428,
                new Class[]{int.class, MiniDataHead.class, StuffBaseStruct.class, PackageDeliverer.class},
                void.class).isSupported) {
            return;
        }
        // Any realDataType other than 1, 11, 14 and 15 is ignored.
        switch (realDataType) {
            case 1:// 文本信息推送
                if (stuct != null) {
                    // A type-1 struct that is not text is only logged, yet the following "推送文本信息"
                    // log still runs for any non-null struct.
                    if (stuct instanceof StuffTextStruct) {
                        StuffTextStruct st = (StuffTextStruct) stuct;
                        ServerTextPushManager.getInstance().showPushText(st);
                    } else {
                        Log.info(TAG, "processData stuct else");
                    }
                    Log.info(TAG, "推送文本信息");
                }
                break;
            case 11:// json数据
                // 公用推送信息处理
                processJsonData(head, stuct, deliverer);
                break;
            case 14:// 自选股同步
                if (stuct != null) {
                    // The cast requires type-14 pushes to carry a StuffTextStruct.
                    SelfListSyncManager.getInstance().onTextReceived((StuffTextStruct) stuct);
                }
                break;
            case 15:
                if (stuct != null && stuct instanceof StuffTextStruct) {
                    StuffTextStruct struct = (StuffTextStruct) stuct;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理服务下发的json数据
     */
    private static void processJsonData(MiniDataHead head, StuffBaseStruct stuct,
                                        PackageDeliverer deliverer) {
        if (PatchProxy.proxy(new Object[]{head, stuct, deliverer}, null, changeQuickRedirect, true, 42429,
                new Class[]{MiniDataHead.class, StuffBaseStruct.class, PackageDeliverer.class},
                void.class).isSupported) {
            return;
        }
        // Only StuffResourceStruct payloads are handled; null or any other struct type is dropped
        // without delivery.
        if (stuct != null && stuct instanceof StuffResourceStruct) {
            StuffResourceStruct struct = (StuffResourceStruct) stuct;
            byte[] data = struct.getBuffer();
            String dataStr;
            try {
                // A body that is not a JSON object, such as a bare array, throws JSONException and
                // is only printed, so nothing is delivered.
                dataStr = new String(data, "GBK");
                Log.info("RealDataProcessClient", "processJsonData: " + dataStr);
                JSONObject dataJson = new JSONObject(dataStr);
                // deliver starts true and every recognised key sets it false. The checks are
                // independent ifs, so one payload with several keys reaches each matching handler
                // in this order.
                boolean deliver = true;

                // 处理数据
                if (dataJson.has("Tip")) {// Tip 推送
                    // The Tip handler receives the whole struct, not the parsed JSON.
                    ServerDialogPushManager.getInstance().onStuffReceived(struct);
                    deliver = false;
                }
                if (dataJson.has("UserInfo")) {
                    WeituoAccountManager.getInstance().receiveUserInfo(struct.getType(), dataJson);
                    deliver = false;
                }

                if (dataJson.has(AUTH_PUB_RSA_VER_KEY)) {
                    RSAKeyManager.getInstance().checkVersion(
                            dataJson.optString(AUTH_PUB_RSA_VER_KEY));
                    deliver = false;
                }

                // 分组数据
                if (dataJson.has("groupdata")) {
                    // The group handler gets the raw decoded string rather than the JSONObject, so
                    // it parses the text itself.
                    GroupManager.getInstance().onReceiveGroupData(dataStr);
                    deliver = false;
                }

                // The stored version from HexinUtils is compared with the pushed one, and a fresh
                // RSAPublicKeyClient request starts only when they differ. For example, stored "3"
                // and pushed "4" start a request; two nulls count as equal under TextUtils.equals.
                if (dataJson.has(AUTH_PUB_RSA_VER_KEY)) {
                    String version = dataJson.optString(AUTH_PUB_RSA_VER_KEY);
                    String originalVersion = HexinUtils.getAuthPublicKeyVersion();
                    // 如果版本号不一致，重新请求并更新
                    if (!TextUtils.equals(originalVersion, version)) {
                        RSAPublicKeyClient rsaPublicKey = new RSAPublicKeyClient();
                        rsaPublicKey.request();
                    }
                    deliver = false;
                }

                if (dataJson.has(SRV_TIME_KEY)) {
                    AuthDataProvider.INSTANCE.syncServiceTime(
                            dataJson.optString(SRV_TIME_KEY));
                    com.evtanix.ifind.tool.util.HexinUtils.initServerTimeOffset();
                    deliver = false;
                }

                if (dataJson.has(CLIENT_IP_KEY)) {
                    AuthDataProvider.INSTANCE.setServerDateText(
                            dataJson.optString(CLIENT_IP_KEY));
                    deliver = false;
                }

                // One session id fans out to AuthDataProvider, to SessionIdChangeImpl (which may
                // schedule a delayed trading relogin) and to CommunicationService.
                if (dataJson.has(SESSION_ID_KEY)) {
                    String sessionId = dataJson.optString(SESSION_ID_KEY);
                    AuthDataProvider.INSTANCE.setServerTimeText(sessionId);
                    SessionIdChangeImpl.onSessionIdChanged(sessionId);
                    CommunicationService.getInstance().setSessionId(sessionId);
                    deliver = false;
                }

                if (dataJson.has(AUTH_COUNTRY_CODE_MD5_KEY)) {
                    AuthDataProvider.INSTANCE.setServerDetailText(
                            dataJson.optString(AUTH_COUNTRY_CODE_MD5_KEY));
                    deliver = false;
                }
                // 具体事件
                if (dataJson.has(EVENTS_KEY)) {
                    // When "events" exists but is not an array, for example a string, nothing is
                    // dispatched, yet the payload is still kept from delivery.
                    if (dataJson.optJSONArray(EVENTS_KEY) != null) {
                        dispatchEvents(dataJson.optJSONArray(EVENTS_KEY));
                    }
                    deliver = false;
                }
                if (dataJson.has(DXJL_HK_KEY)) {
                    // dxjl_hk payloads are delivered here right away. Clearing deliver keeps the
                    // fallback below from delivering the same struct a second time. With a null
                    // head nothing is delivered at all.
                    if (head != null) {
                        struct.stuffBase(head);
                        if (deliverer != null) {
                            deliverer.deliver(struct);
                        }
                    }
                    deliver = false;
                }
                // This is the fallback for payloads no key claimed. It needs both a head and a
                // deliverer, because stuffBase stamps the head onto the struct before handing it
                // on.
                if (deliver) {
                    if (deliverer != null && head != null) {
                        struct.stuffBase(head);
                        deliverer.deliver(struct);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // Decoding and parse failures are printed and swallowed, so onRealData never sees
                // an exception from this path.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Walks the events array in order and skips entries that are not JSON objects. For example,
     * [{"eventID":"00000002"}, 5] dispatches only the first entry.
     */
    private static void dispatchEvents(JSONArray eventJSONArray) {
        if (PatchProxy.proxy(new Object[]{eventJSONArray}, null, changeQuickRedirect, true, 42430,
                new Class[]{JSONArray.class}, void.class).isSupported) {
            return;
        }
        if (eventJSONArray == null) {
            return;
        }
        for (int i = 0; i < eventJSONArray.length(); i++) {
            if (eventJSONArray.optJSONObject(i) != null) {
                dispatchEvent((JSONObject) eventJSONArray.opt(i));
            }
        }
    }

    /**
     * 处理具体事件
     */
    private static void dispatchEvent(JSONObject eventData) {
        if (PatchProxy.proxy(new Object[]{eventData}, null, changeQuickRedirect, true, 42431,
                new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        // A missing eventID gives "" from optString, which matches no case and falls to default.
        String eventId = eventData.optString(EVENT_ID_KEY);
        switch (eventId) {
            case NASDAQ_FORCED_EVENT_CODE:
                // The NASDAQ event acts only when the remote code switch is on; the switch
                // defaults to off.
                boolean forciblySwitchClient = CodeSwitch.getSwitchFlagWithDefault("switch_nasdaq_forced_switch", false);
                if (forciblySwitchClient) {
                    NASDAQHelper.INSTANCE.postModuleEvent();
                }
                break;
            case DELAY_TIME_EVENT_CODE:
                // A new statistic object is built for each event, so its queue registration lasts
                // only for this one request.
                RequestDelayTimeStatistic defalutTimeStatistic = new RequestDelayTimeStatistic();
                defalutTimeStatistic.handleDelayTimeEvent(eventData);
                break;
            // Both of these codes go to DeleteAccountHandler, which receives the whole event
            // object.
            case "00000007":
            case "00000008":
                DeleteAccountHandler.handleEventMessage(eventData);
                break;
            case L2_DOWNGRADE_EVENT_CODE:
                // The level-2 downgrade runs only when this SharedPreferences flag is set; it
                // defaults to false.
                boolean isOpenDowngradeSwitch = SPUtils.getBoolean(
                        "SP_L2_DOWNGRADE_EVENT", "sp_key_level2_downgrade_switch", false);
                if (isOpenDowngradeSwitch) {
                    L2DowngradeProcessor.INSTANCE.handleLevel2Downgrade();
                }
                break;
            default:
                break;
        }
    }
}
