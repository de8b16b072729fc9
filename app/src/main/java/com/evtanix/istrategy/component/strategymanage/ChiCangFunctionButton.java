/*
 * Shows four action buttons for one holding row in a strategy list (buy, sale, HQ and trade
 * detail) and reports each tap to a listener with the row position and button type.
 * onFinishInflate finds the button layouts, their labels and three dividers, makes this view the
 * click handler for all four, and applies theme colors through initTheme. The owner must call
 * setPosition and set a listener, otherwise taps are dropped.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 策略持仓股票右侧按钮组
 */
public class ChiCangFunctionButton extends LinearLayout implements OnClickListener {
    /**
     * Button type codes passed as the second argument of onFunctionClick.
     */
    public static final int TYPE_BUY = 0 ;
    public static final int TYPE_SALE = 1 ;
    public static final int TYPE_HQ = 2 ;
    public static final int TYPE_DETAIL = 3 ;
    public static ChangeQuickRedirect changeQuickRedirect;
    private View detailLayout;
    private View buyLayout;
    private View saleLayout;
    private View hqLayout;
    private TextView detailText;
    private TextView buyText;
    private TextView saleText;
    private TextView hqText;
    private View divider0;
    private View divider1;
    private View divider2;
    /**
     * List position of the row this view shows. -1 means unset, and clicks are ignored until
     * setPosition is called.
     */
    private int position = -1;

    private OnChicangFunctionClickListener functionClickListener;

    public ChiCangFunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChiCangFunctionButton(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101953, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // All four button layouts share this view as their click handler, and onClick tells them
        // apart by identity.
        detailLayout = findViewById(com.evtanix.ifind.android.R.id.tradedetaillayout);
        detailLayout.setOnClickListener(this);
        buyLayout = findViewById(com.evtanix.ifind.android.R.id.buylayout);
        buyLayout.setOnClickListener(this);
        saleLayout = findViewById(com.evtanix.ifind.android.R.id.salelayout);
        saleLayout.setOnClickListener(this);
        hqLayout = findViewById(com.evtanix.ifind.android.R.id.hqlayout);
        hqLayout.setOnClickListener(this);
        buyText = (TextView) findViewById(com.evtanix.ifind.android.R.id.buytx);
        saleText = (TextView) findViewById(com.evtanix.ifind.android.R.id.saletx);
        hqText = (TextView) findViewById(com.evtanix.ifind.android.R.id.hqtx);
        detailText = (TextView) findViewById(com.evtanix.ifind.android.R.id.tradedetailtx);

        divider0 = findViewById(com.evtanix.ifind.android.R.id.divider0);
        divider1 = findViewById(com.evtanix.ifind.android.R.id.divider1);
        // Looked up from a different resource package than the other two dividers. It is the
        // divider hidden together with the detail button.
        divider2 = findViewById(com.fennevex.R.id.divider);
        initTheme();
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101954, new Class[0], void.class).isSupported) {
            return;
        }
        // Resolves colors and backgrounds with theme key 1 and applies them to the dividers,
        // labels, button backgrounds and this view. Calling it again re-applies the current theme.
        int ondecol = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_list_divide_color);
        divider0.setBackgroundColor(ondecol);
        divider1.setBackgroundColor(ondecol);
        divider2.setBackgroundColor(ondecol);
        
        int txCol = HxThemeManager.getSkinColorForTheme(getContext(), 1, R.color.ifind_text_dark_color);
        buyText.setTextColor(txCol);
        saleText.setTextColor(txCol);
        hqText.setTextColor(txCol);
        detailText.setTextColor(txCol);
        
        int bgres = HxThemeManager.resolveDayKeyForTheme(getContext(), 1, com.evtanix.ifind.market.R.drawable.cc_function_button_bg);
        buyLayout.setBackground(SkinManager.getInstance().getDrawable(bgres));
        saleLayout.setBackground(SkinManager.getInstance().getDrawable(bgres));
        hqLayout.setBackground(SkinManager.getInstance().getDrawable(bgres));
        detailLayout.setBackground(SkinManager.getInstance().getDrawable(bgres));
        
        int bgCol = HxThemeManager.getSkinColorForTheme(getContext(), 1, com.evtanix.ifind.market.R.color.cc_function_normal);
        setBackgroundColor(bgCol);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 101955, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Taps are dropped while no position or no listener has been set.
        if (position == -1) {
            return ;
        }
        if (functionClickListener == null) {
            return ;
        }
        // The clicked view is matched by reference against the stored layouts; a click from any
        // other view does nothing.
        if (buyLayout == v) {
            functionClickListener.onFunctionClick(position, TYPE_BUY);
        } else if (saleLayout == v) {
            functionClickListener.onFunctionClick(position, TYPE_SALE);
        } else if (hqLayout == v) {
            functionClickListener.onFunctionClick(position, TYPE_HQ);
        } else if (detailLayout == v) {
            functionClickListener.onFunctionClick(position, TYPE_DETAIL);
        }
    }

    public void setOnChicangFunctionClickListener(OnChicangFunctionClickListener listener) {
        functionClickListener = listener;
    }

    /**
     * When rows are reused in a list, set this on each bind so the callback reports the row
     * currently shown.
     */
    public void setPosition(int pos) {
        position = pos;
    }
    
    /**
     * 隐藏交易明细按钮及其分隔线，参数不起作用
     * @param visible
     */
    public void setDetailVisibility(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 101956, new Class[]{Integer.TYPE}, void.class).isSupported) {
            return;
        }
        detailLayout.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
    }

    /**
     * 持仓 4 个功能按钮的 回调接口
     */
    public interface OnChicangFunctionClickListener {
        /**
         * @param position 点击的是列表的第几条，从 0 开始 
         * @param type 点击的是哪个按钮 ， 共 4 个按钮，type 为 TYPE_BUY，TYPE_SALE，TYPE_HQ，TYPE_DETAIL
         */
        public void onFunctionClick(int position, int type);
    }
}
