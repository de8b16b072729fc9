/*
 * Fills in and shows Hong Kong stock tags from the data table and market passed to setData.
 * setData calls updateForMarket, which hides the view outright for a non-HK market. For an HK
 * market, refreshTags reads one field per tag by id, styles that tag's icon and value TextViews,
 * and shows or hides the tag's layout. The view's own visibility then follows whether any tag
 * layout is visible. The child views are bound in onFinishInflate, so tag updates need inflation
 * first; leftOffset is state shared between setmDefaultLeftOffset and the three tag updates.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Shows up to three Hong Kong stock tags (currency, CAS, VCM) from a StuffTableStruct. It sets
 * itself VISIBLE when a tag shows and GONE for a non-HK market or when no tag shows.
 */
public class StockDetailTagView extends LinearLayout {
    /**
     * Read by every PatchProxy.proxy call in this class; whenever PatchProxy reports a call as
     * supported, the method returns before running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 香港标签-CAS标签id
     */
    private static final int TAG_CAS_ID = 34343;
    /**
     * 香港标签-VCM标签id
     */
    private static final int TAG_VCM_ID = 34344;
    /**
     * 香港标签-币种标签id
     */
    private static final int TAG_CURRENCY_ID = 94;
    /**
     * Text written on the CAS and VCM icons when their tag is shown.
     */
    private static final String CAS_LABEL = "CAS";
    private static final String VCM_LABEL = "VCM";
    /**
     * Matched against element 0 of the currency field with equalsIgnoreCase, so "hkd" also
     * matches, while the icon always shows the upper-case constant.
     */
    private static final String CURRENCY_HKD = "HKD";
    private static final String CURRENCY_USD = "USD";
    /**
     * A CAS or VCM tag shows only when element 0 equals this value under equalsIgnoreCase; any
     * other value, including null, hides that tag.
     */
    private static final String YES_VALUE = "是";
    /**
     * Tag rows and their children, assigned in onFinishInflate and null until then.
     */
    private RelativeLayout currencyLayout;
    private RelativeLayout casLayout;
    private RelativeLayout vcmLayout;
    private TextView currencyIcon;
    private TextView vcmIcon;
    private TextView casIcon;
    private TextView currencyValue;
    private TextView casValue;
    private TextView vcmValue;
    /**
     * Last table given to setData; while it is null, refreshTags changes nothing and the layouts
     * keep their earlier state.
     */
    private StuffTableStruct stuffData;
    // 默认左偏移函数设置之前，不设置
    private static final int UNSET_OFFSET = -1;
    /**
     * Horizontal padding for each tag layout; while it equals UNSET_OFFSET the tag updates leave
     * padding alone.
     */
    private int leftOffset = UNSET_OFFSET;
    /**
     * Empty until setData runs; only passed to StockMarketUtils.isHkMarket.
     */
    private String market = "";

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
     * 显示标签和隐藏标签:根据选中的市场和查询到的数据
     */
    private void updateForMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74069, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Non-HK markets hide this view without touching the tags.
        if (!StockMarketUtils.isHkMarket(market)) {
            setVisibility(GONE);
            return;
        }
        // Must run before the check below, because isAnyTagVisible reads the layout visibility
        // that the tag updates set.
        refreshTags();
        // The view is hidden when all three tags end up hidden.
        if (isAnyTagVisible()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    private void refreshTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pixel sizes from dimension resources, later applied with COMPLEX_UNIT_PX so they are not
        // scaled a second time.
        float textSizeOfIcon = getResources().getDimensionPixelSize(R.dimen.DP_9);
        float textSizeOfValue = getResources().getDimensionPixelSize(R.dimen.DP_12);
        // With no data the tags keep their previous visibility, so updateForMarket decides from
        // whatever the layouts showed before.
        if (stuffData == null) {
            return;
        }
        // The three updates are independent; each reads its own field and shows or hides only its
        // own layout.
        updateCurrencyTag(textSizeOfIcon, textSizeOfValue);
        updateCasTag(textSizeOfIcon, textSizeOfValue);
        updateVcmTag(textSizeOfIcon, textSizeOfValue);
    }

    private void updateCurrencyTag(float textSizeOfIcon, float textSizeOfValue) {
        if (PatchProxy.proxy(new Object[]{new Float(textSizeOfIcon), new Float(textSizeOfValue)}, this, changeQuickRedirect, false, 74074, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String[] stockLables = stuffData.getData(TAG_CURRENCY_ID);
        // Unlike the CAS and VCM updates, a null array or an unbound view leaves the currency
        // layout's visibility as it was.
        if (stockLables == null || currencyLayout == null || currencyIcon == null || currencyValue == null) {
            return;
        }
        String currency = stockLables[0];
        // Styling runs before the currency check, so it is applied even when the layout ends up
        // hidden.
        currencyIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfIcon);
        // Setting the background resource gives a fresh drawable whose color is then set per
        // currency; the casts below need tag_text_view to yield a GradientDrawable.
        currencyIcon.setBackgroundResource(R.drawable.tag_text_view);
        currencyIcon.setTextColor(SkinManager.getInstance().getColor(R.color.common_tag_text_color));
        currencyValue.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
        currencyValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfValue);

        // Padding is reapplied only when an offset was set and differs from the current left
        // padding; top padding is reused for the bottom. Example: leftOffset 12, left padding 8,
        // top 4 gives 12, 4, 12, 4.
        if (leftOffset != UNSET_OFFSET && leftOffset != currencyLayout.getPaddingLeft()) {
            int paddingTop = currencyLayout.getPaddingTop();
            currencyLayout.setPadding(leftOffset, paddingTop, leftOffset, paddingTop);
        }

        // Example: element 0 "usd" fails this test and matches USD, so the icon reads "USD" on the
        // US color and the value formats the USD name into the template. A value such as "CNY"
        // hides the layout.
        if (CURRENCY_HKD.equalsIgnoreCase(currency)) {
            currencyIcon.setText(CURRENCY_HKD);

            GradientDrawable hkIconDrawable = (GradientDrawable) currencyIcon.getBackground();
            hkIconDrawable.setColor(SkinManager.getInstance().getColor(R.color.common_tag_bg_color));

            // The currency name string is inserted into the fenshi_pankou_tag_currency_string
            // format.
            currencyValue.setText(String.format(getResources().getString(R.string.fenshi_pankou_tag_currency_string), getResources().getString(R.string.currency_hkd)));
            currencyLayout.setVisibility(VISIBLE);
        } else if (CURRENCY_USD.equalsIgnoreCase(currency)) {
            currencyIcon.setText(CURRENCY_USD);

            GradientDrawable usIconDrawable = (GradientDrawable) currencyIcon.getBackground();
            usIconDrawable.setColor(SkinManager.getInstance().getColor(R.color.biaozhu_bg_us_color));

            currencyValue.setText(String.format(getResources().getString(R.string.fenshi_pankou_tag_currency_string), getResources().getString(R.string.currency_usd)));
            currencyLayout.setVisibility(VISIBLE);
        } else {
            currencyLayout.setVisibility(GONE);
        }
    }

    private void updateCasTag(float textSizeOfIcon, float textSizeOfValue) {
        if (PatchProxy.proxy(new Object[]{new Float(textSizeOfIcon), new Float(textSizeOfValue)}, this, changeQuickRedirect, false, 74075, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A null array hides the CAS layout, so a tag shown by an earlier call does not stay on
        // screen.
        String[] casLabels = stuffData.getData(TAG_CAS_ID);
        if (casLabels == null) {
            casLayout.setVisibility(GONE);
            return;
        }

        String casTag = casLabels[0];
        // Icon and value styling happen only in this branch, so a hidden CAS tag keeps whatever
        // style it had.
        if (YES_VALUE.equalsIgnoreCase(casTag)) {
            casValue.setText(R.string.fenshi_pankou_tag_detail_is_cas);
            casIcon.setText(CAS_LABEL);
            casIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfIcon);
            casIcon.setBackgroundResource(R.drawable.tag_text_view);
            casIcon.setTextColor(SkinManager.getInstance().getColor(R.color.common_tag_text_color));
            GradientDrawable iconDrawable = (GradientDrawable) casIcon.getBackground();
            iconDrawable.setColor(SkinManager.getInstance().getColor(R.color.biaozhu_bg_new_color));
            casValue.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
            casValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfValue);
            casLayout.setVisibility(VISIBLE);
            // Same padding rule as the currency tag, applied only to a shown CAS layout.
            if (leftOffset != UNSET_OFFSET && leftOffset != casLayout.getPaddingLeft()) {
                int paddingTop = casLayout.getPaddingTop();
                casLayout.setPadding(leftOffset, paddingTop, leftOffset, paddingTop);
            }
            casLayout.setVisibility(VISIBLE);
        } else {
            casLayout.setVisibility(GONE);
        }
    }

    private void updateVcmTag(float textSizeOfIcon, float textSizeOfValue) {
        if (PatchProxy.proxy(new Object[]{new Float(textSizeOfIcon), new Float(textSizeOfValue)}, this, changeQuickRedirect, false, 74076, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Follows the same rules as the CAS update: a null array or any value other than YES_VALUE
        // hides the VCM layout.
        String[] vcmLabels = stuffData.getData(TAG_VCM_ID);
        if (vcmLabels == null) {
            vcmLayout.setVisibility(GONE);
            return;
        }

        String vcmTag = vcmLabels[0];
        if (YES_VALUE.equalsIgnoreCase(vcmTag)) {
            vcmValue.setText(R.string.fenshi_pankou_tag_detail_is_vcm);
            vcmIcon.setText(VCM_LABEL);
            vcmIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfIcon);
            vcmIcon.setBackgroundResource(R.drawable.tag_text_view);
            vcmIcon.setTextColor(SkinManager.getInstance().getColor(R.color.common_tag_text_color));
            GradientDrawable iconDrawable = (GradientDrawable) vcmIcon.getBackground();
            iconDrawable.setColor(SkinManager.getInstance().getColor(R.color.biaozhu_bg_new_color));
            vcmValue.setTextColor(SkinManager.getInstance().getColor(R.color.common_assist_text_color));
            vcmValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeOfValue);
            vcmLayout.setVisibility(VISIBLE);

            // Padding follows the same rule as the other tags: only with a set offset that differs
            // from the current left padding.
            if (leftOffset != UNSET_OFFSET && leftOffset != vcmLayout.getPaddingLeft()) {
                int paddingTop = vcmLayout.getPaddingTop();
                vcmLayout.setPadding(leftOffset, paddingTop, leftOffset, paddingTop);
            }
        } else {
            vcmLayout.setVisibility(GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74072, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // The three ids must exist in the inflated layout, since each is then searched for its own
        // stock_tag_icon and stock_tag_value children.
        currencyLayout = findViewById(R.id.stock_tag_currency);
        casLayout = findViewById(R.id.stock_tag_cas);
        vcmLayout = findViewById(R.id.stock_tag_vcm);

        // Lookups go through each tag layout because all three share the same child ids.
        currencyIcon = currencyLayout.findViewById(R.id.stock_tag_icon);
        currencyValue = currencyLayout.findViewById(R.id.stock_tag_value);

        casValue = casLayout.findViewById(R.id.stock_tag_value);
        casIcon = casLayout.findViewById(R.id.stock_tag_icon);

        vcmValue = vcmLayout.findViewById(R.id.stock_tag_value);
        vcmIcon = vcmLayout.findViewById(R.id.stock_tag_icon);
    }

    /**
     * This is the only entry point that refreshes the tags. A non-HK market only hides the view.
     */
    public void setData(StuffTableStruct stuffData, String mMarket) {
        if (PatchProxy.proxy(new Object[]{stuffData, mMarket}, this, changeQuickRedirect, false, 74068, new Class[]{StuffTableStruct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both fields are replaced on every call, so a null table or empty market from the caller
        // takes effect at once.
        this.stuffData = stuffData;
        this.market = mMarket;
        updateForMarket();
    }

    // 是否有被显示的标签
    private boolean isAnyTagVisible() {
        // When PatchProxy reports the call as supported, its Boolean result is returned in place
        // of the check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74071, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns false until all three layouts are bound, so calls made before inflation hide the
        // view.
        if (currencyLayout != null && casLayout != null && vcmLayout != null) {
            return currencyLayout.getVisibility() == VISIBLE ||
                    casLayout.getVisibility() == VISIBLE ||
                    vcmLayout.getVisibility() == VISIBLE;
        }
        return false;
    }

    public void setmDefaultLeftOffset(int mDefaultLeftOffset) {
        if (PatchProxy.proxy(new Object[]{new Integer(mDefaultLeftOffset)}, this, changeQuickRedirect, false, 74073, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored first so later tag updates reapply it whenever a layout's left padding differs.
        this.leftOffset = mDefaultLeftOffset;

        // Applied now only when some tag shows, which also means all three layouts are bound;
        // otherwise it waits for the next tag update.
        if (isAnyTagVisible()) {
            // The currency layout's top padding is used as top and bottom padding for all three
            // layouts.
            int paddingTop = currencyLayout.getPaddingTop();
            currencyLayout.setPadding(mDefaultLeftOffset, paddingTop, mDefaultLeftOffset, paddingTop);
            casLayout.setPadding(mDefaultLeftOffset, paddingTop, mDefaultLeftOffset, paddingTop);
            vcmLayout.setPadding(mDefaultLeftOffset, paddingTop, mDefaultLeftOffset, paddingTop);
        }

    }
}
