/*
 * Shows a list of strings in a popup placed at a given view and reports which one the user picks.
 * The popup, its ListView and its adapter are built on the first showPopup call from the array
 * held at that moment; later calls only show the popup again if it is not already visible. Tapping
 * a row closes the popup and passes that row's string to the item listener. Any dismissal is
 * forwarded to the dismiss listener. Both listeners can be set at any time, because the inner
 * callbacks read the fields when they fire.
 */
package com.evtanix.ifind.databrowser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.widget.pop.PopupView;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DBTitlePopManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Strings from the constructor or setDatas; they are handed to the adapter only when the popup
     * is first built.
     */
    private String datas[];
    private MyAdapter adapter;
    private PopupView popupView;
    private DBTitlePopManager.OnDismissListener dismissListener;
    private DBTitlePopManager.OnItemClickListener itemClickListener;

    public DBTitlePopManager(@NonNull Context context, String[] datas) {
        this.context = context;
        this.datas = datas;
    }

    public void showPopup(View view) {
        if(PatchProxy.proxy(new Object[]{view}, this, DBTitlePopManager.changeQuickRedirect, false, 62197, new Class[]{View.class}, Void.TYPE).isSupported){
            return;
        }
        // The popup is built lazily and only on the first show. A later setDatas changes neither
        // the rows shown nor the measured height.
        if (view == null)
            return;
        if (popupView == null) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.data_layout_db_popupwindow, null);
            // The popup width is half the display width, for example 540 pixels on a display 1080
            // pixels wide.
            final int sreenWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            ListView listView = (ListView) contentView.findViewById(R.id.data_id_db_popuplist);
            listView.setDivider(new ColorDrawable(CompatibilityMethod.getColor(context, R.color.data_color_popup_view_line_color)));
            // The divider is one pixel high and is coloured from the popup line colour resource.
            listView.setDividerHeight(1);
            adapter = new MyAdapter(datas);
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 62199, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported){
                        return;
                    }
                    // Dismisses first, so the listener runs after the popup starts closing. The
                    // position indexes the rows the adapter shows.
                    dismissPopup();
                    // With no item listener set, a tap only closes the popup.
                    if (itemClickListener != null && adapter.datas != null) {
                        itemClickListener.onItemSelected(adapter.datas[position]);
                    }
                }
            });
            // Measured after the adapter is attached, so the height reflects the rows present in
            // datas at build time.
            int contentViewHeight = HexinUtils.measureListViewHeight(listView);
            popupView = new PopupView(context, sreenWidth * 1 / 2, contentViewHeight, 1, 0.5, false,
                    contentView);
            popupView.setFrameColor(context.getResources().getColor(R.color.data_color_text_default_color));
            popupView.setContentViewColor(context.getResources().getColor(R.color.data_color_popup_view_bg_color));
            popupView.setContentView(contentView);
            popupView.setOutsideTouchable(true);
            popupView.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDismiss() {
                    if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62200, new Class[0], Void.TYPE).isSupported){
                        return;
                    }
                    // Runs for every dismissal, including the one started by a row tap and closes
                    // caused by the outside touches enabled above.
                    if (dismissListener != null)
                        dismissListener.onDismiss();
                }
            });
        }

        // A call made while the popup is visible does nothing, so repeated taps on the anchor do
        // not reopen it.
        if (!popupView.isShowing()) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            // Passes x 0 and the anchor's top y in window coordinates; for example, 200 for an
            // anchor whose top sits 200 pixels down the window.
            popupView.showAtPosition(0, location[1], Gravity.TOP, 0);
        }
    }

    public void dismissPopup() {
        if(PatchProxy.proxy(new Object[0], this, DBTitlePopManager.changeQuickRedirect, false, 62198, new Class[0], Void.TYPE).isSupported){
            return;
        }
        // Does nothing before the popup is built or when it is not showing.
        if (popupView != null && popupView.isShowing()) {
            popupView.dismiss();
        }
    }

    public void setDatas(String[] datas) {
        this.datas = datas;
    }

    /**
     * Adapter over its own reference to the array; a null array gives zero rows and no text.
     */
    public class MyAdapter extends BaseAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;
        private String datas[];

        public MyAdapter(String[] datas) {
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas != null ? datas.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return datas != null ? datas[position] : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers must rely on positions rather than ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 62201, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (patchProxyResult.isSupported) {
                return (View) patchProxyResult.result;
            }
            ViewHolder viewHolder;
            // Reuses recycled rows. A new row is inflated only when none is passed in, and its
            // TextView is cached in a ViewHolder tag so that later reuse skips findViewById.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(context, R.layout.data_layout_data_item_title_pop, null);
                viewHolder.textView = convertView.findViewById(R.id.data_id_textView_content);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (datas != null) {
                viewHolder.textView.setText(datas[position]);
            }
            return convertView;
        }

        public class ViewHolder {
            TextView textView;
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public interface OnItemClickListener {
        void onItemSelected(String data);
    }

    public void setOnDismissListener(DBTitlePopManager.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnItemClickListener(DBTitlePopManager.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
