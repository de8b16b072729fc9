/*
 * Builds the trade page title bar. The middle view shows a page title and the masked number of the
 * latest account, with an optional margin-trading badge and switch arrow. The right view is either
 * one the caller supplied or a refresh image. The public getters call loadTitleTexts first, which
 * fills titleText, accountInfoText, isMoniAccount and showRzrqIcon; buildTitleBar then reads those
 * fields, so the load must come first. Tapping the middle view opens the login component with this
 * builder as its listener, and its events are posted through GlobalHandler to the callbacks stored
 * by the latest build.
 */
package com.evtanix.ifind.weituo;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.weituo.control.MoniChaoguUtil;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentManager;
import com.evtanix.ifind.weituo.logincomponent.WeituoLoginComponentParam;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.view.RefreshButtonContainer;
import com.evtanix.ifind.weituo.weituologin.WeituoLoginStatusCallBack;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepOne;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountSwitchListener;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 使用组件更新带组件的标题栏
 */
public class WeituoTitleBuilder implements WeituoLoginComponentManager.HandleLoginComponentEventListener {
    /**
     * Shared by the PatchProxy guards in this class. Each guard passes it with its own method id,
     * and when the guard reports isSupported, the method returns the patch result instead of
     * running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Title for the middle view. It is set by setTitle, or chosen by loadTitleTexts only while it
     * is still null, and cleared there when no account is found.
     */
    private String titleText;
    /**
     * Masked account text shown under the title. It is rebuilt on every loadTitleTexts call that
     * finds an account.
     */
    private String accountInfoText;

    /**
     * Stored by buildTitleBar on each build and called from the GlobalHandler runnable posted by
     * onLoginSuccess.
     */
    private WeituoLoginStatusCallBack loginStatusCallBack;
    /**
     * Stored by buildTitleBar on each build and notified from onSelectedLoginedAccount.
     */
    private WeituoAccountSwitchListener accountSwitchListener;

    /**
     * Pixels added to both the top and bottom badge bounds, so the badge moves down without
     * changing its height.
     */
    private static final int BOUNDS_TOP_OFFSET = 4;//left,top,right,bottom,调整一下位置，绘制的小一些

    /**
     * Pixel gap between the account text and the badge drawn to its right.
     */
    private static final int DRAWABLE_PADDING = 5;

    /**
     * Read at build time. When no right view was supplied, true adds a refresh image and false
     * leaves the right side empty.
     */
    private boolean refreshVisible = true;
    /**
     * True when the latest account is an AccountMoni. Such an account gets the moni title by
     * default and never gets the switch arrow.
     */
    private boolean isMoniAccount = false;

    /**
     * Caller-supplied right view. It takes precedence over the refresh image regardless of
     * refreshVisible.
     */
    private View rightView = null;
    private boolean showRzrqIcon = false; //融资融券图标

    public WeituoTitleBuilder() {
    }

    /**
     * 加载标题的文字
     */
    private void loadTitleTexts(Context context) {
        if(PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,87398,new Class[]{Context.class},Void.TYPE).isSupported){
            return;
        }
        if (context == null) {
            return;
        }
        // Fetches the latest account with the argument 116, passed as given. A null result takes
        // the else branch, which clears both texts.
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(116);
        if (baseAccount != null) {
            // The default title is the hushen string, replaced by the account's broker name or
            // info when that value is non-empty.
            String hushenDefaultTitle = context.getResources().getString(R.string.weituo_login_navi_hushen);
            String moniTitle = context.getResources().getString(R.string.weituo_chicang_title_moni);
            if (!TextUtils.isEmpty(baseAccount.getQsNameOrInfo())) {
                hushenDefaultTitle = baseAccount.getQsNameOrInfo();
            }
            isMoniAccount = baseAccount instanceof AccountMoni;
            // A title already set, by setTitle or by an earlier load, is kept; only a null title
            // takes the moni or default text. Example: after setTitle("X"), a moni account still
            // shows X.
            titleText = (titleText == null) ? (isMoniAccount ? moniTitle : hushenDefaultTitle) : titleText;
            String mainAccount = baseAccount.getAccount();
            // For an AccountRZRQStepTwo, the account name replaces the account number before
            // masking.
            if (baseAccount instanceof AccountRZRQStepTwo) {
                mainAccount = ((AccountRZRQStepTwo) baseAccount).getAccountName();
            }
            String displayMainAccount = BaseAccount.maskAccountPrefix(mainAccount);
            // The page id is read on each load, so the account text follows whichever page is
            // current when the bar is built.
            int pageId = TradeProxy.getCurrentPageId();
            //特定页面在账号前展示券商名称
            if (pageId == 2633 || pageId == 2651) {
                accountInfoText = baseAccount.getQsNameOrInfo() + displayMainAccount;
            } else {
                accountInfoText = displayMainAccount;
            }
            //融资融券账户，在tilebar中显示标志
            showRzrqIcon = baseAccount instanceof AccountRZRQStepOne
                    || baseAccount instanceof AccountRZRQStepTwo
                    || MoniChaoguUtil.isRzrqAccount(baseAccount) ? true : false;
        } else {
            // Without an account, both texts are cleared, so buildTitleBar leaves the inflated
            // title views untouched. isMoniAccount and showRzrqIcon keep their values from the
            // previous load.
            titleText = null;
            accountInfoText = null;
        }
    }

    /**
     * 加载组件及相关默认按钮
     */
    private TitleBarStruct createDefaultTitleBar(Context context) {
        // Builds without listeners, so the switch arrow is hidden and any refresh image gets no
        // click handler.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 87404, new Class[]{Context.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            return createTitleBarWithListeners(context, null, null);
        }
    }

    /**
     * 加载切换组件和默认刷新按钮
     */
    private TitleBarStruct createTitleBarWithListeners(Context context, final WeituoLoginStatusCallBack weituoLoginStateListener, final WeituoAccountSwitchListener weituoAccountSwitchLisener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, weituoLoginStateListener, weituoAccountSwitchLisener}, this, changeQuickRedirect, false, 87399, new Class[]{Context.class, WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            // Same as a full build with no refresh click handler.
            return buildTitleBar(context, weituoLoginStateListener, weituoAccountSwitchLisener, null);
        }
    }

    /**
     * 构建标题栏
     */
    private TitleBarStruct buildTitleBar(final Context context, WeituoLoginStatusCallBack weituoLoginStateListener, WeituoAccountSwitchListener weituoAccountSwitchLisener, RefreshButtonContainer.IRefreshClickHandler refreshClickHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, weituoLoginStateListener, weituoAccountSwitchLisener, refreshClickHandler}, this, changeQuickRedirect, false, 87400, new Class[]{Context.class, WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class, RefreshButtonContainer.IRefreshClickHandler.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            // Each build overwrites the stored callbacks, so only the listeners from the latest
            // build receive login and switch events.
            this.loginStatusCallBack = weituoLoginStateListener;
            this.accountSwitchListener = weituoAccountSwitchLisener;

            int titleBarTextColor = HxThemeManager.getSkinColor(context, R.color.titlebar_title_color);

            TitleBarStruct struct = new TitleBarStruct();

            // Inflated with a null root, so layout params declared on the XML root are not applied
            // here.
            View middleView = LayoutInflater.from(context).inflate(R.layout.weituo_titlebuilder_view, null);
            TextView pageTitleTextView = (TextView) middleView.findViewById(R.id.page_title_view);
            // A null or empty text leaves the view as inflated, including its colour.
            if (this.titleText != null && !"".equals(this.titleText)) {
                pageTitleTextView.setText(this.titleText);
                pageTitleTextView.setTextColor(titleBarTextColor);
            }

            TextView accountInfoTextView = (TextView) middleView.findViewById(R.id.account_info_view);
            if (this.accountInfoText != null && !"".equals(this.accountInfoText)) {
                accountInfoTextView.setText(this.accountInfoText);
                accountInfoTextView.setTextColor(titleBarTextColor);

                //融资融券账户，在tilebar中显示标志
                if (showRzrqIcon) {
                    // Badge size is the drawable's minimum size divided by the img_magnification
                    // string parsed as a float. Example: a 60x30 image with magnification 2 gets
                    // bounds (0, 4, 30, 19).
                    Drawable rqrzIcon = context.getResources().getDrawable(HxThemeManager.resolveDayKey(context, R.drawable.rzrq_index_logo));
                    float value = Float.valueOf(context.getResources().getString(R.string.img_magnification));
                    rqrzIcon.setBounds(0, BOUNDS_TOP_OFFSET,
                            (int) (rqrzIcon.getMinimumWidth() / value),
                            (int) (rqrzIcon.getMinimumHeight() / value) + BOUNDS_TOP_OFFSET);
                    // setCompoundDrawables uses the bounds set above rather than the intrinsic
                    // size, and places the badge at the right of the account text.
                    accountInfoTextView.setCompoundDrawables(null, null, rqrzIcon, null);
                    accountInfoTextView.setCompoundDrawablePadding(DRAWABLE_PADDING);
                }
            }

            // The arrow and tap handler appear only when a login callback was passed and the
            // account is not simulated. Otherwise the arrow button is hidden and the middle view
            // gets no click listener.
            if (weituoLoginStateListener != null && !isMoniAccount) {
                ImageView imageView = (ImageView) middleView.findViewById(R.id.right_arrow_image);
                imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.horizon_down));
                middleView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,87409,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }
                        // Sends an operate event labelled qiehuan through TradeCBASUtil before the
                        // login component opens.
                        TradeCBASUtil.sendOperateCbas(1,"qiehuan",null);
                        showLoginComponent();
                    }
                });
            } else {
                middleView.findViewById(R.id.right_arrow_button).setVisibility(View.GONE);
            }
            struct.setMiddleView(middleView);

            // With no caller view and refreshVisible false, the struct is returned with no right
            // view at all.
            if (rightView != null) {
                struct.setRightView(rightView);
            } else if (refreshVisible) {
                View view = HxViewUtil.createTitleBarImage(context, R.drawable.trade_refresh_img);
                if (refreshClickHandler != null) {
                    // A refresh image without a handler still shows but has nothing attached here.
                    RefreshButtonContainer.attach(view, refreshClickHandler);
                }
                struct.setRightView(view);
            }

            return struct;
        }
    }

    private void showLoginComponent() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,87401,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Uses TradeProxy's current context, not the one the bar was built with. This builder is
        // registered as the event listener right after the component is shown.
        WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithContext(TradeProxy.getContext());
        WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        WeituoLoginComponentManager.getInstance().setEventListener(this);
    }

    /**
     * Returns null for a null or finishing context. The context is cast to Activity, so callers
     * must pass an Activity. It loads the texts and then builds a bar without listeners.
     */
    public TitleBarStruct getTitleBar(Context context){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 87405, new Class[]{Context.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            if (context == null || ((Activity) context).isFinishing()) {
                return null;
            }
            loadTitleTexts(context);
            return createDefaultTitleBar(context);
        }
    }

    public TitleBarStruct getTitleBarWithListeners(Context context, WeituoLoginStatusCallBack weituoLoginStateListener, WeituoAccountSwitchListener weituoAccountSwitchLisener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, weituoLoginStateListener, weituoAccountSwitchLisener}, this, changeQuickRedirect, false, 87406, new Class[]{Context.class, WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else {
            // Same as getTitleBarWithRefresh with no refresh click handler.
            return getTitleBarWithRefresh(context, weituoLoginStateListener, weituoAccountSwitchLisener, null);
        }
    }

    /**
     * Checks the context like getTitleBar, then loads the texts and builds with the given
     * listeners and handler.
     */
    public TitleBarStruct getTitleBarWithRefresh(Context context, WeituoLoginStatusCallBack weituoLoginStateListener, WeituoAccountSwitchListener weituoAccountSwitchLisener, RefreshButtonContainer.IRefreshClickHandler refreshClickHandler) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, weituoLoginStateListener, weituoAccountSwitchLisener, refreshClickHandler}, this, changeQuickRedirect, false, 87407, new Class[]{Context.class, WeituoLoginStatusCallBack.class, WeituoAccountSwitchListener.class, RefreshButtonContainer.IRefreshClickHandler.class}, TitleBarStruct.class);
        if (result.isSupported) {
            return (TitleBarStruct) result.result;
        } else if (context == null || ((Activity) context).isFinishing()) {
            return null;
        } else {
            loadTitleTexts(context);
            return buildTitleBar(context, weituoLoginStateListener, weituoAccountSwitchLisener, refreshClickHandler);
        }
    }


    public void switchAccount() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,87408,new Class[0],Void.TYPE).isSupported){
            return;
        }
        // Opens the account switch page directly, independent of any title bar built here.
        WeituoSwitchAccountManager.getInstance().gotoSwitchPage();
    }

    /**
     * 是否显示刷新按钮
     */
    public void setRefreshVisible(boolean isVisity) {
        // Takes effect on the next build; a bar already built is not changed.
        this.refreshVisible = isVisity;
    }

    /**
     * 设置右侧view
     */
    public void setRightView(View rightView) {
        // Kept for all later builds until replaced; pass null to fall back to the refresh image.
        this.rightView = rightView;
    }

    /**
     * 设置title标题
     */
    public void setTitle(String text) {
        // The title survives later loads, since loadTitleTexts only replaces a null title; passing
        // null lets the account choose again.
        this.titleText = text;
    }

    /**
     * 登录成功，通过GlobalHandler回调
     */
    @Override
    public void onLoginSuccess(StuffBaseStruct resStruct, boolean isRzrq, final TransLoginInfo loginInfo) {
        // The boolean is boxed as a Byte for the guard. The posted runnable passes two empty
        // strings and the login info; resStruct and isRzrq are not forwarded.
        if (PatchProxy.proxy(new Object[]{resStruct, new Byte(isRzrq ? (byte) 1 : (byte) 0), loginInfo}, this, changeQuickRedirect, false, 87402, new Class[]{StuffBaseStruct.class, Boolean.TYPE, TransLoginInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87410, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The callback is checked when the runnable runs, so it uses whichever callback
                // the latest build stored.
                if (loginStatusCallBack != null) {
                    loginStatusCallBack.onWeituoLoginSuccess("", "", loginInfo);
                }
            }
        });
    }

    /**
     * 选择切换账户，通过GlobalHandler回调
     */
    @Override
    public void onSelectedLoginedAccount() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posts to GlobalHandler, and the listener is read when the runnable runs, not when this
        // event arrives.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87411, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (WeituoTitleBuilder.this.accountSwitchListener != null) {
                    WeituoTitleBuilder.this.accountSwitchListener.onAccountSwitch();
                }
            }
        });
    }

    /**
     * Adding an account triggers nothing in the title bar.
     */
    @Override
    public void onAddAccount(boolean isAddSDKAccount) {

    }
}
