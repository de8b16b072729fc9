package com.evtanix.ifind.weituo.component.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.ShapeTextView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.component.HexinStockSearchView;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HexinStockSearchView的adapter父类
 */
public abstract class StockSearchAdapter extends BaseAdapter implements SelfStockChangeListener {

    /**
     * Used to inflate rows, resolve skin colors and show the offline toast.
     */
    protected Context context;
    //添加 删除自选股监听
    private OnAddOrRemoveSelfCodeListener selfCodeListener;
    /**
     * Set through setSearchEventListener; rows bound while it is non-null report taps as a stock
     * selection.
     */
    private HexinStockSearchView.HexinStockSearchEventListener searchEventListener;
    /**
     * How long a toggled stock stays in pendingStocks before the handler drops it, unless its add
     * or remove result arrives first.
     */
    private static final long SELF_CODE_DELAY_MS = 3000;
    /**
     * Message code for that expiry; the message obj carries the stock code string so handleMessage
     * knows which entry to drop.
     */
    private static final int MSG_REMOVE_PENDING = 1;
    //获取自选股的稍后删除列表
    private Map<String, EQBasicStockInfo> pendingStocks = new HashMap<>();
    //默认展示自选股图标
    private boolean showZxg = true;
    //键盘监听
    private OnHideSoftKeyboardListener hideSoftKeyboardListener;
    //编辑框信息
    private String editString;
    private int searchFlag;
    /**
     * When true, toggleSelfCode also calls the onSelfCodeToggled hook after sending the request.
     */
    private boolean multipleSearch = false;
    /**
     * Compared against the MODE_CODE constants to pick the row layout, the colors and the icon
     * behaviour; set it through setFunction so the layout id follows.
     */
    public int searchFunction = 0;
    /**
     * Layout inflated only for new rows; setFunction switches it between the two layouts.
     */
    private int itemLayoutId = R.layout.search_item;

    public static final int MODE_NONE = 0;

    /**
     * isSpecialMode groups modes 1, 2, 3, 5 and 12; bindIconByMode groups 4, 7, 8, 9, 10 and 11;
     * every other value, 0 and 6 included, takes the default icon path.
     */
    public static final int MODE_CODE_1 = 1;
    public static final int MODE_CODE_2 = 2;

    public static final int MODE_CODE_3 = 3;
    public static final int MODE_CODE_4 = 4;

    public static final int MODE_CODE_5 = 5;
    public static final int MODE_CODE_6 = 6;
    public static final int MODE_CODE_7 = 7;
    public static final int MODE_CODE_8 = 8;
    public static final int MODE_CODE_9 = 9;
    public static final int MODE_CODE_10 = 10;
    public static final int MODE_CODE_11 = 11;
    public static final int MODE_CODE_12 = 12;


    //开启多选搜索
    public void setMultipleSearch(boolean multipleSearch) {
        this.multipleSearch = multipleSearch;
    }

    public void setHideSoftKeyboardListener(OnHideSoftKeyboardListener listener) {
        hideSoftKeyboardListener = listener;
    }

    public void setShowZxg(boolean showZxg) {
        this.showZxg = showZxg;
    }

    /**
     * Both values are stored as given, with no check.
     */
    public void setEditInfo(int searchFlag,String editString){
        this.searchFlag = searchFlag;
        this.editString = editString;
    }

    public void setOnAddOrRemoveSelfCodeListener(OnAddOrRemoveSelfCodeListener listener) {
        selfCodeListener = listener;
    }

    /**
     * Called through the main-thread handler after the list refreshes, once for each pending code
     * whose add or remove result comes back through selfStockChange.
     */
    public interface OnAddOrRemoveSelfCodeListener {
        //添加或者删除股票导致的回调
        void onAddOrRemoveSelfCode(boolean isAdd, EQBasicStockInfo stockInfo);
    }


    /**
     * Built once per inflated row and kept as the row tag, so a recycled row rebinds without
     * further view lookups.
     */
    public class ViewHolder {
        TextView codeView;
        TextView nameView;//显示股票名
        TextView jpView;//显示股票名字缩写
        ImageView selfIcon;//显示是否是自选按钮
        View dividerView;
        ShapeTextView labelView;

        ViewHolder() {
        }
    }

    /**
     * The listener may be null; every call to it is null-checked.
     */
    public StockSearchAdapter(Context context, OnAddOrRemoveSelfCodeListener listener) {
        super();
        this.context = context;
        selfCodeListener = listener;
    }

    /**
     * Modes 1, 2, 3, 5 and 12 use the alternate item layout and the rest use the default; the list
     * then rebinds so colors and icons follow the new mode.
     */
    public void setFunction(int function) {
        searchFunction = function;
        if (isSpecialMode()) {
            itemLayoutId = R.layout.search_item_new;
        } else {
            itemLayoutId = R.layout.search_item;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        List<EQBasicStockInfo> stockList = getStockList();
        // A null list from the subclass counts as empty.
        return stockList != null ? stockList.size() : 0;
    }

    @Override
    public EQBasicStockInfo getItem(int position) {
        List<EQBasicStockInfo> stockList = getStockList();
        // A position at or past the end gives null, and bindView then leaves the row untouched.
        if (stockList != null && position < stockList.size()) {
            return stockList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids shift whenever the subclass list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The parent is passed only for layout params; false keeps the ListView in charge of
            // attaching the row.
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, parent, false);
            holder = new ViewHolder();
            holder.codeView = (TextView) convertView.findViewById(R.id.stockcode_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.stockname_tv);
            holder.jpView = (TextView) convertView.findViewById(R.id.stock_jp_tv);
            holder.selfIcon = (ImageView) convertView.findViewById(R.id.is_self_code);
            holder.dividerView = convertView.findViewById(R.id.bottom_divider);
            holder.labelView = (ShapeTextView) convertView.findViewById(R.id.label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Fresh and recycled rows are both bound here, so everything bindView sets overwrites what
        // the row showed before.
        bindView(position, holder, convertView);
        // A new touch listener is attached on every bind, so any press on a row first hides the
        // soft keyboard.
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (hideSoftKeyboardListener != null) {
                        hideSoftKeyboardListener.hideSoftKeyboard();
                    }
                }
                // Returning false leaves the event unconsumed, so row and icon click listeners
                // still fire.
                return false;
            }
        });
        return convertView;
    }

    //默认布局数据
    public void bindView(int position, ViewHolder holder, View convertView) {
        EQBasicStockInfo stockInfo = getItem(position);
        // A recycled row keeps its previous contents when the position has no stock.
        if (stockInfo == null) {
            return;
        }
        CharSequence stockName = getStockNameText(stockInfo);
        CharSequence stockCode = getStockCodeText(stockInfo);
        CharSequence stockJp = getStockJpText(stockInfo);
        int nameColor;
        int codeColor;
        int jpColor;
        // The special layout uses separate name and code colors and a label badge, and it does not
        // set the abbreviation text; other modes color all three texts alike and reset the row
        // background.
        if (isSpecialMode()) {
            nameColor = HxThemeManager.getSkinColor(context, R.color.search_item_stockname_color);
            codeColor = HxThemeManager.getSkinColor(context, R.color.search_item_stockcode_color);
            // The label comes from the "stockAttr" extra first, then from FundSearchUtil; an empty
            // result hides the badge but INVISIBLE keeps its space in the row.
            String stockLabel = stockInfo.getMoreParamValue("stockAttr","");
            if (TextUtils.isEmpty(stockLabel)){
                stockLabel = FundSearchUtil.getStockLabel(stockInfo);
            }
            if (TextUtils.isEmpty(stockLabel)){
                holder.labelView.setVisibility(View.INVISIBLE);
            }else {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setText(stockLabel);
                // Text and stroke share one color, derived from the market and the "gnw" extra.
                holder.labelView.setTextColor(FundSearchUtil.getLabelColor(stockInfo.mMarket, stockInfo.getMoreParamValue("gnw", "")));
                holder.labelView.setStrokeColor(FundSearchUtil.getLabelColor(stockInfo.mMarket,stockInfo.getMoreParamValue("gnw","")));
            }
            holder.dividerView.setBackgroundColor(HxThemeManager.getSkinColor(convertView.getContext(), R.color.dzd_divider_color));
        } else {
            nameColor = HxThemeManager.getSkinColor(context, R.color.search_stockname_textcolor);
            codeColor = HxThemeManager.getSkinColor(context, R.color.search_stockname_textcolor);
            jpColor = HxThemeManager.getSkinColor(context, R.color.search_stockname_textcolor);
            holder.jpView.setText(stockJp);
            holder.jpView.setTextColor(jpColor);
            holder.dividerView.setBackgroundColor(HxThemeManager.getSkinColor(convertView.getContext(), R.color.ifind_hangqing_tableitem_divider));
            SkinManager.getInstance().setBackgroundResource(convertView, R.drawable.list_item_bg);
        }
        holder.nameView.setText(stockName);
        holder.nameView.setTextColor(nameColor);
        holder.codeView.setText(stockCode);
        holder.codeView.setTextColor(codeColor);

        if (searchEventListener != null) {
            // The inner null check covers clearSearchEventListener being called after this row was
            // bound.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchEventListener != null) {
                        searchEventListener.onStockSelected(stockInfo);
                    }
                }
            });
        }

        // With showZxg off, the icon is hidden and its click listener is left as it was.
        if (showZxg) {
            bindStockIcon(position, holder, stockInfo);
        } else {
            holder.selfIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void syncSelfStockSuccess() {
    }

    @Override
    public void selfStockChange(final boolean isAdd, String stockCode) {
        // Each add/remove result clears only the queued pending-expiry message for this code.
        if (!pendingStocks.containsKey(stockCode)) {
            return;
        }
        final EQBasicStockInfo changeStockInfo = pendingStocks.get(stockCode);
        // Cancelling the expiry message stops the handler from later dropping the code and
        // refreshing a second time.
        mainHandler.removeMessages(MSG_REMOVE_PENDING, changeStockInfo.mStockCode);
        pendingStocks.remove(stockCode);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                if (selfCodeListener != null) {
                    selfCodeListener.onAddOrRemoveSelfCode(isAdd, changeStockInfo);
                }
            }
        });


    }

    /**
     * Expiry handler: when SELF_CODE_DELAY_MS passes without a result, it removes the code from
     * pendingStocks and rebinds, which gives the icon its click listener back.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REMOVE_PENDING) {
                if (pendingStocks != null && msg.obj instanceof String) {
                    pendingStocks.remove(msg.obj);
                }
                notifyDataSetChanged();
            }
        }
    };

    /**
     * True only for modes 1, 2, 3, 5 and 12, the modes that use the alternate layout.
     */
    public boolean isSpecialMode() {
        if (searchFunction == MODE_CODE_3 || searchFunction == MODE_CODE_1 || searchFunction == MODE_CODE_2 || searchFunction == MODE_CODE_5 || searchFunction == MODE_CODE_12) {
            return true;
        } else {
            return false;
        }
    }

    public void clearSearchEventListener() {
        searchEventListener = null;
    }

    /**
     * Only the map is emptied; expiry messages already queued still fire later, find nothing to
     * remove, and just refresh the list.
     */
    public void clearCache() {
        if (pendingStocks != null) {
            pendingStocks.clear();
        } else {
            pendingStocks = new HashMap<>();
        }
    }

    public void setSearchEventListener(HexinStockSearchView.HexinStockSearchEventListener searchEventListener) {
        this.searchEventListener = searchEventListener;
    }



    public abstract String getSearchText();

    public abstract CharSequence getStockNameText(@NonNull EQBasicStockInfo stockInfo);

    public abstract CharSequence getStockCodeText(@NonNull EQBasicStockInfo stockInfo);

    public abstract CharSequence getStockJpText(@NonNull EQBasicStockInfo stockInfo);

    /**
     * May return null; getCount and getItem treat null as an empty list.
     */
    public abstract List<EQBasicStockInfo> getStockList();

    /**
     * Modes 1 and 2 hide the icon and attach no new listener. Other modes pick an icon by mode,
     * and add the add-or-remove click unless the row is a fund shown in a special mode.
     */
    private void bindStockIcon(final int position, final StockSearchAdapter.ViewHolder holder, final EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return;
        }
        // Read at bind time and captured by the click listener, so a tap always asks for the
        // opposite of the state on screen.
        boolean isSelfCode = TradeProxy.isSelfStock(stockInfo.mStockCode, stockInfo.mMarket);
        boolean hasGnwCode = FundSearchUtil.isFund(stockInfo);

        if (searchFunction == MODE_CODE_1 || searchFunction == MODE_CODE_2) {
            holder.selfIcon.setVisibility(View.INVISIBLE);
        } else {
            bindIconByMode(position, holder, stockInfo, hasGnwCode, isSelfCode);
            //特殊模式下且 hasGnwCode 时，不设置自选点击监听
            if (!isSpecialMode() || !hasGnwCode) {
                bindSelfCodeClick(position, holder, stockInfo, isSelfCode);
            }
        }
    }

    //根据 mode 模式控制不同 icon 显示
    private void bindIconByMode(final int position, final StockSearchAdapter.ViewHolder holder, final EQBasicStockInfo stockInfo, boolean isCWFund, boolean isSelfCode) {
        // Here the special modes can only be 3, 5 and 12, because bindStockIcon already filtered
        // out 1 and 2.
        if (isSpecialMode()) {
            bindFundSkipAction(position, holder, stockInfo, isCWFund, isSelfCode);
        } else if (searchFunction == MODE_CODE_4 || searchFunction == MODE_CODE_8 || searchFunction == MODE_CODE_7 || searchFunction == MODE_CODE_9|| searchFunction == MODE_CODE_10|| searchFunction == MODE_CODE_11) {
            // These modes hide the icon for fund rows and show the regular self-code icon for the
            // rest.
            updateIconVisibility(holder, isCWFund, isSelfCode);
        } else {
            setSelfCodeIcon(isSelfCode, holder);
        }
    }

    private void bindSelfCodeClick(final int position, final StockSearchAdapter.ViewHolder holder, final EQBasicStockInfo stockInfo, final boolean isSelfCode) {
        // While the code is pending, the listener is null, so taps do nothing until the expiry or
        // the result triggers a rebind.
        holder.selfIcon.setOnClickListener(pendingStocks != null && pendingStocks.containsKey(stockInfo.mStockCode) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelfCode(!isSelfCode, holder.selfIcon, position, stockInfo);
            }
        });
    }


    //添加删除自选股请求接口
    private void toggleSelfCode(final boolean isAdd, View view, final int position, final EQBasicStockInfo stockInfo) {
        // Without a network, a toast is shown and nothing is marked pending or sent, so the row
        // stays tappable.
        if (CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext())) {
            // A no-op listener blocks repeat taps on this icon until the next bind decides again
            // from pendingStocks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            ToastUtil.showTextToastOnMain(context, "网络连接失败", 2000);
            return;
        }
        // The expiry is queued before the code is marked pending. Example: a tap at time t with no
        // selfStockChange for that code by t + 3000 ms leads handleMessage to drop the code and
        // refresh.
        Message message = Message.obtain();
        message.what = MSG_REMOVE_PENDING;
        message.obj = stockInfo.mStockCode;
        mainHandler.sendMessageDelayed(message, SELF_CODE_DELAY_MS);
        pendingStocks.put(stockInfo.mStockCode, stockInfo);
        //发送通知消息

        if (isAdd) {
            // Add and remove send the same extras and differ only in the event type passed to
            // ModuleEvent; the result of getResult is not used.
            ModuleEvent moduleEvent = new ModuleEvent(23);
            moduleEvent.putExtra("get_self_code_frameId", 5204);
            moduleEvent.putExtra("get_self_code_instanceId", -1);
            moduleEvent.putExtra("get_self_code_stock_code", stockInfo.mStockCode);
            moduleEvent.putExtra("get_self_code_stock_name", stockInfo.mStockName);
            moduleEvent.putExtra("get_self_code_stock_hexin_code", stockInfo.mHexinCode);
            moduleEvent.putExtra("get_self_code_stock_market", stockInfo.mMarket);
            HxModuleManager.getInstance().getResult("ifind", moduleEvent);
        } else {
            ModuleEvent moduleEvent = new ModuleEvent(25);
            moduleEvent.putExtra("get_self_code_frameId", 5204);
            moduleEvent.putExtra("get_self_code_instanceId", -1);
            moduleEvent.putExtra("get_self_code_stock_code", stockInfo.mStockCode);
            moduleEvent.putExtra("get_self_code_stock_name", stockInfo.mStockName);
            moduleEvent.putExtra("get_self_code_stock_hexin_code", stockInfo.mHexinCode);
            moduleEvent.putExtra("get_self_code_stock_market", stockInfo.mMarket);
            HxModuleManager.getInstance().getResult("ifind", moduleEvent);
        }

        //多选状态下更新当前选中状态
        if (multipleSearch) {
            onSelfCodeToggled(position, isAdd, stockInfo);
        }
    }

    /**
     * Empty default for subclasses; it runs right after the request is sent, not when the result
     * arrives.
     */
    public void onSelfCodeToggled(int position, boolean isAdd, EQBasicStockInfo selectedStockInfo){

    }

    /**
     * Empty hook for subclasses; nothing in this adapter calls it.
     */
    public void onPositionChanged(int position) {
    }

    //设置自选股图标
    private void setSelfCodeIcon(boolean isSelfCode, StockSearchAdapter.ViewHolder holder) {
        // Visibility is forced on because a recycled row may have had the icon hidden.
        holder.selfIcon.setVisibility(View.VISIBLE);
        if (isSelfCode) {
            SkinManager.getInstance().setImageResource(holder.selfIcon, R.drawable.search_self);
        } else {
            SkinManager.getInstance().setImageResource(holder.selfIcon, R.drawable.search_no_self);
        }
    }

    //设置自选股图标
    private void setSelfCodeIconNew(boolean isSelfCode, StockSearchAdapter.ViewHolder holder) {
        // Visibility is left alone; bindFundSkipAction makes the icon visible before calling this.
        if (isSelfCode) {
            SkinManager.getInstance().setImageResource(holder.selfIcon, R.drawable.search_self_new);
        } else {
            SkinManager.getInstance().setImageResource(holder.selfIcon, R.drawable.search_no_self_new);
        }
    }

    //更新 Icon
    private void updateIconVisibility(StockSearchAdapter.ViewHolder holder, boolean isCWFund, boolean isSelfCode) {
        // Fund rows in these modes get no icon, but bindStockIcon still attaches the self-code
        // click to the hidden view.
        if (isCWFund) {
            holder.selfIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.selfIcon.setVisibility(View.VISIBLE);
            setSelfCodeIcon(isSelfCode, holder);
        }
    }

    /**
     * Special-mode rows always show the icon. Fund rows get a jump icon whose tap posts the stock
     * info instead of changing self codes, and other rows get the alternate self-code artwork.
     */
    private void bindFundSkipAction(final int position, final StockSearchAdapter.ViewHolder holder, final EQBasicStockInfo stockInfo, boolean isCWFund, boolean isSelfCode) {
        holder.selfIcon.setVisibility(View.VISIBLE);
        if (isCWFund) {//显示跳转 ICON，点击发送股票信息而不是添加自选操作
            holder.selfIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.search_skip));
            holder.selfIcon.setOnClickListener(pendingStocks != null && pendingStocks.containsKey(stockInfo.mStockCode) ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A stock that fails HexinUtils validation is ignored and no event is posted.
                    if (!HexinUtils.isStockInfoValid(stockInfo)) {
                        return;
                    }
                    TradeProxy.postStockInfoEvent(stockInfo);
                }
            });
        } else {
            setSelfCodeIconNew(isSelfCode, holder);
        }
    }
}
