/*
 * Base network client for the verification-code requests. Subclasses send a request, and when the
 * middleware delivers the reply, receive removes this client from the queue, decodes a type-4
 * resource buffer as GBK XML, and hands the parsed code, msg and mobile to the result listener,
 * tagged with the request type. The listener is told the type once at construction, so each client
 * instance serves a single request type. parseXmlResponse collects attributes from ret and item
 * tags into a map; on a parse failure it returns null, and receive then reports code -1 with a
 * null message and mobile.
 */
package com.evtanix.evmelin.checkcodelogin;

import android.text.TextUtils;
import android.util.Xml;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Leaves request() to subclasses and owns only the reply path shared by all of them.
 */
public abstract class AbstractCheckCodeClient implements NetWorkClinet {
    private static final String LOG_TAG = "AbstractCheckCodeClient";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册流程获取验证码
     */
    protected static final int REQUEST_REG_CHECK_CODE = 0x107E;
    /**
     * 验证码登录，校验手机号
     */
    protected static final int REQUEST_CHECK_SIGNCODE_MOBILE = 0x107F;
    /**
     * 获取验证码
     */
    protected static final int REQUEST_MODIFY_ACTIVE_INFO = 0x1080;
    /**
     * 手机验证码登录获取验证码
     */
    protected static final int REQUEST_SIGNCODE_SEND = 0x1081;
    /**
     * 手机验证码登录校验验证码
     */
    protected static final int REQUEST_SIGNCODE_CHECK = 0x1082;
    /**
     * 模块ID
     */
    protected static final int LOGIN_MODULE_ID = 0x044d;

    private CheckCodeResultHandler.CheckCodeResultListener resultListener;
    /**
     * Package-private so that subclasses in this package can switch on it. It holds the caller's
     * small type number (0 to 9 in CheckCodeLoginClient), not one of the REQUEST_ ids sent to the
     * server.
     */
    int requestType = -1;

    /**
     * Map keys that double as XML attribute names: code and msg are read from ret, and mobile from
     * item.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MSG = "msg";
    private static final String KEY_MOBILE = "mobile";
    private static final String TAG_RET = "ret";
    private static final String TAG_ITEM = "item";

    /**
     * A null listener is allowed; replies are still consumed, but nothing is reported.
     */
    AbstractCheckCodeClient(CheckCodeResultHandler.CheckCodeResultListener resultListener, int requestType) {
        this.resultListener = resultListener;
        this.requestType = requestType;
        if (resultListener != null) {
            resultListener.setType(requestType);
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 59101, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the payload is inspected, so it happens for every reply, including those
        // ignored below.
        QueueManagement.removeClient(this);
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct;
            // Only type-4 resource structs are handled; any other struct or type is dropped
            // without notifying the listener.
            if (stuffResourceStruct.getType() == 4) {
                byte[] content = stuffResourceStruct.getBuffer();
                try {
                    // Decoded as GBK, matching the encoding=GBK parameter that each request URL
                    // carries.
                    String strContent = new String(content, "GBK");
                    Log.debug(LOG_TAG, "received XML content:" + strContent);
                    // 登录验证码逻辑
                    if (resultListener != null) {
                        HashMap<String, String> resultMap = parseXmlResponse(new ByteArrayInputStream(strContent.getBytes()));
                        if (resultMap != null && resultMap.size() != 0) {
                            // errorCode stays -1 when code is absent or not an integer;
                            // parseInt(null) also throws NumberFormatException. For example,
                            // code="abc" with msg="m" reports -1 and "m".
                            int errorCode = -1;
                            try {
                                errorCode = Integer.parseInt(resultMap.get(KEY_CODE));
                            } catch (NumberFormatException e) {
                                // ignore
                            }
                            String errorMsg = resultMap.get(KEY_MSG);
                            String mobileNum = resultMap.get(KEY_MOBILE);
                            // Passes the constructor's requestType, not the REQUEST_ id, so the
                            // listener can tell which flow replied.
                            resultListener.onCheckCodeResult(requestType, errorCode, errorMsg, mobileNum);
                        } else {
                            // 抛出解析异常或者解析结果为空时，进行异常处理
                            resultListener.onCheckCodeResult(requestType, -1, null, null);
                        }
                    }
                } catch (UnsupportedEncodingException ex) {
                }
            }
        }
    }

    /**
     * 解析xml
     *
     * @return 应答结果
     */
    private HashMap<String, String> parseXmlResponse(InputStream responseStream) {
        // Robust guard: a patch may supply the map instead.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{responseStream}, this, changeQuickRedirect, false, 59102, new Class[]{InputStream.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (responseStream == null) {
            return null;
        }
        HashMap<String, String> resultMap = new HashMap<>();
        Reader rd = null;
        try {

            XmlPullParser parser = Xml.newPullParser();
            rd = new InputStreamReader(responseStream);
            parser.setInput(rd);
            // Pull loop that inspects only START_TAG events. A later tag overwrites an earlier
            // value, so with two item tags the last non-empty mobile wins.
            int eventCode = parser.getEventType();
            String tagName = null;

            while (eventCode != XmlPullParser.END_DOCUMENT) {
                tagName = parser.getName();
                switch (eventCode) {
                    case XmlPullParser.START_TAG:
                        if (TAG_RET.equals(tagName)) {
                            String code = parser.getAttributeValue(null, KEY_CODE);
                            String msg = parser.getAttributeValue(null, KEY_MSG);
                            // Empty attributes are skipped, so a ret tag without a code leaves the
                            // key absent, and receive's parse then falls back to -1.
                            if (!TextUtils.isEmpty(code)) {
                                resultMap.put(KEY_CODE, code);
                            }
                            if (!TextUtils.isEmpty(msg)) {
                                resultMap.put(KEY_MSG, msg);
                            }
                        } else if (TAG_ITEM.equals(tagName)) {
                            String number = parser.getAttributeValue(null, KEY_MOBILE);
                            if (!TextUtils.isEmpty(number)) {
                                resultMap.put(KEY_MOBILE, number);
                            }
                        }
                        break;
                    default:
                        break;
                }
                eventCode = parser.next();
            }

            // Returning here still runs the finally block, which closes the reader and the stream.
            return resultMap;

        } catch (Exception ex) {
            // A parse error discards any partial results; receive treats null the same as an empty
            // map.
            resultMap = null;
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            // The stream is closed separately because the reader may never have been created.
            try {
                responseStream.close();
            } catch (IOException e) {
                // ignore
            }
        }
        return resultMap;
    }

}
