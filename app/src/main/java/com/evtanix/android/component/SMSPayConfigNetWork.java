/*
 * Requests the SMS top-up configuration for a product and turns the XML reply into a map that is
 * handed to registered listeners. A constructor fixes the carrier and area: it takes them from the
 * user's phone info, may override them from the quote config, and otherwise falls back to
 * defaults. setProductId or the two-argument constructor sets the product. request or
 * sendQueuedRequest then fills the URL template and sends it with an id that QueueManagement ties
 * to this object. The reply comes back through receive, which parses meta, button, title and text
 * elements and passes one result map to every listener, so listeners must be added before the
 * request goes out.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.content.Context;
import android.util.TimeFormatException;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.HexinUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 获取充值短信信息
 */
public class SMSPayConfigNetWork implements NetWorkClinet {
    /**
     * Sent as ckmobile_sp when neither the user info nor an accepted config value supplies a
     * carrier.
     */
    private static final String DEFAULT_SP = "default";
    // sp_area - 其它地区
    private static final String OTHER_SP_AREA = "other";
    private String userId;
    private String sp;
    private String spArea;
    private String productId;
    private Context context;
    /**
     * Two CRLF-separated lines, host and url, whose four %s slots buildRequestUrl fills in the
     * order fee_id, ckmobile_area, ckmobile_sp, smsconfver.
     */
    private String requestUrlTemplate = "host=info_pay_sms\r\n"
            + "url=info_pay_sms.php?reqtype=info_pay_sms&fee_id=%s&ckmobile_area=%s&ckmobile_sp=%s&smsconfver=%s&platform=gphone";

    private String configSp;// 从行情配置项获取 sp

    /**
     * Used only when configSp is accepted, and then it replaces the user's area even if it is
     * null; in that case the area falls back to other.
     */
    private String configSpArea;

    /**
     * Read only by the one-argument constructor; with the two-argument constructor it is still
     * null when the URL is built.
     */
    private String configSmsVer;

    /**
     * Created on the first addReceiveListener call and null before then; receive and
     * removeReceiveListener both check for null.
     */
    private ArrayList<SMSPayConfigReceiveListener> listeners;

    public interface SMSPayConfigReceiveListener {
        void receiveSMSPayConfigData(Context context, HashMap<Integer, Object> data);
    }

    public SMSPayConfigNetWork(Context context) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        this.context = context;
        // Without user info, sp, spArea and userId stay null, and the defaults below apply unless
        // the config overrides them.
        if (userInfo != null) {
            sp = userInfo.getPhoneNumSp();
            spArea = userInfo.getPhoneNumArea();
            userId = userInfo.getUserId();
            if (userId != null) {
                userId.trim();
            }
        }
        // The config is read only when there is a current activity; otherwise the three config
        // fields stay null and the config override below is skipped.
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            HangqingConfigManager hangqingConfigManager = new HangqingConfigManager(activity);
            configSp = hangqingConfigManager.getConfigValue("sp");
            configSpArea = hangqingConfigManager.getConfigValue("sp_area");
            configSmsVer = hangqingConfigManager.getConfigValue("smsconfver");
        }
        // A config carrier replaces the user's carrier only when it is one of the three listed
        // values, and the config area is taken along with it. Example: config sp ChinaUnicom with
        // no sp_area gives sp ChinaUnicom and, after the default below, spArea other.
        if (configSp != null && !"".equals(configSp)) {
            if ("ChinaMobile".equals(configSp)
                    || "ChinaTelecom".equals(configSp)
                    || "ChinaUnicom".equals(configSp)) {
                sp = configSp;
                spArea = configSpArea;
            }
        }

        if (sp == null || sp.equals("")) {
            sp = DEFAULT_SP;
        }
        if (spArea == null || spArea.equals("")) {
            spArea = OTHER_SP_AREA;
        }
    }

    /**
     * Unlike the other constructor, this one reads no config and calls the user info getters
     * directly, and it sets the product id from its second argument.
     */
    public SMSPayConfigNetWork(Context context, String permissionBite) {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        this.context = context;

        sp = userInfo.getPhoneNumSp();
        if (sp == null || sp.equals("")) {
            sp = DEFAULT_SP;
        }
        spArea = userInfo.getPhoneNumArea();
        if (spArea == null || spArea.equals("")) {
            spArea = OTHER_SP_AREA;
        }
        this.productId = permissionBite;
    }

    /**
     * Each replaceFirstPlaceholder call fills the earliest remaining slot, so the call order
     * decides which value lands in which parameter. Example: productId P1, spArea other and sp
     * default give fee_id=P1&ckmobile_area=other&ckmobile_sp=default, followed by smsconfver.
     */
    private String buildRequestUrl() {
        String requestUrl = requestUrlTemplate;
        requestUrl = HexinUtils.replaceFirstPlaceholder(requestUrl, productId);
        requestUrl = HexinUtils.replaceFirstPlaceholder(requestUrl, spArea);
        requestUrl = HexinUtils.replaceFirstPlaceholder(requestUrl, sp);
        requestUrl = HexinUtils.replaceFirstPlaceholder(requestUrl, configSmsVer);
        return requestUrl;
    }

    /**
     * 注册 回调
     * 该方法需要在request方法调用之前执行
     *
     * @param l
     */
    public void addReceiveListener(SMSPayConfigReceiveListener l) {
        // Null listeners are ignored; a listener added twice is notified twice.
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(l);
    }

    /**
     * 移除注册的回调
     *
     * @param l
     */
    public void removeReceiveListener(SMSPayConfigReceiveListener l) {
        if (l == null) {
            return;
        }
        if (listeners != null) {
            // ArrayList.remove drops only the first occurrence of a listener that was added more
            // than once.
            listeners.remove(l);
        }
    }

    /**
     * 发送请求（附带额外的请求标志）
     */
    public void sendQueuedRequest() {
        // If the queue is full, the exception is only logged and the request still goes out with
        // id -1.
        int nextId = -1;
        try {
            nextId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        MiddlewareProxy.sendRequest(2023, 1719, nextId, buildRequestUrl(), true, false);
    }

    /**
     * 设置 productid
     *
     * @param productid
     */
    public void setProductId(String productid) {
        // Takes effect at the next request and is echoed back in the parsed map.
        this.productId = productid;
    }

    /**
     * 接受消息方法，
     * 解析结果使用注册的回调进行通知
     *
     * @param data
     */
    @Override
    public void receive(StuffBaseStruct data) {
        // Replies of any other type are ignored, and no listener is called.
        if (data instanceof StuffResourceStruct) {
            StuffResourceStruct srs = (StuffResourceStruct) data;
            InputStream bi = new ByteArrayInputStream(srs.getBuffer());
            Reader reader = new InputStreamReader(bi);

            // vStr gets the href values of single-attribute buttons, vButton the text of every
            // button, and vCmd and vNumber the attributes of two-attribute buttons, so the lists
            // need not line up index by index.
            Vector<String> vStr = new Vector<String>();
            Vector<String> vButton = new Vector<String>();
            Vector<String> vCmd = new Vector<String>();
            Vector<String> vNumber = new Vector<String>();
            XmlPullParserFactory factory = null;
            XmlPullParser pullParser = null;
            int eventType;
            int cnt;
            // Holds the most recent TEXT event, and end tags read it, so an element with no text
            // of its own takes whatever text came last before its end tag.
            String str = "";
            HashMap<Integer, Object> backData = null;
            // These numbers stay 0, and title and text stay null, when the reply lacks the
            // matching elements.
            int expDays = 0;
            int pageVer = 0;
            int goToID = 0;
            String title = null;
            String text = null;
            try {
                factory = XmlPullParserFactory.newInstance();
                pullParser = factory.newPullParser();
                pullParser.setInput(reader);
                eventType = pullParser.getEventType();
                vButton.removeAllElements();
                vStr.removeAllElements();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String name = pullParser.getName();
                            if (name.toLowerCase().equals("meta")) {
                                cnt = pullParser.getAttributeCount();
                                String attri[];
                                // A one-attribute meta sets goToID only when that attribute is
                                // named goto.
                                if (cnt == 1) {
                                    if ("goto".equals(pullParser.getAttributeName(0))) {
                                        // A non-numeric value makes parseInt throw
                                        // NumberFormatException, which none of the catches handle,
                                        // so it leaves receive after finally closes the streams
                                        // and no listener is called.
                                        goToID = Integer.parseInt(pullParser.getAttributeValue(0));
                                    }
                                } else if (cnt == 2) {
                                    attri = new String[cnt];
                                    for (int i = 0; i < attri.length; i++) {
                                        attri[i] = pullParser.getAttributeValue(i);
                                    }
                                    if (cnt == 2) {
                                        if ("page_vercode".equals(attri[0])) {
                                            pageVer = Integer.parseInt(attri[1]);
                                        } else if ("expire_days".equals(attri[0])) {
                                            expDays = Integer.parseInt(attri[1]);
                                        } else if ("goto".equals(attri[0])) {
                                            goToID = Integer.parseInt(attri[1]);
                                        }
                                    }
                                }
                            } else if (name.toLowerCase().equals("button")) {
                                cnt = pullParser.getAttributeCount();
                                if (cnt == 1 && "href".equals(pullParser.getAttributeName(0))) {
                                    vStr.addElement(pullParser.getAttributeValue(0));
                                }

                                if (cnt == 2) {
                                    for (int i = 0; i < cnt; i++) {
                                        String attName = pullParser.getAttributeName(i);
                                        if ("cmd".equals(attName)) {
                                            vCmd.add(pullParser.getAttributeValue(i));
                                        } else if ("number".equals(attName)) {
                                            vNumber.add(pullParser.getAttributeValue(i));
                                        }
                                    }
                                }
                            }
                            break;
                        case XmlPullParser.TEXT:
                            str = pullParser.getText();
                            break;
                        case XmlPullParser.END_TAG:
                            name = pullParser.getName();
                            if (name.toLowerCase().equals("title")) {
                                title = str;
                            } else if (name.toLowerCase().equals("text")) {
                                // The user's mobile number fills the first placeholder in the
                                // text; with no user info, null is passed instead.
                                UserInfo userInfo = MiddlewareProxy.getUserInfo();
                                text = HexinUtils.replaceFirstPlaceholder(str, userInfo != null
                                        ? userInfo.getCkMobile() : null);
                            } else if (name.toLowerCase().equals("button")) {
                                vButton.addElement(str);
                            }
                            break;
                    }
                    eventType = pullParser.next();
                }
                // Built only after the whole document has parsed. Keys come from
                // TejiBuyDescriptionDialog.dataIDS, so readers must use the same table; for
                // example, entry 4 holds the text with the mobile number filled in and entry 9
                // holds the product id.
                backData = new HashMap<>();

                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[0]), Integer
                        .valueOf(pageVer));
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[1]), Integer
                        .valueOf(expDays));
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[2]), Integer
                        .valueOf(goToID));
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[3]), title);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[4]), text);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[5]), vStr);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[6]), vButton);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[7]), vCmd);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[8]), vNumber);
                backData.put(Integer.valueOf(TejiBuyDescriptionDialog.dataIDS[9]), productId);

                // 回调函数
                if (listeners != null) {
                    for (SMSPayConfigReceiveListener l : listeners) {
                        l.receiveSMSPayConfigData(context, backData);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (TimeFormatException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, closing the reader before the byte stream it
                // wraps.
                try {
                    reader.close();
                    bi.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发送请求
     */
    @Override
    public void request() {
        int nextId = -1;
        try {
            nextId = QueueManagement.getInstanceId(this);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        // Uses the same id and URL as sendQueuedRequest, but goes through sendRequestText2 instead
        // of sendRequest with its two flags.
        MiddlewareProxy.sendRequestText2(2023, 1719, nextId, buildRequestUrl());
    }

}
