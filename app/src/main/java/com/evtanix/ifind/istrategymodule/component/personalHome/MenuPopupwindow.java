/*
 * Builds a small PopupWindow whose content is a one-row grid of text labels, one per entry of
 * dataList shown through toString(). A tap on any label reports the anchor view and the
 * IstrategyAddInfo given at construction to the listener, then dismisses the popup, so the tapped
 * position does not change what is reported. The constructor does all the setup but never shows
 * the window. The caller takes it from getPopupWindow(), shows it, and must register a listener
 * with setOnMenuPopupWindowClickListener before the user taps.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.ifind.istrategymodule.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class MenuPopupwindow {
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnMenuPopupWindowClickListener listener;
    private GridView gridView;
    private List<Object> dataList;
    private PopupWindow popupWindow;
    private Context context;
    private MyAdapter adapter;
    private IstrategyAddInfo info;
    private View anchorView;

    public interface OnMenuPopupWindowClickListener {
        void onItemClick(View view,IstrategyAddInfo info);
    }

    /**
     * The fields setupPopup reads (context, dataList, adapter) are assigned before it runs; the
     * anchor and info are kept only to be handed back in the click callback.
     */
    public MenuPopupwindow(Context context, List<Object> dataList,View showAtView,IstrategyAddInfo info) {
        this.context = context;
        this.dataList = dataList;
        adapter = new MyAdapter();
        anchorView = showAtView;
        this.info = info;
        if(popupWindow != null) {
            popupWindow.dismiss();
        }
        setupPopup();
    }

    private void setupPopup() {
        if(PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67263, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent; the popup's size comes from the explicit setWidth and
        // setHeight below, not from the layout root.
        View contentView = layoutInflater.inflate(R.layout.del_istrategy_popupwindow, null);

        gridView = (GridView) contentView.findViewById(R.id.del_popup_view);

        popupWindow = new PopupWindow(contentView);
        // A focusable popup takes key input, so the back key dismisses it.
        popupWindow.setFocusable(true);

        // One column per entry puts every label on a single row; for example, two entries give a
        // 1x2 grid.
        gridView.setNumColumns(dataList.size());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(PatchProxy.proxy(new Object[]{parent, view,new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 67264, new Class[]{AdapterView.class, View.class,Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // position and id are not used, so every label produces the same callback before
                // the popup closes.
                listener.onItemClick(anchorView, info);
                popupWindow.dismiss();
            }
        });
        gridView.measure(0, 0);


        // The popup gets a fixed size from the global_height_60 and global_height_25 dimensions,
        // however many labels it holds.
        int popWidth = context.getResources().getDimensionPixelOffset(
                R.dimen.global_height_60);
        int popHeight = context.getResources().getDimensionPixelOffset(
                R.dimen.global_height_25);

        popupWindow.setWidth(popWidth);
        popupWindow.setHeight(popHeight);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

    }

    /**
     * Adapter over the outer dataList; every item id is 0.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {}

        @Override
        public int getCount() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67265, new Class[]{}, Integer.TYPE);
            if(result.isSupported) {
                return (Integer) result.result;
            }
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 67266, new Class[]{int.class}, Object.class);
            if(result.isSupported) {
                return result.result;
            }
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 67267, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if(result.isSupported) {
                return (View) result.result;
            }
            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                convertView = (View) LayoutInflater.from(context).inflate(R.layout.list_ment_popupwindow, null);
                holder.label = (TextView) convertView.findViewById(R.id.tv_list_item);
                
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Labels come from toString(), so dataList may hold any objects, including plain
            // strings.
            holder.label.setText(dataList.get(position).toString());
            return convertView;
        }
        
    }


    /**
     * Caches the label view of one cell in the view's tag, so recycled cells skip findViewById.
     */
    public class Holder {
        TextView label;

        Holder() {}
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setOnMenuPopupWindowClickListener(OnMenuPopupWindowClickListener listener) {
        this.listener = listener;
    }


}
