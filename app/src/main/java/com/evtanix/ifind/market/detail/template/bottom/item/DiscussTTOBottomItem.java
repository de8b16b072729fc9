/*
 * Bottom toolbar entry that opens a browser page for the current stock. clickItem asks
 * HxModuleManager for a URL pattern tied to a string resource, dispatches a second module event
 * and records a standard event. It then dispatches an EQGotoFrameAction to frame 5097 carrying
 * SimpleBrowserParams, with the stock's name as title.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.model.SimpleBrowserParams;
import com.evtanix.ifind.tool.bean.param.EQParam;

import java.util.Map;

public class DiscussTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    public DiscussTTOBottomItem(Context context, TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // getResult returns an Object; it is cast to String below and used as the String.format
        // pattern, so whatever answers this event must return a String.
        ModuleEvent urlEvent = new ModuleEvent(4248, "tto_bottom_discuss_url");
        urlEvent.putExtra("res_id", R.string.tto_bottom_discuss_url);
        Object discussUrl = HxModuleManager.getInstance().getResult("ifind", urlEvent);

        ModuleEvent openGateEvent = new ModuleEvent(4098, "af_pl");
        HxModuleManager.getInstance().dispatch("ifind", openGateEvent);

        // toFrameId 5097 matches the frame that the action below navigates to; unlike the other
        // items, the stock argument here is null.
        sendStandardCbas("lungu", 5097, null, true);

        // Reads the stock through getStockInfo(), which is the same object onClick passed in as
        // the parameter; the stock code is the only format argument.
        String url = String.format((String)discussUrl, getStockInfo().mStockCode);  // 替换个股
        SimpleBrowserParams simpleBrowserParams = new SimpleBrowserParams(url, getStockInfo().mStockName);
        // The controller is given as a fully qualified class name inside a string, which the
        // compiler does not check.
        simpleBrowserParams.setLifeCycleListener("com.evtanix.android.component.hangqing.discuss.StockDiscussBrowserController");
        simpleBrowserParams.setImmerse(true);
        simpleBrowserParams.setTitle(getStockInfo().mStockName);
        // The browser parameters travel inside the action's EQParam, and the action itself is the
        // payload of a ModuleEvent dispatched to the same module as the events above.
        EQAction action = new EQGotoFrameAction(1, 5097, false);
        action.setParam(new EQParam(101, simpleBrowserParams));
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4097, action));
    }

    @Override
    public int getNameStringId() {
        return R.string.ifind_string_discuss;
    }

    @Override
    public LinearLayout onCreateView(Context context) {
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = view.findViewById(R.id.imageView_icon);
        Drawable drawable = SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_comment);
        imageView.setImageDrawable(drawable);
        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }

    @Override
    public void initExtParam(Map<String, Object> extParam) {
    }
}
