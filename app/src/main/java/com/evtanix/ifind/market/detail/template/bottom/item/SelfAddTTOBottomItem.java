/*
 * Puts an "add to self-selected stocks" entry in the stock detail bottom bar. A click ignores
 * stocks with a null or empty code, sends an extra statistics event for fund types, and passes the
 * stock's code, name, Hexin code and market to MarketRequest.handleSelfCode under the bar's
 * instance id. The last argument is the negation of whether custom self-code groups are enabled.
 * initParam marks the item as self-server when its parameter value is an EQSelfServerStockInfo.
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
import com.evtanix.ifind.tool.bean.EQSelfServerStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;

public class SelfAddTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    /**
     * The flag is only ever set to true, so once any initParam call sees an EQSelfServerStockInfo
     * it stays true even if later parameters carry other values.
     */
    private boolean isSelfServer = false;

    public SelfAddTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        String stockCode = stockInfo.mStockCode;
        String stockName = stockInfo.mStockName;
        String hxCode = stockInfo.mHexinCode;
        String market = stockInfo.mMarket;
        // With no usable code there is nothing to add, so no statistics event or request is sent
        // either.
        if (stockCode == null || "".equals(stockCode)) {
            return;
        }
        if (StockInfoManager.getInstance().isFundStockType(stockInfo.stockType)) {
            HxModuleManager.getInstance().getResult("ifind",
                    new ModuleEvent(4098, "jjxq_jzx"));
        }
        // When custom groups are enabled, false is passed, and when they are disabled, true is
        // passed; the request handler decides what that argument means.
        boolean isCustomSelfCodeSupport = HexinUtils.isSelfCodeCustomGroupEnabled();
        MarketRequest.handleSelfCode(5204, getBottomInterface().getInstanceId(),
                stockCode, stockName, hxCode, market, !isCustomSelfCodeSupport);
    }

    @Override
    public int getNameStringId() {
        return R.string.add_self_stock;
    }

    @Override
    public void initParam(EQParam param) {
        super.initParam(param);
        Object value = param.getValue();
        // Parameter values of any other type leave the flag unchanged rather than clearing it.
        if (value instanceof EQSelfServerStockInfo) {
            isSelfServer = true;
        }
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // 子项view
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_icon);
        // 设置icon图片
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_self_add));
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }
}
