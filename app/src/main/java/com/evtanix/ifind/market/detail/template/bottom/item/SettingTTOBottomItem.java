/*
 * Puts an "index settings" entry in the stock detail bottom bar. A click does no stock-specific
 * work; it forwards a CurveEvent to the bar's interface, which runs it. The view uses the shared
 * bottom item layout with a settings icon and the settings label.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.newcurve.view.CurveEvent;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

import java.util.Map;

public class SettingTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {
    /**
     * Holds the view inflated by onCreateView, which returns the same instance.
     */
    private LinearLayout view;

    public SettingTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // The stock info is accepted but unused here; only a CurveEvent with code 1015 is passed
        // to the bottom interface for execution.
        getBottomInterface().execute(new CurveEvent(1015));
    }

    @Override
    public int getNameStringId() {
        return R.string.hxmarket_stock_index_setting;
    }

    /**
     * Only the base handling runs, so the extra parameter map adds nothing specific to this item.
     */
    @Override
    public void initExtParam(Map<String, Object> extMap) {
        super.initExtParam(extMap);
    }


    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // 子项view
        view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_icon);
        // 设置icon图片
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_more_pop_setting));
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }
}
