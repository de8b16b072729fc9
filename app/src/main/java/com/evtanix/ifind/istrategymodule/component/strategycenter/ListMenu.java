/*
 * A drop-down selector: a row showing the selected string and an arrow that, when clicked, opens a
 * CustomDialog with a ListView of menuStrings, pinned below a DP_44 offset at the top of the
 * screen. The selection lives in selectedIndex and selectedText. A tap on a different item in the
 * dialog changes it and notifies the listener, while setSelection changes it without notifying.
 * The dialog and its adapter are built on first show and discarded on dismiss, so each opening
 * rebuilds them from the current array. An optional blackView is shown while the dialog is open
 * and hidden when it closes.
 */
package com.evtanix.ifind.istrategymodule.component.strategycenter;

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

import java.util.ArrayList;

public class ListMenu extends LinearLayout implements View.OnClickListener {

    /**
     * The label and the arrow are created once in initAttributes, so they exist after either
     * constructor returns.
     */
    private TextView textView;
    private ImageView arrowView;
    /**
     * Non-null only from creation until dismissal.
     */
    private CustomDialog dialog;
    private ListMenuAdapter adapter;

    private String[] menuStrings;
    /**
     * Starts at 0 and is not range-checked against a later, shorter array except in
     * setMenuStringArray.
     */
    private int selectedIndex;
    /**
     * Null until a non-empty array is set, so the label starts empty.
     */
    private String selectedText;

    private OnListMenuSelectedListener selectedListener;
    /**
     * Optional overlay toggled with the open state; it is never created here.
     */
    private View blackView;

    /**
     * Called only when the user picks an item other than the current one in the dialog.
     */
    public interface OnListMenuSelectedListener {
        public void onMenuSelected(int which, String selectedText);
    }

    public ListMenu(Context context) {
        // A null AttributeSet skips the XML array attribute, leaving the label empty until
        // setMenuStringArray is called.
        this(context, null);
    }

    public ListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onDetachedFromWindow() {
        // Closes the dialog so it does not stay on screen after the menu leaves its window.
        dismissDialog();
        super.onDetachedFromWindow();
    }

    /**
     * setMenuStringArray 设置选项
     */
    public void setMenuStringArray(String[] in) {
        // A null or empty array keeps the previous selectedText on the label while the dialog list
        // shows no rows.
        menuStrings = in;
        if (menuStrings != null && menuStrings.length > 0) {
            // An array shorter than the current selection resets it to the first item.
            if (selectedIndex >= menuStrings.length) {
                selectedIndex = 0;
            }
            selectedText = menuStrings[selectedIndex];
            // 从属性初始化时文本视图尚未创建
            if (textView != null) {
                textView.setText(selectedText);
            }
        }
        // Registered even for an empty array, so a click still opens a dialog with no rows.
        setOnClickListener(this);
    }

    public void setOnListMenuSelectedListener(OnListMenuSelectedListener listener) {
        selectedListener = listener;
    }

    /**
     * Does not call selectedListener. pos must be a valid index into menuStrings; when pos equals
     * the current index, nothing is updated.
     */
    public void setSelection(int pos) {
        if (selectedIndex != pos) {
            selectedIndex = pos;
            if (menuStrings != null) {
                selectedText = menuStrings[pos];
                textView.setText(selectedText);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        //显示dialog
        showDialog();

        // Reported on every click, after showDialog, whether or not a new dialog was opened; null
        // disables the report.
        if (maiDian != null){
            PublicInterface.reportBehavior(maiDian);
        }
    }

    /**
     * Behaviour code sent through PublicInterface.reportBehavior on each click.
     */
    private String maiDian;

    public void setMaiDian(String maiDian){
        this.maiDian = maiDian;
    }

    /**
     * The array is read before the children exist, so setMenuStringArray only stores selectedText
     * and createTextView then shows it.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            //获取自定义属性id
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ListMenu);
            //获取自定义属性的数组
            int id = array.getResourceId(R.styleable.ListMenu_listMenuArray, -1);
            // -1 is the fallback passed to getResourceId, meaning the attribute was not set.
            if (id != -1) {
                //传递到方法的参数中 从资源和依赖信息中返回给定资源 ID 的数组
                setMenuStringArray(getResources().getStringArray(id));
            }
            array.recycle(); //不能忘记回收！
        }

        textView = createTextView(selectedText);
        arrowView = createArrowView();

        this.addView(textView);
        this.addView(arrowView);
    }
    //创建textview
    private TextView createTextView(String text) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.listmenu_textsize));
        tv.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));
        return tv;
    }
    //创建arrowView  右侧的箭头
    private ImageView createArrowView() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ImageView iv = new ImageView(getContext());
        iv.setLayoutParams(params);
        // Padding is in raw pixels, not dp.
        iv.setPadding(5, 0, 0, 0);
        SkinManager.getInstance().setImageResource(iv, R.drawable.listmenu_arrow_down_normal);
        return iv;
    }
    //创建dialog
    private void createDialog() {
        // The dialog is built from the istrategy_center_dialog layout, which must contain the list
        // view id below.
        dialog = new CustomDialog(getContext(), R.style.dialog_istrategy_center);

        int screenWidth;
        int listHeight;

        dialog.setContentView(R.layout.istrategy_center_dialog);

        ListView listView = (ListView) dialog.findViewById(R.id.istrategy_center_dialog_listview);


        // A fresh adapter is created per dialog and kept in the field so that setSelection can
        // refresh the open list.
        adapter = getAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Tapping the current item only closes the dialog. For a new item, the listener
                // runs before the dismissal, and the label text is refreshed afterwards by
                // updateSelectedState.
                if (selectedIndex != pos) {
                    selectedIndex = pos;
                    selectedText = menuStrings[pos];
                    adapter.notifyDataSetChanged();
                    if (selectedListener != null) {
                        selectedListener.onMenuSelected(selectedIndex, selectedText);
                    }
                }
                dismissDialog();
            }
        });

        // The dialog spans the full display width at y = DP_44 from the top, and its height is the
        // summed row height; for example, 3 rows of 40 px with 1 px dividers give 3 × 40 + 3 × 1 =
        // 123 px.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = getResources().getDimensionPixelSize(R.dimen.DP_44);
            screenWidth = ScreenUtils.getDisplayWidth(getContext());
            layoutParams.width = screenWidth;
            listHeight = measureListHeight(listView);
            layoutParams.height = listHeight;
            layoutParams.gravity = Gravity.TOP;
            window.setAttributes(layoutParams);
        }

        // Covers dismissals that do not go through dismissDialog. The identity check stops a late
        // callback from clearing the reference to a newer dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface iDialog) {
                updateSelectedState(false);
                if (dialog == iDialog) {
                    dialog = null;
                }
            }
        });
    }

    /**
     * Public and non-final, so a subclass can supply its own adapter; each call returns a new
     * instance.
     */
    public ListMenuAdapter getAdapter () {
        return new ListMenuAdapter();
    }

    private void showDialog() {
        if (dialog == null) {
            createDialog();
        }

        // The open state is applied only when the dialog actually becomes visible, not on repeated
        // clicks while it is showing.
        if (!dialog.isShowing()) {
            dialog.show();
            updateSelectedState(true);
        }
    }

    //消除dialog
    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the reference makes the next showDialog build a new dialog, which picks up
            // the current menuStrings.
            dialog = null;

            updateSelectedState(false);
        }
    }

    /**
     * Besides colours, arrow and overlay, this also rewrites the label from selectedText, which is
     * how a pick made in the dialog reaches the visible text.
     */
    private void updateSelectedState(boolean selected) {
        if (selected) {
            //展开
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_selected_color));
            //改为展开箭头
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.listmenu_arrow_down);
            if (blackView != null){
                blackView.setVisibility(VISIBLE);
            }
        } else {
            //未展开或消去时
            textView.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));
            SkinManager.getInstance().setImageResource(arrowView, R.drawable.listmenu_arrow_down_normal);
            if (blackView != null){
                blackView.setVisibility(GONE);
            }
        }
        textView.setText(selectedText);
    }

    public void setBlackView(View view){
        this.blackView = view;
    }

    private int measureListHeight(ListView listView) {
        //获取列表适配器
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }

        int totalHeight = 0;
        //获取总数量
        int count = listAdapter.getCount();
        // 计算每个entry 的高度累加，并且+listview的分割线（getDividerHeight）的高度
        for (int i = 0; i < count; i++) {
            // Passing null as the convertView builds a new row for each position, so every row's
            // height is measured on its own.
            View view = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            view.measure(0, 0);
            totalHeight+=view.getMeasuredHeight();
            // A divider is added after every row, including the last, so n rows add n dividers.
            totalHeight+=listView.getDividerHeight();
        }

        return totalHeight;
    }
    // List of menu item adapter.
    public class ListMenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows for a null array, which also makes measureListHeight return 0.
            return menuStrings != null ? menuStrings.length: 0;
        }

        @Override
        public Object getItem(int position) {
            return menuStrings != null? menuStrings[position]: null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each new row holds a text that takes the remaining width and a check image, and its
            // tag keeps both views in a list: index 0 is the text and index 1 is the image.
            if (convertView == null) {
                ArrayList<View> tlviews = new ArrayList<View>();
                    //创建 包裹视图 textview image
                    LinearLayout frame = new LinearLayout(getContext());
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                    frame.setLayoutParams(params);
                    frame.setOrientation(LinearLayout.HORIZONTAL);
                    // Padding is in raw pixels, not dp.
                    frame.setPadding(20, 15, 25, 15);
                    frame.setGravity(Gravity.CENTER_VERTICAL);
                    frame.setBackgroundColor(SkinManager.getInstance().getColor(R.color.contentBackGroundColor));
                    //创建textview
                    TextView tvContentText = new TextView(getContext());
                    // A width of 0 with weight 1 lets the text fill the free space and pushes the
                    // check image to the right edge.
                    LayoutParams tvparams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
                    tvContentText.setLayoutParams(tvparams);
                    tvContentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.listmenu_textsize));
                    //创建imageview  (选择时出现的对号图标)
                    ImageView ivContentSelect = new ImageView(getContext());
                    LayoutParams ivparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    ivContentSelect.setLayoutParams(ivparams);
                    ivContentSelect.setScaleX(0.6f);
                    ivContentSelect.setScaleY(0.6f);
                    frame.addView(tvContentText);
                    frame.addView(ivContentSelect);
                    // We want to keep textview/imageview reference to
                    // avoid the performance trends in reduces findViewId.
                    //我们要保持TextView /imageview参考
                    //也不会降低findviewid效率。
                    tlviews.add(tvContentText);
                    tlviews.add(ivContentSelect);
                    frame.setTag(tlviews);
                    convertView = frame;
            }
            // Reused rows get both colour and image set again on each call, so a row recycled from
            // the selected position loses its check mark.
            ArrayList<View> tlviews = (ArrayList<View>) convertView.getTag();
            TextView tv = (TextView) tlviews.get(0);
            tv.setText(menuStrings[position]);
            //如果选中的项跟position相同时
            //当前选择的对号显示
            if (selectedIndex == position) {
                // setTextColor
                tv.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_selected_color));
                // Only the row at selectedIndex shows the check image; every other row clears it
                // with a null bitmap.
                ImageView iv = (ImageView) tlviews.get(1);
                SkinManager.getInstance().setImageResource(iv, R.drawable.istrategy_strategy_center_listmenu_selected_yes);
            } else {//如果不相同时点击listview相应的position的其他选项
                // setTextColor
                tv.setTextColor(SkinManager.getInstance().getColor(R.color.list_menu_normal_color));
                ((ImageView) tlviews.get(1)).setImageBitmap(null);
            }
            return convertView;
        }
    }
}
