/*
 * Adapter for a list of stocks matching a search key; each row shows its code and name with the
 * key highlighted and reports clicks to an ILocalDbListener. Rows come only from setData. search
 * passes the query to the shared StockSearcher with this adapter as both requester and result
 * listener. requestStockSearchFinished hands the results to the listener's showResult rather than
 * into the displayed list, so the caller decides what to feed back through setData. Touching any
 * row asks the keyboard listener to hide the soft keyboard.
 */
package com.evtanix.android.component.market.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DefaultLocale"})
public class NewReportStockListAdapter extends BaseAdapter implements StockSearcher.IRequestStockSearchListener, StockSearcher.IStockSearchRequester {
    public static final int MSG_REFRESH = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private ILocalDbListener localDbListener;
    private Context mContext;
    // Rows shown; set only by setData. getCount, getItem, bindView and the index getters each
    // treat a null list, or an index at or past its size, as having no row.
    private List<EQBasicStockInfo> stockList;
    private boolean isShowToast = true;

    // The no-argument Handler constructor binds it to the looper of the thread that builds the
    // adapter; only message 1 (MSG_REFRESH) triggers notifyDataSetChanged.
    @SuppressLint({"HandlerLeak"})
    protected Handler mHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 26638, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1) {
                NewReportStockListAdapter.this.notifyDataSetChanged();
            }
        }
    };
    private LayoutInflater mInflater = null;
    private OnHideSoftKeyboardListener mKeyboardListener = null;
    // Set together with the rows in setData and used by bindView for highlighting.
    protected String searchKey;
    // Starts at 1 and is incremented before each search is sent, so the first search goes out with
    // id 2.
    private int searchRequestId = 1;
    // The last result list from StockSearcher; once a result has arrived it is never null.
    private List<EQBasicStockInfo> searchResultList;
    private String searchStr = "";

    // onNetItemClick receives a row's code text and name when it is clicked; showResult receives
    // each search result list.
    public interface ILocalDbListener {
        void onNetItemClick(String code, String name);

        void showResult(List<EQBasicStockInfo> list);
    }

    // Every row reports id 0.
    public long getItemId(int i) {
        return 0;
    }

    // Returns false for every input.
    public boolean requestStockSearchFilter(CharSequence charSequence) {
        return false;
    }

    public class ViewHolder {
        TextView codeText;
        TextView nameText;
        ImageView selfCodeIcon;

        ViewHolder() {
        }
    }

    public NewReportStockListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    // With a null list or an index past the end, nothing is bound and a recycled row keeps its old
    // text and click listener.
    private void bindView(final int i, ViewHolder viewHolder, View view) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), viewHolder, view}, this, changeQuickRedirect, false, 26632, new Class[]{Integer.TYPE, ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        List<EQBasicStockInfo> list = this.stockList;
        if (list != null && list.size() > i) {
            EQBasicStockInfo info = this.stockList.get(i);
            String hexinCode = info.mHexinCode;
            CharSequence highlighted;
            // When the code contains the key as typed, the match position is found
            // case-insensitively and that span goes to highlightRange. For example, code 600519
            // with key 005 gives start 1 and end 4. Any other code goes to highlightKeyword.
            if (hexinCode != null) {
                if (hexinCode.contains(this.searchKey)) {
                    int indexOf = info.mHexinCode.toUpperCase().indexOf(this.searchKey.toUpperCase());
                    int length = this.searchKey.length() + indexOf;
                    highlighted = HexinUtils.highlightRange(info.mHexinCode, indexOf, length);
                } else {
                    highlighted = HexinUtils.highlightKeyword(info.mHexinCode, this.searchKey);
                }
            } else {
                // A null code is still handed to highlightKeyword.
                highlighted = HexinUtils.highlightKeyword(hexinCode, this.searchKey);
            }
            viewHolder.codeText.setText(highlighted);
            final String stockName = info.mStockName;
            // The name is only highlighted when the pinyin field is non-null. Otherwise it is
            // shown as plain text.
            if (info.mStockPingY != null) {
                viewHolder.nameText.setText(HexinUtils.highlightKeyword(stockName, this.searchKey));
            } else {
                viewHolder.nameText.setText(stockName);
            }
            // The click reports the characters of the highlighted code as a plain String, not the
            // styled text.
            final String clickedCode = highlighted.toString();
            view.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 26640, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (NewReportStockListAdapter.this.localDbListener != null) {
                        NewReportStockListAdapter.this.localDbListener.onNetItemClick(clickedCode, stockName);
                    }
                }
            });
        }
    }

    // Same bounds rule as getItem. This returns mHexinCode, while getStockCode returns mStockCode.
    public String getHexinCode(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26633, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<EQBasicStockInfo> list = this.stockList;
        return (list == null || list.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mHexinCode;
    }

    public String getStockCode(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26634, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<EQBasicStockInfo> list = this.stockList;
        return (list == null || list.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mStockCode;
    }

    public String getStockName(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26635, new Class[]{Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<EQBasicStockInfo> list = this.stockList;
        return (list == null || list.size() <= i) ? null : ((EQBasicStockInfo) this.stockList.get(i)).mStockName;
    }

    // A null query is ignored. Each accepted query gets a new id and is kept as searchStr, both
    // exposed through getStockSearchRequestId and getStockSearchStr. Network search is switched on
    // and report-center mode off on the shared searcher before every call.
    public void search(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 26637, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (str != null) {
            this.searchRequestId++;
            this.searchStr = str;
            StockSearcher.getInstance().setNetworkSearch(true);
            StockSearcher.getInstance().setReportCenterMode(false);
            StockSearcher.getInstance().search(str, this.searchRequestId, this, this, false);
        }
    }

    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 26630, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        List<EQBasicStockInfo> list = this.stockList;
        if (list == null || list.size() <= i) {
            return null;
        }
        return this.stockList.get(i);
    }

    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26629, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<EQBasicStockInfo> list = this.stockList;
        return list == null ? 0 : list.size();
    }

    public int getStockSearchRequestId() {
        return this.searchRequestId;
    }

    public String getStockSearchStr() {
        return this.searchStr;
    }

    // A recycled convertView reuses its ViewHolder from the tag. Only a newly inflated row hides
    // the self-code icon, so a recycled row keeps whatever icon state it had.
    public View getView(final int i, View view, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(i), view, viewGroup}, this, changeQuickRedirect, false, 26631, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        ViewHolder viewHolder;
        if (view == null) {
            view = this.mInflater.inflate(R.layout.view_simple_table_item4, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.codeText = (TextView) view.findViewById(R.id.search_log_list_item0);
            viewHolder.nameText = (TextView) view.findViewById(R.id.search_log_list_item1);
            viewHolder.selfCodeIcon = (ImageView) view.findViewById(R.id.is_self_code);
            viewHolder.selfCodeIcon.setVisibility(View.GONE);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        bindView(i, viewHolder, view);
        // The touch listener returns false, so the touch is not consumed and the row's click
        // listener still fires.
        view.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public boolean onTouch(View view, MotionEvent motionEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 26639, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                if (NewReportStockListAdapter.this.mKeyboardListener != null) {
                    NewReportStockListAdapter.this.mKeyboardListener.hideSoftKeyboard();
                }
                return false;
            }
        });
        return view;
    }

    // The request id and query text are not checked here. A null list is replaced by an empty one
    // so showResult never receives null.
    public void requestStockSearchFinished(int i, List<EQBasicStockInfo> list, CharSequence charSequence, boolean isLogSearch) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), list, charSequence, Byte.valueOf(isLogSearch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 26636, new Class[]{Integer.TYPE, List.class, CharSequence.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.searchResultList = list;
        if (this.searchResultList == null) {
            this.searchResultList = new ArrayList<>();
        }
        if (this.localDbListener != null) {
            this.localDbListener.showResult(this.searchResultList);
        }
    }

    // Keeps the list by reference along with the key, then redraws. bindView calls contains on the
    // key, so the key must be non-null whenever a row has a non-null code.
    public void setData(List<EQBasicStockInfo> list, String str) {
        if (PatchProxy.proxy(new Object[]{list, str}, this, changeQuickRedirect, false, 26628, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.stockList = list;
        this.searchKey = str;
        notifyDataSetChanged();
    }

    public void setKeyboardListener(OnHideSoftKeyboardListener onHideSoftKeyboardListener) {
        this.mKeyboardListener = onHideSoftKeyboardListener;
    }

    public void setLocalDbListener(ILocalDbListener iLocalDbListener) {
        this.localDbListener = iLocalDbListener;
    }
}
