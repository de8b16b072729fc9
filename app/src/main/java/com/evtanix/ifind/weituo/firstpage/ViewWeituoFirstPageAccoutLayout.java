/*
 * Shows one trading-account header row: the current account's qs logo and name, its masked account
 * number with a type label, a quick-counter icon, and either a down arrow or a tappable "more
 * account" tip. The holder stores the account with setCurrentHSAccount and then calls the refresh,
 * logo, data and icon methods, which all read that shared field. The child views are looked up in
 * onFinishInflate, so every other method needs inflation done first. The logo is taken from
 * WeituoQSLogoManager right away, and a later download arrives through onBitmapDownloadComplete.
 * switchFuntionBtn decides whether the whole row or only the tip reacts to taps.
 */
package com.evtanix.ifind.weituo.firstpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DrawableTextView;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoAguMoniManager;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;

public class ViewWeituoFirstPageAccoutLayout extends RelativeLayout implements View.OnClickListener, WeituoQSLogoManager.notifyLogoDownloadComplete {

    private ImageView logoImage, arrowImage, quickCounterIcon;
    private TextView qsNameText;
    /**
     * Set only through setCurrentHSAccount; some methods skip their work while it is null, but
     * showQSAccountData reads it without a check.
     */
    private BaseAccount currentAccount;

    private TextView accountText;
    private DrawableTextView moreAccountText;

    public ViewWeituoFirstPageAccoutLayout(Context context) {
        super(context);
    }


    public ViewWeituoFirstPageAccoutLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewWeituoFirstPageAccoutLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 打开添加账户页
     */
    private void openAddAccountPage() {
        // Sends the page-jump statistic and then raises the goto action, both with frame id 2012.
        TradeCBASUtil.sendPageJumpCbas("add", new CbasJumpPageModel(String.valueOf(2012)));
        TradeProxy.runOnMainThread(new EQGotoFrameAction(0, 2012));
    }

    /**
     * 试盘登录
     */
    private void loginTradeAccount() {
        // Marks the next login as special on the shared WeituoAguMoniManager before the statistic
        // is sent and event 4117 is raised.
        WeituoAguMoniManager.getInstance().setSpecialLogin(true);
        TradeCBASUtil.sendCbasWithTid(1, "login", true, null, null);
        TradeProxy.notifyEvent4117();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Runs after super.onFinishInflate so the children from the layout exist when they are
        // looked up.
        initViews();
    }

    private void initViews() {
        logoImage = findViewById(R.id.qs_logo_image);
        qsNameText = findViewById(R.id.qs_name_text);

        accountText = findViewById(R.id.account_text);
        arrowImage = findViewById(R.id.arrow_image);
        quickCounterIcon = findViewById(R.id.quick_counter_icon);
        moreAccountText = findViewById(R.id.more_account_txt);
    }

    /**
     * 更新更多账户文本提示
     */
    private void updateMoreAccountText() {
        // The tip is made visible each time its text is set; only the multi-account branch of
        // switchFuntionBtn hides it again.
        moreAccountText.setText(getTextTip());
        moreAccountText.setVisibility(VISIBLE);
    }

    /**
     * 更多账户文本提示text
     *
     * @return 文本提示
     */
    private String getTextTip() {
        String result = getContext().getResources().getString(R.string.more_account_add);
        // Temporary users see the login text instead of the add-account text; onClick uses the
        // same isTempUser check, so the label matches the action.
        result = TradeProxy.isTempUser() ? getContext().getResources().getString(R.string.login_shipan) : result;
        return result;
    }

    /**
     * 主题化
     */
    public void initTheme() {
        // Needs initViews to have run, since each themed child field is null before inflation.
        setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        //第一行文字
        qsNameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color));
        //第二行文字
        accountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));

        arrowImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.account_icon_arrowdown));

        quickCounterIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_quick_counter_icon));

        moreAccountText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));

    }

    @Override
    public void onBitmapDownloadComplete(final Bitmap logoBitmap) {
        // View.post queues the runnable on the UI thread, so the ImageView is only touched there
        // whatever thread calls back.
        post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap leaves the current logo unchanged.
                if (logoBitmap != null) {
                    // 按当前主题对 logo 做色调处理
                    Bitmap tonedBitmap = HxThemeManager.toneBitmap(logoBitmap);
                    // Toned the same way as in setQsLogoTheme, so a late logo matches the theme.
                    logoImage.setImageBitmap(tonedBitmap);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the tip is registered with this listener (in switchFuntionBtn); taps on the row go
        // to the listener passed in there.
        if (v == moreAccountText) {
            if (TradeProxy.isTempUser()) {
                loginTradeAccount();
            } else {
                openAddAccountPage();
            }
        }

    }

    /**
     * 刷新账户信息
     */
    public void refreshAcountText() {
        if (null != currentAccount) {
            // The name is written only when YYB info exists and hideQsName is false; otherwise the
            // earlier text stays.
            if (currentAccount.getWeituoYYBInfo() != null && !currentAccount.getWeituoYYBInfo().hideQsName) {
                String qsName = currentAccount.getQsName();
                qsNameText.setText(qsName);
            }
        }
    }

    public void setCurrentHSAccount(BaseAccount currentHSAccount) {
        this.currentAccount = currentHSAccount;
    }

    /**
     * 设置交易商logo
     */
    public void setQsLogoTheme() {
        if (currentAccount == null) {
            return;
        }
        // Passing this lets the manager report a later download through onBitmapDownloadComplete.
        Bitmap originBitmap = WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), currentAccount.getQsId(), this);
        Bitmap bitmap = HxThemeManager.toneBitmap(originBitmap);
        logoImage.setImageBitmap(bitmap);
    }

    /**
     * 展示交易商业务 名称 相关信息
     */
    public void showQSAccountData() {
        String showText;
        String qsName;
        String accountType;

        String account = currentAccount.getAccount();
        qsName = currentAccount.getQsName();
        // If either value is null, both the name and the account text keep their previous
        // contents.
        if (account != null && qsName != null) {
            qsNameText.setText(qsName);
            String sEncrpitedKey = BaseAccount.maskAccountPrefix(account);
            // TextUtils.isEmpty treats null and "" alike, so either falls back to the default
            // account label.
            accountType = TextUtils.isEmpty(currentAccount.getAccountTypeName()) ?
                    getResources().getString(R.string.weituo_firstpage_account_text) : currentAccount.getAccountTypeName();
            // For example, type name "A" and masked key "K" give "A K".
            showText = accountType + " " + sEncrpitedKey;
            accountText.setText(showText);
        }


    }

    /**
     * [更多账户]/箭头显示处理
     *
     * @param firstPageClickListener 列表点击事件的监听器
     */
    public void switchFuntionBtn(OnClickListener firstPageClickListener) {
        // With several accounts the whole row gets the caller's listener and shows the arrow;
        // otherwise only the tip is clickable.
        if (WeituoAccountManager.getInstance().hasMultiAccounts()) {
            // 显示箭头，不显示[更多账户]
            moreAccountText.setOnClickListener(null);
            moreAccountText.setVisibility(GONE);
            setOnClickListener(firstPageClickListener);
            arrowImage.setVisibility(VISIBLE);
        } else {
            // 显示[更多账户]，不显示箭头
            setOnClickListener(null);
            moreAccountText.setOnClickListener(this);
            arrowImage.setVisibility(GONE);
            updateMoreAccountText();
        }
    }


    /**
     * 更新扫码登陆图标
     */
    public void updateQuickCounterIcon() {
        // Guards calls made before inflation has found the icon.
        if (quickCounterIcon == null) {
            return;
        }

        // Shown only when an account is set and it supports the quick counter; otherwise hidden.
        if (null != currentAccount && currentAccount.isSupportQuickCounter()) {
            quickCounterIcon.setVisibility(VISIBLE);
        } else {
            quickCounterIcon.setVisibility(GONE);
        }
    }
}
