/*
 * Fills an inflated order confirmation layout with the account, name, code, count, price and tip
 * text of a MoniGoldWeituoConfirmModel, and picks a direction icon from its type. Views are looked
 * up once in onFinishInflate, so the view must come from layout inflation before setDataView is
 * called. Each setDataView call first restyles labels gray and values dark, then fills in the
 * values.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

public class MoniGoldWeituoConfirmDialogView extends LinearLayout {

    public static final String TYPE_CHEDAN_DIALOG = "chedan";
    public static final String TYPE_XIADAN_DIALOG = "xiadan";

    public static final String VALUE_TRANSATION_CONFIRM_ACCOUNT = "账户";
    public static final String VALUE_TRANSATION_CONFIRM_OPERATE = "操作";
    private static final String NAME_LABEL = "名称";
    private static final String CODE_LABEL = "代码";
    private static final String AMOUNT_LABEL = "数量";
    private static final String PRICE_LABEL = "价格";//交易价格
    /**
     * Bound in bindViews from the inflated ids, and null until onFinishInflate runs.
     */
    private TextView accountValueView;
    private TextView stockNameValueView;
    private TextView stockCodeValueView;
    private TextView priceValueView;
    private TextView numberValueView;
    private TextView confirmTipsView;
    private ImageView typeImageView;

    public MoniGoldWeituoConfirmDialogView(Context context) {
        super(context);
    }

    public MoniGoldWeituoConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldWeituoConfirmDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, once the children exist, is what lets setDataView and applyTextColors use
        // the fields directly.
        bindViews();
    }

    private void bindViews() {
        accountValueView = (TextView) findViewById(R.id.moni_account_value);
        stockNameValueView = (TextView) findViewById(R.id.moni_stock_name_value);
        stockCodeValueView = (TextView) findViewById(R.id.moni_stock_code_value);
        priceValueView = (TextView) findViewById(R.id.moni_price_value);
        numberValueView = (TextView) findViewById(R.id.moni_number_value);
        confirmTipsView = (TextView) findViewById(R.id.moni_confirm_tips);
        typeImageView = (ImageView) findViewById(R.id.moni_weituo_type);
    }

    public void setDataView(MoniGoldWeituoConfirmModel weituoConfirmModel) {
        // Colors and labels are applied even for a null model. In that case the value texts keep
        // whatever they showed before.
        applyTextColors();
        if (weituoConfirmModel != null) {
            accountValueView.setText(weituoConfirmModel.getWeituoAccount());
            stockNameValueView.setText(weituoConfirmModel.getWeituoName());
            stockCodeValueView.setText(weituoConfirmModel.getWeituoCode());
            numberValueView.setText(weituoConfirmModel.getWeituoCount());
            priceValueView.setText(weituoConfirmModel.getWeituoPrice());
            confirmTipsView.setText(weituoConfirmModel.getWeituoTip());

            // The direction icon is picked by substring: any type containing 多 shows the long icon
            // and 空 the short icon, with 多 checked first. A null type is treated as neither.
            String weituoType = weituoConfirmModel.getWeituoType();
            if(weituoType != null && weituoType.contains("多")) {
                typeImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_duo));
            } else if (weituoType != null && weituoType.contains("空")) {
                typeImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_kong));
            } else {
                // Only this branch changes visibility, and the icon branches do not set it back to
                // visible. A view reused after a type containing neither character keeps the icon
                // hidden.
                typeImageView.setVisibility(GONE);
            }

        }
    }

    private void applyTextColors() {
        // Both colors are looked up through HxThemeManager on each call rather than cached, so a
        // later call reads the current skin.
        int darkColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        int grayColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_gray_color);
        ((TextView)findViewById(R.id.moni_account)).setTextColor(grayColor);
        TextView stockNameLabelView = (TextView) findViewById(R.id.moni_stock_name);
        // Label texts are set from the constants here, replacing whatever the layout declared. The
        // account label keeps its layout text and only gets the gray color.
        stockNameLabelView.setText(NAME_LABEL);
        stockNameLabelView.setTextColor(grayColor);
        TextView stockCodeLabelView = (TextView) findViewById(R.id.moni_stock_code);
        stockCodeLabelView.setText(CODE_LABEL);
        stockCodeLabelView.setTextColor(grayColor);
        TextView priceLabelView = (TextView) findViewById(R.id.moni_price);
        priceLabelView.setText(PRICE_LABEL);
        priceLabelView.setTextColor(grayColor);
        TextView numberLabelView = (TextView) findViewById(R.id.moni_number);
        numberLabelView.setText(AMOUNT_LABEL);
        numberLabelView.setTextColor(grayColor);
        // confirmTipsView and the value views come from bindViews, so this method depends on
        // onFinishInflate having run.
        confirmTipsView.setTextColor(grayColor);
        accountValueView.setTextColor(darkColor);
        stockNameValueView.setTextColor(darkColor);
        stockCodeValueView.setTextColor(darkColor);
        priceValueView.setTextColor(darkColor);
        numberValueView.setTextColor(darkColor);
    }
}
