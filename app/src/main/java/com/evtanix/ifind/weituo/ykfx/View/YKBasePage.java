/*
 * Base page for the YK screens. It takes business data callbacks, drops any whose account does not
 * match this page's account, and parses JSON replies by error code into overridable hooks. It
 * gives feedback through toasts and a prompt dialog, and drives two optional loading views. Those
 * views are looked up in onFinishInflate and used by the show/hide helpers, and onRemove stops
 * their tips and unregisters the page as a business-data listener.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.app.ActionBar;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKGetBusinessDataListener;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKUpdateDataListener;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both a component container and a YK data listener; the container callbacks here do
 * nothing and report false or null, and the parse hooks are empty, so subclasses supply the real
 * behaviour.
 */
public class YKBasePage extends BaseRelativeComponent implements ComponentContainer,
        YKGetBusinessDataListener, YKUpdateDataListener {
    public static final String TAG = "YKBasePage";
    public static final String BAD_DATA = "--";
    /**
     * 界面是否接收到数据
     */
    protected boolean hasReceivedData = true;
    /**
     * 更多建仓标签
     */
    protected static final String moreOpenPositionLabel = "更多建仓";
    protected YKLoadingView loadingView;
    protected YKLoadWithRetryView loadWithRetryView;
    /**
     * Only callbacks whose YKAccount reports isSameAccount with this field reach the page; until a
     * subclass assigns it, that comparison is made against null.
     */
    protected BaseAccount account;

    public YKBasePage(Context context) {
        super(context);
    }


    public YKBasePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public TitleBarStruct getTitleStruct() {

        return null;
    }

    @Override
    public boolean onMenuItemSelected(final MenuItem item) {
        return false;
    }

    @Override
    public void creatCustomTitleView(final ActionBar actionBar) {

    }

    @Override
    public void parseRuntimeParam(final EQParam param) {

    }

    @Override
    public void receiveYKBusinessResouceData(YKAccount ykAccount, String resourceData) {
        Log.info("ykfx_", "YKBasePage receiveYKBusinessResouceData ");

        // A null callback account is ignored; hasReceivedData is set before parsing so the flag is
        // already true when the subclass hooks run.
        if (ykAccount != null && ykAccount.isSameAccount(account)) {
            hasReceivedData = true;
            parseResouceData(resourceData);
        }
    }

    @Override
    public void receiveYKBusinessTextData(YKAccount ykAccount,String textdata) {
        Log.info("ykfx_", "YKBasePage receiveYKBusinessTextData ");

        if (ykAccount != null && ykAccount.isSameAccount(account)) {
            hasReceivedData = true;
            showAlertDialog(textdata);
        }
    }

    @Override
    public void receiveYKBusinessTimeOut(YKAccount ykAccount) {
        Log.info("ykfx_", "YKBasePage receiveYKBusinessTimeOut ");

        if (ykAccount != null && ykAccount.isSameAccount(account)) {
            // Unlike the data callbacks, a timeout leaves hasReceivedData unchanged and only shows
            // the error dialog.
            showAlertDialog(getResources().getString(R.string.error_second_car));
        }
    }

    @Override
    public void notifyYKUpdateDataSucc() {
        Log.info("ykfx_", "YKBasePagenotifyYKUpdateDataSucc");
    }

    @Override
    public void notifyYKUpdateDataFail() {
        Log.info("ykfx_", "YKBasePagenotifyYKUpdateDataFail");
    }

    @Override
    public void notifyYKUpdateLoadDataFail() {
        Log.info("ykfx_", "YKBasePagenotifyYKUpdateLoadDataFail");
    }


    /**
     * 解析查询返回内容数据
     */
    public void parseResouceData(String resouceData) {
        // Records whether a branch already gave the user specific feedback; if none did, a generic
        // request-error dialog is shown after the try block.
        boolean hasParseByJson = false;
        // Empty or null data returns at once, without any dialog.
        if (TextUtils.isEmpty(resouceData)) {
            return;
        }
        try {
            Log.info("ykfx_", "YKBasePage receive data="+resouceData);
            // Only this constructor can throw here, because the opt getters return defaults, so a
            // JSONException always means hasParseByJson is still false.
            JSONObject jsonObject = new JSONObject(resouceData);
            String errorCode = jsonObject.optString("error_code");
            JSONObject exData = jsonObject.optJSONObject("ex_data");
            // Code "0" means success; ex_data is passed as is, so a hook may receive null when the
            // key is absent or not an object.
            if ("0".equals(errorCode)) {
                hasParseByJson = true;
                parseSuccessExData(exData);
            } else if ("1".equals(errorCode)) {
                hasParseByJson = true;
                ToastUtil.showTextToastOnMain(getContext(), getResources().getString(R.string.wtyk_data_cal), 2000);
                parseDataCalExData(exData);
            } else {
                parseDataFail();
                String errorMsg = jsonObject.optString("error_msg");
                if (!TextUtils.isEmpty(errorMsg)) {
                    hasParseByJson = true;
                    showAlertDialog(errorMsg);
                }
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        if (!hasParseByJson) {
            showAlertDialog(getResources().getString(R.string.wtyk_request_data_error));
        }
    }

    /**
     * Hook for error_code "0"; empty here.
     */
    public void parseSuccessExData(JSONObject exData) {

    }

    /**
     * Hook for error_code "1", called after the toast; empty here.
     */
    public void parseDataCalExData(JSONObject exData) {


    }

    /**
     * Hook for every unrecognised error code, called before any message dialog; empty here.
     */
    public void parseDataFail() {

    }

    /**
     * Empty text shows nothing; otherwise a prompt dialog is built and its OK button only
     * dismisses it.
     */
    public void showAlertDialog(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        String title = getResources().getString(R.string.revise_notice);
        String message = msg;
        String okExit = getResources().getString(R.string.button_ok);
        final CustomDialog dialog = HXDialogFactory.createPromptDialog(getContext(), title, message, okExit);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Field initializers run inside the constructor after super(), so getContext() already returns
     * the constructing context when the skin colour is read.
     */
    public int mTextDarkColor = HxThemeManager.getSkinColor(getContext(),
            R.color.ifind_text_dark_color);

    public int mDiviserColor = HxThemeManager.getSkinColor(getContext(),
            R.color.ifind_list_divide_color);

    /**
     * Sends a page-jump event only when pageTag is non-empty; the target component id is passed to
     * the model as its decimal string, e.g. 2601 becomes "2601".
     */
    public void sendJumpPageCBAS(String pageTag, int jumpCompId) {
        if (TextUtils.isEmpty(pageTag)){
            return;
        }
        CbasJumpPageModel cbasJumpPageModel = new CbasJumpPageModel(String.valueOf(jumpCompId));
        TradeCBASUtil.sendPageJumpCbas(pageTag,cbasJumpPageModel);
    }

    /**
     * 显示加载中，并且设置界面信息
     */
    public void showLoadingView(String text) {
        // Does nothing when the view was not found in the layout or the tip text is empty.
        if (loadingView != null && !TextUtils.isEmpty(text)) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoadingTipView(text);
        }
    }

    /**
     * 隐藏加载控件
     */
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.hideLoadingTipView();
        }
    }

    /**
     * 显示加载中并且是否立即加载带重试按钮界面
     *
     * @param text 加载中tip
     */
    public void showStartLoadingNowView(ClickableSpan clickableSpan, String text) {
        // The clickable span is passed with the text so the retry view can make part of the tip
        // clickable.
        if (loadWithRetryView != null && !TextUtils.isEmpty(text)) {
            loadWithRetryView.setVisibility(View.VISIBLE);
            loadWithRetryView.showStartLoadingTipView(clickableSpan, text);
        }
    }

    /**
     * 更新上次刷新时间
     */
    public void showLoadingWithRetryView(String text) {
        // Same guard as showLoadingView, applied to the retry-capable view.
        if (loadWithRetryView != null && !TextUtils.isEmpty(text)) {
            loadWithRetryView.setVisibility(View.VISIBLE);
            loadWithRetryView.showLoadingTipView(text);
        }
    }

    /**
     * 加载失败稍后重试
     */
    public void showRetryLoadingFailView() {
        // Needs no text; only the view must exist.
        if (loadWithRetryView != null) {
            loadWithRetryView.setVisibility(View.VISIBLE);
            loadWithRetryView.showRetryLaterTipView();
        }
    }

    /**
     * 显示重试按钮提示
     */
    public void showRetryView(ClickableSpan clickableSpan) {
        if (loadWithRetryView != null) {
            loadWithRetryView.setVisibility(View.VISIBLE);
            loadWithRetryView.showRetryTipView(clickableSpan);
        }
    }

    /**
     * 隐藏带重试按钮加载界面
     */
    public void hideLoadingWithRetryView() {
        if (loadWithRetryView != null) {
            loadWithRetryView.setVisibility(View.GONE);
            loadWithRetryView.hideLoadingTipView();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
    }

    /**
     * Stops both tip views before the page goes away and unregisters this page through
     * YKManagerProxy.
     */
    @Override
    public void onRemove() {
        if (loadingView != null) {
            loadingView.hideLoadingTipView();
        }
        if (loadWithRetryView != null) {
            loadWithRetryView.hideLoadingTipView();
        }
        YKManagerProxy.removeYKGetBusinessDataListener(this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Both views are optional; if the inflated layout lacks either id, the field stays null
        // and every helper that uses it silently does nothing.
        loadingView = (YKLoadingView) findViewById(R.id.loading_tips_layout);
        loadWithRetryView = (YKLoadWithRetryView) findViewById(R.id.loading_with_retry_layout);
    }


}
