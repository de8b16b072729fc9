/*
 * Fills the middle part of a trade confirmation dialog from label/value pairs. onFinishInflate
 * binds the value text views, so setDataView can only be used after inflation. setDataView first
 * applies skin colors to the labels and values, then colors price and quantity with a color
 * resource chosen by the caller. It then sets the tip text if one is given, and finally routes
 * each pair to its view by its label.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 交易确认弹框中部的界面
 */

public class WeituoTransationConfirmDialogView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 以下是显示流程字符串的key
     */
    private static final String accountKey = "账户";
    /**
     * The first element of each entry is compared with these keys; a pair whose label matches none
     * of them is not shown.
     */
    private static final String nameKey = "名称";
    private static final String codeKey = "代码";
    private static final String amountKey = "数量";
    private static final String priceKey = "价格";

    private TextView accountValueView;
    private TextView stockNameValueView;
    private TextView stockCodeValueView;
    private TextView priceValueView;
    private TextView numberValueView;
    private TextView confirmTipsView;

    public WeituoTransationConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeituoTransationConfirmDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WeituoTransationConfirmDialogView(Context context) {
        super(context);
    }

    /**
     * A null list leaves the views unchanged, and entries with fewer than two elements are skipped
     * because setView reads index 1. Entries are applied in order, so if two entries share a
     * label, the later value is the one left on screen.
     */
    private void fillConfirmInfos(List<String[]> confirmInfos) {
        if (PatchProxy.proxy(new Object[]{confirmInfos}, this, changeQuickRedirect, false, 90094, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (confirmInfos != null) {
            for (String[] text : confirmInfos) {
                if (text.length > 1) {
                    setView(text);
                }

            }
        }
    }

    private void applyTextColors() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The labels and the tip line share one color, and the account, name and code values share
        // another; setDataView colors the price and quantity values afterwards.
        int valueColor;
        valueColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_wt_qsname_text_color);
        int labelColor = HxThemeManager.getSkinColor(getContext(), R.color.wt_account_text_color);

        ((TextView) findViewById(R.id.account)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.stock_name)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.stock_code)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.price)).setTextColor(labelColor);
        ((TextView) findViewById(R.id.number)).setTextColor(labelColor);
        confirmTipsView.setTextColor(labelColor);

        accountValueView.setTextColor(valueColor);
        stockNameValueView.setTextColor(valueColor);
        stockCodeValueView.setTextColor(valueColor);
    }

    /**
     * Caches the five value views and the tip view; the label views are not cached, so
     * applyTextColors looks them up by id on each call.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        accountValueView = (TextView) findViewById(R.id.account_value);
        stockNameValueView = (TextView) findViewById(R.id.stock_name_value);
        stockCodeValueView = (TextView) findViewById(R.id.stock_code_value);
        priceValueView = (TextView) findViewById(R.id.price_value);
        numberValueView = (TextView) findViewById(R.id.number_value);

        confirmTipsView = (TextView) findViewById(R.id.confirm_tips);

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 90090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    public void setDataView(List<String[]> confirmInfos, String confirmTips, int priceNumberColor) {
        if (PatchProxy.proxy(new Object[]{confirmInfos, confirmTips, new Integer(priceNumberColor)}, this, changeQuickRedirect, false, 90093, new Class[]{List.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Runs before the two lines below, which override only the price and quantity colors.
        // priceNumberColor is a color resource id resolved through the skin manager, not a ready
        // color value.
        applyTextColors();
        //手动设置价格和数量颜色

        priceValueView.setTextColor(HxThemeManager.getSkinColor(getContext(),  priceNumberColor));
        numberValueView.setTextColor(HxThemeManager.getSkinColor(getContext(),  priceNumberColor));
        // An empty or null tip leaves whatever text the tip view already has.
        if (!TextUtils.isEmpty(confirmTips)) {
            confirmTipsView.setText(confirmTips);
        }
        fillConfirmInfos(confirmInfos);
    }

    /**
     * Compares the first element with each key in turn and writes the second element into the
     * matching view. For example, {amountKey, "100"} sets the quantity view to 100. Callers must
     * pass at least two elements, which fillConfirmInfos checks.
     */
    private void setView(String[] confirmInfos) {
        if (PatchProxy.proxy(new Object[]{confirmInfos}, this, changeQuickRedirect, false, 90095, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.equals(confirmInfos[0], accountKey)) {
            accountValueView.setText(confirmInfos[1]);
        } else if (TextUtils.equals(confirmInfos[0], nameKey)) {
            stockNameValueView.setText(confirmInfos[1]);
        } else if (TextUtils.equals(confirmInfos[0], codeKey)) {
            stockCodeValueView.setText(confirmInfos[1]);
        } else if (TextUtils.equals(confirmInfos[0], amountKey)) {
            numberValueView.setText(confirmInfos[1]);
        } else if (TextUtils.equals(confirmInfos[0], priceKey)) {
            priceValueView.setText(confirmInfos[1]);
        }
    }

}
