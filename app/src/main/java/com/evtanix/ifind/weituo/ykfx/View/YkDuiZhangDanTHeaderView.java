/*
 * Header for the T statement: after inflation it binds six TextViews from the layout and sets the
 * fixed title text. Getters expose the counter, money, success count, success rate and date views
 * so a caller can fill them. initTheme recolors labels, values and background blocks from the
 * current skin, and rebinds the money text through DZDTUtil.bindProfitText. initTheme reads the
 * bound fields, so it must not run before onFinishInflate.
 */
package com.evtanix.ifind.weituo.ykfx.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.ykfx.DZDTUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * T月对账单
 */

public class YkDuiZhangDanTHeaderView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tCounter;
    private TextView totalMoney;
    private TextView successCounter;
    private TextView successLv;
    private TextView dateArea;
    private TextView titleView;

    public YkDuiZhangDanTHeaderView(Context context) {
        super(context);
    }

    public YkDuiZhangDanTHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YkDuiZhangDanTHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The layout must contain every id looked up here. titleView is used right away, so a missing
     * tv_title fails at this point.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99477, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        tCounter = (TextView)findViewById(R.id.tv_t_counter);
        totalMoney = (TextView)findViewById(R.id.tv_money);
        successCounter = (TextView)findViewById(R.id.tv_success_counter);
        successLv = (TextView)findViewById(R.id.tv_lv);
        dateArea = (TextView)findViewById(R.id.tv_date);
        titleView = (TextView)findViewById(R.id.tv_title);
        titleView.setText(R.string.dzd_t_title);
    }

    /**
     * When PatchProxy reports the call as handled, neither super.onFinishInflate nor bindViews
     * runs, and the fields stay null.
     */
    @Override
    public void onFinishInflate() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99476, new Class[0], Void.TYPE).isSupported) {
            super.onFinishInflate();
            bindViews();
        }
    }

    /**
     * Callers write values into these views directly. They return null until bindViews has run.
     */
    public TextView getSuccessCounter() {
        return this.successCounter;
    }

    public TextView getSuccessLv() {
        return this.successLv;
    }

    /**
     * Colors come from HxThemeManager, so calling this again after a skin change repaints the
     * header in place.
     */
    public void initTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99478, new Class[0], Void.TYPE).isSupported) {
            int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
            ((TextView) findViewById(R.id.head1)).setTextColor(labelColor);
            ((TextView) findViewById(R.id.head2)).setTextColor(labelColor);
            ((TextView) findViewById(R.id.head3)).setTextColor(labelColor);
            findViewById(R.id.head).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            int valueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232);
            this.successCounter.setTextColor(valueColor);
            this.tCounter.setTextColor(valueColor);
            this.successLv.setTextColor(valueColor);
            this.titleView.setTextColor(valueColor);
            // The money text already on screen is parsed back to a number: "12.5" yields 12.5, and
            // text that StringUtils.isNumeric rejects yields 0.0. DZDTUtil.bindProfitText then
            // writes the value back with the skin applied.
            double money = StringUtils.isNumeric(this.totalMoney.getText().toString()) ? Double.valueOf(this.totalMoney.getText().toString()).doubleValue() : 0.0d;
            DZDTUtil.bindProfitText(getContext(), this.totalMoney, money);
            // Secondary captions and the date share the lighter gray. Values and the title use the
            // darker gray set above.
            int subColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999);
            this.dateArea.setTextColor(subColor);
            ((TextView) findViewById(R.id.tv_title_ztcs)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tv_title_cgcs)).setTextColor(subColor);
            ((TextView) findViewById(R.id.tv_title_cgl)).setTextColor(subColor);
            findViewById(R.id.top).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
            findViewById(R.id.line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));
            findViewById(R.id.space).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        }
    }

    public TextView getDateArea() {
        return this.dateArea;
    }

    public TextView getTCounter() {
        return this.tCounter;
    }

    public TextView getTotalMoney() {
        return this.totalMoney;
    }
}
