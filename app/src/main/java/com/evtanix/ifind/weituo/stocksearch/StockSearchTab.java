/*
 * Three-tab strip for history, zixuan and chicang that tracks the selected position, colors the
 * selected tab, draws an underline under it, and reports user-driven changes to an
 * OnTabChangeListener. Callers must run initView before initEvent, setTheme or any selection call,
 * since those use the three TextViews; setTheme builds the underline drawable that updateTabUi
 * attaches. Selection can change through clicks, defaultSelect, setSelect or changeTitle, which
 * differ in whether they skip an unchanged position, notify the listener and touch the
 * defaultSelected flag.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.conditionorder.interfaces.OnTabChangeListener;

public class StockSearchTab extends LinearLayout implements View.OnClickListener {

    /**
     * The values 0 to 2 match the keys used in StockSearchUtil's layout table.
     */
    public static final int TAB_POSITION_HISTORY = 0;
    public static final int TAB_POSITION_ZIXUAN = 1;
    public static final int TAB_POSITION_CHICANG = 2;

    private static final int COLOR_SELECTED = 0;
    private static final int COLOR_UNSELECTED = 1;

    private TextView historyTab;
    private TextView zixuanTab;
    private TextView chicangTab;

    private Drawable indicatorDrawable;

    private OnTabChangeListener tabChangeListener;

    /**
     * True until a tab is picked by click; defaultSelect sets it back to true.
     */
    private boolean defaultSelected = true;

    private int position = TAB_POSITION_HISTORY;

    public StockSearchTab(Context context) {
        super(context);
    }

    public StockSearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Resolves skin-aware colors at call time; any other type yields 0.
     */
    private int getTabColor(int type) {
        switch (type){
            case COLOR_SELECTED:{
                return HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030);
            }
            case COLOR_UNSELECTED:{
                return HxThemeManager.getSkinColor(getContext(), R.color.gray_666666);
            }
            default:{
                return 0;
            }
        }
    }

    public void initView(){
        historyTab = findViewById(R.id.tv_tab_history);
        zixuanTab = findViewById(R.id.tv_tab_zixuan);
        chicangTab = findViewById(R.id.tv_tab_chicang);
    }

    public void initEvent(){
        historyTab.setOnClickListener(this);
        zixuanTab.setOnClickListener(this);
        chicangTab.setOnClickListener(this);
    }

    /**
     * Each case resets all three tabs so exactly one shows the selected color and underline; if
     * setTheme has not run, the indicator is null and no underline appears, and a position outside
     * 0 to 2 leaves the tabs unchanged.
     */
    private void updateTabUi(){
        switch (position){
            case TAB_POSITION_HISTORY:{
                historyTab.setTextColor(getTabColor(COLOR_SELECTED));
                historyTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                zixuanTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                zixuanTab.setCompoundDrawables(null, null, null, null);
                chicangTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                chicangTab.setCompoundDrawables(null, null, null, null);
                break;
            }
            case TAB_POSITION_ZIXUAN:{
                historyTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                historyTab.setCompoundDrawables(null, null, null, null);
                zixuanTab.setTextColor(getTabColor(COLOR_SELECTED));
                zixuanTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                chicangTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                chicangTab.setCompoundDrawables(null, null, null, null);
                break;
            }
            case TAB_POSITION_CHICANG:{
                historyTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                historyTab.setCompoundDrawables(null, null, null, null);
                zixuanTab.setTextColor(getTabColor(COLOR_UNSELECTED));
                zixuanTab.setCompoundDrawables(null, null, null, null);
                chicangTab.setTextColor(getTabColor(COLOR_SELECTED));
                chicangTab.setCompoundDrawables(null, null, null, indicatorDrawable);
                break;
            }
        }
    }

    /**
     * Rebuilds the underline in the current skin's selected color; setBounds is required because
     * setCompoundDrawables draws the drawable using its own bounds, taken here from the dp_70 and
     * dp_2 dimensions.
     */
    public void setTheme(){
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        if(indicatorDrawable!=null){
            indicatorDrawable = null;
        }
        indicatorDrawable = HxDrawableUtil.createShapeDrawable(getTabColor(COLOR_SELECTED), 0, 0, 0);
        int indicatorWidth = getResources().getDimensionPixelSize(R.dimen.dp_70);
        int indicatorHeight = getResources().getDimensionPixelSize(R.dimen.dp_2);
        indicatorDrawable.setBounds(0,0,indicatorWidth,indicatorHeight);
        updateTabUi();
    }

    public boolean isDefaultSelect(){
        return defaultSelected;
    }

    /**
     * Marks the selection as default even when pos is already current, but redraws and notifies
     * the listener only when the position actually changes.
     */
    public void defaultSelect(int pos){
        defaultSelected = true;
        if(pos==position){
            return;
        }
        position = pos;
        updateTabUi();
        if(tabChangeListener!=null){
            tabChangeListener.onTabChanged(position);
        }
    }

    /**
     * 设置当前选中tab位置
     */
    public void setSelect(int pos){
        position = pos;
        updateTabUi();
    }

    /**
     * Silent change: redraws only when pos differs and never notifies the listener.
     */
    public void changeTitle(int pos){
        if(pos==position){
            return;
        }
        position = pos;
        updateTabUi();
    }

    /**
     * Maps a position to its tag string; any position outside 0 to 2 gives an empty string.
     */
    public String getCBASObj(int position){
        String res = "";
        switch (position){
            case TAB_POSITION_HISTORY:{
                res = "lishi";
                break;
            }
            case TAB_POSITION_ZIXUAN:{
                res = "zixuan";
                break;
            }
            case TAB_POSITION_CHICANG:{
                res = "chicang";
                break;
            }
        }
        return res;
    }

    /**
     * Detaches the underline from every tab and drops it, so setTheme must run again before an
     * underline is shown.
     */
    public void recycle(){
        historyTab.setCompoundDrawables(null, null, null, null);
        zixuanTab.setCompoundDrawables(null, null, null, null);
        chicangTab.setCompoundDrawables(null, null, null, null);
        indicatorDrawable = null;
    }

    public void removeEvent(){
        historyTab.setOnClickListener(null);
        zixuanTab.setOnClickListener(null);
        chicangTab.setOnClickListener(null);
        recycle();
    }

    public int getPosition() {
        return position;
    }

    /**
     * Stores the position without redrawing or notifying.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.tabChangeListener = onTabChangeListener;
    }

    /**
     * Clicking the already selected tab returns early and leaves defaultSelected unchanged; any
     * other click clears defaultSelected before redrawing and notifying.
     */
    @Override
    public void onClick(View v) {
        int pos = -1;
        int id = v.getId();
        if (id == R.id.tv_tab_history) {
            pos = TAB_POSITION_HISTORY;
        } else if (id == R.id.tv_tab_zixuan) {
            pos = TAB_POSITION_ZIXUAN;
        } else if (id == R.id.tv_tab_chicang) {
            pos = TAB_POSITION_CHICANG;
        }
        if(pos==position){
            return;
        }
        position = pos;
        defaultSelected = false;
        updateTabUi();
        if(tabChangeListener!=null){
            tabChangeListener.onTabChanged(position);
        }
    }

}
