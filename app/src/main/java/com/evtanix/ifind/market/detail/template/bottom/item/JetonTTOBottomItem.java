/*
 * Bottom toolbar entry for the K-line view. After the base class's guide handling and click event,
 * it sends a standard event and asks the host to act through TTOBottomInterface.execute with
 * CurveEvent 1016.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

/**
 * 行情页k线筹码分布
 */
public class JetonTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    private LinearLayout view;

    public JetonTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // Sent with toFrameId -1 before CurveEvent 1016 is handed to the host; execute returns an
        // Object that this item ignores.
        sendStandardCbas("choumafenbu", -1, stockInfo, true);
        getBottomInterface().execute(new CurveEvent(1016));
    }

    @Override
    public int getNameStringId() {
        return R.string.cmfb_tip_jeton;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // The inflated view is kept in this field and is also cached by the base class as
        // rootView; the label's string id doubles as the type reported by sendNewCbas.
        view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = view.findViewById(R.id.imageView_icon);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_kline_jeton);
        imageView.setImageDrawable(drawable);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }
}
