/*
 * Puts a "place order" entry in the stock detail page's bottom bar and opens a small popup of buy,
 * cancel and sell actions above it. A click on the item sends statistics events, then builds the
 * inner PlaceOrderPopManager once, or on later clicks hands it the new stock, and shows it. The
 * manager inflates and measures the popup content, then centres the popup horizontally over the
 * bar's root view with its bottom edge on the bar's top edge. Each popup action reports its own
 * event and opens a trade page through a module dispatch, or falls back to sending a trade state
 * event. Either way, the popup is then dismissed.
 */
package com.evtanix.ifind.market.detail.template.bottom.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.template.bottom.callback.BaseTTOBottomItem;
import com.evtanix.ifind.market.detail.template.bottom.callback.TTOBottomInterface;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.action.EQGotoActivityAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQTechStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.util.manager.BasePopManager;

/**
 * 股票详情页底部 下单项
 */
public class PlaceOrderTTOBottomItem extends BaseTTOBottomItem<LinearLayout> {

    /**
     * Created lazily on the first click and reused afterwards; each click refreshes the stock that
     * the buy, cancel or sell actions use.
     */
    private PlaceOrderPopManager manager;

    public PlaceOrderTTOBottomItem(@NonNull Context context, @NonNull TTOBottomInterface bottomInterface) {
        super(context, bottomInterface);
    }

    @Override
    public void clickItem(@NonNull EQBasicStockInfo stockInfo) {
        super.clickItem(stockInfo);
        // 统计
        HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4098, "af_shy_xd"));
        // This report passes -1 as its frame id, while each popup action passes the frame id of
        // the page it opens.
        sendStandardCbas("xiadan", -1, stockInfo, true);
        // Only the first click builds the manager; later clicks update its stockInfo.
        if (manager == null) {
            manager = new PlaceOrderPopManager(getContext(), stockInfo);
        } else {
            manager.stockInfo = stockInfo;
        }
        // New params are built on every click, so the popup width always comes from the same
        // dimension that showPopupWindow uses for centring.
        manager.show(getRootView(), initPopParams());
    }

    /**
     * 初始化 下单pop 菜单大小等信息
     *
     * @return pop菜单参数信息
     */
    private BasePopManager.PopParams initPopParams() {
        // The width is fixed by a dimension resource and the height wraps the content;
        // showPopupWindow's horizontal centring assumes exactly this width.
        BasePopManager.PopParams params = new BasePopManager.PopParams();
        params.width = getResources().getDimensionPixelSize(R.dimen.gg_more_place_order_width);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return params;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The manager only exists once the item has been clicked, so a bar destroyed before any
        // click has nothing to release.
        if (manager != null) {
            manager.release();
        }
    }

    @Override
    public int getNameStringId() {
        return R.string.tto_bottom_place_order;
    }

    @Override
    public LinearLayout onCreateView(@NonNull Context context) {
        // 子项view
        LinearLayout view = (LinearLayout) View.inflate(context, R.layout.item_tto_bottom_base, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView_icon);
        // 设置icon图片
        imageView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.tto_bottom_order));
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(getNameStringId());
        return view;
    }

    /**
     * The class is non-static so it can read the outer item's root view, context and resources
     * when placing the popup.
     */
    public class PlaceOrderPopManager extends BasePopManager implements View.OnClickListener {

        /**
         * Measured content height, 0 until createContentView runs; showPopupWindow subtracts it to
         * lift the popup above the bar.
         */
        private int popHeight;
        private EQBasicStockInfo stockInfo;

        PlaceOrderPopManager(@NonNull Context context, EQBasicStockInfo stockInfo) {
            super(context);
            this.stockInfo = stockInfo;
        }

        @Override
        public View createContentView(Context context) {
            View contentView = View.inflate(context, R.layout.popwindow_gg_hs_place_order, null);
            contentView.findViewById(R.id.order_buy).setOnClickListener(this);
            contentView.findViewById(R.id.order_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.order_sell).setOnClickListener(this);
            // 计算pop内容所占高度
            contentView.measure(0, 0);
            // measure(0, 0) passes two UNSPECIFIED specs, so the view reports its natural height
            // before it is attached to any window.
            popHeight = contentView.getMeasuredHeight();
            return contentView;
        }

        @Override
        public void showPopupWindow(View parentView, PopupWindow popupWindow) {
            // 计算pop居中的横向偏移
            int xOff = (PlaceOrderTTOBottomItem.this.getRootView().getWidth()
                    - getResources().getDimensionPixelSize(R.dimen.gg_more_place_order_width)) / 2;
            // Example: a root width of 1080 px and a popup width of 600 px give (1080 - 600) / 2 =
            // 240. A popup wider than the root makes the value negative, and a fixed left margin
            // replaces it.
            if (xOff < 0) {
                xOff = getContext().getResources().getDimensionPixelSize(R.dimen.gg_more_place_order_pop_margin_left);
            }
            int[] location = new int[2];
            PlaceOrderTTOBottomItem.this.getRootView().getLocationInWindow(location);
            // Window coordinates of the root view anchor the popup: x is the root's left edge plus
            // the offset, and y is the root's top minus popHeight, so the popup ends where the bar
            // begins.
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, location[0] + xOff, location[1] - popHeight);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            CbasModel cbasModel;
            // Each branch reports a statistics event and a standard event, then opens the trade
            // page with its own state and frame id: buy uses state 0, sell 1 and cancel 2. Clicks
            // on any other id do nothing.
            if (id == R.id.order_buy) {
                // 打开买入模块
                cbasModel = new CbasModel("af_shy_xd_buy", new CbasJumpPageModel(String.valueOf(2682)));
                HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, cbasModel));
                sendStandardCbas("mairu", 2682, stockInfo, true);
                openTradePage(0, 2682, stockInfo);
            } else if (id == R.id.order_cancel) {
                // 打开撤单模块
                cbasModel = new CbasModel("af_shy_xd_cancle", new CbasJumpPageModel(String.valueOf(2683)));
                HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, cbasModel));
                sendStandardCbas("chedan", 2683, stockInfo, true);
                openTradePage(2, 2683, stockInfo);
            } else if (id == R.id.order_sell) {
                // 打开卖出模块
                cbasModel = new CbasModel("af_shy_xd_sell", new CbasJumpPageModel(String.valueOf(2604)));
                HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(4098, cbasModel));
                sendStandardCbas("maichu", 2604, stockInfo, true);
                openTradePage(1, 2604, stockInfo);
            }
        }

        private void openTradePage(int callState, int frameId, EQBasicStockInfo stockInfo) {
            // This early return skips the dismiss call below, so the popup stays open when
            // ordering is unavailable or no stock is set.
            if (!ModuleProxy.isPlaceOrderAvailable(getContext()) || stockInfo == null) {
                return;
            }
            // Only the stock's name and code are passed on to the target page.
            EQTechStockInfo eQTechStockInfo = new EQTechStockInfo(stockInfo.mStockName, stockInfo.mStockCode);
            EQGotoParam param = new EQGotoParam(21, eQTechStockInfo);
            Boolean isSupport = (Boolean) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(6, "get_user_info_temp"));
            // The module result is cast to Boolean. When it is true, a goto action that expects a
            // result opens the frame, whose id is passed as a string; otherwise the requested
            // state is sent instead.
            if (isSupport) {
                EQGotoActivityAction action = new EQGotoActivityAction(1, 0, false, frameId + "", param);
                action.setNeedResult(true);
                HxModuleManager.getInstance().dispatch("ifind"
                        , new ModuleEvent(4097, action));
            } else {
                sendExecuteState(callState, stockInfo);
            }
            // The popup is dismissed after either path, once the trade page or state event has
            // been dispatched.
            dismiss();
        }

        /**
         * 发送打开交易pop的状态
         *
         * @param callState 需要打开的状态
         */
        private void sendExecuteState(int callState, EQBasicStockInfo stockInfo) {
            // The event carries the context, the requested trade state and the full stock info as
            // extras for whichever module handles it.
            ModuleEvent event = new ModuleEvent(4133, getContext());
            event.putExtra("execute_weituo_state", callState);
            event.putExtra("execute_chatRoom_stockInfo", stockInfo);
            HxModuleManager.getInstance().dispatch("ifind", event);
        }
    }
}
