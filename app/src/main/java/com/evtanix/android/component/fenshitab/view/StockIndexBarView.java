/*
 * Shows an index's name, price and change in one compact bar built on SimpleIndexView.
 * onFinishInflate finds the four child views and sets their pixel sizes, and it must run before
 * setArrowRes or setData, which use those fields. setData reads a GGButton.DataHolder, limits the
 * name's width by the measured change text, shrinks the price text to fit and colors price and
 * change.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.FontManager;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;

public class StockIndexBarView extends SimpleIndexView {

    private TextView stockNameView2;
    private TextView priceView;
    private TextView changeView;
    private ImageView arrowView2;

    public StockIndexBarView(Context context) {
        super(context);
    }

    public StockIndexBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty or null text shows "--" in color_T1; otherwise the color id is resolved through
     * HexinUtils.getSkinColor before the text is set.
     */
    private void setColoredText(TextView textView, String text, int color) {
        if (TextUtils.isEmpty(text)) {
            textView.setTextColor(getResources().getColor(R.color.color_T1));
            text = "--";
        } else {
            textView.setTextColor(HexinUtils.getSkinColor(color, getContext()));
        }
        textView.setText(text);
    }

    @Override
    public void onFinishInflate() {
        // The fields stay null until this runs. Sizes are set in px from DimensHelper so that
        // setData can measure with the same DP_11 and DP_14 values.
        super.onFinishInflate();
        stockNameView2 = findViewById(com.fennevex.R.id.stockName);
        stockNameView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_10));
        priceView = findViewById(com.evtanix.ifind.android.R.id.currentprice);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_14));
        changeView = findViewById(com.evtanix.ifind.android.R.id.tv_zhangdiefu);
        changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_11));
        arrowView2 = findViewById(com.evtanix.ifind.android.R.id.arrow);
        arrowView2.getLayoutParams().width = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_8);
        arrowView2.getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_8);
    }

    /**
     * This and setCurrentPrice are left empty so base-class calls don't overwrite the name and
     * price that setData writes.
     */
    @Override
    public void setStockName(String name) {
        // do none
    }

    @Override
    public void setCurrentPrice(String jiaGe, int textColorId) {
        // do none
    }

    @Override
    public void setArrowRes(int arrowRes) {
        // Only the two base arrow ids are mapped, to grey down and up triangles; any other id
        // leaves the current drawable in place.
        if (arrowRes == com.evtanix.ifind.android.R.drawable.index_arrow_down_new) {
            arrowView2.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_triangle_grey_down));
        } else if (arrowRes == com.evtanix.ifind.android.R.drawable.index_arrow_up_new) {
            arrowView2.setImageDrawable(
                    SkinManager.getInstance().getDrawable(R.drawable.ifind_drawable_triangle_grey_up));
        }
    }

    public void setData(GGButton.DataHolder values) {
        // A null holder changes nothing. Indexes 0, 1 and 3 of DATAIDS_DP_PRICE select the name,
        // price and change.
        if (values == null) {
            return;
        }
        String name = values.values.get(GGButton.DATAIDS_DP_PRICE[0]);
        String price = values.values.get(GGButton.DATAIDS_DP_PRICE[1]);
        String change = values.values.get(GGButton.DATAIDS_DP_PRICE[3]);
        //适配动态设置字体大小
        Paint paint2 = new Paint();
        Typeface typeface = FontManager.getInstance().getMediumTypeface(getContext());
        paint2.setTypeface(typeface);
        paint2.setTextSize(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_11));
        // The change text, or "--" when it is empty, as setColoredText will show it, is measured
        // in the medium typeface at DP_11, matching changeView.
        float tmp = paint2.measureText(TextUtils.isEmpty(change) ? "--" : change);
        float available = getWidth() - getPaddingStart();
        // Example: width 300, padding start 20, DP_6 of 18px and a change of 60px give available
        // 280 and remain 202, the name's max width.
        float remain = available - DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_6) - tmp;
        paint2.setTextSize(DimensHelper.Companion.getDimensionPixelSize(com.fennevex.R.dimen.DP_14));
        // With available 280, MAX_COUNT is 252; whatever text size shrinkTextToFit leaves on the
        // DP_14 paint is copied to priceView.
        final int MAX_COUNT = (int) (available * 0.9);

        CurveUtil.shrinkTextToFit(paint2, price, MAX_COUNT);
        priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint2.getTextSize());
        setColoredText(priceView, price, values.colors.get(GGButton.DATAIDS_DP_PRICE[1]));
        stockNameView2.setMaxWidth((int) remain);
        stockNameView2.setText(name);
        setColoredText(changeView, change, values.colors.get(GGButton.DATAIDS_DP_PRICE[3]));
    }
}
