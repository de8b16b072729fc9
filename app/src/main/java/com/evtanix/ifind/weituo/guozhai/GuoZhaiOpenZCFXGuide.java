/*
 * Shows a guide panel offering to open ZCFX, with an agree button and a protocol link. After
 * inflation it binds its child views and registers itself with YKManagerProxy for agreement
 * results, and onRemove undoes that registration, so callers should pair the two. Pressing agree
 * checks the latest account with YKUtils and then either signs the agreement or shows a notice
 * dialog. A success result asks the parent GuoZhaiMyProfit, if one was set, to show its page view,
 * and a failure result shows the returned message in a dialog.
 */
package com.evtanix.ifind.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.ykfx.YKManagerProxy;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.YKSetAgreementCallBack;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

public class GuoZhaiOpenZCFXGuide extends RelativeLayout implements View.OnClickListener,
        YKSetAgreementCallBack {

    private ImageView        guideImage;
    private TextView guideText;
    private TextView agreeButton;
    private TextView agreeDetailText;
    private TextView agreeProtocolText;
    /**
     * Set only through setParentView, and only when the given view is a GuoZhaiMyProfit; while it
     * stays null, a success result changes nothing on screen.
     */
    private GuoZhaiMyProfit parentProfit;

    /**
     * None of the constructors binds views or registers the listener; both happen in
     * onFinishInflate, so a view built in code without inflation keeps null child fields and
     * initTheme would throw.
     */
    public GuoZhaiOpenZCFXGuide(Context context) {
        super(context);
    }

    public GuoZhaiOpenZCFXGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuoZhaiOpenZCFXGuide(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Looks up the child views by id and makes this view the click listener for both the agree
     * button and the protocol text; onClick tells the two apart by id.
     */
    private void bindViews() {
        guideImage = (ImageView) findViewById(R.id.iv_open_zcfx_guide);
        guideText = (TextView) findViewById(R.id.tv_open_zcfx_guide);
        agreeButton = (TextView) findViewById(R.id.btn_agree_open);
        agreeButton.setOnClickListener(this);
        agreeDetailText = (TextView) findViewById(R.id.tv_tips_agree_detail);
        agreeProtocolText = (TextView) findViewById(R.id.tv_tips_agree_protocal);
        agreeProtocolText.setOnClickListener(this);
    }

    /**
     * Signs the agreement for the latest account fetched with 119, passing "1"; the outcome
     * arrives later through the YKSetAgreementCallBack methods below.
     */
    private void submitOpen() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        YKManagerProxy.signYKAgreement(account, "1");
    }

    /**
     * Records the protocol click before the protocol page opens.
     */
    private void openAgreement() {
        recordCbas("xieyi");
        YKManagerProxy.gotoYKFXProtocolPage2();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Agree records its event first, then checks the latest account for support; an
        // unsupported account gets the wtyk_not_support_notice dialog and nothing is submitted,
        // while submitOpen fetches the account again on its own.
        if (id == R.id.btn_agree_open) {
            recordCbas("kaitongzichanfenxi");
            BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
            if (YKUtils.isZhanghufenxiSupportedQs(account)) {
                submitOpen();
            } else {
                showTipDialog(getResources().getString(R.string.wtyk_not_support_notice));
            }
        } else if (id == R.id.tv_tips_agree_protocal) {
            openAgreement();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
        // Registration here is paired with removeYKAgreementListener in onRemove.
        YKManagerProxy.addYKAgreementListener(this);
    }

    private void recordCbas(String jyName) {
        // Sends a standard function event under the given name; the other arguments are the same
        // for every event from this panel.
        TradeCBASUtil.sendStandardFunctionCbas(1, jyName, null, true);
    }

    private void showTipDialog(String message) {
        String okString = getResources().getString(R.string.button_ok);
        String title = getResources().getString(R.string.revise_notice);
        final CustomDialog dialog = HXDialogFactory
                .createPromptDialog(getContext(), title, message, okString);
        // createPromptDialog may return null, in which case no dialog appears and the message is
        // dropped.
        if (dialog != null) {
            // The OK button only dismisses the dialog; no other action follows.
            dialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void notifyYKAgreementSetFail(String retMsg) {
        showTipDialog(retMsg);
    }

    @Override
    public void notifyYKAgreementSetSuccess(String retMsg, boolean whenLogoff) {
        // Without a parent set through setParentView, success leaves this guide on screen as it
        // is.
        if (parentProfit != null) {
            parentProfit.showPageView();
        }
    }

    /**
     * Timeouts are ignored: the guide stays as it is and no message is shown.
     */
    @Override
    public void notifyYKAgreementTimeOut(String retMsg) {

    }

    /**
     * Must run after onFinishInflate, because it dereferences every bound child view; it reads
     * colours and drawables from the current skin, so calling it again reapplies a changed theme.
     */
    public void initTheme() {
        setBackgroundColor(
                HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        guideImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.guozhai_zcfx_guide));
        guideText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gznhg_tips));
        agreeDetailText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_agree_text));
        agreeProtocolText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.gznhg_text_red));
        agreeButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.wt_guozhai_red_corner_button_background));
    }

    public void onRemove() {
        YKManagerProxy.removeYKAgreementListener(this);
    }

    /**
     * A view of any other type is ignored and leaves any earlier parent in place.
     */
    public void setParentView(View agreementView) {
        if (agreementView instanceof GuoZhaiMyProfit) {
            parentProfit = (GuoZhaiMyProfit) agreementView;
        }
    }
}
