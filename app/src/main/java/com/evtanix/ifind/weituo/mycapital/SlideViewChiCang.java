/*
 * Renders one account row of the home holdings list inside a swipeable SlideView. onFinishInflate
 * binds the child views once. After that, initTheme applies skin colours and updateAccountInfo
 * fills in the broker logo, broker name and masked account. updateViewValue switches the row
 * between a detail layout (day profit amount with ratio, position, total assets) and a compact
 * layout (position and day profit ratio), then writes the values. Profit text is coloured by sign
 * through getValueColor. Calling initTheme after updateViewValue resets the detail profit amount
 * to the theme's light colour, so values should be applied after theming.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.swipe.SlideView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTwoTextView;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 首页持仓列表的行视图
 */
public class SlideViewChiCang extends SlideView {
    /**
     * Robust hot-patch hook. When a patch is loaded for a method, PatchProxy.proxy reports
     * isSupported, and that method returns at once so the patch does the work instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView qsNameView;
    private TextView accountNameView;
    private TextView drykNameView;
    /**
     * Two-part text used only in detail mode: the main text is the day profit amount and the sub
     * text is its ratio.
     */
    private AutoAdaptContentTwoTextView drykValueView;
    private TextView zzcNameView;
    private DigitalTextView zzcValueView;
    private ImageView qsLogoView;
    /**
     * The dividers are styled differently: divider_center and divider_center5 get the list divider
     * colour, while center_divider2 and center_divider4 are made transparent in initTheme.
     */
    private View dividerCenterView;
    private View centerDivider2View;
    private View centerDivider4View;
    private View dividerCenter5View;
    private ImageView rightArrowView;
    //仓位名称
    private TextView positionNameView;
    /**
     * Position label and value used by the detail layout; the unsuffixed pair is used by the
     * compact layout.
     */
    private TextView positionNameView2;
    //仓位值
    private DigitalTextView positionValueView;
    private DigitalTextView positionValueView2;
    //当日盈亏比例
    private DigitalTextView drykBiliValueView;
    /**
     * Container that setVisibilityView shows only in detail mode.
     */
    private View frontBottomView;

    public SlideViewChiCang(Context context) {
        super(context);
    }

    public SlideViewChiCang(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.evtanix.hexinuilib.widget.swipe.SlideView
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96616, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super must run first so the inflated children exist. Until findViews has run, every view
        // field is null, and initTheme or updateViewValue would throw.
        super.onFinishInflate();
        findViews();
    }

    private void findViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.qsNameView = (TextView) findViewById(R.id.txt_qsname);
        this.accountNameView = (TextView) findViewById(R.id.txt_account);
        this.drykNameView = (TextView) findViewById(R.id.txt_dryk_name);
        this.drykValueView = (AutoAdaptContentTwoTextView) findViewById(R.id.txt_dryk_value);
        this.zzcNameView = (TextView) findViewById(R.id.txt_zzc_name);
        this.zzcValueView = (DigitalTextView) findViewById(R.id.txt_zzc_value);
        this.qsLogoView = (ImageView) findViewById(R.id.qs_img);
        this.dividerCenterView = findViewById(R.id.divider_center);
        this.centerDivider2View = findViewById(R.id.center_divider2);
        this.rightArrowView = (ImageView) findViewById(R.id.right_arrow);
        // The sub-text size and spacing can only be set once drykValueView has been found above; a
        // layout missing txt_dryk_value would fail here.
        this.drykValueView.setSubTextSize(getResources().getDimensionPixelSize(R.dimen.weituo_font_size_larger));
        this.drykValueView.setSubToMainTextSpace(getResources().getDimensionPixelSize(R.dimen.mytrade_capital_pieview_middle_margin));
        this.drykBiliValueView = (DigitalTextView) findViewById(R.id.txt_dryk_bili_value);
        this.positionNameView = (TextView) findViewById(R.id.txt_cangwei_name);
        this.positionNameView2 = (TextView) findViewById(R.id.txt_cangwei_name2);
        this.positionValueView = (DigitalTextView) findViewById(R.id.txt_cangwei_value);
        this.positionValueView2 = (DigitalTextView) findViewById(R.id.txt_cangwei_value2);
        this.frontBottomView = findViewById(R.id.frontview_bottom2);
        this.centerDivider4View = findViewById(R.id.center_divider4);
        this.dividerCenter5View = findViewById(R.id.divider_center5);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96619, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The skin colour is also stored in the inherited backgroundColor field, so SlideView's
        // copy stays equal to the colour actually drawn.
        setBackgroundColor(this.backgroundColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        int textLightColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_light_color);
        this.qsNameView.setTextColor(textLightColor);
        this.accountNameView.setTextColor(textLightColor);
        this.drykNameView.setTextColor(textLightColor);
        // This is only the starting colour; updateViewValue recolours drykValueView by the profit
        // sign in detail mode.
        this.drykValueView.setTextColor(textLightColor);
        this.zzcNameView.setTextColor(textLightColor);
        this.positionNameView.setTextColor(textLightColor);
        this.positionNameView2.setTextColor(textLightColor);
        int textDarkColor = HxThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color);
        this.zzcValueView.setTextColor(textDarkColor);
        this.positionValueView2.setTextColor(textDarkColor);
        this.positionValueView.setTextColor(textDarkColor);
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color);
        this.dividerCenterView.setBackgroundColor(dividerColor);
        // A colour of 0 is fully transparent ARGB, so these two dividers keep their space in the
        // layout but draw nothing.
        this.centerDivider2View.setBackgroundColor(0);
        this.centerDivider4View.setBackgroundColor(0);
        this.dividerCenter5View.setBackgroundColor(dividerColor);
        this.rightArrowView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.chicang_item_right_icon));
    }

    public void updateAccountInfo(final String qsName, final String qsId, final String accountName) {
        if (PatchProxy.proxy(new Object[]{qsName, qsId, accountName}, this, changeQuickRedirect, false, 96617, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every view is null-checked here, so calling this before inflation silently skips the
        // missing views instead of failing.
        if (this.qsLogoView != null) {
            // The logo is looked up by qsId, not by the display name, and toneBitmap adjusts it
            // for the current skin before display.
            Bitmap logo = HxThemeManager.toneBitmap(WeituoQSLogoManager.getInstance().getQSLogoBitmap(getContext(), qsId, null));
            this.qsLogoView.setImageBitmap(logo);
        }
        TextView textView = this.qsNameView;
        if (textView != null) {
            textView.setText(qsName);
        }
        TextView textView2 = this.accountNameView;
        if (textView2 != null) {
            // The leading space separates the masked account from the broker name shown beside it.
            textView2.setText(" " + BaseAccount.maskAccountPrefix(accountName));
        }
    }

    public void updateViewValue(boolean isDetail, String drykValue, String drykBiliValue, String positionValue, String zzcValue) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDetail ? (byte) 1 : (byte) 0), drykValue, drykBiliValue, positionValue, zzcValue}, this, changeQuickRedirect, false, 96621, new Class[]{Boolean.TYPE, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Visibility is switched before any text is written, so views of the inactive layout are
        // hidden even though they keep their old text.
        setVisibilityView(isDetail);
        // The colour always comes from drykValue, even in compact mode where only the ratio is
        // displayed. The ratio's own sign is never checked.
        int color = getValueColor(drykValue);
        if (isDetail) {
            this.drykValueView.setTextColor(color);
            this.drykValueView.setText(drykValue, drykBiliValue);
            this.positionValueView2.setText(positionValue);
            this.zzcValueView.setText(zzcValue);
            return;
        }
        // In compact mode drykValueView and zzcValueView are not updated; they stay hidden with
        // whatever they showed before.
        this.positionValueView.setText(positionValue);
        this.drykBiliValueView.setText(drykBiliValue);
        this.drykBiliValueView.setTextColor(color);
    }

    private void setVisibilityView(boolean isDetail) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isDetail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96620, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the views listed here are toggled. Any view not listed keeps the visibility set in
        // its layout.
        if (isDetail) {
            this.drykBiliValueView.setVisibility(View.GONE);
            this.positionNameView.setVisibility(View.GONE);
            this.positionValueView.setVisibility(View.GONE);
            this.centerDivider2View.setVisibility(View.GONE);
            this.drykValueView.setVisibility(View.VISIBLE);
            this.frontBottomView.setVisibility(View.VISIBLE);
            return;
        }
        this.frontBottomView.setVisibility(View.GONE);
        this.drykValueView.setVisibility(View.GONE);
        this.drykBiliValueView.setVisibility(View.VISIBLE);
        this.positionNameView.setVisibility(View.VISIBLE);
        this.positionValueView.setVisibility(View.VISIBLE);
        this.centerDivider2View.setVisibility(View.VISIBLE);
    }

    /**
     * Chooses a colour by sign: a value that StringUtils.isNumeric accepts and that starts with
     * "-" (for example "-12.30") gives new_blue, and any other accepted value (for example "8.50")
     * gives ifind_new_red. Anything isNumeric rejects falls back to ifind_text_dark_color. The
     * same rule appears in ZCListYKHuiZongView.
     */
    private int getValueColor(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 96622, new Class[]{String.class}, Integer.TYPE);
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
}
