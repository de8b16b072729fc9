/*
 * Shows a row of five actions (buy, sale, hq, trade detail and tjd) for one holding item, and
 * reports taps to a listener along with the item's position. After inflation, onFinishInflate
 * binds the child views by id, makes this view the click listener of each action layout, and
 * applies skin colors through initTheme. The owner sets a position and a listener, and onClick
 * maps the tapped layout to one of the TYPE_ codes. The detail and tjd actions are shown or hidden
 * together with their dividers. A red dot on the tjd action follows a shared-preferences flag that
 * the first tjd tap clears.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ChiCangFunctionButton extends LinearLayout implements View.OnClickListener {
    /**
     * Function type codes passed to the listener. onClick uses the literal values 0 to 4, so these
     * must stay in step with it.
     */
    public static final int TYPE_BUY = 0;
    public static final int TYPE_SALE = 1;
    public static final int TYPE_HQ = 2;
    public static final int TYPE_DETAIL = 3;
    public static final int TYPE_TJD = 4;
    /**
     * Hot-patch hook checked at the start of each method. When PatchProxy reports the call as
     * supported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View buyLayout;
    private View saleLayout;
    private View hqLayout;
    private View tradeDetailLayout;
    private View tjdLayout;
    private TextView buyText;
    private TextView saleText;
    private TextView hqText;
    private TextView tradeDetailText;
    private TextView tjdText;
    /**
     * Dividers between the actions. detailDivider and tjdDivider are hidden and shown together
     * with their action's layout.
     */
    private View firstDivider;
    private View secondDivider;
    private View detailDivider;
    private View tjdDivider;
    private ImageView redDot;
    private OnChicangFunctionClickListener clickListener;
    /**
     * Row index reported to the listener. -1 means unset, and onClick drops every tap while it
     * stays -1.
     */
    private int position = -1;

    /**
     * Receives the row position and one of the TYPE_ codes, for example (5, TYPE_SALE) for a sale
     * tap on row 5.
     */
    public interface OnChicangFunctionClickListener {
        void onFunctionClick(int position, int functionType);
    }

    public ChiCangFunctionButton(Context context) {
        super(context);
    }

    public ChiCangFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChicangFunctionClickListener(OnChicangFunctionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Call this again whenever the view is bound to a different item, or taps will report the
     * earlier position.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Every id looked up below must exist in the inflated layout. A missing one leaves a null
        // field, and the setOnClickListener call or initTheme then throws.
        this.tradeDetailLayout = findViewById(R.id.tradedetaillayout);
        this.tradeDetailLayout.setOnClickListener(this);
        this.buyLayout = findViewById(R.id.buylayout);
        this.buyLayout.setOnClickListener(this);
        this.saleLayout = findViewById(R.id.salelayout);
        this.saleLayout.setOnClickListener(this);
        this.hqLayout = findViewById(R.id.hqlayout);
        this.hqLayout.setOnClickListener(this);
        this.tjdLayout = findViewById(R.id.tjdlayout);
        this.tjdLayout.setOnClickListener(this);
        this.buyText = (TextView) findViewById(R.id.buytx);
        this.saleText = (TextView) findViewById(R.id.saletx);
        this.hqText = (TextView) findViewById(R.id.hqtx);
        this.tradeDetailText = (TextView) findViewById(R.id.tradedetailtx);
        this.tjdText = (TextView) findViewById(R.id.tjdtx);
        this.firstDivider = findViewById(R.id.divider0);
        this.secondDivider = findViewById(R.id.divider1);
        this.detailDivider = findViewById(R.id.divider);
        this.tjdDivider = findViewById(R.id.divider2);
        this.redDot = (ImageView) findViewById(R.id.reddot);
        // The theme is applied only after all fields are bound, because initTheme dereferences
        // each of them.
        initTheme();
    }

    /**
     * Reapplies divider and text colors and the item background selector. Calling it before
     * onFinishInflate has run fails on the unbound fields.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int dividerColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_weituo_chicang_line_color);
        this.firstDivider.setBackgroundColor(dividerColor);
        this.secondDivider.setBackgroundColor(dividerColor);
        this.detailDivider.setBackgroundColor(dividerColor);
        this.tjdDivider.setBackgroundColor(dividerColor);
        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.cc_list_item_id_font_color);
        this.buyText.setTextColor(textColor);
        this.saleText.setTextColor(textColor);
        this.hqText.setTextColor(textColor);
        this.tradeDetailText.setTextColor(textColor);
        this.tjdText.setTextColor(textColor);
        // Each layout asks SkinManager for the selector separately, so every action gets its own
        // background from the current skin.
        this.buyLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        this.saleLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        this.hqLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        this.tradeDetailLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        this.tjdLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_firstpage_item_bg));
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored when the patch handles it, when no position has been set, or when no
        // listener is registered.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 98043, new Class[]{View.class}, Void.TYPE).isSupported || this.position == -1 || this.clickListener == null) {
            return;
        }
        // Views are matched by identity against the bound layouts. For example, a tap on
        // saleLayout reports (position, 1), which is TYPE_SALE.
        if (this.buyLayout == v) {
            this.clickListener.onFunctionClick(this.position, 0);
        } else if (this.saleLayout == v) {
            this.clickListener.onFunctionClick(this.position, 1);
        } else if (this.hqLayout == v) {
            this.clickListener.onFunctionClick(this.position, 2);
        } else if (this.tradeDetailLayout == v) {
            this.clickListener.onFunctionClick(this.position, 3);
        } else if (this.tjdLayout == v) {
            this.clickListener.onFunctionClick(this.position, 4);
            // Stores that the tjd action was used, so later setTjdVisibility calls keep the red
            // dot hidden. A dot already on screen stays until the next setTjdVisibility call.
            SPUtils.putBoolean("sp_status", "sp_key_chicang_tjd_reddot", false);
        }
    }

    /**
     * Shows or hides the trade detail action together with its divider. It takes the View
     * visibility constants.
     */
    public void setDetailVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 98044, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tradeDetailLayout.setVisibility(visibility);
        this.detailDivider.setVisibility(visibility);
    }

    public void setTjdVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(visibility)}, this, changeQuickRedirect, false, 98045, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tjdLayout.setVisibility(visibility);
        this.tjdDivider.setVisibility(visibility);
        // The flag defaults to true, so the dot appears until the first tjd tap has stored false.
        boolean redDotShow = SPUtils.getBoolean("sp_status", "sp_key_chicang_tjd_reddot", true);
        // 0 is View.VISIBLE; the dot is shown only when the button itself is
        // visible and has not been tapped yet.
        if (visibility == 0 && redDotShow) {
            this.redDot.setVisibility(View.VISIBLE);
        } else {
            this.redDot.setVisibility(View.GONE);
        }
    }
}
