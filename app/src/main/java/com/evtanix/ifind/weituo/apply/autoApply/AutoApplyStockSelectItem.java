/*
 * Shows one new stock as a selectable row and lets the user toggle whether it is chosen. setData
 * stores the stock, sets the select indicator and the texts, then applies the text colors. A click
 * on the select image flips the selected flag on that same NewStockInfo object and reports it to
 * the listener, so the owner can recount. A stock that has already been applied shows a label
 * instead of the image and cannot be toggled. The child views are looked up in onFinishInflate, so
 * this item must be created by inflating a layout that contains those ids.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.textview.DigitalTextView;
import com.evtanix.ifind.weituo.R;

/**
 * 选择页面要展示的股票项
 */
public class AutoApplyStockSelectItem extends LinearLayout implements View.OnClickListener {
    private View topLine;
    private TextView selectedText;
    private TextView stockNameText;
    private DigitalTextView stockCodeText;
    private DigitalTextView stockLimitText;
    private DigitalTextView stockDateText;
    private ImageView selectImage;
    /**
     * The object last passed to setData; onClick changes its selected flag in place, so whoever
     * holds the same instance sees the change.
     */
    private NewStockInfo stockInfo;
    /**
     * Set by the owner on each bind; may be null, in which case a toggle only redraws this row.
     */
    private IStockItemSelectListener selectListener;

    public AutoApplyStockSelectItem(Context context) {
        super(context);
    }

    public AutoApplyStockSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The child views exist only once inflation has finished, so the lookups cannot run in the
        // constructors.
        initView();
    }

    private void initView() {
        topLine = this.findViewById(R.id.top_line);
        selectImage = this.findViewById(R.id.iv_select);
        selectedText = this.findViewById(R.id.tv_selected);
        stockNameText = this.findViewById(R.id.tv_stock_name);
        stockCodeText = this.findViewById(R.id.tv_stock_code);
        stockLimitText = this.findViewById(R.id.tv_stock_limit);
        stockDateText = this.findViewById(R.id.tv_stock_date);

        // Only the image reacts to taps; the rest of the row is not clickable.
        selectImage.setOnClickListener(this);
    }

    /**
     * Does nothing until setData has supplied a stock. An applied stock shows the label and hides
     * the image. Otherwise the image is shown with the selected or unselected drawable, chosen
     * from isSelected.
     */
    void refreshSelectState() {
        if (stockInfo == null) {
            return;
        }

        if (stockInfo.hasApply()) {
            selectedText.setVisibility(View.VISIBLE);
            selectImage.setVisibility(View.GONE);
        } else {
            selectedText.setVisibility(View.GONE);
            if (stockInfo.isSelected()) {
                SkinManager.getInstance().setImageResource(selectImage, R.drawable.select_img);
            } else {
                SkinManager.getInstance().setImageResource(selectImage, R.drawable.unselect_img);
            }
            selectImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also runs when no stock is set, and then takes the dark branch. The label and code always
     * use the lighter gray. Name, limit and date switch between gray for applied stocks and dark
     * for the rest.
     */
    void refreshTextColor() {
        topLine.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_EEEEEE));

        // 60%
        selectedText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        stockCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        if (stockInfo != null && stockInfo.hasApply()) {
            // 变灰色
            stockNameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            stockCodeText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            stockLimitText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
            stockDateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        } else {
            // 变黑色
            stockNameText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            stockLimitText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
            stockDateText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        }
    }

    /**
     * A null argument keeps the previous stock and texts but still reapplies the colors. An empty
     * or null name or code is shown as "--".
     */
    public void setData(NewStockInfo newStockInfo) {
        if (newStockInfo != null) {
            stockInfo = newStockInfo;

            refreshSelectState();

            stockNameText.setText(TextUtils.isEmpty(stockInfo.getStockName()) ? "--" : stockInfo.getStockName());

            stockCodeText.setText(TextUtils.isEmpty(stockInfo.getStockCode()) ? "--" : stockInfo.getStockCode());

            stockLimitText.setText(stockInfo.getSgTopText());

            stockDateText.setText(stockInfo.getFormattedSgDate());
        }

        refreshTextColor();
    }

    void setOnStockItemClickListener(IStockItemSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Clicks are ignored when no stock is set or the stock is applied. The flag is flipped and the
     * row redrawn before the listener runs, so the listener already reads the new state.
     */
    @Override
    public void onClick(View v) {
        if (stockInfo != null && !stockInfo.hasApply()) {
            boolean selected = stockInfo.isSelected();
            stockInfo.setSelected(!selected);

            refreshSelectState();

            if (selectListener != null) {
                selectListener.onSelectChange(stockInfo);
            }
        }
    }
}
