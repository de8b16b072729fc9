/*
 * Draws the profit summary row at the top of the home holdings list, with a stock part and an
 * optional fund part. On inflation it reads the "show assets" preference, binds the views, paints
 * the cached texts, and applies visibility, in that order. Later updates arrive through
 * updateYkValue and updateJiJinText, which cache the strings so initTheme can repaint them.
 * notifyShowZCInFoChange and updateShowViewAfterSysnIfund switch between showing amounts with
 * ratios and showing ratios only. Unless local calculation is on, tapping the row records an event
 * and opens the profit analysis page for the accounts passed to setHuiZongAccounts.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.mycapital.model.OnShowOrHideZCInfoChangeListener;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKZHFXUtil;
import com.evtanix.ifind.weituo.ykfx.localcalculate.LocalCalUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 首页持仓列表盈亏汇总行
 */
public class ZCListYKHuiZongView extends RelativeLayout implements OnShowOrHideZCInfoChangeListener, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fund block's visibility is tracked by jijinShown, so updateViewVisibility can restore
     * it.
     */
    private View jijinContainerView;
    private TextView jijinDateView;
    private DigitalTextView jijinZrykView;
    /**
     * Stored by reference from setHuiZongAccounts. If that is never called, openYkDetail passes
     * null.
     */
    private List<BaseAccount> huiZongAccounts;
    private TextView ykHuiZongNameView;
    private AutoAdaptContentTextView ykBiLiView;
    private AutoAdaptContentTwoTextView ykValueView;
    private TextView stockIconView;
    private TextView jijinIconView;
    private DigitalTextView jijinYkBiLiView;
    private ImageView rightArrowView;
    /**
     * True shows profit amounts; false shows only the ratios. Overwritten in onFinishInflate from
     * the preference, which itself defaults to true.
     */
    private boolean showZCInfo = true;
    /**
     * These cached texts start as "--" so initTheme has something to paint before any data
     * arrives.
     */
    private String ykValue = "--";
    private String ykBiLi = "--";
    private String jijinYkBiLi = "--";
    private String jijinValue = "--";
    private boolean jijinShown = false;

    public ZCListYKHuiZongView(Context context) {
        super(context);
    }

    public ZCListYKHuiZongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZCListYKHuiZongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override // android.widget.RelativeLayout, android.view.View
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The state is loaded before findViews and initTheme so that updateViewVisibility, at the
        // end, uses the stored preference.
        this.showZCInfo = loadShowZCState();
        findViews();
        initTheme();
        updateViewVisibility();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96703, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.ykHuiZongNameView = (TextView) findViewById(R.id.txt_yk_huizong_name);
        this.ykValueView = (AutoAdaptContentTwoTextView) findViewById(R.id.txt_dryk_value);
        this.ykValueView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_large));
        this.ykValueView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        this.ykBiLiView = (AutoAdaptContentTextView) findViewById(R.id.txt_ykbl);
        this.stockIconView = (TextView) findViewById(R.id.icon_stock);
        this.jijinIconView = (TextView) findViewById(R.id.icon_jijin);
        this.jijinYkBiLiView = (DigitalTextView) findViewById(R.id.txt_ykbl_jijin);
        this.jijinDateView = (TextView) findViewById(R.id.jijin_date);
        this.jijinContainerView = findViewById(R.id.yk_jijin_container);
        this.rightArrowView = (ImageView) findViewById(R.id.right_arrow);
        boolean supportLocal = LocalCalUtil.isLocalCalculate();
        // The values 8 and 0 are View.GONE and View.VISIBLE. In local-calculation mode the arrow
        // is hidden and no click listener is attached below, so the row does not respond to taps.
        this.rightArrowView.setVisibility(supportLocal ? 8 : 0);
        this.jijinZrykView = (DigitalTextView) findViewById(R.id.txt_jijin_zryk);
        if (!supportLocal) {
            findViewById(R.id.container).setOnClickListener(this);
        }
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initTheme re-applies the cached texts, so switching theme keeps the current values, and
        // numeric values keep their sign colour.
        findViewById(R.id.container).setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        this.stockIconView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_blue));
        this.jijinIconView.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.new_yellow));
        int iconTextColor = getResources().getColor(R.color.white);
        this.stockIconView.setTextColor(iconTextColor);
        this.jijinIconView.setTextColor(iconTextColor);
        int lightColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color);
        this.ykHuiZongNameView.setTextColor(lightColor);
        int darkTextColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        // Non-numeric cached values use weituo_firstpage_font_dark_color here, whereas
        // getValueColor's own fallback for them is ifind_text_dark_color.
        int ykColor = StringUtils.isNumeric(this.ykValue) ? getValueColor(this.ykValue) : darkTextColor;
        int jijinColor = StringUtils.isNumeric(this.jijinValue) ? getValueColor(this.jijinValue) : darkTextColor;
        this.ykValueView.setText(this.ykValue, this.ykBiLi);
        this.ykValueView.setTextColor(ykColor);
        this.ykBiLiView.setText(this.ykBiLi);
        this.ykBiLiView.setTextColor(ykColor);
        this.jijinYkBiLiView.setText(this.jijinYkBiLi);
        this.jijinYkBiLiView.setTextColor(jijinColor);
        this.jijinDateView.setTextColor(lightColor);
        this.jijinZrykView.setText(this.jijinValue);
        this.jijinZrykView.setTextColor(jijinColor);
        this.rightArrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_right_icon));
    }

    private void updateViewVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When amounts are shown, the combined value-and-ratio view replaces the standalone ratio
        // view, and the fund amount appears. When hidden, only the ratios remain visible.
        if (this.showZCInfo) {
            this.ykBiLiView.setVisibility(View.GONE);
            this.ykValueView.setVisibility(View.VISIBLE);
            this.jijinZrykView.setVisibility(View.VISIBLE);
        } else {
            this.ykValueView.setVisibility(View.GONE);
            this.ykBiLiView.setVisibility(View.VISIBLE);
            this.jijinZrykView.setVisibility(View.GONE);
        }
        // The fund block is shown or hidden independently of showZCInfo. It follows only
        // jijinShown.
        this.jijinContainerView.setVisibility(this.jijinShown ? 0 : 8);
    }

    private boolean loadShowZCState() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96708, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The flag is read from the "_sp_selfcode_tip" preferences; it is true when the key has
        // never been written.
        return SPUtils.getBoolean("_sp_selfcode_tip", "sp_key_chicang_list_zc_show", true);
    }

    @Override // com.evtanix.ifind.weituo.mycapital.model.OnShowOrHideZCInfoChangeListener
    public void notifyShowZCInFoChange(boolean isshow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isshow ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 96709, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is only redrawn when the flag actually changes; repeated notifications with
        // the same value do nothing.
        if (isshow != this.showZCInfo) {
            this.showZCInfo = isshow;
            updateViewVisibility();
        }
    }

    public void updateShowViewAfterSysnIfund() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike notifyShowZCInFoChange, this re-reads the stored preference and always re-applies
        // visibility.
        this.showZCInfo = loadShowZCState();
        updateViewVisibility();
    }

    public void setHuiZongAccounts(List<BaseAccount> supportYKAccounts) {
        this.huiZongAccounts = supportYKAccounts;
    }

    public void updateJiJinText(String jijinZR, String jijinYkBi, String dateStr) {
        if (PatchProxy.proxy(new Object[]{jijinZR, jijinYkBi, dateStr}, this, changeQuickRedirect, false, 96710, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The container is made visible directly, without updateViewVisibility, so jijinZrykView
        // keeps the visibility set by the current showZCInfo.
        this.jijinShown = true;
        // The sign of jijinZR sets the colour of both the fund amount and its ratio.
        int color = getValueColor(jijinZR);
        this.jijinYkBiLi = jijinYkBi;
        this.jijinValue = jijinZR;
        this.jijinYkBiLiView.setText(this.jijinYkBiLi);
        this.jijinYkBiLiView.setTextColor(color);
        this.jijinZrykView.setText(this.jijinValue);
        this.jijinZrykView.setTextColor(color);
        this.jijinDateView.setText(dateStr);
        this.jijinContainerView.setVisibility(View.VISIBLE);
    }

    public void hideJiJinView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.jijinShown = false;
        this.jijinContainerView.setVisibility(View.GONE);
    }

    public void showJiJinView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This only re-shows the container; the fund texts keep their last cached values, or "--"
        // if updateJiJinText has not been called.
        this.jijinShown = true;
        this.jijinContainerView.setVisibility(View.VISIBLE);
    }

    public void updateYkValue(String zryk, String ykhl) {
        if (PatchProxy.proxy(new Object[]{zryk, ykhl}, this, changeQuickRedirect, false, 96713, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both caches are updated before painting, so a later initTheme repaints these same
        // values. The colour follows zryk's sign, not the ratio's.
        int color = getValueColor(zryk);
        this.ykValue = zryk;
        this.ykBiLi = ykhl;
        this.ykValueView.setText(this.ykValue, this.ykBiLi);
        this.ykValueView.setTextColor(color);
        this.ykBiLiView.setText(this.ykBiLi);
        this.ykBiLiView.setTextColor(color);
    }

    /**
     * An accepted numeric value starting with "-" (for example "-3.20") gives new_blue, and any
     * other accepted value (for example "15.00") gives ifind_new_red. Text that
     * StringUtils.isNumeric rejects gives ifind_text_dark_color.
     */
    private int getValueColor(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 96705, new Class[]{String.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (StringUtils.isNumeric(value)) {
            if (value.startsWith("-")) {
                return HxThemeManager.getSkinColor(getContext(), R.color.new_blue);
            }
            return HxThemeManager.getSkinColor(getContext(), R.color.ifind_new_red);
        }
        return HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96714, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event is logged before navigation, so it is recorded even if opening the page fails.
        TradeCBASUtil.logCbasObj("zichanhuizong.click");
        openYkDetail();
    }

    private void openYkDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The accounts are handed to YKManager before navigating, and the same list is passed to
        // gotoZhfxPage together with the current sync setting.
        YKManager.getInstance().setCurrentSupportAccounts(this.huiZongAccounts);
        boolean isSyncPosition = ChiCangSyncManagerUtil.isSyncEnabled();
        YKZHFXUtil.gotoZhfxPage(this.huiZongAccounts, getContext(), 2, isSyncPosition);
    }
}
