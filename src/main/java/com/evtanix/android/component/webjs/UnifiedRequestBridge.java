/*
 * Relays a web page's request to the middleware and returns the reply to the page as JSON.
 * onEventAction passes the message through handleRequestAction's network and empty checks to
 * parseMessage, which fills a ForwardRequestClient and calls request. That sends the request
 * online, with an account, or plainly, then starts a 20-second timer. The middleware's receive
 * call and the timer each cancel the timer and send a result through onActionCallBack, built by
 * getResponseJsonObj from the reply's type or by getErrorJsonObj. Online frame ids sit in a static
 * list shared by all instances, so onInterfaceRemoved stops a frame only when no entry for it
 * remains.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.Base64;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCtrlStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统一请求的Bridge
 */
public class UnifiedRequestBridge extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * tag
     */
    private static final String TAG = "UnifiedRequestBridge";

    /**
     * Milliseconds before the timeout task reports CODE_ERROR_TIME_OUT: 20000 ms is 20 seconds,
     * counted from when request() schedules the task.
     */
    private static final long OUT_TIME = 20000;//超时时间

    /**
     * 成功的错误码
     */
    private static final int CODE_SUCC = 0;

    /**
     * 无网络错误码
     */
    public static final int CODE_ERROR_NO_NET = -130;

    /**
     * 请求超时错误码
     */
    public static final int CODE_ERROR_TIME_OUT = -131;

    /**
     * 请求类型错误错误码
     */
    public static final int CODE_ERROR_TYPE = -132;

    /**
     * 解析不出相应类型所对应的数据
     */
    public static final int CODE_ERROR_CANT_PARSE_DATA = -160;

    /**
     * 没有入参错误码
     */
    public static final int CODE_ERROR_NO_PARAM = -100;

    /**
     * 入参无法解析为json的错误码
     */
    public static final int CODE_ERROR_PARAM_NOT_JSON = -101;

    /**
     * msg 请求超时
     */
    public static final String MSG_TIME_OUT = "请求超时";

    /**
     * msg 不支持的解析返回数据类型
     */
    public static final String MSG_CANT_PARSE_DATA = "不支持的解析返回数据类型";

    /**
     * msg 无网络
     */
    public static final String MSG_NO_NET = "无网络";

    /**
     * msg 请求类型错误
     */
    public static final String MSG_TYPE = "请求类型错误";

    /**
     * msg 入参为空
     */
    public static final String MSG_NO_PARAM = "入参为空";

    /**
     * msg 入参无法解析成json串
     */
    public static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";

    /**
     * onlineId
     */
    private String mOnLineId;


    /**
     * Frame ids, as strings, of online requests from every bridge instance, one entry per request,
     * so the same id can appear more than once. request() adds one, and onInterfaceRemoved removes
     * one and stops the frame only when isFrameidOnLine then finds none. Being static, the list
     * outlives any single page.
     */
    private static List<String> mOnlineFrameids = new Vector<String>();


    /**
     * Rest的key
     */
    private static final String KEY_HEAD = "head";
    private static final String KEY_BODY = "body";
    private static final String KEY_ERROR_CODE = "errorCode";
    private static final String KEY_ERROR_MSG = "errorMsg";
    private static final String KEY_ONLINEID = "onlineId";
    private static final String KEY_TYPE = "type";
    /**
     * pageId and protocolId are read from the page's message in parseMessage and written back
     * under the same names in getInitJsonObj, so the head echoes the ids the page sent.
     */
    private static final String KEY_PAGE_ID = "pageId";
    private static final String KEY_PROTOCOL_ID = "protocolId";

    /**
     * 压缩类型
     */
    private static final String KEY_COMPRESSTYPE_ID = "compressType";

    /**
     * Values of the head's type field, chosen in getResponseJsonObj from the reply's class. Every
     * error result uses TYPE_TEXT, so TYPE_UNKNOW never reaches a result: an unmatched class
     * becomes an error head.
     */
    private static final String TYPE_TEXT = "TEXT";
    private static final String TYPE_TABLE = "TABLE";
    private static final String TYPE_RESOURCE = "RES";
    private static final String TYPE_CTRL = "CTRL";
    private static final String TYPE_UNKNOW = "UNKNOW";

    /**
     * 请求时的key
     */
    private static final String KEY_QS_ID = "qsid";
    /**
     * Keys inside the page's message: reqAccount is an optional nested object holding account,
     * qsid and accountNature, and requestDic is the request text passed on as a string.
     */
    private static final String KEY_REQUEST_ACCOUNT = "reqAccount";
    private static final String KEY_REQUEST_TEXT = "requestDic";
    private static final String KEY_ACCOUNT_NATURE = "accountNature";
    private static final String KEY_ACCOUNT = "account";

    /**
     * Only a compressType exactly equal to this string, case included, makes the resource
     * transformer snappy-decompress the buffer.
     */
    private static final String SNAPPY = "snappy";

    /**
     * Client of the latest request from this instance; each parseMessage call replaces it, and
     * onInterfaceRemoved cleans up only this one.
     */
    private ForwardRequestClient mForwardRequestClient;


    /**
     * 统一请求中转的客户端
     */
    public class ForwardRequestClient implements NetWorkClinet {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The page's protocolId is stored here as pageid and its pageId as frameid; the same
         * crossed mapping is used when writing the head, so replies carry the page's own values.
         */
        private int pageid;
        private int frameid;
        private String requestText;
        /**
         * Null when the message has no reqAccount object.
         */
        private BaseAccount account;
        private String compressType;


        /**
         * Id from QueueManagement.getInstanceId, set in request() and passed to the middleware
         * request and, for online requests, later to removeOnlineRequest.
         */
        private int instanceid;
        /**
         * Each client owns one Timer and one TimerTask; scheduling either again after
         * cancelTimeoutTask, or scheduling the task twice, throws IllegalStateException, so each
         * client serves one request.
         */
        private Timer timer = new Timer();
        private TimerTask task = new TimerTask() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38038, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the Timer's thread 20 seconds after request(): it stops the timer, drops
                // the client from QueueManagement and reports a timeout carrying this client's
                // ids.
                cancelTimeoutTask();
                QueueManagement.removeClient(ForwardRequestClient.this);
                onActionCallBack(getErrorJsonObj(CODE_ERROR_TIME_OUT, MSG_TIME_OUT, frameid, pageid));
            }
        };

        private ForwardRequestClient() {
        }

        private void cancelTimeoutTask() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38037, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Cancelling the task stops a pending timeout, cancelling the timer ends its thread,
            // and purge clears cancelled tasks from its queue. Called from the timeout itself,
            // from receive and from onInterfaceRemoved.
            task.cancel();
            timer.cancel();
            timer.purge();
        }

        @Override
        public void receive(final StuffBaseStruct stuffBaseStruct) {
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 38035, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
                return;
            }
            // The timeout is cancelled first, so a reply that arrives in time is not followed by a
            // timeout error; the reply is then turned into JSON with this client's ids and
            // compressType.
            cancelTimeoutTask();
            onActionCallBack(getResponseJsonObj(stuffBaseStruct, frameid, pageid, compressType));
        }

        @Override
        public void request() {
            if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38036, new Class[]{}, Void.TYPE).isSupported) {
                return;
            }
            // Must run before any middleware call, since the instance id is part of each request
            // and of removeOnlineRequest later.
            instanceid = QueueManagement.getInstanceId(this);
            String str = "request=[ frameid=" + frameid + "," +
                    "pageid=" + pageid +
                    ",requestText=" + requestText
                    + ",account=" + account
                    + "]";
            // Logs the request, account included, through JSPrintManager.
            JSPrintManager.getInstance().print(str, 2);
            // A non-empty onlineId from the five-argument onEventAction selects the online path.
            // The frame id is recorded in the shared list so onInterfaceRemoved can tell whether
            // the frame is still in use.
            if(!TextUtils.isEmpty(mOnLineId)){
                MiddlewareProxy.requestOnline(frameid, pageid, instanceid, requestText);
                MiddlewareProxy.setOnlineMode(true);
                mOnlineFrameids.add(String.valueOf((frameid)));
            }else{
                // For frames that WeiTuoUtil.isWeituoFrame accepts, the account, which may be
                // null, goes in a parameter map under wt_account; other frames use the plain
                // request call.
                if(WeiTuoUtil.isWeituoFrame(frameid)){
                    HashMap param = new HashMap();
                    param.put("wt_account", account);
                    MiddlewareProxy.requestWithParams(frameid, pageid, instanceid, requestText, true,false,false,0x10000, param);
                }else{
                    MiddlewareProxy.request(frameid, pageid, instanceid, requestText, true, false);
                }
            }

            // Scheduled after the request on every path, so timing starts once the request has
            // been handed to the middleware.
            timer.schedule(task, OUT_TIME);
        }
    }

    /**
     * 根据StuffBaseStruct对象得到对应的JSONObject
     */
    private JSONObject getResponseJsonObj(StuffBaseStruct baseStruct, int frameid, int pageid, String compressType) {
        // If PatchProxy returns a supported result, that result is returned and the rest of the
        // method does not run; the same guard opens every other method here except the
        // constructors.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{baseStruct, frameid, pageid, compressType}, this, changeQuickRedirect, false, 38032, new Class[]{StuffBaseStruct.class, Integer.TYPE, Integer.TYPE, String.class}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        // The reply's class is checked in the order resource, text, table, control, and the first
        // match picks the transformer and head type. For example, a StuffTableStruct gives type
        // TABLE and a body from StuffTableStructTransformer. An unmatched class gives a
        // CODE_ERROR_CANT_PARSE_DATA head of type TEXT.
        StuffStructTransformer stuffStructTransformer = null;
        String type = TYPE_UNKNOW;
        if (baseStruct instanceof StuffResourceStruct) {
            stuffStructTransformer = new StuffResourceStructTransformer(compressType);
            type = TYPE_RESOURCE;
        } else if (baseStruct instanceof StuffTextStruct) {
            stuffStructTransformer = new StuffTextStructTransformer();
            type = TYPE_TEXT;
        } else if (baseStruct instanceof StuffTableStruct) {
            stuffStructTransformer = new StuffTableStructTransformer();
            type = TYPE_TABLE;
        } else if (baseStruct instanceof StuffCtrlStruct) {
            stuffStructTransformer = new StuffCtrlStructTransformer();
            type = TYPE_CTRL;
        }
        JSONObject result;
        if (stuffStructTransformer != null) {
            // The success head is built before transforming; a null body replaces it with an error
            // head, which only the resource transformer can cause.
            result = getInitJsonObj(CODE_SUCC, "", type, frameid, pageid);
            try {
                Object body = stuffStructTransformer.transform(baseStruct);
                if (body == null) {
                    result = getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, frameid, pageid);
                } else {
                    result.put(KEY_BODY, body);
                }
            } catch (JSONException e) {
                Log.debug(TAG, e.getMessage());
            }
        } else {
            result = getErrorJsonObj(CODE_ERROR_CANT_PARSE_DATA, MSG_CANT_PARSE_DATA, frameid, pageid);
        }
        return result;
    }

    /**
     * 处理js回传的数据
     *
     * @param message
     */
    private void handleRequestAction(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38029, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Network is checked before the message, so with no network even an empty message reports
        // CODE_ERROR_NO_NET. Both early errors use -1 ids because no request ids are known yet.
        if (!CommonUtils.isNetworkAvailable(HXCommonContext.getContext())) {//判断网络是否可用
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_NET, MSG_NO_NET, -1, -1));
            return;
        }
        if (TextUtils.isEmpty(message)) {
            Log.error(TAG, "message is empty!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_NO_PARAM, MSG_NO_PARAM, -1, -1));
            return;
        }
        parseMessage(message);
    }

    @Override
    public void onInterfaceRemoved() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 38027, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onInterfaceRemoved();
        // Removes the client from the queue and cancels its timer, so the timeout can no longer
        // fire for it.
        if(mForwardRequestClient!=null){
            QueueManagement.removeClient(mForwardRequestClient);
            mForwardRequestClient.cancelTimeoutTask();
            Log.info(TAG,"onInterfaceRemoved onlineid = "+mOnLineId);
            if(!TextUtils.isEmpty(mOnLineId)){
                int frameid = mForwardRequestClient.frameid;
                String ids = String.valueOf(frameid);
                // Vector.remove(Object) drops just one matching entry. Example: two online
                // requests for frame 2201 leave two "2201" entries, and removing one leaves the
                // other. isFrameidOnLine is then true, so the frame keeps running until the second
                // entry is removed too.
                mOnlineFrameids.remove(ids);
                MiddlewareProxy.removeOnlineRequest(frameid,mForwardRequestClient.pageid,mForwardRequestClient.instanceid);
                if(!isFrameidOnLine(ids)){
                    MiddlewareProxy.stopOnlineFrame(frameid);
                }
            }
        }
    }

    /**
     * js message调用
     *
     * @param webView
     * @param id
     * @param message
     */
    @Override
    public void onEventAction(WebView webView, String id, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, message}, this, changeQuickRedirect, false, 38024, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, message);
        handleRequestAction(message);
    }

    @Override
    public void onEventAction(WebView webView, String id, String protocolId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, id, protocolId, message}, this, changeQuickRedirect, false, 38025, new Class[]{WebView.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, id, protocolId, message);
        handleRequestAction(message);
    }

    @Override
    public void onEventAction(WebView webView, String onlineId, String id, String protocolId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, onlineId, id, protocolId, message}, this, changeQuickRedirect, false, 38026, new Class[]{WebView.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, onlineId, id, protocolId, message);
        // mOnLineId stays set after this call, so later calls through the other overloads on this
        // instance also take the online path and carry this onlineId in their heads.
        mOnLineId = onlineId;
        handleRequestAction(message);
    }


    /**
     * 把js传递过来的串解析然后发送给中间层
     *
     * @param message
     */
    private void parseMessage(String message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 38030, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject jsonObj = null;
        try {
            // Text that is not a JSON object gets CODE_ERROR_PARAM_NOT_JSON with -1 ids, and no
            // request is sent.
            jsonObj = new JSONObject(message);
        } catch (JSONException e) {
            Log.debug(TAG, "message failed to parse to json!!");
            onActionCallBack(getErrorJsonObj(CODE_ERROR_PARAM_NOT_JSON, MSG_PARAM_NOT_JSON, -1, -1));
            return;
        }
        if (jsonObj == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric id, so such a message is still sent with id
        // 0.
        int protocolId = jsonObj.optInt(KEY_PROTOCOL_ID);
        int pageId = jsonObj.optInt(KEY_PAGE_ID);
        // A new client is made for every message and replaces mForwardRequestClient; an earlier
        // client keeps its own timer and callbacks.
        mForwardRequestClient = new ForwardRequestClient();
        mForwardRequestClient.pageid = protocolId;
        mForwardRequestClient.frameid = pageId;
        mForwardRequestClient.compressType = jsonObj.optString(KEY_COMPRESSTYPE_ID);
        // A missing compressType or requestDic becomes an empty string.
        mForwardRequestClient.requestText = jsonObj.optString(KEY_REQUEST_TEXT);
        JSONObject jsonAccount = jsonObj.optJSONObject(KEY_REQUEST_ACCOUNT);
        if (jsonAccount != null) {
            BaseAccount account = new BaseAccount();
            account.setAccount(jsonAccount.optString(KEY_ACCOUNT));
            account.setQsid(jsonAccount.optString(KEY_QS_ID));
            // optInt gives 0 for a missing accountNature; a missing account or qsid becomes an
            // empty string.
            account.setAccountNature(jsonAccount.optInt(KEY_ACCOUNT_NATURE));
            mForwardRequestClient.account = account;
        }
        mForwardRequestClient.request();
    }

    /**
     * 返回错误时，初始化头，不包括body
     */
    private JSONObject getErrorJsonObj(int errorCode, String errorMsg, int frameid, int pageid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode, errorMsg, frameid, pageid}, this, changeQuickRedirect, false, 38031, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        // Error heads always use type TEXT and carry no body.
        return getInitJsonObj(errorCode, errorMsg, TYPE_TEXT, frameid, pageid);
    }

    /**
     * 初始化绝大多数内容，不负责body
     */
    private JSONObject getInitJsonObj(int errorCode, String errorMsg, String type, int frameid, int pageid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{errorCode, errorMsg, type, frameid, pageid}, this, changeQuickRedirect, false, 38034, new Class[]{Integer.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE}, JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        JSONObject returnObj = new JSONObject();//result
        try {
            JSONObject headObj = new JSONObject();//head
            headObj.put(KEY_ERROR_CODE, errorCode);
            headObj.put(KEY_ERROR_MSG, errorMsg);
            // frameid is written under pageId and pageid under protocolId, reversing the mapping
            // made in parseMessage.
            headObj.put(KEY_PAGE_ID, frameid);
            headObj.put(KEY_PROTOCOL_ID, pageid);
            headObj.put(KEY_TYPE, type);
            // JSONObject.put with a null value leaves the key absent, so heads from an instance
            // that never got an onlineId have no onlineId field.
            headObj.put(KEY_ONLINEID, mOnLineId);
            returnObj.put(KEY_HEAD, headObj);
        } catch (JSONException e) {
            Log.debug(TAG, "getInitJsonObj error: " + e.getMessage());
        }

        return returnObj;
    }

    /**
     * 该接口定义了所有需要转化的Stuff的转化方法
     */
    public interface StuffStructTransformer {

        /**
         * 转化指定的数据
         *
         * @param stuffBase 需要转成的数据。这里可以强转成指定的子类的。确保传过来的类型是正确的
         * @return 转化后的数据 json格式
         */
        Object transform(StuffBaseStruct stuffBase);
    }

    /**
     * 资源转化
     */
    public class StuffResourceStructTransformer implements StuffStructTransformer {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 资料类型
         */
        private static final String KEY_TYPE = "type";

        /**
         * 资料内容
         */
        private static final String KEY_DATA = "data";

        private String compressType;

        /**
         * compressType comes from the page's message for this request.
         */
        StuffResourceStructTransformer(String compressType) {
            this.compressType = compressType;
        }

        @Override
        public Object transform(StuffBaseStruct stuffBase) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBase}, this, changeQuickRedirect, false, 38040, new Class[]{StuffBaseStruct.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // The cast holds because getResponseJsonObj passes only a StuffResourceStruct here.
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBase;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_TYPE, stuffResourceStruct.getType());
                byte buf[] = stuffResourceStruct.getBuffer();
                //对buf特殊处理
                if(SNAPPY.equals(compressType)){//当且仅当类型为snappy时，才进行解压
                    buf = HexinUtils.snappyUncompress(buf);
                }
                jsonObject.put(KEY_DATA, Base64.encodeToString(buf, 0));
            } catch (Exception e) {
                Log.printStackTrace(e);
                return null;
            }
            return jsonObject;
        }
    }

    /**
     * 文本转化
     */
    public class StuffTextStructTransformer implements StuffStructTransformer {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 标题
         */
        private static final String KEY_TITLE = "title";

        /**
         * 文本
         */
        private static final String KEY_TEXT = "text";
        /**
         * 文本id
         */
        private static final String KEY_TEXT_ID = "textId";

        private StuffTextStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct stuffBase) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBase}, this, changeQuickRedirect, false, 38042, new Class[]{StuffBaseStruct.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            StuffTextStruct stuffTextStruct = (StuffTextStruct) stuffBase;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_TEXT_ID, stuffTextStruct.getId());
                // Caption and content go through trimString, so title and text are always strings,
                // with null becoming empty.
                jsonObject.put(KEY_TITLE, trimString(stuffTextStruct.getCaption()));
                jsonObject.put(KEY_TEXT, trimString(stuffTextStruct.getContent()));
            } catch (JSONException e) {
                // On a failed put the partly filled object is still returned, never null, so a
                // text reply never becomes a parse error.
                Log.printStackTrace(e);
            }
            return jsonObject;
        }
    }

    /**
     * 表格转化
     */
    public class StuffTableStructTransformer implements StuffStructTransformer {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 标题
         */
        private static final String KEY_TITLE = "title";

        /**
         * 标题数组
         */
        private static final String KEY_TABLE_TITLE_ARRAY = "tableTitleArray";

        /**
         * 数据
         */
        private static final String KEY_DATA_DICT = "dataDict";
        /**
         * 额外数据
         */
        private static final String KEY_EXT_DATA_DICT = "extDataDict";

        private StuffTableStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct stuffBase) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBase}, this, changeQuickRedirect, false, 38041, new Class[]{StuffBaseStruct.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            StuffTableStruct stuffTableStruct = (StuffTableStruct) stuffBase;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(KEY_TITLE, stuffTableStruct.getCaption());
                // Moshi Types builds the runtime types that GsonUtil.toJsonType serializes with:
                // the table head as String[], the data table as Hashtable<Integer, String[]> and
                // the extra table as Hashtable<Integer, Object>.
                GenericArrayType arrayAdapterType = Types.arrayOf(String.class);
                jsonObject.put(KEY_TABLE_TITLE_ARRAY, GsonUtil.toJsonType(stuffTableStruct.getTableHead(), arrayAdapterType));
                ParameterizedType adapterType = Types.newParameterizedType(Hashtable.class, Integer.class, arrayAdapterType);
                jsonObject.put(KEY_DATA_DICT, GsonUtil.toJsonType(stuffTableStruct.getDataTable(), adapterType));
                ParameterizedType adapterType2 = Types.newParameterizedType(Hashtable.class, Integer.class, Object.class);
                jsonObject.put(KEY_EXT_DATA_DICT, GsonUtil.toJsonType(stuffTableStruct.getExtDataTable(), adapterType2));
            } catch (Exception e) {
                // Any exception leaves the later keys unset, but the object is still returned, so
                // a partial table reaches the page as a success.
                Log.printStackTrace(e);
            }
            return jsonObject;
        }
    }

    /**
     * 控制转化
     */
    public class StuffCtrlStructTransformer implements StuffStructTransformer {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 内容
         */
        private static final String KEY_CONTENT = "content";

        /**
         * 内容类型
         */
        private static final String KEY_TYPE = "type";

        private StuffCtrlStructTransformer() {
        }

        @Override
        public Object transform(StuffBaseStruct stuffBase) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{stuffBase}, this, changeQuickRedirect, false, 38039, new Class[]{StuffBaseStruct.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            StuffCtrlStruct stuffCtrlStruct = (StuffCtrlStruct) stuffBase;
            JSONObject jsonObject = new JSONObject();
            try {
                // The content table is serialized as Hashtable<Integer, String> and the type table
                // as Hashtable<Integer, Integer>.
                ParameterizedType type = Types.newParameterizedType(Hashtable.class, Integer.class, String.class);
                jsonObject.put(KEY_CONTENT, GsonUtil.toJsonType(stuffCtrlStruct.getContentTable(), type));
                ParameterizedType type2 = Types.newParameterizedType(Hashtable.class, Integer.class, Integer.class);
                jsonObject.put(KEY_TYPE, GsonUtil.toJsonType(stuffCtrlStruct.getTypeTable(), type2));
            } catch (Exception e) {
                // As with tables, a failure returns the partly filled object rather than null.
                Log.printStackTrace(e);
            }
            return jsonObject;
        }
    }

    private String trimString(String string) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{string}, this, changeQuickRedirect, false, 38033, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Null becomes an empty string so the text JSON always holds a string; otherwise leading
        // and trailing whitespace is removed.
        if (string == null) {
            return "";
        }
        return string.trim();
    }

    private boolean isFrameidOnLine(String ids){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 38028, new Class[]{String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // A null id counts as not online; otherwise the shared list is scanned for an equal
        // string, so with ["2201"] a query for "2201" gives true and "2202" gives false.
        if(ids==null)
            return false;
        for(String idsTemp : mOnlineFrameids){
            if(ids.equals(idsTemp)){
                return true;
            }
        }
        return false;
    }
}
