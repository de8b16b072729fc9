package com.evtanix.ifind.weituo.yyb;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;

/**
 * Builds and shows a modal list dialog of strings with a title, an optional bottom row and a
 * marker on the selected row. show stores the strings and listener, then showDialog wraps a
 * ContentLayout (title, ItemList and, if bottomVisible, the bottom view plus a divider) in a
 * Dialog. Tapping a row calls onItemSelected with its position and string, and tapping the bottom
 * row calls onCancel and dismisses. title, bottomVisible and cancelable are read when the layout
 * and dialog are built, so set them before show; the layout also caps its list so the dialog stays
 * near 60% of screen height.
 */
public class SelectAccountTypeDialog {

    public static final String DEFAULT_TITLE = "切换账号";
    /**
     * A new Dialog is created on each showDialog; subclasses also dismiss it directly.
     */
    protected Dialog dialog;
    // 返回键能否关闭弹框，show 之前设置
    private boolean cancelable = true;
    private String title = DEFAULT_TITLE;
    private boolean bottomVisible = true;

    /**
     * Read lazily by the adapter, so the list always shows whatever show last stored.
     */
    private String[] items;

    /**
     * Index of the row that shows the marker icon; the default of 0 marks the first row.
     */
    private int selectedIndex = 0;

    private OnSelectItemListener listener;


    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        TextView text;
        View divider;
        ImageView deleteIcon;

        ViewHolder() {
        }
    }

    public class ItemList extends HexinAbsListView implements AdapterView.OnItemClickListener {
        public class MyListAdapter extends BaseAdapter {
            private LayoutInflater inflater;

            public MyListAdapter() {
                inflater = LayoutInflater.from(ItemList.this.getContext());
            }

            @Override
            public int getCount() {
                // A null array yields an empty list, so getItem and getView are never asked for
                // rows.
                return items != null ? items.length : 0;
            }

            @Override
            public Object getItem(int position) {
                // Out-of-range positions return null instead of throwing.
                if (position >= 0 && position < items.length) {
                    return items[position];
                }

                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;

                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent, so the root's layout_ attributes from the XML are
                    // not applied.
                    convertView = inflater.inflate(R.layout.component_weituo_select_account_list_item, null);
                    holder.divider = convertView.findViewById(R.id.line);
                    holder.text = (TextView) convertView.findViewById(R.id.yyb_text);
                    holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_icon);
                    // Text color is set only when a row is first created, while background and
                    // divider color are reapplied on every bind.
                    holder.text.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                convertView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.weituo_switchaccount_bg));
                holder.divider.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R
                        .color.ifind_costline_guide_button_divide_color));
                holder.text.setText((String) getItem(position));
                holder.text.setGravity(Gravity.CENTER_VERTICAL);
                // Both branches are needed because rows are recycled; a reused view would
                // otherwise keep the icon from an earlier position.
                if (position == selectedIndex) {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.deleteIcon.setVisibility(View.GONE);
                }

                return convertView;
            }
        }

        private MyListAdapter adapter;

        public ItemList(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public ItemList(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public ItemList(Context context) {
            super(context);
            init();
        }

        private void init() {
            adapter = new MyListAdapter();
            // single choice mode
            setChoiceMode(1);
            setOnItemClickListener(this);
            setAdapter(adapter);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                // Selecting a row does not dismiss the dialog, so the listener must dismiss it if
                // needed.
                listener.onItemSelected(position, adapter.getItem(position));
            }
        }
    }

    public class ContentLayout extends LinearLayout implements View.OnClickListener {
        private ItemList list;
        private View bottomView = null;
        private TextView titleView = null;

        public ContentLayout(Context context, AttributeSet attrs) {
            // Builds no children; only the single-argument constructor calls initViews.
            super(context, attrs);
        }

        public ContentLayout(Context context) {
            super(context);
            initViews();
        }

        private void initViews() {
            list = new ItemList(getContext());
            list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT));
            list.setDividerHeight(0);
            list.setCacheColorHint(getResources().getColor(R.color.transparent));

            LayoutInflater inflater = LayoutInflater.from(getContext());

            //add title
            titleView = new TextView(getContext());
            // Reads title at build time, so a later setTitle does not change an open dialog.
            titleView.setText(title);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.select_account_title_height));
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.weituo_login_problem_margin), 0, 0, 0);
            titleView.setLayoutParams(layoutParams);
            titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen
                    .weituo_font_size_smaller));
            titleView.setTextColor(getContext().getResources().getColor(R.color.weituo_change_account_title));

            //add add account button
            bottomView = inflater.inflate(R.layout.weituo_yyb_switch_account_bottom, null);
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                    .getDimensionPixelSize(R.dimen.switch_account_bottom_height)));
            bottomView.setOnClickListener(this);


            View divide = new View(getContext());
            // A one-pixel-high line placed below the bottom row.
            divide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            divide.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_list_divide_color));
            // This skin color replaces the one set on the title a few lines above.
            titleView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color));
            addView(titleView);
            addView(list);
            // Bottom row and divider are added only when bottomVisible is true at build time.
            // Otherwise the onMeasure cap leaves no room for them.
            if (isBottomVisible()) {
                addView(bottomView);
                addView(divide);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the bottom view is registered with this listener, so other clicks are ignored.
            if (v == bottomView) {
                notifyCancel();
                dialog.dismiss();
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            final int maxHeight = getResources().getDisplayMetrics().heightPixels;
            double realHeight = getMeasuredHeight();

            // Example: on a 2000 px screen the cap is 1200; with a 100 px title and a 120 px
            // bottom row, the list is set to 980 px. The new height takes effect on the next
            // layout pass, not in this measurement.
            if (realHeight >= maxHeight * 0.6) {
                int titleHeight = getResources().getDimensionPixelSize(R.dimen.select_account_title_height);
                // addView converted the list's plain ViewGroup params into LinearLayout ones, so
                // this cast holds.
                LayoutParams lparams = (LayoutParams) list.getLayoutParams();
                lparams.height = (int) (maxHeight * 0.6 - titleHeight - (isBottomVisible() ? getResources()
                        .getDimensionPixelSize(R.dimen.switch_account_bottom_height) : 0));

                list.setLayoutParams(lparams);
            }
        }
    }

    public SelectAccountTypeDialog() {
    }

    public void dismiss() {
        // Does nothing if no dialog was built or it is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isBottomVisible() {
        return bottomVisible;
    }

    public void notifyCancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setSelectedIndex(int selectedAccountIndex) {
        this.selectedIndex = selectedAccountIndex;
    }

    public void setBottomVisible(boolean show) {
        this.bottomVisible = show;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean show(Context context, String[] srcData, OnSelectItemListener listener) {
        // Rejects a null context and null or empty data. In that case nothing is stored and the
        // caller gets false.
        if (context == null || srcData == null || srcData.length <= 0) {
            return false;
        }

        this.listener = listener;
        this.items = srcData;

        showDialog(context);

        return true;
    }

    public interface OnSelectItemListener {
        void onItemSelected(int position, Object item);

        void onCancel();
    }

    public void showDialog(Context context) {
        if (context == null) {
            return;
        }

        // A second show while open is ignored here. show has already replaced items and listener
        // by then, so the open list reads the new data when it rebinds.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        LinearLayout.LayoutParams params;
        ContentLayout layout = new ContentLayout(context);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.notice_bg));
        layout.setOrientation(LinearLayout.VERTICAL);

        dialog = new Dialog(context, R.style.JiaoYiDialog);
        dialog.setContentView(layout);
        // cancelable only governs the back key; touches outside always dismiss.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(true);
        // Width comes from a dimension resource, while the height follows the content layout.
        dialog.getWindow().getAttributes().width = context.getResources().getDimensionPixelSize(R.dimen
                .switch_account_dialog_width);
        try {
            // Any exception from show is only logged, so show still returns true.
            dialog.show();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }
}
