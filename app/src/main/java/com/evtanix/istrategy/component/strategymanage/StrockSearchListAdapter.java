/*
 * Adapts a list of StructModel search results into three-column rows showing name, code and extra
 * info. It also returns a row's code or EQBasicStockInfo by position. setData replaces the list
 * and refreshes the view. A message whose what equals refreshMessage, sent to handler, also
 * refreshes the view on the handler's thread. Each row's touch listener asks an optional
 * OnHideSoftKeyboardListener to close the keyboard without consuming the touch.
 */
package com.evtanix.istrategy.component.strategymanage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.keyboard.OnHideSoftKeyboardListener;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

/**
 * 策略 搜索股票 adapter
 */
public class StrockSearchListAdapter extends BaseAdapter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the adapter. Messages with any other what are ignored.
     */
    protected Handler handler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 101964, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (msg.what == refreshMessage) {
                notifyDataSetChanged();
            }
        };
    };

    /**
     * The only message code the handler reacts to.
     */
    public static final int refreshMessage = 5;

    private Context context;

    /**
     * Held by reference exactly as passed to setData. Null means an empty list.
     */
    private ArrayList<StructModel> items;

    private LayoutInflater inflater;

    private OnHideSoftKeyboardListener keyboardListener;

    /**
     * Caches a row's three label views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView firstText;

        TextView secondText;
        
        TextView thirdText;

        ViewHolder() {
        }
    }

    public StrockSearchListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<StructModel> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 101957, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the caller's list itself, so later changes to it appear on the next refresh.
        items = data;
        notifyDataSetChanged();
    }

    public String getStockCode(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 101958, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Returns null when there is no data or pos is past the end; for example, pos 3 with 3
        // items returns null.
        if (items == null || items.size() <= pos) {
            return null;
        }
        // The code comes from the model's data field.
        return items.get(pos).data;
    }

    public EQBasicStockInfo getStockInfo(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 101959, new Class[]{Integer.TYPE}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // Uses the same bounds rule as getStockCode; the model converts itself into the stock
        // info.
        if (items != null && items.size() > pos) {
            StructModel info = items.get(pos);
            return info.toBasicStockInfo();
        }
        return null;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 101960, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // A null list counts as empty, so the list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int pos) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 101961, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }

        if (items != null && items.size() > pos) {
            return items.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 101962, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        ViewHolder holder;
        // Only freshly inflated rows look up their labels and set the white text color. Recycled
        // rows reuse the holder stored in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_simple_table_item_strategy, parent, false);
            holder = new ViewHolder();
            holder.firstText = (TextView) convertView.findViewById(com.evtanix.form.R.id.search_log_list_item0);
            holder.firstText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white));
            
            holder.secondText = (TextView) convertView.findViewById(com.evtanix.form.R.id.search_log_list_item1);
            holder.secondText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white));
            
            holder.thirdText = (TextView) convertView.findViewById(com.evtanix.form.R.id.search_log_list_item2);
            holder.thirdText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.white));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for both new and recycled rows, so a recycled row shows this position's
        // data.
        bindItemView(position, holder, convertView);
        // 触摸列表时收起键盘
        convertView.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 101965, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                // The listener is optional. Without one, touches simply pass through.
                if (keyboardListener != null) {
                    keyboardListener.hideSoftKeyboard();
                }
                // Returning false lets the list's normal touch and click handling continue after
                // the keyboard is hidden.
                return false;
            }
        });
        return convertView;
    }

    private void bindItemView(int position, ViewHolder holder, View convertView) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, convertView}, this, changeQuickRedirect, false, 101963, new Class[]{Integer.TYPE, ViewHolder.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // An out-of-range position leaves a recycled row's old text in place.
        if (items == null || items.size() <= position) {
            return;
        }
        StructModel structModel = items.get(position);
        holder.firstText.setText(structModel.getStockName());
        holder.secondText.setText(structModel.getStockCode());
        holder.thirdText.setText(structModel.getExtraInfo());
    }

    public OnHideSoftKeyboardListener getKeyboardListener() {
        return keyboardListener;
    }

    /**
     * Can be set at any time. Rows read the field when touched, so a change also applies to rows
     * already shown.
     */
    public void setKeyboardListener(OnHideSoftKeyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

}
