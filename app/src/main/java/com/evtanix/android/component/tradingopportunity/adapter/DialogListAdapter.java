/*
 * Adapts a list of SelectItem rows for an Android list widget, drawing each row as an icon plus a
 * text whose selected state and colour follow the item. The constructor measures the widest item
 * name to derive a row width and a centring offset, and notifyDataSetChanged measures the width
 * again before redrawing. getView inflates a row once, stores a ViewHolder in its tag and rebinds
 * that holder on reuse. The holder's click listener reports the row's current position and item to
 * the registered OnItemClickListener. Most methods first ask the Robust PatchProxy, and when it
 * reports a supported patch, the patch's result replaces the method body.
 */
package com.evtanix.android.component.tradingopportunity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.moneyshot.R;
import com.evtanix.retrofit.bean.tradingopportunity.SelectItem;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {

    /**
     * Redirect read by each PatchProxy.proxy call in this adapter, its holder and the holder's
     * listener; when the proxy reports isSupported, the patched result is used and the original
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 单个条目点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * Item被点击时回调
         *
         * @param position Item对应position
         * @param item     Item数据
         */
        void onItemClick(int position, SelectItem item);
    }

    /**
     * The constructor iterates this list to measure it, so it must be non-null when passed in;
     * getCount is the only method that maps null to zero rows.
     */
    private List<SelectItem> items;

    private Context context;

    private OnItemClickListener itemClickListener = null;

    /**
     * Both start at -1, but the constructor overwrites them at once: maxItemWidth is the widest
     * text plus padding in pixels, and horizontalOffset is half of the screen width left beside
     * it.
     */
    private int maxItemWidth = -1;
    private int horizontalOffset = -1;

    public DialogListAdapter(Context context, List<SelectItem> items) {

        this.context = context;
        this.items = items;

        this.maxItemWidth = measureMaxWidth(this.context, this.items);
        // Centres a row of maxItemWidth on the screen: on a 1080 px wide display with a 400 px
        // width, the offset is (1080 - 400) / 2 = 340. It turns negative when the width exceeds
        // the screen, and it is set only here, not in notifyDataSetChanged.
        this.horizontalOffset =
                (this.context.getResources().getDisplayMetrics().widthPixels - this.maxItemWidth) / 2;
    }

    /**
     * Measures each name with a Paint sized to font_standard_26 and returns the largest width plus
     * the default_70dp padding; an empty list yields the padding alone.
     */
    private static int measureMaxWidth(Context context, List<SelectItem> items) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, items}, null, changeQuickRedirect, true, 36834, new Class[]{Context.class, List.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int maxTextWidth = 0;

            Paint paint = new Paint();
            paint.setTextSize((float) context.getResources()
                    .getDimensionPixelSize(R.dimen.font_standard_26));
            for (SelectItem item : items) {
                float textWidth = paint.measureText(item.getName());
                // A new maximum is stored truncated and plus one, so fractional widths round up:
                // widths 80.3 then 120.0 store 81, then 121. Later names are compared against this
                // bumped value.
                if (textWidth > maxTextWidth) {
                    maxTextWidth = (int) textWidth + 1;
                }
            }

            return maxTextWidth + context.getResources()
                    .getDimensionPixelSize(R.dimen.default_70dp);
        }
    }

    /**
     * Does nothing when no listener is registered, so a click before setItemClickListener is
     * dropped.
     */
    private void notifyItemClick(int position, SelectItem item) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), item}, this, changeQuickRedirect, false, 36839, new Class[]{Integer.TYPE, SelectItem.class}, Void.TYPE);
        if (!result.isSupported) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(position, item);
            }

        }
    }

    /**
     * Passing attachToRoot false applies the parent's layout params while leaving the list widget
     * to add the row itself.
     */
    public View inflateItemView(int layoutResID, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(layoutResID), parent}, this, changeQuickRedirect, false, 36840, new Class[]{Integer.TYPE, ViewGroup.class}, View.class);
        return result.isSupported ? (View) result.result : LayoutInflater.from(this.context).inflate(layoutResID, parent, false);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36836, new Class[0], Integer.TYPE);
        // A null list counts as zero rows, so the widget never asks getView for a row of it.
        return result.isSupported ? ((Integer) result.result).intValue() : (this.items == null ? 0 : this.items.size());
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 36837, new Class[]{Integer.TYPE}, Object.class);
        return result.isSupported ? result.result : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), convertView, parent}, this, changeQuickRedirect, false, 36838, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // A fresh row gets its ViewHolder stored as the tag; a recycled row reuses that
            // holder, and bind overwrites its position, item, text, colour and selection, so
            // nothing from the previous row remains.
            if (convertView == null) {
                convertView = this.inflateItemView(R.layout.view_dialog_listview_item, parent);
                convertView.setTag(new DialogListAdapter.ViewHolder(convertView));
            }

            ((DialogListAdapter.ViewHolder) convertView.getTag()).bind(position, this.items
                    .get(position));
            return convertView;
        }
    }

    /**
     * Measures the names again before notifying observers, so edits made to the same items list
     * are reflected in maxItemWidth.
     */
    @Override
    public void notifyDataSetChanged() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36835, new Class[0], Void.TYPE);
        if (!result.isSupported) {
            this.maxItemWidth = measureMaxWidth(this.context, this.items);
            super.notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's icon and text views along with the last bound position and item; as an
     * inner class it reaches the adapter's context and notifyItemClick.
     */
    public class ViewHolder {
        private View rootView;
        private ImageView selectIcon;
        private TextView contentView;
        public int position;
        private SelectItem item;

        public ViewHolder(View convertView) {
            this.rootView = convertView;
            this.selectIcon = (ImageView) convertView.findViewById(R.id.select);
            this.contentView = (TextView) this.rootView.findViewById(R.id.content);
            // Installed once per inflated row; it reads the holder's position and item fields at
            // click time, so after a recycled row is rebound it reports the new row, not the one
            // it was created for.
            this.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36842, new Class[]{View.class}, Void.TYPE);
                    if (result.isSupported) {
                        return;
                    }

                    notifyItemClick(position, item);
                }
            });
        }

        private void bind(int position, SelectItem item) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(position), item}, this, changeQuickRedirect, false, 36841, new Class[]{Integer.TYPE, SelectItem.class}, Void.TYPE);
            if (!result.isSupported) {
                this.position = position;
                this.item = item;
                // Selection sets the selected state on both the text and the icon and switches the
                // text colour, taken from CommonThemeManager, between red_E93030_FD4332 and
                // text_dark_color.
                if (item.isSelected()) {
                    this.contentView.setSelected(true);
                    this.selectIcon.setSelected(true);
                    this.contentView.setTextColor(CommonThemeManager
                            .getColor(DialogListAdapter.this.context, R.color.red_E93030_FD4332));
                } else {
                    this.contentView.setSelected(false);
                    this.selectIcon.setSelected(false);
                    this.contentView.setTextColor(CommonThemeManager
                            .getColor(DialogListAdapter.this.context, R.color.text_dark_color));
                }

                this.contentView.setText(item.getName());
            }
        }
    }
}
