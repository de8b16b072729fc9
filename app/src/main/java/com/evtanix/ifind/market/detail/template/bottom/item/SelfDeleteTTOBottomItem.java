/*
 * Puts a "delete from self-selected stocks" entry in the stock detail bottom bar. A click sends a
 * statistics event for fund stock types, then hands the whole stock info to
 * MarketRequest.handleSelfCodeForStock together with the bar's instance id. The view is the shared
 * bottom item layout with its own icon and label.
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
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.manager.StockInfoManager;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

public class SelfDeleteTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {
    public SelfDeleteTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // Only fund stock types trigger this extra statistics event; other types go straight to
        // the request.
        if (StockInfoManager.getInstance().isFundStockType(stockInfo.stockType)) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "jjxq_szx"));
        }
        // Unlike the add item, this does not check for an empty code itself and passes the full
        // stock info object to the request.
        MarketRequest.handleSelfCodeForStock(5204, getBottomInterface().getInstanceId(), stockInfo);
    }

    @Override
    public int getNameStringId() {
        return R.string.tto_bottom_delete;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // 子项view
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_icon);
        // 设置icon图片
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_self_delete));
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }
}
