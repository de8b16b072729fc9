/*
 * Base view for a trade-account login screen. Subclasses build the views, apply theme colors,
 * validate input, assemble login parameters and clear the controls. loginTrade checks the inputs
 * and the selected account, creates the PassLoginPresenter on first use and sends it the
 * parameters. Failures come back through handleErrorInfo and are turned into dialogs, which are
 * posted to this view's message queue. The bind-phone query client is created lazily and released
 * in onRemove, and the theme listener is added when the container comes to the foreground and
 * removed when the container is removed.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.frame.IComponentRemoveListener;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TigerNewEntranceManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.control.QueryBindPhoneNumberNetworkClient;
import com.evtanix.ifind.weituo.hkustrade.login.IHkUsPassLoginView;
import com.evtanix.ifind.weituo.hkustrade.login.PassLoginPresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.HkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.hkustrade.presenter.IHkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractWeituoLogin extends RelativeLayout implements Component, ComponentContainer,
        View.OnClickListener, View.OnTouchListener, OnThemeChangeListener, IHkUsPassLoginView, IComponentRemoveListener {
    /**
     * Assigned in onFinishInflate, so it is null until inflation has finished.
     */
    protected IHkUsBrokerInfoPresenter brokerInfoPresenter;

    public AbstractWeituoLogin(Context context) {
        this(context, null);
    }

    public AbstractWeituoLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * handleTextStruct logs under the same tag text, written as a literal there.
     */
    public static final String LOG_MODULE_HKUS_LOGIN = "HKUS_TRADE_LOGIN";

    protected WeituoAccountManager accountManager;
    protected BaseAccount account;

    /**
     * Tracks only the bind-mobile dialog from createBindMobileDialog, so dismissDialog can close
     * it. The other dialogs here are local variables and are not tracked.
     */
    private Dialog dialog;

    /**
     * Created on the first loginTrade call that passes the input and account checks, then reused.
     * onRemove forwards to it only if it exists.
     */
    protected PassLoginPresenter passLoginPresenter;

    protected int loginWayCode;

    protected static final String qsidKey = "qsid";

    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    @Override
    public void onComponentContainerBackground() {


    }


    @Override
    public void creatCustomTitleView(ActionBar arg1) {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {

        return false;
    }

    @Override
    public boolean onInnerBack() {

        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String reason) {

        return 0;
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * The presenter is assigned before initView, so a subclass initView can already use it.
     * refreshTheme runs last so the colors are applied to views that initView has just created.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        brokerInfoPresenter = new HkUsBrokerInfoPresenter();
        initView();
        refreshTheme();
    }

    private static final String announcementTitle = "公告";
    /**
     * Counts requestDecision calls. The shown code never resets it, so a temporary user gets event
     * 4117 only on the first call for each instance.
     */
    private int requestCount = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    public abstract void initView();

    abstract void refreshTheme();

    /**
     * 验证输入项是否合理，通过时返回true
     */
    public abstract boolean checkLoginInputs();

    /**
     * 组装登录参数
     */
    @NonNull
    public abstract PassLoginPresenter.PassLoginParam buildLoginParams();

    public abstract void setCtrlEmpty();

    /**
     * A temporary user triggers event 4117 only on the first call. A non-temporary user without
     * login info gets the controls cleared and an async bind-phone query, whose result may open a
     * dialog through getBindPhoneClient. A user with login info causes nothing.
     */
    public void requestDecision() {
        requestCount++;
        if (TradeProxy.isTempUser()) {
            if (requestCount == 1) {
                TradeProxy.notifyEvent4117();
            }
        } else {
            if (!TradeProxy.hasLoginInfo()) {
                setCtrlEmpty();
                //发起绑定手机号码查询
                getBindPhoneClient().requestQueryAsync();
            }
        }

    }

    /**
     * Unlike requestDecision, a temporary user gets event 4117 on every call. For a user without
     * login info it calls requestQuery rather than the async variant and still returns true. It
     * returns false only for a non-temporary user who has login info.
     */
    public boolean isNeedLogin() {
        if (TradeProxy.isTempUser()) {
            TradeProxy.notifyEvent4117();
            return true;
        } else {
            if (!TradeProxy.hasLoginInfo()) {
                //发起绑定手机号码查询
                getBindPhoneClient().requestQuery();
                return true;
            }
            return false;
        }
    }

    /**
     * Runs through post so it executes on the view's UI thread. It first dismisses any dialog
     * already tracked in the field, so only the newest one stays referenced. It casts the context
     * to Activity and shows nothing while that activity is finishing.
     */
    public void createBindMobileDialog(final String title) {
        post(new Runnable() {
            @Override
            public void run() {
                dismissDialog();

                if (!((Activity) getContext()).isFinishing()) {
                    dialog = HXDialogFactory.createTwoButtonDialog(getContext(), title,
                            getResources().getString(R.string.bind_mobile_benifits_weituo),
                            getResources().getString(R.string.button_cancel),
                            getResources().getString(R.string.button_ok));
                    dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Both buttons close the dialog. OK additionally jumps to the
                            // bind-mobile page.
                            dialog.cancel();
                            WeituoJumpUtil.goToBindMobile(getContext());
                        }
                    });
                    dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });

                    dialog.show();
                }
            }
        });
    }

    /**
     * Each call builds a new, untracked single-button dialog, so repeated calls can stack dialogs.
     * If the factory returns null, nothing is shown.
     */
    public void showDialog(final String title, final String content) {
        post(new Runnable() {
            @Override
            public void run() {

                String ok = getResources().getString(R.string.button_ok);
                final Dialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), title, content, ok);
                if (dialog == null) {
                    return;
                }
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * In handleTextComponent the gcid passed in is textStruct.getId(), so the GCID and id checks
     * here test the same number. Example: with id 1013, a non-null user who is not isMtUser and
     * login info present, the flow falls to gotoAddYYB. With id 3026 under the same conditions,
     * the controls are cleared instead. If the user is null or isMtUser, event 4117 is sent
     * instead.
     */
    private void handleFrameText(StuffTextStruct textStruct, int GCID, String title, String message) {

        if (GCID == 3026 || textStruct.getId() == 1026 || textStruct.getId() == 1013) {

            UserInfo user = TradeProxy.getUserInfo();

            if (user == null || user.isMtUser()) {
                TradeProxy.notifyEvent4117();
            } else if (TradeProxy.hasLoginInfo()) {

                // If login info is absent and the user is neither null nor isMtUser, the first
                // block does nothing.
                if (GCID == 3026) {
                    setCtrlEmpty();
                } else {
                    gotoAddYYB(title, message);
                }
            }
        }
        // Posted, then handed to TradeProxy.runOnMainThread as a jump to frame 2630.
        if (GCID == 3045) {
            post(new Runnable() {

                @Override
                public void run() {
                    TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 2630));
                }
            });
        }


        // The message is shown as HTML in the notice dialog.
        if (GCID == 3046) {
            showEmergyDialog(message);
        }


    }

    /**
     * The callback maps code 10003 to a single-button information dialog and code 10001 to the
     * two-button bind dialog. Any other code is ignored. The same client is reused until onRemove
     * unregisters it and clears the field.
     */
    private QueryBindPhoneNumberNetworkClient getBindPhoneClient() {
        if (bindPhoneClient == null) {
            bindPhoneClient = new QueryBindPhoneNumberNetworkClient(new QueryBindPhoneNumberNetworkClient.IQueryBindPhoneNumberCallback() {
                @Override
                public void onQueryResult(int code, String data) {
                    if (code == 10003) {
                        showDialog(getResources().getString(R.string.mobile_bind_title), getResources().getString(R.string.mobile_bind_content));
                    } else if (code == 10001) {
                        createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
                    }
                }
            });
        }
        return bindPhoneClient;
    }

    /**
     * The message must not be null, because trim is called on it inside the posted runnable.
     * Colors come from the current skin, and the message is loaded into the WebView as HTML with
     * an empty base URL.
     */
    public void showEmergyDialog(final String messsage) {
        post(new Runnable() {
            @Override
            public void run() {
                String message = messsage.trim();

                final Dialog dialog = new Dialog(getContext(), R.style.JiaoYiDialog);

                View dialogContent = LayoutInflater.from(getContext()).inflate(R.layout.view_emergy_notice, null);
                dialogContent.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
                TextView title = (TextView) dialogContent.findViewById(R.id.dialog_title);
                title.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                dialogContent.findViewById(R.id.top_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
                dialogContent.findViewById(R.id.bottom_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
                WebView webview = (WebView) dialogContent.findViewById(R.id.webviewnotice);
                Button ok = (Button) dialogContent.findViewById(R.id.ok_btn);
                // The button background is taken from SkinManager, while the text and line colors
                // come from HxThemeManager.
                ok.setBackground(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_dialog_btn_bg));
                ok.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));

                title.setText(announcementTitle);
                webview.loadDataWithBaseURL("", message, "text/html", "utf-8", "");
                ok.setText(R.string.button_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setContentView(dialogContent);
                dialog.show();

            }
        });

    }

    /**
     * The dialog is shown only if both title and message are non-null. OK queues a jump to frame
     * 2015 through TradeProxy with setRuningInUIThread(false), then dismisses the dialog. Cancel
     * only dismisses it.
     */
    public void gotoAddYYB(final String title, final String message) {
        if (title == null) {
            return;
        }

        if (message == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                String ok = getResources().getString(R.string.button_ok);
                String cancel = getResources().getString(R.string.button_cancel);
                final Dialog dialog = HXDialogFactory.createTwoButtonDialog(getContext(), title, message, cancel, ok);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EQGotoFrameAction eqgotoframeaction = new EQGotoFrameAction(0, 2015);
                        eqgotoframeaction.setRuningInUIThread(false);
                        TradeProxy.runOnMainThread(eqgotoframeaction);
                        dialog.dismiss();
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);

                cancelBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });


    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

    }

    /**
     * Falls back to the default both when the key is missing and when its value is empty. Example:
     * with {"okBtnText":""} it returns null for okText.
     */
    private String optStringOrDefault(@NonNull JSONObject jsonObject, String name, String defaultValue) {
        String string = jsonObject.optString(name);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        return defaultValue;
    }

    /**
     * The OK text defaults to null, the cancel text to the cancel string, and the content to the
     * generic login-error text. The content is parsed as HTML into a centered TextView, using
     * compact mode on API 24 and later. The title may be empty when the key is absent.
     */
    private Dialog createJsonDialog(@NonNull JSONObject json, Context context) {
        String okText = optStringOrDefault(json, "okBtnText", null);
        String cancelText = optStringOrDefault(json, "cancelBtnText", context.getString(R.string.cancel));
        String title = json.optString("title");
        String content = optStringOrDefault(json, "content", context.getString(R.string.moni_mg_tip_login_error));
        TextView contentView = new TextView(context);
        contentView.setTextColor(HxThemeManager.getSkinColor(context, R.color.ifind_gray_323232));
        contentView.setGravity(Gravity.CENTER);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentView.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT));
        } else {
            contentView.setText(Html.fromHtml(content));
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_34));
        contentView.setLineSpacing(getResources().getDimension(R.dimen.dp_6), 1f);
        return HXDialogFactory.createCustomViewDialog(context, title, contentView, cancelText, okText);
    }

    /**
     * Only a non-null, visible button gets a listener. A click opens the URL with page id 2804 and
     * then dismisses the dialog. If the JSON has no jump URL key, url is the empty string.
     */
    private void bindJumpButton(View button, final String url, @NonNull final Dialog dialog) {
        if (button == null || button.getVisibility() != VISIBLE) {
            return;
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                WeituoJumpUtil.openUrlWithPageId(url, "", 2804);
                dialog.dismiss();
            }
        });
    }

    private QueryBindPhoneNumberNetworkClient bindPhoneClient;

    private void showSystemError() {
        showDialog(getContext().getString(R.string.system_info), getContext().getString(R.string.moni_mg_tip_login_error));

    }

    /**
     * The "status" field is shown as the message. If it is empty or WeiTuoUtil.isNullText flags
     * it, the generic system-error dialog appears instead.
     */
    private void handleJsonError(@NonNull JSONObject json) {
        String statusMessage = json.optString("status");
        if (TextUtils.isEmpty(statusMessage) || WeiTuoUtil.isNullText(statusMessage)) {
            showSystemError();
        } else {
            showDialog(getContext().getString(R.string.system_info), statusMessage);
        }
    }

    /**
     * Login way 0 expects a StuffTextStruct or StuffResourceStruct. Any other way expects a
     * JSONObject. Every other error type falls back to the generic system-error dialog.
     */
    @Override
    public void handleErrorInfo(int loginWay, Object errorInfo) {
        if (loginWay == 0) {
            if (errorInfo instanceof StuffTextStruct) {
                handleTextStruct((StuffTextStruct) errorInfo);
            } else if (errorInfo instanceof StuffResourceStruct) {
                showDialog(getContext().getResources().getString(R.string.system_info),
                        getContext().getResources().getString(R.string.weituo_notice));
            } else {
                showSystemError();
            }
        } else {
            if (errorInfo instanceof JSONObject) {
                handleJsonError((JSONObject) errorInfo);
            } else {
                showSystemError();
            }
        }
    }

    /**
     * Bails out without a context or when the factory returns no dialog. Both the ok and cancel
     * buttons are wired to their own jump URLs from the JSON.
     */
    private void showJsonDialog(@NonNull JSONObject json) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Dialog dialog = createJsonDialog(json, context);
        if (dialog == null) {
            return;
        }

        View okView = dialog.findViewById(R.id.ok_btn);
        String okUrl = json.optString("okBtnJumpUrl");
        bindJumpButton(okView, okUrl, dialog);

        View cancelView = dialog.findViewById(R.id.cancel_btn);
        String cancelUrl = json.optString("cancelBtnJumpUrl");
        bindJumpButton(cancelView, cancelUrl, dialog);

        dialog.show();
    }

    /**
     * Text for frame 2012, 2602, 1803 or 1817 goes through handleFrameText first. Independently,
     * gcid 0 with non-null title and message shows a plain dialog, so both paths can run for one
     * struct. The speed log entry is written in every case.
     */
    private void handleTextComponent(StuffTextStruct textStruct, int gcid, String title, String message) {
        if (textStruct.getFrameId() == 2012 || textStruct.getFrameId() == 2602
                || textStruct.getFrameId() == 1803
                || textStruct.getFrameId() == 1817) {
            handleFrameText(textStruct, gcid, title, message);
        }
        if (gcid == 0) {
            if (title != null && message != null) {
                showDialog(title, message);
            }

        }
        Log.logSpeed(textStruct.getFrameId(), textStruct.getPackageId(),
                textStruct.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
    }

    /**
     * The content is first parsed as JSON. On success, a configurable dialog is posted through
     * GlobalHandler. A JSONException routes the same content to the plain-text handling instead.
     * Example: content {"title":"T"} gives the JSON dialog, while plain text such as a
     * password-error sentence takes the text path.
     */
    public void handleTextStruct(StuffTextStruct textStruct) {
        int gcid = textStruct.getId();
        final String title = textStruct.getCaption();
        String messageOrJson = textStruct.getContent();
        Log.info("HKUS_TRADE_LOGIN", "handleTextStruct: content = " + messageOrJson);
        try {
            final JSONObject json = new JSONObject(messageOrJson);
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    showJsonDialog(json);
                }
            });
        } catch (JSONException e) {
            handleTextComponent(textStruct, gcid, title, messageOrJson);
        }
    }

    @Override
    public void notifyThemeChanged() {
        refreshTheme();
    }

    /**
     * Unregistering and clearing the client stops late query results from opening dialogs. If
     * getBindPhoneClient is called again later, it builds a new client.
     */
    @Override
    public void onRemove() {
        if (bindPhoneClient != null) {
            bindPhoneClient.unregister();
            bindPhoneClient = null;
        }
        if (passLoginPresenter != null) {
            passLoginPresenter.onRemove();
        }
    }

    @Override
    public void onComponentContainerForeground() {
        // Paired with the removal in onComponentContainerRemove, so notifyThemeChanged reaches
        // refreshTheme only while the container is registered.
        HxThemeManager.addThemeChangeListener(this);
    }

    @Override
    public void onComponentContainerRemove() {
        HxThemeManager.removeThemeChangeListener(this);
    }

    /**
     * 发起交易账号登录请求
     */
    public void loginTrade() {
        // Nothing happens if the inputs fail validation, the account is null, or the account has
        // no broker info. After the login request is sent, TigerNewEntranceManager is refreshed in
        // the background with the same broker info.
        if (checkLoginInputs()) {
            if (account != null && account.getWeituoYYBInfo() != null) {
                if (passLoginPresenter == null) {
                    passLoginPresenter = new PassLoginPresenter(this);
                }
                passLoginPresenter.login(buildLoginParams());
                TigerNewEntranceManager.getInstance().refreshInBackground(account.getWeituoYYBInfo());
            }
        }
    }
}
