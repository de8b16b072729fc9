/*
 * Shows two selectable panels, duo and kong, each describing one holding, and reports which one
 * the user taps. Views are looked up once inflation finishes and are themed right after. Callers
 * then fill each panel from a MoniGoldChicangTablemodel through setPingDuoData and setPingKongData
 * and register an OnPingcangSelectListener. A tap on a panel sends that panel's stored model
 * fields, a fixed wtCode and the shared lot count to the listener. Both panels reuse the same
 * child ids, so every child lookup is scoped to its own panel layout.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;

/**
 * 平多平空选择视图
 */
public class MoniGoldPingCangSelectorView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private TextView tipView;
    private LinearLayout duoLayout;
    private LinearLayout kongLayout;
    private TextView duoNameView;
    private ImageView duoImageView;
    private TextView duoKey1View;
    private TextView duoValue1View;
    private TextView duoKey2View;
    private TextView duoValue2View;
    private TextView duoKey3View;
    private TextView duoValue3View;
    private TextView duoKey4View;
    private TextView duoValue4View;

    private TextView kongNameView;
    private ImageView kongImageView;
    private TextView kongKey1View;
    private TextView kongValue1View;
    private TextView kongKey2View;
    private TextView kongValue2View;
    private TextView kongKey3View;
    private TextView kongValue3View;
    private TextView kongKey4View;
    private TextView kongValue4View;

    /**
     * Set only by setPingDuoData but read by both click branches, so a kong tap is ignored until
     * setPingDuoData has supplied a string that StringUtils.isInt accepts.
     */
    private String lotCount;
    /**
     * Kept so a click can report the panel's code, name and available amount. Each model stays
     * null, and its panel ignores taps, until its setter receives a non-null model.
     */
    private MoniGoldChicangTablemodel duoModel;
    private MoniGoldChicangTablemodel kongModel;

    private OnPingcangSelectListener selectListener;

    public interface OnPingcangSelectListener {
        /**
         * wtCode is 4043 from the duo panel and 4044 from the kong panel. maxLot carries the
         * model's getKeYong string as given, without parsing.
         */
        void onPingcangSelected(String contractCode, int wtCode, int lotCount, String name, String maxLot);
    }

    /**
     * No constructor binds views, so every view field is null until onFinishInflate runs. The view
     * must therefore be inflated from a layout before any setter is called.
     */
    public MoniGoldPingCangSelectorView(Context context) {
        super(context);
    }

    public MoniGoldPingCangSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoniGoldPingCangSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // bindViews must come before applyTheme, which dereferences every bound view.
        super.onFinishInflate();
        bindViews();
        applyTheme();
    }


    /**
     * Name and value texts take the common text color, while the tip and every key label take the
     * notice color. Both panels get the same background drawable and differ only in their icon.
     */
    private void applyTheme(){
        int textColor=HxThemeManager.getSkinColor(getContext(),R.color.ifind_common_text);
        int noticeTextColor=HxThemeManager.getSkinColor(getContext(),R.color.common_notice_text);
        titleView.setTextColor(textColor);
        duoNameView.setTextColor(textColor);
        kongNameView.setTextColor(textColor);
        duoValue1View.setTextColor(textColor);
        duoValue2View.setTextColor(textColor);
        duoValue3View.setTextColor(textColor);
        duoValue4View.setTextColor(textColor);
        kongValue1View.setTextColor(textColor);
        kongValue2View.setTextColor(textColor);
        kongValue3View.setTextColor(textColor);
        kongValue4View.setTextColor(textColor);

        tipView.setTextColor(noticeTextColor);
        duoKey1View.setTextColor(noticeTextColor);
        duoKey2View.setTextColor(noticeTextColor);
        duoKey3View.setTextColor(noticeTextColor);
        duoKey4View.setTextColor(noticeTextColor);
        kongKey1View.setTextColor(noticeTextColor);
        kongKey2View.setTextColor(noticeTextColor);
        kongKey3View.setTextColor(noticeTextColor);
        kongKey4View.setTextColor(noticeTextColor);

        duoLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_pingcang_selector_bg));
        kongLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_moni_gold_pingcang_selector_bg));
        duoImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_duo));
        kongImageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_moni_gold_kong));
    }

    /**
     * Requires the layout to contain both panel ids, since click listeners are attached to them
     * straight away.
     */
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.moni_gold_pingcang_selector_title);
        tipView = (TextView) findViewById(R.id.moni_gold_pingcang_selector_tip);

        duoLayout = (LinearLayout) findViewById(R.id.moni_gold_pingcang_duo);
        duoLayout.setOnClickListener(this);
        kongLayout = (LinearLayout) findViewById(R.id.moni_gold_pingcang_kong);
        kongLayout.setOnClickListener(this);

        // The duo and kong lookups use identical ids, so each is made on its own panel rather than
        // on this view, where findViewById would return the first match only.
        duoNameView = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_name);
        duoImageView = (ImageView) duoLayout.findViewById(R.id.moni_gold_pingcang_img);

        duoKey1View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_key_1);
        duoKey2View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_key_2);
        duoKey3View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_key_3);
        duoKey4View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_key_4);

        duoValue1View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_value_1);
        duoValue2View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_value_2);
        duoValue3View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_value_3);
        duoValue4View = (TextView) duoLayout.findViewById(R.id.moni_gold_pingcang_value_4);

        kongNameView = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_name);
        kongImageView = (ImageView) kongLayout.findViewById(R.id.moni_gold_pingcang_img);

        kongKey1View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_key_1);
        kongKey2View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_key_2);
        kongKey3View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_key_3);
        kongKey4View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_key_4);

        kongValue1View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_value_1);
        kongValue2View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_value_2);
        kongValue3View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_value_3);
        kongValue4View = (TextView) kongLayout.findViewById(R.id.moni_gold_pingcang_value_4);
    }


    /**
     * A null model is ignored, which leaves the panel text, duoModel and lotCount from any earlier
     * call untouched.
     */
    public void setPingDuoData(MoniGoldChicangTablemodel data, String duoLot) {
        if (data == null) {
            return;
        }
        String openAvgPrice = data.getKaiCangJunJia();
        // Only a numeric average price is passed to formatDecimal with two digits; any other text
        // is shown as received.
        if (StringUtils.isNumeric(openAvgPrice)) {
            openAvgPrice = MoniGoldTradeUtils.formatDecimal(Double.valueOf(openAvgPrice), 2);
        }
        duoNameView.setText(data.getName());
        // Joins the two counts with a slash; for example, getShouShu "5" and getKeYong "3" display
        // as "5/3".
        duoValue1View.setText(data.getShouShu() + "/" + data.getKeYong());
        duoValue2View.setText(openAvgPrice);
        duoValue3View.setText(data.getMargin());
        duoValue4View.setText(data.getNewFuDongYingKui());

        duoModel = data;
        // This lot count is also used by the kong panel's click handler.
        lotCount = duoLot;
    }

    /**
     * Mirrors setPingDuoData but takes no lot argument, so kong taps rely on the lot count from
     * the last setPingDuoData call.
     */
    public void setPingKongData(MoniGoldChicangTablemodel data) {
        if (data == null) {
            return;
        }
        String openAvgPrice = data.getKaiCangJunJia();
        if (StringUtils.isNumeric(openAvgPrice)) {
            openAvgPrice = MoniGoldTradeUtils.formatDecimal(Double.valueOf(openAvgPrice), 2);
        }
        kongNameView.setText(data.getName());
        kongValue1View.setText(data.getShouShu() + "/" + data.getKeYong());
        kongValue2View.setText(openAvgPrice);
        kongValue3View.setText(data.getMargin());
        kongValue4View.setText(data.getNewFuDongYingKui());

        kongModel = data;
    }

    @Override
    public void onClick(View v) {
        // Compares identity against the bound panels; clicks from any other view are ignored.
        if (v == duoLayout) {
            // Nothing is reported without a listener, a model for this panel and an integer lot
            // count. The isInt check guards the Integer.valueOf below. For example, lotCount "2"
            // passes and is reported as 2, while a value isInt rejects drops the tap silently.
            if (selectListener != null && duoModel != null && StringUtils.isInt(lotCount)) {
                selectListener.onPingcangSelected(duoModel.getCode(), 4043, Integer.valueOf(lotCount)
                        , duoModel.getName(), duoModel.getKeYong());
            }
        } else if (v == kongLayout) {
            if (selectListener != null && kongModel != null && StringUtils.isInt(lotCount)) {
                // Same as the duo branch, but with wtCode 4044 and the kong model's fields.
                selectListener.onPingcangSelected(kongModel.getCode(), 4044, Integer.valueOf(lotCount)
                        , kongModel.getName(), kongModel.getKeYong());
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null makes panel taps do nothing.
     */
    public void setmOnPingcangSelectListener(OnPingcangSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
