/*
 * An onboarding panel for condition orders. Each time it is attached to a window, it styles its
 * child views from the current skin and logs a display event. Its three clickable children act
 * differently: the tip opens the protocol page in a browser frame, and the close icon posts a back
 * action. The enter button stores false under the first-enter preference key, hides the panel,
 * shows the title bar again and notifies the listener. The layout holding the looked-up ids must
 * already be inflated inside this view when it is attached.
 */
package com.evtanix.ifind.weituo.conditionorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.component.webview.CommonBrowserEnity;
import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.hexinuilib.prompt.PromptUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.utils.ConditionOrderUtils;

public class ConditionGuide extends RelativeLayout implements View.OnClickListener {

    /**
     * Optional callback, invoked only from the enter-button branch after the guide has been
     * hidden.
     */
    private OnGuideClickListener guideClickListener;

    public ConditionGuide(Context context) {
        super(context);
    }

    public ConditionGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConditionGuide(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Setup runs on every attach, not in the constructors, so children inflated from XML exist by
     * then. Attaching again restyles the views and logs another display event.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setupViews();
    }

    private void setupViews() {
        // Colors and drawables are read from the skin managers at this call, so a skin change
        // shows up only at the next attach.
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_first_page_foreground_color));

        ImageView guideImage = (ImageView) findViewById(R.id.guide_image);
        SkinManager.getInstance().setImageResource(guideImage, R.drawable.condition_guide);

        ImageView closeGuideImage = (ImageView) findViewById(R.id.iv_close_guide);
        SkinManager.getInstance().setImageResource(closeGuideImage, R.drawable.ic_close_tjd_guide);
        // This view is the single click listener for the close icon, the tip and the enter button,
        // and onClick tells them apart by id.
        closeGuideImage.setOnClickListener(this);

        TextView stepOne = (TextView) findViewById(R.id.step_one);
        TextView stepTwo = (TextView) findViewById(R.id.step_two);
        TextView stepThree = (TextView) findViewById(R.id.step_three);
        stepOne.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        stepTwo.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        stepThree.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        TextView guideOne = (TextView) findViewById(R.id.guide_one);
        TextView guideTwo = (TextView) findViewById(R.id.guide_two);
        TextView guideThree = (TextView) findViewById(R.id.guide_three);
        guideOne.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        guideTwo.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        guideThree.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));

        TextView conditionTip = (TextView) findViewById(R.id.condition_tip);
        conditionTip.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        // The tip text goes through PromptUtil.createTip, not setText with the raw resource
        // string, so its 《》 protocol title is marked as a span.
        conditionTip.setText(PromptUtil.createTip(getContext().getString(R.string.condition_guide_tip)));
        conditionTip.setOnClickListener(this);

        Button enterButton = (Button) findViewById(R.id.btn_enter);
        enterButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.btnbg_one_key_apply));
        enterButton.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF));
        enterButton.setOnClickListener(this);

        reportShow();
    }

    private void reportShow() {
        // The log tag is the page tag for 3026 plus ".yindao", while both click branches build
        // theirs with a "_yindao" suffix before the dot.
        String pageName = ConditionOrderUtils.getPageTag(3026);
        TradeCBASUtil.logStockCbas(pageName + ".yindao", null, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.condition_tip) {
            // The jump model logs the same frame id, 2804, that the goto action below opens.
            CbasJumpPageModel model = new CbasJumpPageModel(String.valueOf(2804), null, "free_intro_tjdxy");
            String pageName = ConditionOrderUtils.getPageTag(3026) + "_yindao";
            TradeCBASUtil.sendJumpModelCbas(pageName + ".tjdxy", model, false);
            EQAction action = new EQGotoFrameAction(1, 2804);
            String protocolUrl = TradeProxy.getUrlByKey("condition_protocol", true);
            CommonBrowserEnity enity = CommonBrowserUtil.createWithFontZoom(getResources().getString(R.string.condition_protocal_title), protocolUrl, "no");
            // The browser entity travels as the action's parameter, and the action is handed to
            // TradeProxy to run on the main thread.
            action.setParam(new EQGotoParam(19, enity));
            TradeProxy.runOnMainThread(action);
        } else if (v.getId() == R.id.btn_enter) {
            String pageName = ConditionOrderUtils.getPageTag(3026) + "_yindao";
            TradeCBASUtil.sendStandardFunctionCbas(1, pageName + ".try", null, false);
            // The preference is written first; the panel then goes GONE and the title bar is
            // shown, so the listener runs with the guide already hidden.
            SPUtils.putBoolean("sp_name_condition_config", "sp_key_first_enter_condition", false);
            setVisibility(GONE);
            // getTitleBar is called twice: the first result is only checked for null, and the
            // second is the one made visible.
            if (TradeProxy.getTitleBar(getContext()) != null) {
                TradeProxy.getTitleBar(getContext()).setVisibility(VISIBLE);
            }
            if (guideClickListener != null) {
                guideClickListener.onClick();
            }
        } else if (v.getId() == R.id.iv_close_guide) {
            // 关闭当前界面
            TradeProxy.runOnMainThread(new EQBackAction(1));
        }
    }

    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        this.guideClickListener = onGuideClickListener;
    }

    public interface OnGuideClickListener {
        void onClick();
    }
}
