package com.evtanix.android.component.market.net;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.search.OnAddDeletSelfCodeListener;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.view.HXToast;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.callback.MethodCallback;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Base adapter for stock search rows; subclasses supply the list and how name and code are shown,
 * and this class handles the add/remove-self-stock button, the in-group status label and
 * soft-keyboard hiding.
 */
public abstract class StockListAdapter extends BaseAdapter implements SelfStockChangeListener {
    protected Context context;
    private LayoutInflater inflater = null;

    public static final String TAG = "StockListAdapter";
    public static final int MSG_REMOVE_PENDING = 1;// 删除pendingStocks
    public static final int MSG_TOAST_ADD = 2;// toast 加入
    public static final int MSG_TOAST_REMOVE = 3;// toast 移除
    public static final int MSG_NOTIFY = 4;// notify

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * How long a row stays marked pending after an add or remove click; its button stays inert
     * until MSG_REMOVE_PENDING clears it.
     */
    private static final long DELAY_MILLIS = 3000;
    private boolean isShowToast = true;
    protected boolean selectable = false;
    /**
     * Keyed by mStockCode; a row whose code is present gets no click listener on its action view,
     * so a second tap is ignored while the request runs.
     */
    private Map<String, EQBasicStockInfo> pendingStocks = new HashMap<String, EQBasicStockInfo>();
    protected boolean showAddButton = true;//是否显示添加按钮
    protected boolean showAddSelfCodeTip = false;//是否展示已添加标签
    protected boolean defaultSelfCodeList = true;//是否使用默认的自选列表判断添加状态
    private String searchKeyword = "";

    protected String selectedCode;
    private HashSet<String> selfCodeSet;
    private OnHideSoftKeyboardListener keyboardListener;
    protected OnAddDeletSelfCodeListener addDeleteSelfCodeListener;
    /**
     * Bound to the main looper, so every map change and notifyDataSetChanged triggered by messages
     * runs on the UI thread even if a self-stock callback arrives elsewhere.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 26668, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case MSG_REMOVE_PENDING:
                    // refreshList sends this message with no obj, so nothing is removed and only a
                    // redraw happens.
                    if (pendingStocks != null && msg.obj instanceof String) {
                        pendingStocks.remove(msg.obj);
                    }
                    notifyDataSetChanged();
                    break;
                case MSG_TOAST_ADD:
                    if (isShowToast) {
                        showToast(msg.obj instanceof String ? (String) msg.obj : null);
                    }
                    break;
                case MSG_TOAST_REMOVE:
                    if (isShowToast) {
                        showToast(msg.obj instanceof String ? (String) msg.obj : null);
                    }
                    break;
                case MSG_NOTIFY:
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    public abstract String getStockName(@NonNull EQBasicStockInfo item);

    public abstract String getStockCode(@NonNull EQBasicStockInfo item);

    public abstract List<EQBasicStockInfo> getStockList();

    public StockListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void addToSelfCodeSet(String thsCode) {
        if (PatchProxy.proxy(new Object[]{thsCode}, this, changeQuickRedirect, false, 26655, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selfCodeSet == null) {
            selfCodeSet = new HashSet<String>();
        }
        selfCodeSet.add(thsCode);
    }

    @Override
    public EQBasicStockInfo getItem(int position) {
        // Returns null instead of throwing when the list is null or position is past its end.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 26658, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (proxyResult.isSupported) {
            return (EQBasicStockInfo) proxyResult.result;
        }
        List<EQBasicStockInfo> list = getStockList();
        if (list != null && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26657, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        List<EQBasicStockInfo> list = getStockList();
        return list != null ? list.size() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 26659, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_stock_search_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.stockcode);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.stockname);
            viewHolder.selfCodeIcon = (ImageView) convertView.findViewById(R.id.is_self_code);
            viewHolder.statusText = (TextView) convertView.findViewById(com.evtanix.ifind.android.R.id.tv_is_self_code);
            viewHolder.actionView = convertView.findViewById(com.fennevex.R.id.linear);
            viewHolder.itemLayout = (LinearLayout) convertView.findViewById(com.evtanix.ifind.android.R.id.ll_click_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The touch listener and visibility below are reset on every call because convertView is
        // recycled and may carry state from another row.
        fillItemView(position, viewHolder, convertView);
        // 触摸列表项时收起软键盘
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 26669, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (keyboardListener != null) {
                    keyboardListener.hideSoftKeyboard();
                }
                return false;
            }
        });
        // Icon shows only when showAddButton is true; the label below shows only when the button
        // is hidden and the tip is on, so at most one of the two is visible.
        if (viewHolder.selfCodeIcon != null && !showAddButton) {
            viewHolder.selfCodeIcon.setVisibility(View.GONE);
        } else if (viewHolder.selfCodeIcon != null) {
            viewHolder.selfCodeIcon.setVisibility(View.VISIBLE);
        }

        if (viewHolder.statusText != null && (showAddButton || !showAddSelfCodeTip)) {
            viewHolder.statusText.setVisibility(View.GONE);
        } else if (viewHolder.statusText != null) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
        }
        //可转债去除状态标志
        EQBasicStockInfo item = getItem(position);
        // Bond entries hide both markers after the general rules above; this assumes both views
        // exist in the inflated layout, as no null check is made here.
        if (item != null && item.isBondEntity()) {
            viewHolder.selfCodeIcon.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.GONE);
        }

        return convertView;
    }

    private boolean hasSelfCodes() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26663, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return selfCodeSet != null && !selfCodeSet.isEmpty();
    }

    public void fillItemView(final int position, ViewHolder holder, View convertView) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, convertView}, this, changeQuickRedirect, false, 26660, new Class[]{Integer.TYPE, ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        final EQBasicStockInfo stockInfo = getItem(position);
        if (stockInfo != null) {
            CharSequence stockName = StringUtils.highlightText(getStockName(stockInfo), searchKeyword, SkinManager.getInstance().getColor(R.color.common_main));
            holder.nameView.setText(stockName);
            CharSequence stockCode = StringUtils.highlightText(getStockCode(stockInfo), searchKeyword, SkinManager.getInstance().getColor(R.color.common_main));

            // The return value is discarded, so this call has no effect on the row.
            stockInfo.isBondEntity();
            holder.codeView.setText(stockCode);

            // The add/remove button is bound only when the status label mode is off.
            if (!showAddSelfCodeTip) {//显示添加自选状态
                bindAddDeleteButton(position, holder, stockInfo);
            }

            if (holder.statusText != null && !showAddButton && showAddSelfCodeTip) {
                bindInModelState(position, holder, stockInfo);
            }

        }

    }

    public boolean isSelectable() {
        return selectable;
    }

    private void bindAddDeleteButton(final int position, final ViewHolder holder, final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, stockInfo}, this, changeQuickRedirect, false, 26661, new Class[]{Integer.TYPE, ViewHolder.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo)) {
            SkinManager.getInstance().setDrawable(holder.selfCodeIcon, R.drawable.delet_to_selfcode);
            // A stock already pending gets a null listener, so clicks are dropped until the
            // delayed MSG_REMOVE_PENDING removes it and redraws.
            holder.actionView.setOnClickListener(pendingStocks == null || !pendingStocks.containsKey(stockInfo.mStockCode) ? new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26670, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    changeSelfCode(false, holder.actionView, position, stockInfo);
                }
            } : null);
        } else {
            SkinManager.getInstance().setDrawable(holder.selfCodeIcon, R.drawable.add_to_selfcode);
            holder.actionView.setOnClickListener((pendingStocks == null || stockInfo == null || !pendingStocks.containsKey(stockInfo.mStockCode)) ? new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26671, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    changeSelfCode(true, holder.actionView, position, stockInfo);
                }
            } : null);
        }
    }

    private void bindInModelState(final int position, final ViewHolder holder, final EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, stockInfo}, this, changeQuickRedirect, false, 26662, new Class[]{Integer.TYPE, ViewHolder.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isSelfCode;

        // The default flag checks the global self-stock list; otherwise membership is by
        // getmHexinCode in selfCodeSet, and an empty or null set means nothing is marked.
        if (defaultSelfCodeList) {
            isSelfCode = stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo);
        } else {
            isSelfCode = hasSelfCodes() && stockInfo != null && !TextUtils.isEmpty(stockInfo.getmHexinCode()) && selfCodeSet.contains(stockInfo.getmHexinCode());
        }

        if (isSelfCode) {
            holder.statusText.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_stock_already_in_model));
            holder.statusText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.ifind.android.R.color.ifind_color_a8a8a8_666666));
            if (defaultSelfCodeList) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26672, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ToastUtil.showToast(context, context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_stock_already_in_model_tips), 2000);
                    }
                });
            }
        } else {
            holder.statusText.setText(context.getResources().getString(com.evtanix.ifind.android.R.string.ifind_string_stock_not_in_model));
            holder.statusText.setTextColor(SkinManager.getInstance().getColor(R.color.color_P9));
            // stockInfo is dereferenced without a null check, unlike the branch above. The
            // itemLayout listener is cleared when this branch sets none, and the row is left
            // unclickable so the list's own item click still reaches it.
            if (defaultSelfCodeList && !stockInfo.isBondEntity()) {
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 26673, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Adding goes through requireAuth first; changeSelfCode runs only from its
                        // callback.
                        MiddlewareProxy.checkAuth(StockListAdapter.this.context, stockInfo != null && stockInfo.isIFinDPermission(), new MethodCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onResult(@Nullable Object obj) {
                                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 26674, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                changeSelfCode(true, holder.itemLayout, position, stockInfo);
                            }
                        });
                    }
                });
            } else {
                holder.itemLayout.setOnClickListener(null);
                holder.itemLayout.setClickable(false);
            }
        }
    }


    public void refreshList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE_PENDING;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void updateSelfStockState(EQBasicStockInfo stockInfo, boolean isAdd) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Byte(isAdd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26665, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = Message.obtain();
        msg.what = MSG_REMOVE_PENDING;
        // stockInfo must be non-null. The code is removed from pendingStocks on the UI thread, and
        // only additions are recorded into selfCodeSet.
        msg.obj = stockInfo.mStockCode;

        if (selfCodeSet != null && isAdd) {
            selfCodeSet.add(stockInfo.getmHexinCode());
        }

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void changeSelfCode(boolean addOrRemove, View view, int position, EQBasicStockInfo stockInfo) {
        if (PatchProxy.proxy(new Object[]{new Byte(addOrRemove ? (byte) 1 : (byte) 0), view, new Integer(position), stockInfo}, this, changeQuickRedirect, false, 26664, new Class[]{Boolean.TYPE, View.class, Integer.TYPE, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network, nothing is marked pending and the click listener stays in place.
        if (!MiddlewareProxy.checkNetworkAvailable(context)) {
            return;
        }
        OnAddDeletSelfCodeListener listener = this.addDeleteSelfCodeListener;
        // A listener returning true takes over the change completely; the button is not disabled
        // and no pending entry is made.
        if (listener != null && listener.addDeletSelfCode(addOrRemove, stockInfo)) {
            return;
        }

        // 请求处理期间屏蔽重复点击
        view.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });


        if (handler != null) {
            // A new click cancels only the delayed clear queued for the same code; other stocks
            // keep their own.
            handler.removeMessages(MSG_REMOVE_PENDING, stockInfo.mStockCode);
            Message msg = Message.obtain();
            msg.what = MSG_REMOVE_PENDING;
            msg.obj = stockInfo.mStockCode;
            handler.sendMessageDelayed(msg, DELAY_MILLIS);
        }

        // Put after the delayed message is queued. Both run on the calling thread, so the 3000 ms
        // clear cannot arrive before this entry exists.
        pendingStocks.put(stockInfo.mStockCode, stockInfo);
        if (addOrRemove) {
            MiddlewareProxy.addSelfStockIfAbsent(5204, stockInfo, !HexinUtils.isSelfCodeCustomGroupEnabled());
        } else {
            MiddlewareProxy.deleteSelfStock(5204, stockInfo, true);
        }
    }

    @Override
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAddSelfStock ? (byte) 1 : (byte) 0), stockCode}, this, changeQuickRedirect, false, 26667, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any self-stock change redraws the whole list; the code and direction are not used.
        handler.sendEmptyMessage(MSG_NOTIFY);
    }

    @Override
    public void syncSelfStockSuccess() {
    }


    public void setKeyboardListener(OnHideSoftKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    /**
     * @param groupSelfCodeSet 设置分组自选股代码集合
     */
    public void setSelfCodeSet(HashSet<String> groupSelfCodeSet) {
        // Stored by reference, not copied; with defaultSelfCodeList off, the in-group labels
        // follow this set and later additions from updateSelfStockState.
        this.selfCodeSet = groupSelfCodeSet;
    }

    public void setDefaultSelfCodeList(boolean defaultSelfCodeList) {
        this.defaultSelfCodeList = defaultSelfCodeList;
    }

    /**
     * 列表项视图缓存
     */
    public class ViewHolder {
        public int position;
        TextView nameView;
        TextView codeView;
        TextView extraView;
        ImageView selfCodeIcon;
        TextView statusText;
        LinearLayout itemLayout;
        View actionView;
        View divider;
    }

    public void setAddDeleteListener(OnAddDeletSelfCodeListener onAddDeletSelfCodeListener) {
        this.addDeleteSelfCodeListener = onAddDeletSelfCodeListener;
    }

    /**
     * 元件为定义搜索框 的输入内容，提供给元件使用
     *
     * @param searchStr
     */
    public void setSearchKeyword(String searchStr) {
        this.searchKeyword = searchStr;
    }

    /**
     * While a page searches a code, its result rows are picked from (isSelectable).
     */
    public void setSearchMode(boolean searchMode) {
        this.selectable = searchMode;
    }

    public void setShowAddButton(boolean showAddBn) {
        this.showAddButton = showAddBn;
    }

    public void setShowAddSelfCodeTip(boolean showAddSelfCodeTv) {
        this.showAddSelfCodeTip = showAddSelfCodeTv;
    }

    /*
     * 展示toast
     */
    private void showToast(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 26656, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shown for 4000 ms; the message sender decides the text, and a null string is passed
        // through as-is.
        HXToast.makeToast(context, content, 4000, 0).showUnlessBusy();
    }

    public void setShowToast(boolean isShowTost) {
        isShowToast = isShowTost;
    }

}
