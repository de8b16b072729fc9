/*
 * Shows a description article with two action buttons and a cancel button, filled in from an
 * HTML-like document. parseRuntimeParam maps an incoming control id to an article number.
 * loadDescription then reads that article on a pool thread, first from the assets folder and
 * otherwise from a query page on the network. parseContent pulls the description text, button
 * titles and button hrefs into fields, then posts a message to MyHandler, which calls updateViews
 * on the thread that built the handler. onFinishInflate must run first, since it finds the views
 * and creates the handler that these steps use.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HttpTools;
import com.evtanix.util.Log;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 特技功能说明对话框
 *
 */
public class TejiDescriptionDialog extends LinearLayout implements Component, View.OnClickListener {
    /**
     * Used by the patch runtime: each method first asks PatchProxy, and when the result reports
     * isSupported the patched code has handled the call and the method returns at once, with the
     * patched result where one is expected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only msg.what value that notifyUpdate sends and that MyHandler acts on; any other value
     * is ignored.
     */
    public final static int HANDLER_UPDATE = 1;

    // 各组控件对应的说明文章编号
    private static int typeGroupE = 11501;
    private static int typeGroupA = 11301;
    private static int typeGroupB = 11901;
    private static int typeGroupC = 11601;
    /**
     * Groups C and D hold the same article number, 11601, so controls in either group open the
     * same article.
     */
    private static int typeGroupD = 11601;

    private TextView descriptionView;
    private Button jcalButton, wydgButton,cancelButton;
    /**
     * Written by parseContent on the pool thread and read by updateViews after the handler
     * message; it holds the last text element parsed, or null before any load.
     */
    private String descriptionText;
    /**
     * Created in onFinishInflate; notifyUpdate posts through it, so it must be set before any load
     * finishes.
     */
    private MyHandler handler;

    /**
     * Filled from button href attributes and read by index through getButtonUrl: index 0 is the
     * jcal link, and index 1 is the wydg link and the optional second half of the jcal parameter.
     */
    private Vector<String> buttonUrls = new Vector<String>();
    /**
     * Filled at each button's closing tag; titles and URLs are added by separate rules, so the two
     * lists can differ in length and are looked up independently.
     */
    private Vector<String> buttonTitles = new Vector<String>();

    /**
     * Together with articlePath this gives two sources for article n: the asset file
     * article/n/index.html and this query URL with n appended.
     */
    private static String queryPageUrl = "https://eq.quotes.example/query_page.php?pid=";

    private static String articlePath = "article/";
    private String assetPath;
    private String pageUrl;

    public TejiDescriptionDialog(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public TejiDescriptionDialog(Context context) {
        super(context);
    }

    /**
     * 方法描述：执行页面下载之后的刷新UI数据方法功能
     *
     */
    public class MyHandler extends Handler {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Handler's no-argument constructor binds to the looper of the creating thread;
         * onFinishInflate creates it on the view's thread, so updateViews runs there even though
         * parsing ran on a pool thread.
         */
        MyHandler() {
        }

        //绘制ui
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 19064, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case HANDLER_UPDATE:
                    updateViews();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     *
     * 方法描述：获取相应的按钮的名称标题
     *
     * @param index Index
     */
    private String getButtonTitle(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 19056, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = null;
        if (buttonTitles != null) {
            int size = buttonTitles.size();
            // An index outside the list returns null rather than throwing, e.g. index 1 when the
            // article declared only one button.
            if (index >= 0 && index < size) {
                ret = buttonTitles.elementAt(index);
            }
        }
        return ret;
    }

    /**
     *
     * 方法描述：获得相应按钮的URL连接
     *
     */
    private String getButtonUrl(int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 19055, new Class[]{int.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String ret = null;
        if (buttonUrls != null) {
            int size = buttonUrls.size();
            // Same bounds rule as getButtonTitle; a missing href gives null, which onClick checks
            // before using it.
            if (index >= 0 && index < size) {
                ret = buttonUrls.elementAt(index);
            }
        }
        return ret;
    }

    /**
     *
     * 方法描述：更新视图
     *
     */
    private void updateViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19054, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Runs after each parse; a null title from getButtonTitle leaves that button blank, since
        // TextView shows null text as empty.
        descriptionView.setText(descriptionText);
        jcalButton.setText(getButtonTitle(0));
        wydgButton.setText(getButtonTitle(1));
        cancelButton.setText(getResources().getString(R.string.button_cancel));
    }

    @Override
    public void unlock() {
    }

    @Override
    public void lock() {
    }

    @Override
    public int OnNotifyProcess(String functionName) {
        return 0;
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }


    /**
     *
     * 方法描述：重写执行点击事件
     *
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19062, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = null;
        if (cancelButton == v) {
            action = new EQBackAction(1);
        } else if (jcalButton == v) {
            // The jcal target gets one value-type 19 string built from the parsed URLs.
            action = new EQGotoFrameAction(1, 2781);
            EQParam param = new EQGotoParam(19, null);
            // Example: URLs "a?pid=1011" and "b" give "a?pid=1011@b"; "a?pid=2" alone gives
            // "a?pid=2"; no URLs give an empty string.
            StringBuffer sb = new StringBuffer();
            String buttionBuyUrlStr = getButtonUrl(0);
            if (buttionBuyUrlStr != null) {
                sb.append(buttionBuyUrlStr);
                if (buttionBuyUrlStr.indexOf("pid=1011") >= 0) {
                    sb.append("@");
                    String contractURLStr = getButtonUrl(1);
                    if (contractURLStr != null) {
                        sb.append(contractURLStr);
                    }
                }
            }
            param.setValue(sb.toString());
            action.setParam(param);

        } else if (wydgButton == v) {
            // 先关闭当前界面
            EQAction backAction = new EQBackAction(1);
            // The back action is executed right away, before the goto action built below is
            // executed at the end of the method; the URL parameter is attached only when a second
            // href was parsed.
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), backAction);
            action = new EQGotoFrameAction(1, 2055);
            EQParam param = new EQGotoParam(19, null);
            String depotUrlstr = getButtonUrl(1);
            if (depotUrlstr != null) {
                param.setValue(depotUrlstr);
                action.setParam(param);
            }
        }
        // Cancel sends only the back action; the other two buttons send the goto action built
        // above.
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     *
     * 方法描述：初始化控件
     *
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19053, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The ids are looked up in the com.evtanix.ifind.android R class, while the cancel text uses
        // com.fennevex.R.
        descriptionView = (TextView) findViewById(com.evtanix.ifind.android.R.id.tj_description);

        jcalButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_jcal);
        jcalButton.setOnClickListener(this);

        wydgButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_wydg);
        wydgButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(com.evtanix.ifind.android.R.id.btn_tj_cancel);
        cancelButton.setOnClickListener(this);

        // Built here on the view's thread so that later updates posted from the pool thread run on
        // this thread.
        handler = new MyHandler();

        // The button is hidden only when the function manager's "btn_jcal" value equals 10000; the
        // default 0 and any other value keep it shown.
        int availability = MiddlewareProxy.getFunctionManager().getInt("btn_jcal", 0);
        if (availability == 10000) {
            jcalButton.setVisibility(GONE);
        }
    }

    /**
     *
     * 方法描述：根据控件id获得说明文章编号
     */
    private int getControlType(int ctrlId) {
        // Ids not listed leave 0, so loadDescription then looks for article/0/index.html and the
        // query URL ending in 0. Example: 65022 falls in the typeGroupA cases and gives 11301.
        int ctrlType = 0;
        switch (ctrlId) {
            case 65019:
            case 65020:
            case 65056:
                ctrlType = typeGroupE;
                break;
            case 65021:
            case 65022:
            case 65023:
            case 65024:
            case 65029:
                ctrlType = typeGroupA;
                break;
            case 65025:
            case 65026:
            case 65027:
            case 65028:
            case 65030:
                ctrlType = typeGroupD;
                break;
            case 65037:
            case 65038:
            case 65039:
            case 65040:
            case 65041:
                ctrlType = typeGroupB;
                break;
            case 65052:
            case 65053:
            case 65054:
                ctrlType = typeGroupC;
                break;
            default:
                break;
        }
        return ctrlType;
    }

    /**
     *
     * 方法描述：从assets中打开数据流
     *
     */
    private InputStream openAsset(String fileName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileName}, this, changeQuickRedirect, false, 19058, new Class[]{String.class}, InputStream.class);
        if (result.isSupported) {
            return (InputStream) result.result;
        }
        // Any failure opening the asset, such as a missing file, is swallowed and returns null,
        // which loadDescription treats as the cue to fetch the page from the network.
        InputStream is = null;
        try {
            is = getContext().getAssets().open(fileName);
        } catch (Exception e) {
        }
        return is;
    }

    /**
     *
     * 方法描述：解析并加载数据
     *
     */
    private void loadDescription(final int descriptionId) {
        if (PatchProxy.proxy(new Object[]{new Integer(descriptionId)}, this, changeQuickRedirect, false, 19059, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The paths go into fields, and the task below reads the fields when it runs, so it uses
        // whatever values are current at that moment. Example: 11301 gives
        // article/11301/index.html and the query URL ending in 11301.
        assetPath = articlePath + descriptionId + "/" + "index.html";
        pageUrl = queryPageUrl + descriptionId;
        // The read and the parse run on the shared pool, off the calling thread; results reach the
        // views only through notifyUpdate.
        HexinThreadPool.getExecutor().execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19063, new Class[]{}, Void.TYPE).isSupported) {
                    return;
                }
                Reader reader = null;
                InputStream is = null;
                try {
                    is = openAsset(assetPath);
                    // An asset copy takes priority; the network is tried only when openAsset
                    // returns null.
                    if (is != null) {
                        // load article from asset
                        reader = new InputStreamReader(is);
                    } else {
                        // load article from website
                        HttpTools.ResponseStreamMessage msg = HttpTools.getStreamMessage(pageUrl, null, true);
                        // A null response or a null stream is only logged; with no reader nothing
                        // is parsed and no update is posted, so the views keep their earlier
                        // content.
                        if (msg != null) {
                            is = msg.stream;
                            if (is != null) {
                                reader = new InputStreamReader(is);
                            } else {
                                Log.warn("TejiDescriptionDialog", "TejiDescriptionDialog_getPageContent:is=null,descriptionId=" + descriptionId + ",responseCode=" + msg.responseCode);
                            }
                        } else {
                            Log.debug("TejiDescriptionDialog", "TejiDescriptionDialog_getPageContent:msg=null,descriptionId=" + descriptionId);
                        }
                    }
                    if (reader != null) {
                        // parseContent posts the update itself, also after the parse errors it
                        // catches.
                        parseContent(reader);
                    }
                } catch (Exception ex) {
                    Log.warn("TejiDescriptionDialog", "TejiDescriptionDialog_getPageContent:exception=" + ex + ",descriptionId=" + descriptionId);
                    // Errors that reach this point still post an update, so the views show
                    // whatever the fields already hold.
                    notifyUpdate();
                } finally {
                    // The reader is closed first; closing an InputStreamReader also closes its
                    // stream, so the second close acts on a stream that is already closed, and any
                    // IOException is only printed.
                    if (reader != null) {
                        try {
                            reader.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     *
     * 方法描述：通知动态刷新数据
     *
     */
    private void notifyUpdate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 19061, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only what is set; MyHandler dispatches on it and ignores any other value.
        Message msg = new Message();
        msg.what = HANDLER_UPDATE;
        handler.sendMessage(msg);
    }

    /**
     *
     * 方法描述：解析内容方法
     *
     */
    private void parseContent(Reader reader) {
        if (PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 19060, new Class[]{Reader.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Holds the most recent TEXT event, which the END_TAG branch assigns to the element
            // being closed.
            String text = "";

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(reader);
            int pullType = parser.getEventType();

            // Both lists are cleared first so a reload does not append to earlier buttons;
            // descriptionText is not cleared and keeps its old value if the new document has no
            // text element.
            buttonTitles.removeAllElements();
            buttonUrls.removeAllElements();

            while (pullType != XmlPullParser.END_DOCUMENT) {
                switch (pullType) {
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if (tagName.toLowerCase().equals("meta")) {
                            int attCount = parser.getAttributeCount();
                            String[] atts = new String[attCount];
                            for (int i = 0; i < attCount; i++) {
                                atts[i] = parser.getAttributeValue(i);
                            }
                        } else if (tagName.toLowerCase().equals("button")) {
                            // An href is kept only when it is the button's sole attribute; a
                            // button with a second attribute still adds a title at its end tag but
                            // no URL, so titles and URLs can fall out of step.
                            if (parser.getAttributeCount() == 1 && "href".equals(parser.getAttributeName(0))) {
                                buttonUrls.addElement(parser.getAttributeValue(0));
                            }
                        }
                        break;
                    case XmlPullParser.TEXT:
                        // Example: <button href="u">Buy</button> adds "u" to buttonUrls at the
                        // start tag and "Buy" to buttonTitles at the end tag, since "Buy" is the
                        // last text seen.
                        text = parser.getText();
                        break;
                    case XmlPullParser.END_TAG:
                        String name = parser.getName();
                        if (name.toLowerCase().equals("title")) {
                            // 标题不显示
                        } else if (name.toLowerCase().equals("text")) {
                            descriptionText = text;
                        } else if (name.toLowerCase().equals("button")) {
                            buttonTitles.addElement(text);
                        }
                        break;
                    default:
                        break;
                }
                pullType = parser.next();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (TimeFormatException e) {
            e.printStackTrace();
        }
        // Reached after a full parse or one of the caught errors, so partial results are shown.
        notifyUpdate();
    }

    /**
     *
     * 方法描述：重写解析运行状态的参数
     *
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 19057, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null) {
            // Only value type 25 is handled; its value is cast to Integer as a control id, which
            // getControlType turns into an article number before the load starts.
            if (param.getValueType() == 25) {
                int ctrlId = getControlType((Integer) param.getValue());
                loadDescription(ctrlId);
            }
        }
    }

}
