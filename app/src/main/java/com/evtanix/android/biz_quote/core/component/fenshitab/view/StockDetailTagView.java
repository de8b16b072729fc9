/*
 * Shows up to three tags for a stock detail panel (currency, CAS and VCM), driven by a
 * StuffTableStruct and a market id. setData stores both and calls refreshTags. refreshTags checks
 * whether the market supports tags, runs updateTagViews to style each tag and show or hide it from
 * table columns, then shows this container only if at least one tag ended up visible. The child
 * views are looked up in onFinishInflate, so setData expects the view to have been inflated from
 * layout first. A left/right offset given to setmDefaultLeftOffset is kept in defaultLeftOffset
 * and reapplied to each tag whenever that tag is updated.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 股票详情标签，包括币种、CAS、VCM标签
 */
public class StockDetailTagView extends LinearLayout {
    /**
     * Robust hot-patch hook: when a patch is installed for a method, that method's
     * PatchProxy.proxy call reports isSupported and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static final String hkdCode = "HKD";
    private static final String usdCode = "USD";
    private static final String casCode = "CAS";
    private static final String vcmCode = "VCM";
    /**
     * Sentinel meaning no offset has been configured; while defaultLeftOffset holds it, the update
     * methods leave tag padding untouched.
     */
    private static final int unsetOffset = -1;
    /**
     * The CAS and VCM columns are compared with this value ignoring case; any other value,
     * including null, hides that tag.
     */
    private static final String yesValue = "是";

    /**
     * Holds the table columns for the tags; while it is null, updateTagViews changes nothing and
     * each tag keeps its previous visibility.
     */
    private StuffTableStruct tableData;
    /**
     * Stays empty until setData; refreshTags hands it to StockMarketUtils.supportsStockDetailTag.
     */
    private String market = "";

    private RelativeLayout currencyLayout;
    private TextView currencyIcon;
    private TextView currencyValue;

    private RelativeLayout casLayout;
    private TextView casValue;
    private TextView casIcon;

    private RelativeLayout vcmLayout;
    private TextView vcmValue;
    private TextView vcmIcon;

    // 标签左右间隔，unsetOffset 表示未设置
    private int defaultLeftOffset = unsetOffset;

    public StockDetailTagView(Context context) {
        super(context);
    }

    public StockDetailTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockDetailTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当标签区域有一个标签对用户可见时为true
     */
    private boolean hasVisibleTag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12244, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false unless all three layouts were found, so refreshTags then hides the whole
        // view; otherwise one VISIBLE tag is enough, and INVISIBLE or GONE tags don't count.
        return (currencyLayout != null && casLayout != null && vcmLayout != null) && (currencyLayout.getVisibility() == View.VISIBLE || casLayout.getVisibility() == View.VISIBLE || vcmLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * 更新CAS标签
     *
     * @param iconViewTextSize 图标字体大小
     * @param valueTextSize 值字体大小
     */
    private void updateCasTag(float iconViewTextSize, float valueTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(iconViewTextSize), new Float(valueTextSize)}, this, changeQuickRedirect, false, 12248, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first element of the column is read; a null column leaves the CAS tag's
        // visibility as it was rather than hiding it.
        String[] data = tableData.getData(34343);
        //显示CAS标签
        if (data != null) {
            String casValueString = data[0];
            // Calling equalsIgnoreCase on the constant means a null first element just hides the
            // tag.
            if (yesValue.equalsIgnoreCase(casValueString)) {
                casValue.setText(R.string.fenshi_pankou_tag_detail_is_cas);
                casIcon.setText(casCode);

                casIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconViewTextSize);
                casIcon.setBackgroundResource(R.drawable.tag_text_view);
                casIcon.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_text_color));
                // The fill colour goes onto the drawable that setBackgroundResource has just
                // installed, so this must come after that call; the cast needs tag_text_view to be
                // a GradientDrawable.
                GradientDrawable casIconDrawable = (GradientDrawable) casIcon.getBackground();
                casIconDrawable.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_new));

                casValue.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999));
                casValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

                casLayout.setVisibility(VISIBLE);

                // Padding is rewritten only when an offset is configured and differs from the
                // current left padding, and the top padding is reused for the bottom. Example:
                // offset 12, left padding 8, top padding 4 gives padding (12, 4, 12, 4).
                if (defaultLeftOffset != unsetOffset && defaultLeftOffset != casLayout.getPaddingLeft()) {
                    int topAndBottomPadding = casLayout.getPaddingTop();
                    casLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
                }
            } else {
                casLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新币种标签
     *
     * @param iconViewTextSize 图标字体大小
     * @param valueTextSize 值字体大小
     */
    private void updateCurrencyTag(float iconViewTextSize, float valueTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(iconViewTextSize), new Float(valueTextSize)}, this, changeQuickRedirect, false, 12247, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first element of the column is read. Unlike CAS and VCM, the update is skipped
        // unless the layout and both text views exist.
        String[] data = tableData.getData(94);
        if (data != null && currencyLayout != null && currencyIcon != null && currencyValue != null) {
            String value = data[0];
            currencyIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconViewTextSize);
            currencyIcon.setBackgroundResource(R.drawable.tag_text_view);
            currencyIcon.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_text_color));

            currencyValue.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999));
            currencyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

            // The padding is applied before the currency is checked, so it is set even when the
            // tag is about to be hidden.
            if (defaultLeftOffset != unsetOffset && defaultLeftOffset != currencyLayout.getPaddingLeft()) {
                int topAndBottomPadding = currencyLayout.getPaddingTop();
                currencyLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
            }

            // Only HKD and USD give a visible tag. For example "hkd" matches and the icon shows
            // "HKD", while "CNY" or null hides the tag.
            if (hkdCode.equalsIgnoreCase(value)) {
                currencyIcon.setText(hkdCode);
                GradientDrawable hkdDrawable = (GradientDrawable) currencyIcon.getBackground();
                hkdDrawable.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_ganggu));

                String formatString = getResources().getString(R.string.fenshi_pankou_tag_currency_string);
                String hkdName = getResources().getString(R.string.currency_hkd);
                // The shared format string gets the localized currency name as its only argument,
                // so HKD and USD differ only in icon text, colour and name.
                currencyValue.setText(String.format(formatString, hkdName));

                currencyLayout.setVisibility(VISIBLE);
            } else if (usdCode.equalsIgnoreCase(value)) {
                currencyIcon.setText(usdCode);
                GradientDrawable usdDrawable = (GradientDrawable) currencyIcon.getBackground();
                usdDrawable.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_us));

                String formatString = getResources().getString(R.string.fenshi_pankou_tag_currency_string);
                String usdName = getResources().getString(R.string.currency_usd);
                currencyValue.setText(String.format(formatString, usdName));

                currencyLayout.setVisibility(VISIBLE);
            } else {
                currencyLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新(vcm)VCM标签显示
     *
     * @param iconViewTextSize 图标字体大小
     * @param valueTextSize 值字体大小
     */
    private void updateVcmTag(float iconViewTextSize, float valueTextSize) {
        if (PatchProxy.proxy(new Object[]{new Float(iconViewTextSize), new Float(valueTextSize)}, this, changeQuickRedirect, false, 12249, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] data = tableData.getData(34344);
        //显示VCM标签
        if (data != null) {
            String vcmValueString = data[0];
            if (yesValue.equalsIgnoreCase(vcmValueString)) {
                vcmValue.setText(R.string.fenshi_pankou_tag_detail_is_vcm);
                vcmIcon.setText(vcmCode);

                vcmIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconViewTextSize);
                vcmIcon.setBackgroundResource(R.drawable.tag_text_view);
                vcmIcon.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_text_color));
                GradientDrawable vcmIconDrawable = (GradientDrawable) vcmIcon.getBackground();
                vcmIconDrawable.setColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.biaozhu_bg_new));

                vcmValue.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_999999));
                vcmValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

                vcmLayout.setVisibility(VISIBLE);

                if (defaultLeftOffset != unsetOffset && defaultLeftOffset != vcmLayout.getPaddingLeft()) {
                    int topAndBottomPadding = vcmLayout.getPaddingTop();
                    vcmLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
                }
            } else {
                vcmLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 更新标签的显示
     */
    private void updateTagViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12243, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Both sizes are resolved once and shared by all three tags; they are pixel values, which
        // is why each setTextSize call passes COMPLEX_UNIT_PX.
        float iconViewTextSize = DimensHelper.Companion.getDimension(com.fennevex.R.dimen.font_18);
        float valueTextSize = DimensHelper.Companion.getDimension(com.fennevex.R.dimen.font_24);

        if (tableData != null) {
            updateCurrencyTag(iconViewTextSize, valueTextSize);
            updateCasTag(iconViewTextSize, valueTextSize);
            updateVcmTag(iconViewTextSize, valueTextSize);
        }
    }

    /**
     * 刷新标签状态
     */
    private void refreshTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12242, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // This view is made VISIBLE when a tag shows, and GONE when the market is unsupported or
        // no tag shows.
        if (StockMarketUtils.supportsStockDetailTag(market)) {
            updateTagViews();
            // This check must come after updateTagViews, because it reads the visibilities that
            // those updates have just set.
            if (hasVisibleTag()) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12245, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The three tag layouts share the same child ids, so each icon and value lookup is scoped
        // to its own layout rather than to this view.
        currencyLayout = (RelativeLayout) findViewById(R.id.stock_tag_currency);
        casLayout = (RelativeLayout) findViewById(R.id.stock_tag_cas);
        vcmLayout = (RelativeLayout) findViewById(R.id.stock_tag_vcm);

        currencyIcon = (TextView) currencyLayout.findViewById(R.id.stock_tag_icon);
        currencyValue = (TextView) currencyLayout.findViewById(R.id.stock_tag_value);

        casValue = (TextView) casLayout.findViewById(R.id.stock_tag_value);
        casIcon = (TextView) casLayout.findViewById(R.id.stock_tag_icon);

        vcmValue = (TextView) vcmLayout.findViewById(R.id.stock_tag_value);
        vcmIcon = (TextView) vcmLayout.findViewById(R.id.stock_tag_icon);
    }

    /**
     * 设置数据和市场，并刷新标签
     */
    public void setData(StuffTableStruct data, String marketId) {
        if (PatchProxy.proxy(new Object[]{data, marketId}, this, changeQuickRedirect, false, 12241, new Class[]{StuffTableStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both values are replaced on every call, and the tags are rebuilt from them at once.
        tableData = data;
        market = marketId;
        refreshTags();
    }

    /**
     * 为设置标签的左侧、右侧的间隔,
     * 参数为设置默认的间隔
     *
     * @param defaultLeftOffset 左右间隔
     */
    public void setmDefaultLeftOffset(int defaultLeftOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(defaultLeftOffset)}, this, changeQuickRedirect, false, 12246, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Storing the offset lets later updates reapply it. The immediate repadding happens only
        // when a tag is visible; otherwise it waits for the next setData.
        this.defaultLeftOffset = defaultLeftOffset;
        //只有有可见标签时才设置
        if (hasVisibleTag()) {
            // The currency layout's top padding supplies the vertical padding for all three tags.
            int topAndBottomPadding = currencyLayout.getPaddingTop();
            currencyLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
            casLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
            vcmLayout.setPadding(defaultLeftOffset, topAndBottomPadding, defaultLeftOffset, topAndBottomPadding);
        }
    }
}
