/*
 * Displays a protocol document that the server returns for a given protocol flag, either as HTML,
 * as a loaded URL or as plain text. parseRuntimeParam receives a ProtocolModel, keeps its dialog
 * and title, dismisses the dialog and sends a background request that carries the flag. receive
 * decodes the GBK reply and parseResponse stores contentData and contentType. A message to the
 * main-looper handler then makes updateContent switch between the TextView and the WebView.
 * onForeground registers the page for title-bar back and key-down callbacks, onBackground removes
 * them, and onRemove drops the page from QueueManagement; on back, the stored dialog is shown
 * again when the model asked for it.
 */
package com.evtanix.ifind.weituo.interact2;

import android.util.Base64;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.hexinuilib.widget.title.TitleBarLayoutUtil;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolPage extends LinearLayout implements onBackActionOnTopListener, KeyDownUtil.OnKeyDownListener, NetWorkClinet, Component, ComponentContainer {
    
    /*Robust ChangeQuickRedirect*/
    public static ChangeQuickRedirect changeQuickRedirect;

	private static final String TAG = "ProtocolPage";
	/**
	 * The handler compares msg.what with the literal 0, which equals this value, so changing this
	 * constant alone would stop content updates.
	 */
	private static final int MSG_UPDATE_CONTENT = 0;
	
	/**
	 * Passed as the page id in the request that parseRuntimeParam sends.
	 */
	private static final int PAGE_ID = 22220;
	/**
	 * Same number as the literal control id that parseRuntimeParam puts into the request
	 * TextParam.
	 */
	private static final int CTRL_ID_PROTOCOL_FLAG = 36721;
	
	// encode: 1-base64; type: 1-html, 2-url, other-text
	private static final String ENCODE_BASE64 = "1";
	/**
	 * updateContent compares against the literals "1" and "2", not against these constants.
	 */
	private static final String TYPE_HTML = "1";
	private static final String TYPE_URL = "2";
	/**
	 * Read by parseResponse; when extend_data holds a non-empty string, the other three keys are
	 * read from the JSON inside it instead of from the top level.
	 */
	private static final String KEY_EXTEND_DATA = "extend_data";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_TYPE = "type";
	private static final String KEY_ENCODE = "encode";
	private TextView contentText;
	private WebView webView;
	/**
	 * Set by parseResponse and rendered by updateContent; stays null until a reply with a content
	 * key arrives, and keeps its old value when a later reply lacks that key.
	 */
	private String contentData;
	/**
	 * Null until a reply carries a non-empty type; null or any value other than "1" and "2" falls
	 * through to plain text.
	 */
	private String contentType;
	/**
	 * Copied from ProtocolModel.ifShow; decides whether back navigation shows the stored dialog
	 * again.
	 */
	private boolean dialogOnBack;
	private TitleBarStruct titleStruct;
	/**
	 * Dialog handed in through ProtocolModel; dismissed when the page opens and shown again on
	 * back when dialogOnBack is true.
	 */
	private Dialog dialog;
	//后台线程更新UI
    private Handler handler = new Handler(Looper.getMainLooper()){
        
        /*Robust ChangeQuickRedirect*/
        public static ChangeQuickRedirect changeQuickRedirect;

        
        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 94564, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // receive only posts message 0; because this handler is bound to the main looper, the
            // view changes in updateContent run on the UI thread.
            if (msg.what == 0) {
                updateContent();
            }
        }
    };

    public ProtocolPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turns the percent-escapes of three Base64 characters back into those characters, decodes the
     * Base64 with default flags and reads the bytes as GB2312; empty or null input is returned as
     * is.
     */
    private static String decodeContent(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 94558, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        String replaceText = replaceText(str, "%3D", "=");
        // Upper- and lower-case escapes are both replaced before decoding, e.g. "ab%2Bcd%3d%3D"
        // becomes "ab+cd==". Malformed Base64 makes Base64.decode throw IllegalArgumentException,
        // and no catch here handles it.
        byte[] bytes = Base64.decode(replaceText(replaceText(replaceText(replaceText(replaceText(replaceText, "%3d", "="), "%2F", "/"), "%2f", "/"), "%2B", "+"), "%2b", "+"), 0);
        try {
            return new String(bytes, "gb2312");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // This branch runs only if the runtime lacks the GB2312 charset; the caller then
            // stores an empty string.
            return "";
        }
    }

    /**
     * Changes view visibility and content, so it must run on the main thread; it is reached
     * through the handler after each reply.
     */
    private void updateContent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94553, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("1".equals(this.contentType)) {
            this.contentText.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // Type "1": contentData is the HTML markup itself, loaded with no base URL and as
            // UTF-8.
            this.webView.loadDataWithBaseURL(null, this.contentData, "text/html", "utf-8", null);
            ((BaseWebView) this.webView).setLoadThemeJs(true);
        } else if ("2".equals(this.contentType)) {
            this.contentText.setVisibility(View.GONE);
            this.webView.setVisibility(View.VISIBLE);
            // Type "2": contentData is treated as an address and loaded by the WebView.
            this.webView.loadUrl(this.contentData);
            ((BaseWebView) this.webView).setLoadThemeJs(false);
        } else {
            // Any other type, including null before a reply sets one, shows contentData as plain
            // text and hides the WebView.
            this.contentText.setVisibility(View.VISIBLE);
            this.webView.setVisibility(View.GONE);
            this.contentText.setText(this.contentData);
        }
    }

    /**
     * Fills contentData and contentType from a JSON reply; an empty reply changes nothing, and a
     * JSONException is printed and leaves whichever fields were already set.
     */
    private void parseResponse(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 94557, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        Log.d(TAG, "return data = " + data);
        try {
            JSONObject object = new JSONObject(data);
            String extendData = null;
            if (object.has(KEY_EXTEND_DATA)) {
                extendData = object.optString(KEY_EXTEND_DATA);
            }
            // Example: {"extend_data":"{\"content\":\"page\",\"type\":\"2\"}"} is reparsed from
            // the inner string, so contentType becomes "2" and updateContent loads "page" as a
            // URL.
            if (!TextUtils.isEmpty(extendData)) {
                object = new JSONObject(extendData);
            }
            if (object.has(KEY_CONTENT)) {
                // Only encode "1" triggers decodeContent; any other or missing value keeps the
                // content exactly as sent.
                if (object.has(KEY_ENCODE) && "1".equals(object.optString(KEY_ENCODE))) {
                    this.contentData = decodeContent(object.optString(KEY_CONTENT));
                } else {
                    this.contentData = object.optString(KEY_CONTENT);
                }
            }
            // An empty type is ignored, so the previous contentType (or null) stays in force.
            if (object.has(KEY_TYPE) && !TextUtils.isEmpty(object.optString(KEY_TYPE))) {
                this.contentType = object.optString(KEY_TYPE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every literal occurrence; src must not be null, and when target is absent src
     * itself is returned.
     */
    private static String replaceText(String src, String target, String replacement) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{src, target, replacement}, null, changeQuickRedirect, true, 94559, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (src.contains(target)) {
            return src.replace(target, replacement);
        } else {
            return src;
        }
    }

    /**
     * Removes every 《 and 》 from a protocol name for the title bar, e.g. "《Terms》" becomes
     * "Terms"; empty or null input gives "".
     */
    private String stripBookTitleMarks(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 94561, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            if (str.contains("《")) {
                str = str.replace("《", "");
            }
            if (str.contains("》")) {
                return str.replace("》", "");
            }
            return str;
        }
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return this.titleStruct;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    /**
     * Back from the title bar: the dialog is shown first when dialogOnBack is set, then
     * EQBackAction(1) is run on the main thread.
     */
    @Override
    public void onBackAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94562, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Dialog dialog = this.dialog;
        if (dialog != null && this.dialogOnBack) {
            dialog.show();
        }
        TradeProxy.runOnMainThread(new EQBackAction(1));
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94554, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Undoes the registrations made in onForeground so that these callbacks stop reaching the
        // page once it leaves the front.
        TradeProxy.removeTitleBarBackListener();
        KeyDownUtil.getInstance().clear();
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Looks up the two content views by id; updateContent dereferences both, so it depends on
     * inflation having finished.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94551, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        this.contentText = (TextView) findViewById(R.id.tv_content);
        this.webView = (WebView) findViewById(R.id.view_browser);
        // Turns off WebView password saving on API level 17 and below.
        if (Build.VERSION.SDK_INT <= 17) {
            this.webView.getSettings().setSavePassword(false);
        }
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94555, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TitleBarLayoutUtil.layoutMiddleContainerBetweenSides(TradeProxy.getTitleBar(getContext()));
        this.contentText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
        // Both registrations are cleared again in onBackground.
        TradeProxy.setBackActionListener(this);
        KeyDownUtil.getInstance().setListener(this);
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    /**
     * Shows the stored dialog when dialogOnBack is set; the result is false whether or not the
     * dialog is shown.
     */
    @Override
    public boolean onKeyDownBack(int keyCode, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), keyEvent}, this, changeQuickRedirect, false, 94563, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Dialog dialog = this.dialog;
        if (dialog != null && this.dialogOnBack) {
            dialog.show();
            return false;
        }
        return false;
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94556, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes this page as a QueueManagement client, the same registry whose instance id goes
        // into the request in parseRuntimeParam.
        QueueManagement.removeClient(this);
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only runtime params with value type 238 are handled, and their value must be a
        // ProtocolModel.
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 94560, new Class[]{EQParam.class}, Void.TYPE).isSupported || param == null || param.getValueType() != 238) {
            return;
        }
        ProtocolModel protocolModel = (ProtocolModel) param.getValue();
        this.dialog = protocolModel.dialog;
        Dialog dialog = this.dialog;
        if (dialog != null) {
            // The dialog is hidden while the protocol is shown; onBackAction and onKeyDownBack can
            // bring it back.
            dialog.dismiss();
        }
        // Without a protocol name, titleStruct keeps its previous value, which is null on a fresh
        // page.
        if (!TextUtils.isEmpty(protocolModel.protocolName)) {
            this.titleStruct = new TitleBarStruct();
            this.titleStruct.setMiddleView(HxViewUtil.createTitleText(getContext(), stripBookTitleMarks(protocolModel.protocolName)));
        }
        this.dialogOnBack = protocolModel.ifShow;
        TextParam textParam = new TextParam();
        // Builds a request with one control pair; for flag "F", buildRequestString gives
        // "ctrlcount=1\nctrlid_0=36721\nctrlvalue_0=F". A null or empty flag is dropped by
        // putValue, which leaves an empty request string.
        textParam.putValue(36721, protocolModel.protocolFlag);
        TradeProxy.sendRequestInBackground(3640, PAGE_ID, QueueManagement.getInstanceId(this), textParam.buildRequestString(), true, false);
    }

    @Override
    public void request() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        StuffResourceStruct stuffResourceStruct;
        // Accepts only a non-null StuffResourceStruct of type 5; any other struct is ignored.
        if (PatchProxy.proxy(new Object[]{stuffBaseStruct}, this, changeQuickRedirect, false, 94552, new Class[]{StuffBaseStruct.class}, Void.TYPE).isSupported || !(stuffBaseStruct instanceof StuffResourceStruct) || (stuffResourceStruct = (StuffResourceStruct) stuffBaseStruct) == null || stuffResourceStruct.getType() != 5) {
            return;
        }
        byte[] buffer = stuffResourceStruct.getBuffer();
        try {
            // Bytes are read as GBK; a null buffer throws NullPointerException here, and that
            // exception is caught below.
            String str = new String(buffer, "GBK");
            parseResponse(str);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Posted even when decoding or parsing failed, so the views then show whatever content was
        // stored before.
        this.handler.sendEmptyMessage(0);
    }

	/**
	 * Carries the input for parseRuntimeParam; the outer class reads its private fields directly.
	 */
	public static class ProtocolModel {
	    
	    /*Robust ChangeQuickRedirect*/
	    public static ChangeQuickRedirect changeQuickRedirect;

		private String protocolName;
		/**
		 * Sent as the value of control 36721 in the protocol request.
		 */
		private String protocolFlag;
		/**
		 * True unless the four-argument constructor sets it, so by default back navigation shows
		 * the dialog again.
		 */
		private boolean ifShow = true;
		private Dialog dialog;
		
		public ProtocolModel(Dialog dialog, String name, String protFlag){
			this.dialog = dialog;
			this.protocolName = name;
			this.protocolFlag = protFlag;
		}
		
		public ProtocolModel(Dialog dialog, String name, String protFlag, boolean ifshow){
			this.dialog = dialog;
			this.protocolName = name;
			this.protocolFlag = protFlag;
			this.ifShow = ifshow;
		}
		
	}
}
