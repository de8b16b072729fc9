/*
 * A LinearLayout that forms the body of the order-cancel dialog. The constructors resolve three
 * skin colors. onFinishInflate binds the child views, routes the three option clicks to this view
 * and applies theme colors. setData fills the label/value rows and sets up the cancel-and-buy/sell
 * option, and onClick forwards each option click to the single registered
 * CheDanDialogClickListener. setData and clicks depend on views bound in onFinishInflate.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;

/*
 * 撤单对话框
 * */
public class CheDanDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Resolved once from the current skin at construction and reused by applyThemeColors.
     */
    int defaultColor;
    int darkColor;
    int yellowColor;

    private TextView titleView;
    private TextView optionTextView;
    private TextView stockNameView;
    private TextView stockCodeView;
    private TextView orderNumberView;
    private TextView orderPriceView;
    private TextView tipsView;

    private TextView optionChedanView;
    private TextView optionChedanAndBuyView;
    private TextView optionCancelView;

    private CheDanDialogClickListener clickListener;

    public CheDanDialogView(Context context) {
        super(context);
        // Both constructors run the same lookups, so the colors are ready whether the view is
        // built in code or inflated from XML.
        defaultColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_default_color);
        darkColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_dark_color);
        yellowColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_yellow_color);
    }

    public CheDanDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_default_color);
        darkColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_dark_color);
        yellowColor = HxThemeManager.getSkinColor(getContext(),R.color.weituo_chedan_dialog_yellow_color);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        optionChedanView = findViewById(R.id.option_chedan);
        optionChedanAndBuyView = findViewById(R.id.option_chedan_and_buy);
        optionCancelView = findViewById(R.id.option_cancel);

        optionTextView = findViewById(R.id.option_textview);
        stockNameView = findViewById(R.id.stockname_textview);
        stockCodeView = findViewById(R.id.stockcode_textview);
        orderNumberView = findViewById(R.id.ordernumber_textview);
        orderPriceView = findViewById(R.id.orderprice_textview);
        tipsView = findViewById(R.id.tips_textview);
        titleView = findViewById(R.id.title_view);

        optionChedanView.setOnClickListener(this);
        optionChedanAndBuyView.setOnClickListener(this);
        optionCancelView.setOnClickListener(this);
        // Runs after the lookups above because it colors the views just bound, using the colors
        // set in the constructor.
        applyThemeColors();
    }

    /**
     * Replaces any earlier listener; only one is held.
     */
    public void addClickListener(CheDanDialogClickListener cheDanDialogClickListener) {
        clickListener = cheDanDialogClickListener;
    }

    public void setData(String option, String stockname, String stockcode,
                        String ordernumber, String orderprice, String type,
                        boolean showAll, boolean isBuy) {
        // Runs first so the option row and its divider are set before the texts are filled in.
        updateCheAndBuyOption(showAll, isBuy);

        // Each label is two characters followed by two spaces. The span starts at index 2, so in
        // "操作  买入" the coloring covers "  买入": the spaces and the value, not the label.
        String weituoOption = "操作  " + option;
        optionTextView.setText(buildColoredText(weituoOption, 2, weituoOption.length(), R.color.weituo_chedan_dialog_dark_color));

        String stockName = "名称  " + stockname;
        stockNameView.setText(buildColoredText(stockName, 2, stockName.length(), R.color.weituo_chedan_dialog_dark_color));

        String stockCode = "代码  " + stockcode;
        stockCodeView.setText(buildColoredText(stockCode, 2, stockCode.length(), R.color.weituo_chedan_dialog_dark_color));

        String orderNumber = "数量  " + ordernumber;
        // Quantity and price values use the yellow color; operation, name and code use the dark
        // color.
        orderNumberView.setText(buildColoredText(orderNumber, 2, orderNumber.length(), R.color.weituo_chedan_dialog_yellow_color));

        String orderPrice = "价格  " + orderprice;
        orderPriceView.setText(buildColoredText(orderPrice, 2, orderPrice.length(), R.color.weituo_chedan_dialog_yellow_color));

        // The tip text gets no span and keeps the default color from applyThemeColors.
        tipsView.setText(type);
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, clicks on any option are ignored.
        CheDanDialogClickListener listenerl = clickListener;
        if (listenerl == null) {
            return;
        }
        if (view == optionChedanView) {
            listenerl.onCheDanClick();
        } else if (view == optionChedanAndBuyView) {
            listenerl.onCheDanAndBuyClick();
        } else if (view == optionCancelView) {
            listenerl.onCancelClick();
        }
    }

    /*
     * 点击事件接口
     * */
    public interface CheDanDialogClickListener {
        void onCheDanClick();

        void onCheDanAndBuyClick();

        void onCancelClick();
    }

    /**
     * Sets the background, title and row text colors, colors the two action options yellow and the
     * cancel option default, and gives all three the same item drawable and the four divider lines
     * the list divider color.
     */
    private void applyThemeColors() {
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wt_xsb_title_bg));
        titleView.setTextColor(darkColor);

        optionTextView.setTextColor(defaultColor);
        stockNameView.setTextColor(defaultColor);
        stockCodeView.setTextColor(defaultColor);
        orderNumberView.setTextColor(defaultColor);
        orderPriceView.setTextColor(defaultColor);
        tipsView.setTextColor(defaultColor);
        optionChedanView.setTextColor(yellowColor);
        optionChedanAndBuyView.setTextColor(yellowColor);
        optionCancelView.setTextColor(defaultColor);

        optionChedanView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chedan_dialog_item_color));
        optionChedanAndBuyView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chedan_dialog_item_color));
        optionCancelView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.chedan_dialog_item_color));

        findViewById(R.id.line1).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line3).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        findViewById(R.id.line4).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
    }

    /**
     * The length argument is used as the span end index. With SPAN_EXCLUSIVE_INCLUSIVE, text
     * appended at the end would also take the color. The color argument is a resource id, resolved
     * against the skin on each call.
     */
    private SpannableStringBuilder buildColoredText(String source, int start, int length, int color) {
        SpannableStringBuilder textColor = new SpannableStringBuilder(source);
        textColor.setSpan(new ForegroundColorSpan(HxThemeManager.getSkinColor(getContext(), color)), start, length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return textColor;
    }

    /**
     * If isNeedShowCheAndBuy is false, the combined option and its line4 divider are hidden.
     * Otherwise the cancel option is made visible and the combined option's label is chosen by
     * isBuy.
     */
    private void updateCheAndBuyOption(boolean isNeedShowCheAndBuy, boolean isBuy) {
        if (!isNeedShowCheAndBuy) {
            optionChedanAndBuyView.setVisibility(GONE);
            findViewById(R.id.line4).setVisibility(GONE);
        } else {
            optionCancelView.setVisibility(VISIBLE);
            if (isBuy)
                optionChedanAndBuyView.setText(R.string.wt_chedan_buy);
            else
                optionChedanAndBuyView.setText(R.string.wt_chedan_sell);
        }
    }

}
