/*
 * Bottom toolbar entry whose tap hands the current stock to the shared CastScreenManager instance.
 * It inherits the guide handling and click event from BaseTTOBottomItem, then sends its own
 * standard event and starts the cast.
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
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.share.CastScreenManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 行情页底部工具栏-功能条目：投屏
 */
public class CastScreenTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    private LinearLayout view;

    public CastScreenTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // Sent with toFrameId -1 and the stock, after the base class's event, so both events go
        // out before castStock runs.
        sendStandardCbas("touping", -1, stockInfo, true);
        CastScreenManager.Companion.getInstance().castStock(stockInfo);
    }

    @Override
    public int getNameStringId() {
        return R.string.ifind_string_cast_screen;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // The label here and the type in the base class's click event both come from
        // getNameStringId, so changing that string resource changes both.
        view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = view.findViewById(R.id.imageView_icon);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.icon_tto_tools_touping);
        imageView.setImageDrawable(drawable);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }
}
