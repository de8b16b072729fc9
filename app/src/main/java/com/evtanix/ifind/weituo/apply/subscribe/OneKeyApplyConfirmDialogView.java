/*
 * Content of the one-key confirm dialog: a ListView whose rows are OneKeyApplyConfirmDialogItem
 * views, each showing one string from a confirm-lines array. onFinishInflate creates the adapter
 * and a one-pixel skin-colored divider. buildOneKeyApplyConfirmDialogView stores a new array and
 * notifies the adapter, which reads the array through the outer instance. Because the adapter is
 * created at inflation, that build call must come after it. onMeasure caps the list height against
 * the screen height once the dialog grows tall.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OneKeyApplyConfirmDialogView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MyAdapter adapter;
    /**
     * Held by reference as passed in; null means the list shows no rows.
     */
    private String[] confirmLines = null;
    private ListView listView;

    public OneKeyApplyConfirmDialogView(Context context) {
        super(context);
    }

    public OneKeyApplyConfirmDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Notifying the adapter makes the ListView ask getCount and getView again, so rows reflect the
     * new array on the next layout.
     */
    public void buildOneKeyApplyConfirmDialogView(String[] oneKeyApplyConfirmLines) {
        if (PatchProxy.proxy(new Object[]{oneKeyApplyConfirmLines}, this, changeQuickRedirect, false, 88301, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        this.confirmLines = oneKeyApplyConfirmLines;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88300, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.listView = (ListView) findViewById(R.id.listview);
        this.adapter = new MyAdapter();
        this.listView.setAdapter(this.adapter);
        Drawable drawable = new ColorDrawable(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
        this.listView.setDivider(drawable);
        this.listView.setDividerHeight(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 88302, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        double displayHeight = getResources().getDisplayMetrics().heightPixels;
        // Cap the list at 40% of the screen once the dialog reaches half the screen height
        if (0.5d * displayHeight <= getMeasuredHeight()) {
            // Example: on a 2000 px tall screen, a measured height of 1000 px or more sets the
            // list to 800 px. setLayoutParams requests another layout, so the cap applies on the
            // next pass, and nothing here ever lifts it.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.listView.getLayoutParams();
            params.height = (int) (0.4d * displayHeight);
            this.listView.setLayoutParams(params);
        }
    }

    public class MyAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        MyAdapter() {
        }

        @Override
        public int getCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88303, new Class[0], Integer.TYPE);
            if (proxyResult.isSupported) {
                return ((Integer) proxyResult.result).intValue();
            }
            // A null array counts as zero rows rather than failing.
            if (OneKeyApplyConfirmDialogView.this.confirmLines != null) {
                return OneKeyApplyConfirmDialogView.this.confirmLines.length;
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 88304, new Class[]{Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            // Out-of-range or null-array positions give null, which setItemValue treats as empty
            // and ignores.
            if (OneKeyApplyConfirmDialogView.this.confirmLines == null || OneKeyApplyConfirmDialogView.this.confirmLines.length <= position) {
                return null;
            }
            return OneKeyApplyConfirmDialogView.this.confirmLines[position];
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 88305, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            LayoutInflater inflater = LayoutInflater.from(OneKeyApplyConfirmDialogView.this.getContext());
            // Recycled rows are reused as is. Inflating against listView with attach false gives
            // list layout params without adding the row, and the layout's root must be a
            // OneKeyApplyConfirmDialogItem for the cast below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.apply_one_key_confirm_item_view, OneKeyApplyConfirmDialogView.this.listView, false);
            }
            OneKeyApplyConfirmDialogItem oneKeyApplyConfirmDialogItem = (OneKeyApplyConfirmDialogItem) convertView;
            String lineText = (String) getItem(position);
            oneKeyApplyConfirmDialogItem.setItemValue(lineText);
            return convertView;
        }
    }
}
