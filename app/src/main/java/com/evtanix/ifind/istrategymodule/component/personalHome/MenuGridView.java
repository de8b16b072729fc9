/*
 * A LinearLayout wrapping one GridView that shows a row of drawables with single-choice check
 * marks, reporting each tap to a listener along with a caller-chosen sizeStyle flag. The grid is
 * found in onFinishInflate, so this view must be inflated from a layout containing lv_popup_list
 * before setListData is called. setListData stores the caller's drawable list and selection map,
 * then setupGrid sets the columns, attaches the inner adapter and installs the click handler. The
 * handler rewrites the shared selection map in place and refreshes the adapter, whose getView
 * turns the map into visible check marks.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuGridView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must be registered through setOnPopupItemClick before the first tap, because the click
     * handler calls it without a null check.
     */
    private OnPopupWindowItemClickListener listener;
    private GridView gridView;
    private List<Drawable> dataList;
    /**
     * Caller-supplied flag echoed in every onItemClick call and exposed through isSizeStyle; this
     * class never branches on it.
     */
    private boolean sizeStyle = false;

    public interface OnPopupWindowItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id,boolean sizeStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67256, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        gridView = (GridView) findViewById(R.id.lv_popup_list);
    }


    public MenuGridView(Context context) {
        super(context);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private MyAdapter adapter;
    /**
     * Loaded once when the view is constructed and compared in getView with equals. Drawable does
     * not override equals, so only the very same instance counts as the bold one.
     */
    private Drawable boldDrawable = SkinManager.getInstance().getDrawable(R.drawable.bold);
    /**
     * Owned by the caller and changed in place by taps. Its keys must be the same Drawable
     * instances held in dataList, and every shown drawable needs an entry, because clicks and
     * getView unbox the looked-up value.
     */
    private Map<Drawable,Boolean> selectionStates;
    private Context context;

    /**
     * Call only after inflation. selectionStates must be assigned before setupGrid, which reads
     * its size for the column count; the adapter reads the other fields only when the grid asks
     * for views.
     */
    public void setListData(Context context, List<Drawable> dataList,Map<Drawable,Boolean> selectionStates,boolean sizeStyle) {
        if (PatchProxy.proxy(new Object[]{context, dataList,selectionStates,new Byte(sizeStyle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67257, new Class[]{Context.class, List.class,Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        this.context = context;
        this.dataList = dataList;
        this.sizeStyle = sizeStyle;
        adapter = new MyAdapter();
        this.selectionStates = selectionStates;
        setupGrid();
    }

    private void setupGrid() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67258, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // One column per map entry, so with one entry per drawable every item sits in a single
        // row; for example, four drawables in a four-entry map give a 1x4 grid.
        gridView.setNumColumns(selectionStates.size());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(PatchProxy.proxy(new Object[]{parent, view,new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 67259, new Class[]{AdapterView.class, View.class,Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                Drawable clickDrawable = dataList.get(position);
                boolean isSelected = false;
                if(selectionStates != null && selectionStates.size() > 0) {
                    isSelected = selectionStates.get(clickDrawable);
                }
                if(selectionStates == null) {
                    return;
                }
                // Every entry is reset to false first, so at most one item stays selected after
                // the tap.
                Iterator<Drawable> iterator = selectionStates.keySet().iterator();

                while(iterator.hasNext()){
                    Drawable key = iterator.next();
                    selectionStates.put(key,false);
                }

                // Example with drawables A, B, C and B marked true: tapping B leaves all three
                // false and reports position -1, meaning nothing is selected now. Tapping C leaves
                // only C true and reports position 2. The id passed on is always 0, since
                // MyAdapter.getItemId returns 0.
                if(isSelected) {
                    //点击的是已选字体
                    selectionStates.put(clickDrawable,false);
                    listener.onItemClick(parent, view, -1, id,sizeStyle);

                }else{
                    //点击的是未选字体
                    selectionStates.put(clickDrawable,true);
                    listener.onItemClick(parent, view, position, id,sizeStyle);
                }

                // Redraws the cells so the check marks follow the updated map.
                adapter.notifyDataSetChanged();
            }
        });
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED, so the grid measures at its
        // natural size before layout.
        gridView.measure(0, 0);

    }

    /**
     * Adapter over the outer dataList that reads the outer selectionStates, context and
     * boldDrawable whenever the grid requests a cell.
     */
    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {}

        @Override
        public int getCount() {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 67260, new Class[]{}, Integer.TYPE);
            if(result.isSupported) {
                return (Integer) result.result;
            }

            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 67261, new Class[]{int.class}, Object.class);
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
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 67262, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if(result.isSupported) {
                return (View) result.result;
            }

            Holder holder = null;
            if (convertView == null) {
                holder = new Holder();
                // Inflated with a null parent, so the cell root's layout_ attributes are not
                // applied from the layout file.
                convertView = (View) LayoutInflater.from(context).inflate(R.layout.list_item_popupwindow, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.tv_list_item);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.tv_list_cb);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Drawable sizeDrawable = dataList.get(position);
            // Each cell shows its drawable as the icon's background, and the same drawable is the
            // key looked up in selectionStates.
            CompatibilityMethod.setBackgroundCompat(holder.icon, sizeDrawable);

            if(!(sizeDrawable.equals(boldDrawable))) {
                holder.icon.setTag("b");
            }

            // When selectionStates has entries, the icon's tag ends up "B" for the selected
            // drawable and "b" for every other one.
            if(selectionStates != null && selectionStates.size() > 0) {

                boolean isSelected = selectionStates.get(sizeDrawable);

                if(isSelected) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setBackground(SkinManager.getInstance().getDrawable(R.drawable.font_selected));
                    holder.icon.setTag("B");
                    // The check box is made non-clickable and non-focusable so taps on the cell
                    // reach the grid's item click listener.
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setFocusable(false);
                }else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.icon.setTag("b");
                }

            }

            return convertView;
        }

    }


    /**
     * Caches the icon and check box of one cell in the view's tag, so recycled cells skip
     * findViewById.
     */
    public class Holder {
        ImageView icon;
        CheckBox checkBox;

        Holder() {}
    }

    public boolean isSizeStyle() {
        return sizeStyle;
    }

    public void setOnPopupItemClick(OnPopupWindowItemClickListener listener) {
        this.listener = listener;
    }
}
