/*
 * Shows an HTML string in a WebView inside a LinearLayout page. After inflation the page finds its
 * WebView. parseRuntimeParam then takes a RawHtmlModel, puts a theme-colored style block in front
 * of its data and loads the result. The same model supplies the title bar text, a statistics id
 * that is logged each time the page comes to the foreground, and a quit listener that is called
 * with the model's frameId when the page is removed. Calls must come in order: onFinishInflate,
 * then parseRuntimeParam, then getTitleStruct, since each uses state the one before sets.
 */
package com.evtanix.ifind.weituo.risk;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RawHtmlDisplayPage extends LinearLayout implements Component, ComponentContainer {

    /**
     * These four colors fill the style block as CSS values. The dark pair is used when
     * HxThemeManager.getCurrentTheme() returns 1, and the light pair for any other value.
     */
    private static final String lightThemeTextColor = "#323232";
    private static final String darkThemeTextColor = "#D0D0D0";
    private static final String lightThemeBackgroundColor = "#F5F5F5";
    private static final String darkThemeBackgroundColor = "#252528";
    public static final String ENCODE_TYPE_UTF8 = "UTF-8";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The first %s is the text color and the second is the background. The * selector colors text
     * in every element whose own style sets no color.
     */
    private static final String htmlStyleTemplate = "<style>*{color:%s}body {background:%s}</style>";

    private WebView webView;
    private RawHtmlModel htmlModel;

    public RawHtmlDisplayPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Finds the WebView among the inflated children, so webView stays null until onFinishInflate
     * has run.
     */
    private void initWebView() {
        // Each PatchProxy.proxy check runs a patched body instead when isSupported is true. It
        // then returns that result, if any, and skips the code below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96955, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView = findViewById(R.id.webview);
    }

    /**
     * Builds a title bar whose middle view is a single-line, centered, endlessly scrolling title
     * taken from htmlModel.title, so a model must already be stored.
     */
    public TitleBarStruct getTitleStruct() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96959, new Class[0], TitleBarStruct.class);
        if (proxy.isSupported) {
            return (TitleBarStruct) proxy.result;
        }
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        TextView titleView = (TextView) HxViewUtil.createTitleText(getContext(), this.htmlModel.title);
        LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
        // Wrap-content width lets the title size itself to its text, and a repeat limit of -1
        // makes the marquee repeat without end.
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setMarqueeRepeatLimit(-1);
        titleView.setSingleLine(true);
        titleBarStruct.setMiddleView(titleView);
        return titleBarStruct;
    }

    public void onPageFinishInflate() {
    }

    /**
     * The XML children exist from this point, which is the earliest moment the WebView can be
     * looked up.
     */
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96954, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initWebView();
    }

    /**
     * The statistics id is logged again on every return to the foreground, not once per page.
     */
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onForegroundReady();
    }

    /**
     * On removal, the model's quit listener receives the frame id stored in the model. Nothing is
     * called when no model or no listener is set.
     */
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RawHtmlModel rawHtmlModel = this.htmlModel;
        if (rawHtmlModel != null) {
            OnRawHtmlDisplayPageQuiteListener onRawHtmlDisplayPageQuiteListener = rawHtmlModel.quitListener;
            if (onRawHtmlDisplayPageQuiteListener != null) {
                onRawHtmlDisplayPageQuiteListener.onQuit(rawHtmlModel.frameId);
            }
        }
    }

    /**
     * A null parameter, or a value that is not a RawHtmlModel, leaves the page unchanged.
     */
    public void parseRuntimeParam(EQParam eQParam) {
        if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 96958, new Class[]{EQParam.class}, Void.TYPE).isSupported || eQParam == null) {
            return;
        }
        // Theme 1 gives the prefix <style>*{color:#D0D0D0}body {background:#252528}</style>, and
        // any other theme gives #323232 text on #F5F5F5.
        String fontColor = HxThemeManager.getCurrentTheme() == 1 ? darkThemeTextColor : lightThemeTextColor;
        String bgColor = HxThemeManager.getCurrentTheme() == 1 ? darkThemeBackgroundColor : lightThemeBackgroundColor;
        if (eQParam.getValue() instanceof RawHtmlModel) {
            this.htmlModel = (RawHtmlModel) eQParam.getValue();
            // The style block goes before the data rather than into a head element. A null data
            // field is appended as the text null.
            String html = String.format(htmlStyleTemplate, fontColor, bgColor) + this.htmlModel.data;
            WebSettings settings = this.webView.getSettings();
            // The model's encoding, UTF-8 unless changed, serves as both the WebView's default
            // text encoding and the encoding argument of loadDataWithBaseURL.
            settings.setDefaultTextEncodingName(this.htmlModel.encoding);
            settings.setJavaScriptEnabled(true);
            webView.loadDataWithBaseURL(null, html, "text/html", this.htmlModel.encoding, null);
        }
    }

    /**
     * cbasStr is logged only when a model is set and the string is non-empty.
     */
    private void onForegroundReady() {
        if (htmlModel != null && !TextUtils.isEmpty(htmlModel.cbasStr)) {
            TradeCBASUtil.logCbasObj(htmlModel.cbasStr);
        }
    }

    public void onBackground() {
    }

    public void onComponentContainerBackground() {
    }

    public void onComponentContainerForeground() {
    }

    public int OnNotifyProcess(String str) {
        return 0;
    }

    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    public boolean onInnerBack() {
        return false;
    }

    public void onActivity() {
    }

    public void creatCustomTitleView(ActionBar actionBar) {
    }

    public boolean getBottomVisiable() {
        return false;
    }

    public void lock() {
    }

    public void unlock() {
    }

    /**
     * onRemove calls this with RawHtmlModel.frameId.
     */
    public interface OnRawHtmlDisplayPageQuiteListener {
        void onQuit(int frameId);
    }

    /**
     * Carries everything the page shows and reports: body and title for display, encoding for
     * loading, and the listener, frame id and statistics id used on removal and foreground.
     */
    public static class RawHtmlModel {

        public String data;

        public String title;

        public String encoding = ENCODE_TYPE_UTF8;

        public String extraText;

        public OnRawHtmlDisplayPageQuiteListener quitListener;

        public int frameId;

        /** The page statistics id sent when the page comes to the foreground; none when null. */
        public String cbasStr;

        /**
         * Only title and data are set here, and callers assign the other fields directly before
         * handing the model over.
         */
        public RawHtmlModel(String title, String data) {
            this.title = title;
            this.data = data;
        }
    }
}
