/*
 * A page view for an account-analysis agreement, with a bold declaration text, a sign button and a
 * tappable link that opens a statement page in a browser frame. After inflation it finds its views
 * and registers as an agreement listener, and it unregisters in onRemove. parseRuntimeParam
 * supplies the account and an optional follow-up action. onForeground falls back to the latest
 * account of type 119 and rebuilds the link. Tapping the button signs through YKManagerProxy. A
 * success callback navigates according to the current page id, and a failure callback shows a
 * dialog.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.app.ActionBar;
import android.content.Context;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.prompt.NoLineClickSpan;
import com.evtanix.hexinuilib.prompt.PromptUtil;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.param.EQYKGoToParam;
import com.evtanix.ifind.weituo.weituologin.YKZHFXLoginManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;

public class YKDeclare extends RelativeLayout implements Component, ComponentContainer, View.OnClickListener,YKSetAgreementCallBack {

    public static final int SPAN_TEXT_START = 2;
    public static final int SPAN_TEXT_END = 8;

    private TextView declareButton;
    private ImageView analysisImage;
    private TextView agreeText;

    private TextView zhfxDeclareText;
    /**
     * Follow-up action taken from a value-type-93 runtime parameter and run after a successful
     * signing; while it is null, only the page-2931 branch of navigateAfterAgreement can still
     * navigate.
     */
    private EQGotoFrameAction gotoFrameAction;

    /**
     * Account being signed for, from parseRuntimeParam or the onForeground fallback; onClick
     * ignores taps while it is null, and the statement link sends an empty account name.
     */
    private BaseAccount account;

    public YKDeclare(Context context) {
        super(context);
    }

    public YKDeclare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first because applyTheme and onForeground use the views it finds;
        // registering here pairs with the removal in onRemove.
        initViews();
        YKManagerProxy.addYKAgreementListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onForeground() {
        applyTheme();
        // An account already set, for example by parseRuntimeParam, is kept; only a null account
        // is replaced.
        if(account == null)
            account = WeituoAccountUtils.getLatestAccount(119);
        String text = getResources().getString(R.string.zcfx_agree_text);
        // The tip is rebuilt on every foreground, so the click listener always reads the current
        // account field.
        zhfxDeclareText.setText(PromptUtil.createStyledTip(text, HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_gray_color),new NoLineClickSpan.SpanClickListener() {
            @Override
            public void onSpanClicked() {
                String cbas = "xieyi";
                // The CBAS event is sent before the jump and names 2804, the same page id the
                // action below targets.
                TradeCBASUtil.sendCbasModel(1, cbas,true, null
                        , null, new CbasJumpPageModel(String.valueOf(2804)));

                EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2804);
                String urlBrokerHtml = TradeProxy.getUrlByKey("weituo_ykfx_statement_url",true);
                // When the account has no YK account, an empty string is formatted into the URL
                // pattern from the key.
                YKAccount ykAccount = YKUtils.getYKAccount(account);
                String accountName = ykAccount==null?"":ykAccount.account;
                urlBrokerHtml = String.format(urlBrokerHtml,accountName);
                EQParam param = new EQGotoParam(19, CommonBrowserUtil.createWithFontZoom(getResources().getString(R.string.zcfx_agree_title),urlBrokerHtml,"no"));
                gotoFrameAction.setParam(param);
                TradeProxy.runOnMainThread(gotoFrameAction);
            }
        }));
        // Without LinkMovementMethod the span in the tip would not receive clicks.
        zhfxDeclareText.setMovementMethod(LinkMovementMethod.getInstance());
        zhfxDeclareText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_gray_color));
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {
        YKManagerProxy.removeYKAgreementListener(this);
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Value type 93 carries an action to run after signing; the account comes from its
        // EQYKGoToParam when present, otherwise from the latest account of type 119.
        if(param!=null && param.getValueType() == 93){
            Object object = param.getValue();
            if(object instanceof EQAction){
                gotoFrameAction = (EQGotoFrameAction)object;
                if(gotoFrameAction.getParam() instanceof EQYKGoToParam){
                    account = ((EQYKGoToParam)gotoFrameAction.getParam()).getAccount();
                }
                else{
                    account = WeituoAccountUtils.getLatestAccount(119);
                }
            }
        }
        else if(param!=null && param.getValueType() == 91 && param.getValue() instanceof BaseAccount){
            this.account = (BaseAccount)param.getValue();
        }
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void notifyYKAgreementSetSuccess(String msg, boolean isLogoff) {
        // The message and the isLogoff flag are ignored; only the navigation runs.
        navigateAfterAgreement();
    }

    @Override
    public void notifyYKAgreementSetFail(String msg) {
        // The failure message is shown unchanged in the notice dialog.
        showNoticeDialog(msg);
    }

    @Override
    public void notifyYKAgreementTimeOut(String retMsg) {

    }

    // 协议设置成功后，按当前页面跳转到对应页面
    private void navigateAfterAgreement(){
        // Page 2931 is the YKDeclare2931Fragment route and 2672 the YKDeclareFragment route. On
        // 2931 the account must be non-null and the analysis page opens only after login. On 2672
        // the stored action runs directly. On any other page it is handed to YKManagerProxy with
        // the account. When the required field is null on any branch, nothing happens.
        int appId = TradeProxy.getCurrentPageId();
        if(appId==2931 && account !=null){
            final int moveFlag = 1;

            YKZHFXLoginManager.HandleZHFXLoginCallBack callBack = new YKZHFXLoginManager.HandleZHFXLoginCallBack() {

                @Override
                public void hasLogin() {
                    // An existing login and a fresh login success both open the same page; cancel
                    // and failure leave the user on this page.
                    openZhfxAgreement(account);
                }

                @Override
                public void loginCancel() {

                }

                @Override
                public void onWeituoDialogDismiss() {

                }

                @Override
                public void onWeituoLoginSuccess(String wtid, String qsid, TransLoginInfo transLoginInfo) {
                    openZhfxAgreement(account);
                }

                @Override
                public void onWeituoLoginFaild(String wtid, String qsid, TransLoginInfo transLoginInfo) {

                }

                @Override
                public void handleReceiveData(StuffBaseStruct stuffBaseStruct, TransLoginInfo transLoginInfo) {

                }
            };
            // The account is passed to the login manager with move flag 1 and the current user id.
            YKZHFXLoginManager.getInstance().handleLoginZHFXAccount(getContext(), account, TradeProxy.getUserId(), moveFlag, callBack);

        }
        else if(appId == 2672 && gotoFrameAction!=null){
            sendCbas();
            TradeProxy.runOnMainThread(gotoFrameAction);
        }
        else if(gotoFrameAction!=null){
            YKManagerProxy.executorGoToNextPageAction(gotoFrameAction,account);
        }
    }

    private void openZhfxAgreement(BaseAccount account) {
        sendCbas();
        // The account is stored in YKManager before the jump so the 2932 page is set up with this
        // account.
        YKManager.getInstance().setSingleAccount(account);
        EQGotoFrameAction gotoFrameAction = new EQGotoFrameAction(1, 2932);
        EQParam param = new EQParam(19, TradeProxy.getUrlByKey("wtyk_zhfx_url", true));
        gotoFrameAction.setParam(param);
        gotoFrameAction.setRuningInUIThread(false);
        TradeProxy.runOnMainThread(gotoFrameAction);
    }

    /**
     * Sends the "kaitong" CBAS event naming page 2932; both the 2672 branch and openZhfxAgreement
     * call it before navigating.
     */
    public void sendCbas(){
        String cbas = "kaitong";
        TradeCBASUtil.sendCbasModel(1, cbas, true, null
                , null, new CbasJumpPageModel(String.valueOf(2932)));
    }

    @Override
    public void onClick(View v) {
        if(v == declareButton){
            if(account == null)
                return;
            // Account natures 2 and 6 (margin) use the imported-account agreement call instead of
            // the yyb key.
            if(account.getAccountNature()==2 || account.getAccountNature() == 6){
                YKManagerProxy.setImportedAccountAgreement(account);
            }
            else{
                // The key is "2" on page 2931 and "1" elsewhere, for example "1" when opened
                // through the 2672 route.
                String yybKey = TradeProxy.getCurrentPageId()==2931?"2":"1";
                YKManagerProxy.signYKAgreement(account,yybKey);
            }
        }
    }

    /**
     * Only the declare button gets a click listener; the two texts react only through their spans.
     */
    private void initViews() {
        declareButton = findViewById(R.id.declare_btn);
        declareButton.setOnClickListener(this);
        analysisImage = findViewById(R.id.image_analysis);
        agreeText = findViewById(R.id.wtfx_agree_text);
        zhfxDeclareText = findViewById(R.id.zhfx_declare);
        initDeclareText();
    }

    //初始化协议文字样式
    private void initDeclareText(){
        String string = getResources().getString(R.string.wtyk_agree_declare_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(string);
        StyleSpan boldSpan = new FakeBoldTextStyle(0);
        // The span covers the whole string, from index 0 to its length, so every character is
        // drawn fake-bold.
        builder.setSpan(boldSpan,0,string.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreeText.setText(builder);
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Colours and drawables are read again on every foreground, so a skin change made while the
     * page was hidden is shown.
     */
    private void applyTheme() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_global_bg));
        declareButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_fp_button_color));
        analysisImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.analysis_image));
        agreeText.setTextColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_text_dark_color));
    }

    // 辅助函数,显示提示框
    private void showNoticeDialog(String errMessage){
        String commit = getResources().getString(R.string.button_ok);
        String noticeTitle = getResources().getString(R.string.revise_notice);
        // The dialog has one button, and its OK handler only dismisses it.
        final CustomDialog dialog = HXDialogFactory.createSingleButtonDialog(getContext(), noticeTitle, errMessage, commit);
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Only the title is set; every other title-bar field keeps its default.
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitle(getResources().getString(R.string.yk_declare_title));

        return titleStruct;
    }

    /**
     * 调整文字样式，使其字体加粗
     */
    public class FakeBoldTextStyle extends StyleSpan {

        FakeBoldTextStyle(int style) {
            super(style);
        }

        FakeBoldTextStyle(Parcel src) {
            super(src);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setFakeBoldText(true); //应用粗体
        }
        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.setFakeBoldText(true); //应用粗体
        }

        /**
         * Rebuilds a span from a Parcel through the Parcel constructor and creates arrays of the
         * given size.
         */
        public final Creator<FakeBoldTextStyle> parcelCreator = new Creator<FakeBoldTextStyle>() {
            @Override
            public FakeBoldTextStyle createFromParcel(Parcel source) {

                return new FakeBoldTextStyle(source);
            }

            @Override
            public FakeBoldTextStyle[] newArray(int size) {
                return new FakeBoldTextStyle[size];
            }
        };
    }
}
