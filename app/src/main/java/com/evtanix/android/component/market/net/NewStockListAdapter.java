/*
 * Stock list adapter built on StockListAdapter that keeps its own row list and search key, set
 * through setData and emptied by clearList. Count and index lookups read that list and return 0 or
 * null when it is missing or the index is past its end. A self-stock change is turned into a
 * MSG_REFRESH message, so notifyDataSetChanged runs on mHandler2's looper. matchesConstraint hands
 * the typed text to HxTool.
 */
package com.evtanix.android.component.market.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.evtanix.android.component.search.HxTool;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale"})
public class NewStockListAdapter extends StockListAdapter implements SelfStockChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int MSG_REFRESH = 5;
    protected String searchKey;
    // Held by reference, so clearList empties the same list object that was passed to setData.
    private ArrayList<EQBasicStockInfo> stockList;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private HxTool hxTool = null;
    private OnHideSoftKeyboardListener mKeyboardListener = null;
    private boolean isShowToast = true;
    // Bound to the looper of the thread that constructs the adapter; only what == 5 (MSG_REFRESH)
    // is acted on.
    @SuppressLint({"HandlerLeak"})
    protected Handler mHandler2 = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26649, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 5) {
                NewStockListAdapter.this.notifyDataSetChanged();
            }
        }
    };

    // The HxTool built here is what matchesConstraint relies on.
    public NewStockListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.hxTool = new HxTool(context);
    }

    // The key is reset even when there is no list, but a redraw only happens when a list exists.
    public void clearList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.searchKey = null;
        ArrayList arrayList = this.stockList;
        if (arrayList != null) {
            arrayList.clear();
            notifyDataSetChanged();
        }
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26643, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ArrayList arrayList = this.stockList;
        return arrayList == null ? 0 : arrayList.size();
    }

    public OnHideSoftKeyboardListener getKeyboardListener() {
        return this.mKeyboardListener;
    }

    // Index lookup by row. getStockCode(int) returns mStockCode, while the
    // getStockCode(EQBasicStockInfo) overload below returns mHexinCode.
    public String getHexinCode(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26644, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ArrayList arrayList = this.stockList;
        return (arrayList == null || arrayList.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mHexinCode;
    }

    public String getStockCode(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26645, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ArrayList arrayList = this.stockList;
        return (arrayList == null || arrayList.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mStockCode;
    }

    @Override
    public List<EQBasicStockInfo> getStockList() {
        return this.stockList;
    }

    public String getStockName(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26646, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ArrayList arrayList = this.stockList;
        return (arrayList == null || arrayList.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mStockName;
    }

    public boolean isShowToast() {
        return this.isShowToast;
    }

    // Returns whatever handleSecretCommand reports for the text, or false when no HxTool is
    // present.
    public boolean matchesConstraint(CharSequence charSequence) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 26648, new Class[]{CharSequence.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        HxTool tool = this.hxTool;
        if (tool != null) {
            return tool.handleSecretCommand(charSequence);
        }
        return false;
    }

    // Both arguments are ignored. Any add or remove only queues a redraw through mHandler2, so the
    // list refreshes on that handler's thread rather than the caller's.
    public void selfStockChange(boolean isAddSelfStock, String stockCode) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(isAddSelfStock ? (byte) 1 : (byte) 0), stockCode}, this, changeQuickRedirect, false, 26647, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mHandler2.sendEmptyMessage(5);
    }

    // Replaces the row list and key together and redraws straight away on the calling thread.
    public void setData(ArrayList<EQBasicStockInfo> arrayList, String str) {
        if (PatchProxy.proxy(new Object[]{arrayList, str}, this, changeQuickRedirect, false, 26641, new Class[]{ArrayList.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockList = arrayList;
        this.searchKey = str;
        notifyDataSetChanged();
    }

    @Override
    public void setKeyboardListener(OnHideSoftKeyboardListener onHideSoftKeyboardListener) {
        this.mKeyboardListener = onHideSoftKeyboardListener;
    }

    @Override
    public void setShowToast(boolean showToast) {
        this.isShowToast = showToast;
    }

    public void syncSelfStockSuccess() {
    }

    // Unlike getStockCode(int), which reads mStockCode, this overload returns mHexinCode.
    @Override
    public String getStockCode(@NonNull EQBasicStockInfo stockInfo) {
        return stockInfo.mHexinCode;
    }

    @Override
    public String getStockName(@NonNull EQBasicStockInfo stockInfo) {
        return stockInfo.mStockName;
    }
}
