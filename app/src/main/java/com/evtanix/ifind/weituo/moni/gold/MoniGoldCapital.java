/*
 * Shows the moni gold account's capital figures (quanyi, yingkui, keyong and shiyonglv values with
 * their titles) and three menu entries that open trade pages. After inflation, onFinishInflate
 * calls initView, which looks up every child view and registers this view as the click listener,
 * so initTheme and the update methods work only after that point. Callers push text through
 * updateAccountZCInfo and updateYingkui, and only the yingkui value is recoloured by its sign. A
 * menu click sends an optional CBAS event and then posts a page-navigation action to the main
 * thread through TradeProxy.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.tool.action.EQGotoPageNaviAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;

public class MoniGoldCapital extends LinearLayout implements View.OnClickListener {

    private AutoAdaptContentTextView quanyiValueText;
    private AutoAdaptContentTextView yingkuiValueText;
    private AutoAdaptContentTextView keyongValueText;
    private AutoAdaptContentTextView shiyonglvValueText;
    private TextView quanyiTitleText;
    private TextView yingkuiTitleText;
    private TextView keyongTitleText;
    private TextView shiyonglvTitleText;
    private LinearLayout xiadanMenu;
    private LinearLayout chedanMenu;
    private LinearLayout chaxunMenu;
    private ImageView xiadanImage;
    private ImageView chedanImage;
    private ImageView chaxunImage;
    private TextView xiadanText;
    private TextView chedanText;
    private TextView chaxunText;
    private ImageView yingkuiTips;

    public MoniGoldCapital(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldCapital(Context context) {
        super(context);
    }

    public MoniGoldCapital(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The CBAS jump event, tagged with the sub-frame id as text, is sent only when cbasConstant is
     * non-empty, but the navigation always happens. For the xiadan entry, 11606 becomes the model
     * string "11606" and the action targets frame 11605 with sub-frame 11606. The action is handed
     * to TradeProxy.runOnMainThread rather than run directly here.
     */
    private void gotoPageNavi(int gotoFrameId, int pageNaviSubFrameId, String cbasConstant, boolean isAppendPageCbas) {
        if (!TextUtils.isEmpty(cbasConstant)) {
            TradeCBASUtil.sendJumpModelCbas(cbasConstant, new CbasJumpPageModel(String.valueOf(pageNaviSubFrameId)), isAppendPageCbas);
        }
        EQGotoPageNaviAction action = new EQGotoPageNaviAction(
                1,
                gotoFrameId,
                pageNaviSubFrameId);
        TradeProxy.runOnMainThread(action);
    }

    /**
     * 根据盈亏的值修改文字颜色
     */
    private void updateYingkuiColor() {
        // The local named red holds new_blue and the one named green holds
        // ifind_wt_dryk_red_color. A positive value is therefore drawn in ifind_wt_dryk_red_color
        // and a negative one in new_blue, while zero and any text that StringUtils.isNumeric
        // rejects take ifind_common_text.
        int red = HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
        int green = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_dryk_red_color);
        int commontextcolor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_common_text);
        String yingkuiValue = yingkuiValueText.getText().toString();
        // Text is parsed only after the isNumeric check passes. For example, text that parses to
        // -3.0 takes new_blue, while text that fails the check keeps the common colour and never
        // reaches parseDouble.
        if (StringUtils.isNumeric(yingkuiValue)) {
            Double value = Double.parseDouble(yingkuiValue);
            if (value > 0) {
                yingkuiValueText.setTextColor(green);
            } else if (value < 0) {
                yingkuiValueText.setTextColor(red);
            } else {
                yingkuiValueText.setTextColor(commontextcolor);
            }
        } else {
            yingkuiValueText.setTextColor(commontextcolor);
        }
    }

    /**
     * Reapplies skin colours and drawables to the menus, titles, values, icons and divider lines.
     * It dereferences the views found by initView, so it must run after inflation, and yingkuiTips
     * is the only view checked for null.
     */
    public void initTheme() {
        int drawable = HxThemeManager.resolveDayKey(getContext(), R.drawable.weituo_moni_account_item_seletor);
        int caplinecolor = HxThemeManager.getSkinColor(getContext(), R.color.hhb_game_footer_divider);
        xiadanMenu.setBackground(SkinManager.getInstance().getDrawable(drawable));
        chedanMenu.setBackground(SkinManager.getInstance().getDrawable(drawable));
        chaxunMenu.setBackground(SkinManager.getInstance().getDrawable(drawable));
        int zihaocolor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);
        quanyiTitleText.setTextColor(zihaocolor);
        keyongTitleText.setTextColor(zihaocolor);
        yingkuiTitleText.setTextColor(zihaocolor);
        shiyonglvTitleText.setTextColor(zihaocolor);
        int valuecolor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        quanyiValueText.setTextColor(valuecolor);
        keyongValueText.setTextColor(valuecolor);
        shiyonglvValueText.setTextColor(valuecolor);
        // This gives yingkui the neutral value colour, which the updateYingkuiColor call at the
        // end replaces with its sign colour. Moving that call earlier would leave the figure in
        // the neutral colour after a theme change.
        yingkuiValueText.setTextColor(valuecolor);
        if (yingkuiTips != null) {
            yingkuiTips.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.trade_icon_info));
        }
        xiadanText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        xiadanImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_xiadan));
        chedanText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        chedanImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_chedan));
        chaxunText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color));
        chaxunImage.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_chaxun));

        // The three cap lines share the divider colour, while line23 takes the global background
        // colour. These ids are looked up on every call instead of being cached in fields.
        findViewById(R.id.line20).setBackgroundColor(caplinecolor);
        findViewById(R.id.line21).setBackgroundColor(caplinecolor);
        findViewById(R.id.line22).setBackgroundColor(caplinecolor);
        findViewById(R.id.line23).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        updateYingkuiColor();
    }

    /**
     * Caches every child view in fields and makes this view the click listener of the three menus;
     * it is called once from onFinishInflate. A missing id in the layout leaves a null field that
     * later calls dereference.
     */
    public void initView() {
        quanyiTitleText = (TextView) findViewById(R.id.quanyi_title_text);
        quanyiValueText = (AutoAdaptContentTextView) findViewById(R.id.quanyi_value_text);
        yingkuiTitleText = (TextView) findViewById(R.id.yingkui_title_text);
        yingkuiValueText = (AutoAdaptContentTextView) findViewById(R.id.yingkui_value_text);
        keyongTitleText = (TextView) findViewById(R.id.keyong_title_text);
        keyongValueText = (AutoAdaptContentTextView) findViewById(R.id.keyong_value_text);
        shiyonglvTitleText = (TextView) findViewById(R.id.shiyonglv_title_text);
        shiyonglvValueText = (AutoAdaptContentTextView) findViewById(R.id.shiyonglv_value_text);
        yingkuiTips = (ImageView) findViewById(R.id.yingkui_tips);

        xiadanMenu = (LinearLayout) findViewById(R.id.menu_xiadan);
        xiadanImage = (ImageView) findViewById(R.id.menu_xiadan_image);
        xiadanText = (TextView) findViewById(R.id.menu_xiadan_text);
        chedanMenu = (LinearLayout) findViewById(R.id.menu_chedan);
        chedanImage = (ImageView) findViewById(R.id.menu_chedan_image);
        chedanText = (TextView) findViewById(R.id.menu_chedan_text);
        chaxunMenu = (LinearLayout) findViewById(R.id.menu_chaxun);
        chaxunImage = (ImageView) findViewById(R.id.menu_chaxun_image);
        chaxunText = (TextView) findViewById(R.id.menu_chaxun_text);

        xiadanMenu.setOnClickListener(this);
        chedanMenu.setOnClickListener(this);
        chaxunMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch targets frame 11605 and differs only in the sub-frame id and the CBAS
        // constant. Clicks from any other view are ignored.
        int viewid = v.getId();
        if (viewid == R.id.menu_xiadan) {
            gotoPageNavi(
                    11605,
                    11606,
                    "xiadan",
                    true);
        } else if (viewid == R.id.menu_chedan) {
            gotoPageNavi(
                    11605,
                    11607,
                    "chedan",
                    true);
        } else if (viewid == R.id.menu_chaxun) {
            gotoPageNavi(
                    11605,
                    11608,
                    "chaxun",
                    true);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Only sets text, so unlike updateYingkui these three values keep the colour last set by
     * initTheme.
     */
    public void updateAccountZCInfo(String quanYi, String keYong, String usePercent) {
        quanyiValueText.setText(quanYi);
        keyongValueText.setText(keYong);
        shiyonglvValueText.setText(usePercent);
    }

    /**
     * The colour is recomputed right after the text changes because it depends on the new value's
     * sign.
     */
    public void updateYingkui(String fudongyingkui) {
        yingkuiValueText.setText(fudongyingkui);
        updateYingkuiColor();
    }
}
