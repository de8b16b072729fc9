/*
 * A dropdown selector that shows a title text and an arrow, and opens a full-width dialog list of
 * menu strings when tapped. The strings come from the listMenuArray attribute or from
 * setMenuStringArray. selectedPosition and selectedString are the state shared by the title, the
 * adapter's highlight and the item click handler. A tap calls showMenu, which builds the dialog
 * lazily in createDialog; choosing a different row updates the selection, notifies the
 * OnListMenuSelectedListener and closes the dialog. updateSelectedStyle switches the title colour,
 * the arrow and an optional blackView between the open and closed looks, and detaching from the
 * window closes any open dialog.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class ListMenu extends LinearLayout implements View.OnClickListener{

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created together with each new dialog in createDialog, and null until the menu is first
     * opened.
     */
    private ListMenuAdapter adapter;
    private String selectedString;
    /**
     * Starts at 0, so the first entry is selected once an array is set.
     */
    private int selectedPosition;
    /**
     * When null or empty, the adapter reports no rows.
     */
    private String[] menuArray;

    private TextView titleView;
    private ImageView arrowView;

    /**
     * Non-null only while a dialog exists; both ways of closing reset it to null, so the next tap
     * builds a fresh dialog.
     */
    private CustomDialog dialog;

    private OnListMenuSelectedListener listener;

    /**
     * Optional view made visible while the menu is open and hidden again when it closes.
     */
    private View blackView;

    /**
     * Behaviour key passed to PublicInterface.reportBehavior on every tap, but only when it is
     * non-null.
     */
    private String maiDianString;

    /**
     * Adapter over the enclosing menuArray; it marks the row at selectedPosition with the selected
     * colour and a check image.
     */
    public class ListMenuAdapter extends BaseAdapter{
        public static ChangeQuickRedirect changeQuickRedirect;
        @Override
        public int getCount() {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68410, new Class[0], Integer.TYPE);
                if (proxyResult.isSupported) {
                    return ((Integer) proxyResult.result).intValue();
                }
            }
            // Reports zero rows when no array is set, so the list is empty instead of failing.
            return null != menuArray ? menuArray.length : 0;
        }

        @Override
        public Object getItem(int position) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 68411, new Class[]{Integer.TYPE}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
            }
            return null != menuArray ? menuArray[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (changeQuickRedirect != null) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 68412, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                if (proxyResult.isSupported) {
                    return (View) proxyResult.result;
                }
            }
            // Rows are built in code once and then recycled; the tag keeps the text and image
            // views so reuse needs no child lookups.
            if(null == convertView){
                List<View> arr = new ArrayList<View>();
                LinearLayout mainLayout = new LinearLayout(getContext());
                mainLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                mainLayout.setOrientation(LinearLayout.HORIZONTAL);
                // These padding values are raw pixels, not dp.
                mainLayout.setPadding((int) 20 , (int) 15 , (int) 25 , (int) 15 );
                mainLayout.setGravity(Gravity.CENTER_VERTICAL);

                mainLayout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.contentBackGroundColor));

                TextView text = new TextView(getContext());
                text.setLayoutParams(new LayoutParams(0, AbsListView.LayoutParams.WRAP_CONTENT, 1));

                ImageView imgView = new ImageView(getContext());
                imgView.setLayoutParams(new LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
                // The check image is drawn at 60% of its natural size in both directions.
                imgView.setScaleX(0.6f);
                imgView.setScaleY(0.6f);

                mainLayout.addView(text);
                mainLayout.addView(imgView);

                arr.add(text);
                arr.add(imgView);

                // Stores the child list in a fixed order, text first and image second, which the
                // binding code below indexes by 0 and 1.
                mainLayout.setTag(arr);

                convertView = mainLayout;
            }

            // Every row, whether new or recycled, is rebound here to the current menuArray entry
            // and selection.
            List<View> arr= (ArrayList<View>) convertView.getTag();
            ((TextView)arr.get(0)).setText(menuArray[position]);

            // Only the selected row gets the image; the other rows clear it, so a recycled row
            // does not keep an old check mark.
            if(selectedPosition == position){
                ((TextView)arr.get(0)).setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_selected_color));
                SkinManager.getInstance().setImageResource((ImageView) arr.get(1), R.drawable.istrategy_strategy_center_listmenu_selected_yes);
            }else{
                ((TextView)arr.get(0)).setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));
                ((ImageView)arr.get(1)).setImageBitmap(null);
            }

            return convertView;
        }
    }

    public ListMenu(Context context) {
        this(context,null);
    }

    public ListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 68393, new Class[]{AttributeSet.class}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Attributes are read before the title view exists, so setMenuStringArray only stores
        // selectedString, and the title is then created with it just below.
        if(null != attrs){
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ListMenu);
            int entries = ta.getResourceId(R.styleable.ListMenu_listMenuArray, -1);
            if(entries != -1){
                setMenuStringArray(getResources().getStringArray(entries));
            }
            ta.recycle();
        }

        titleView = createTextView(selectedString);

        arrowView = createArrowView();

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(titleView);
        addView(arrowView);
    }

    /**
     * Replaces the menu strings and keeps selectedString in step with them.
     */
    public void setMenuStringArray(String[] menuArray){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{menuArray}, this, changeQuickRedirect, false, 68394, new Class[]{String[].class}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        this.menuArray = menuArray;
        // A null or empty array keeps the previous selectedString, while the adapter then shows no
        // rows.
        if(null != menuArray && menuArray.length > 0){
            // Keeps the current position while it is still valid and otherwise falls back to 0:
            // position 4 with a new three-item array becomes 0.
            if(selectedPosition >= menuArray.length){
                selectedPosition = 0;
            }
            selectedString = menuArray[selectedPosition];
            // 从布局属性初始化时标题view尚未创建，稍后以selectedString创建
            if(null != titleView){
                titleView.setText(selectedString);
            }
        }
        // Tap handling is attached only here, so a ListMenu that never receives an array does not
        // open on tap.
        setOnClickListener(this);
    }

    public void setOnListMenuSelectedListener(OnListMenuSelectedListener listener) {
        this.listener = listener;
    }

    public void setMaiDian(String maiDianString){
        this.maiDianString = maiDianString;
    }

    @Override
    public void onFinishInflate() {
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68395, new Class[0], Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }

        super.onFinishInflate();
    }

    public void setBlackView(View blackView) {
        this.blackView = blackView;
    }

    private TextView createTextView(String text){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 68397, new Class[]{String.class}, TextView.class);
            if(proxyResult.isSupported){
                return (TextView) proxyResult.result;
            }
        }
        TextView titleView = new TextView(getContext());
        titleView.setLayoutParams(new LayoutParams(0,AbsListView.LayoutParams.WRAP_CONTENT,1));
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        titleView.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));

        return titleView;
    }

    private ImageView createArrowView(){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68398, new Class[0], ImageView.class);
            if(proxyResult.isSupported){
                return (ImageView) proxyResult.result;
            }
        }
        ImageView imgView = new ImageView(getContext());
        imgView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        imgView.setPadding(10,0,0,0);
        SkinManager.getInstance().setImageResource(imgView, R.drawable.listmenu_arrow_down_normal);

        return imgView;
    }

    public int getCurSelectedPosition(){
        return selectedPosition;
    }

    public String getCurSeletedString(){
        return selectedString;
    }

    /**
     * Selects a row from code without calling the listener.
     */
    public void setSelection(int position){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 68407, new Class[]{Integer.TYPE}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Choosing the current position does nothing. The position is not range-checked, so it
        // must index menuArray when an array is set.
        if(selectedPosition != position){
            selectedPosition = position;
            if(menuArray != null) {
                selectedString = menuArray[position];
                titleView.setText(selectedString);
            }
            if(null != adapter){
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 不触发回调地设置选中text
     */
    public void setSelectedNoNotify(int position){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 68406, new Class[]{Integer.TYPE}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Positions outside the array are ignored; menuArray must already be set before this is
        // called.
        if(position < menuArray.length && position >= 0){
            selectedPosition = position;
            selectedString = menuArray[position];
            titleView.setText(selectedString);
        }
    }

    private void showMenu(){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68399, new Class[0], Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // The dialog is built on the first open and again after each close, since closing clears
        // the field.
        if(null == dialog){
            createDialog();
        }

        if(!dialog.isShowing()){
            dialog.show();
            // Switches the title to the open look only when the dialog was not already showing.
            updateSelectedStyle(true);
        }
    }

    private void createDialog(){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68402, new Class[0], Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        dialog = new CustomDialog(getContext(), R.style.dialog_istrategy_center);
        dialog.setContentView(R.layout.istrategy_center_dialog);

        ListView listView = (ListView) dialog.findViewById(R.id.istrategy_center_dialog_listview);
        adapter = new ListMenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if( changeQuickRedirect != null){
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 68408, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                    if(proxyResult.isSupported){
                        return;
                    }
                }
                // Choosing the current row again only closes the dialog; the listener fires only
                // when the selection changes.
                if(selectedPosition != position){
                    selectedPosition = position;
                    selectedString = menuArray[selectedPosition];
                    // Refreshes the rows so the check mark moves to the new position before the
                    // dialog closes.
                    adapter.notifyDataSetChanged();

                    if(null != listener){
                        listener.onListMenuItemSelected(selectedPosition,selectedString);
                    }
                }
                dismissDialog();
            }
        });

        Window window = dialog.getWindow();

        WindowManager.LayoutParams params = window.getAttributes();

        int[] location = new int[2];
        // In window coordinates, params.y puts the dialog's top 2 px below this view's top edge; a
        // view at y=300 gives 302. The width is the full screen width.
        getLocationInWindow(location);

        params.x = 0;
        params.y = location[1] + 2;
        params.width = ScreenUtils.getScreenWidthLegacy(getContext());
        // The height is the sum of all row heights plus dividers, so the dialog wraps the whole
        // list.
        params.height = measureListHeight(listView);
        params.gravity = Gravity.TOP;

        window.setAttributes(params);

        // Restores the normal title style and drops the dialog when it closes by back or an outside
        // touch, not only through dismissDialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onDismiss(DialogInterface dialog) {
                if( changeQuickRedirect != null){
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 68409, new Class[]{DialogInterface.class}, Void.TYPE);
                    if(proxyResult.isSupported){
                        return;
                    }
                }
                // The field is cleared only if it still refers to this dialog, so a newer dialog
                // stored there is kept.
                if(ListMenu.this.dialog == dialog){
                    ListMenu.this.dialog = null;
                }
                updateSelectedStyle(false);
            }
        });
    }

    private void dismissDialog(){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68400, new Class[0], Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Clears the field and restores the closed style itself. The dismiss listener then finds
        // the field already null and applies the same closed style again.
        if(null != dialog && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
            updateSelectedStyle(false);
        }
    }

    /**
     * true gives the open look (selected colour, active arrow, blackView visible); false gives the
     * normal look with blackView GONE.
     */
    private void updateSelectedStyle(boolean isSelected){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 68401, new Class[]{Boolean.TYPE}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        if(isSelected){
            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_selected_color));
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.listmenu_arrow_down);

            if(null != blackView){
                blackView.setVisibility(VISIBLE);
            }
        }else{
            titleView.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.listmenu_arrow_down_normal);

            if(null != blackView){
                blackView.setVisibility(GONE);
            }
        }


        // Reloads the title from selectedString on every open and close, which picks up a choice
        // made in the list.
        titleView.setText(selectedString);
	}

    @Override
    public void onDetachedFromWindow() {
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 68396, new Class[0], Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Closes an open dialog so that it does not stay on screen after the view has left the
        // window.
        dismissDialog();
		
        super.onDetachedFromWindow();
    }

    /**
    *<p>通过设置Adapter,重新设置ListView的高度，让Dialog能正确wrap_content
    *@param listView:要设置高度的ListView
    *@param max: 最多处理多少项以内的高度
    */
    private void setListViewHeight(int max,ListView listView) {
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{Integer.valueOf(max), listView}, this, changeQuickRedirect, false, 68404, new Class[]{Integer.TYPE, ListView.class}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        if (listView == null)
            return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        if(max > listAdapter.getCount()){
            max = listAdapter.getCount();
        }

        int totalHeight = 0;
        for (int i = 0 ; i < max; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Measures each row with no size limit, because measure(0, 0) is UNSPECIFIED in both
     * directions, and adds one divider per row. Three rows of 40 px with 1 px dividers give 3 × 41
     * = 123.
     */
    private int measureListHeight(ListView listView){
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{listView}, this, changeQuickRedirect, false, 68405, new Class[]{ListView.class}, Integer.TYPE);
            if(proxyResult.isSupported){
                return ((Integer) proxyResult.result).intValue();
            }
        }


        // Without an adapter the height is 0.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();

        for (int i = 0 ; i < count; i++) {
            // Rows are created fresh with a null convertView, because they are only measured here
            // and never shown.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
            totalHeight += listView.getDividerHeight();
        }

        return totalHeight;
    }

    @Override
    public void onClick(View v) {
        if( changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 68403, new Class[]{View.class}, Void.TYPE);
            if(proxyResult.isSupported){
                return;
            }
        }
        // Opens the menu first, then reports the key set through setMaiDian if there is one.
        showMenu();

        if(null != maiDianString){
			PublicInterface.reportBehavior(maiDianString);
		}
    }

    public interface OnListMenuSelectedListener{
        /**
         * Called only from the dialog's item click, and only when the chosen row differs from the
         * current one.
         */
        void onListMenuItemSelected(int position,String selectedString);
    }
}
