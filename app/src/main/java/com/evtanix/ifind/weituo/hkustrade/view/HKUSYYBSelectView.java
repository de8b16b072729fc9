/*
 * A LinearLayout row showing the selected yyb entry: its name, a logo, a drop-down arrow and icons
 * for the markets it supports. Child views are looked up once in onFinishInflate, so the other
 * methods need the row to have been inflated from a layout that has those ids. notifyYYBChange
 * writes the name and then calls setQsSupportType with the same item. showLogo passes the logo
 * ImageView to HKUSTradeUtils, and initTheme repaints everything from the current skin.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.hkustrade.HKUSTradeUtils;
import com.evtanix.ifind.weituo.hkustrade.presenter.IHkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

public class HKUSYYBSelectView extends LinearLayout {

    private TextView nameView;

    private ImageView arrowView;
    private ImageView logoView;
    private TextView marketTypeView;
    private ImageView marketTypeFirstView;
    private ImageView marketTypeSecondView;


    public HKUSYYBSelectView(Context context) {
        super(context);
    }

    public HKUSYYBSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKUSYYBSelectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Caches the child views by id. If the layout lacks one of these ids, that field stays null
     * and any later setter on it throws a NullPointerException.
     */
    private void initViews() {
        nameView = findViewById(R.id.qs_name_view);
        arrowView = findViewById(R.id.qs_arrow_image);
        logoView = findViewById(R.id.qs_image);
        marketTypeView = findViewById(R.id.qs_support_market_type);
        marketTypeFirstView = findViewById(R.id.qs_support_market_type_first);
        marketTypeSecondView = findViewById(R.id.qs_support_market_type_second);
    }


    /**
     * 更新营业部logo
     */
    public void showLogo(WeituoYYBInfo item, IHkUsBrokerInfoPresenter brokerInfoPresenter) {
        // A null item or presenter leaves whatever logo is already shown. clearLogo is the way to
        // blank it.
        if (item == null || brokerInfoPresenter == null) {
            return;
        }
        // The item's qsId picks the logo. The loading into logoView is done by HKUSTradeUtils with
        // the presenter.
        HKUSTradeUtils.bindBrokerLogo(brokerInfoPresenter, item.qsId, logoView);
    }

    public void clearLogo() {
        // A null bitmap empties the ImageView.
        logoView.setImageBitmap(null);
    }


    /**
     * 切换UI样式
     */
    public void changeUIByType() {
        // This only shows the arrow and enables clicks. setArrowYYBVisibility is what hides the
        // arrow again.
        arrowView.setVisibility(VISIBLE);
        setClickable(true);
    }

    /**
     * 设置主题
     */
    public void initTheme() {
        // Colors and the arrow drawable are read from the skin at call time, so this must be
        // called again after a skin change to repaint.
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int hintColor = HxThemeManager.getSkinColor(getContext(), R.color.text_light_color);
        nameView.setHintTextColor(hintColor);
        nameView.setTextColor(textColor);
        arrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_arrow_down));
        marketTypeView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.login_other_method_login_text_color));
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_bg_color));
    }

    /**
     * 营业部切换通知UI展示
     */
    public void notifyYYBChange(@NonNull WeituoYYBInfo searchBean) {
        // The yyb name is preferred, and qsName is used when it is empty.
        nameView.setText(!TextUtils.isEmpty(searchBean.yybName) ? searchBean.yybName : searchBean.qsName);
        // The market icons are refreshed from the same item right after the name, so both show the
        // same selection.
        setQsSupportType(searchBean);
    }

    public void setArrowYYBVisibility(int visibility) {
        arrowView.setVisibility(visibility);
    }

    public void setQsSupportType(WeituoYYBInfo item) {
        if (item == null) {
            return;
        }

        // The two-bit case must be tested first, or the bit-0 branch would catch it and hide the
        // second icon. Example: bits 0 and 1 both set gives the combined label, the us logo first
        // and the hk logo second.
        if (item.hasFlagBit1() && item.hasFlagBit0()) {
            // Made visible again because the single-market branches set it GONE.
            marketTypeSecondView.setVisibility(VISIBLE);
            marketTypeView.setText("港美股");
            marketTypeFirstView.setImageResource(R.drawable.yyb_support_us_logo);
            marketTypeSecondView.setImageResource(R.drawable.yyb_support_hk_logo);

        } else if (item.hasFlagBit0()) {
            marketTypeView.setText("美股");
            marketTypeFirstView.setImageResource(R.drawable.yyb_support_us_logo);
            marketTypeSecondView.setVisibility(GONE);
        } else if (item.hasFlagBit1()) {
            marketTypeView.setText("港股");
            marketTypeFirstView.setImageResource(R.drawable.yyb_support_hk_logo);
            marketTypeSecondView.setVisibility(GONE);
        }
    }
}
