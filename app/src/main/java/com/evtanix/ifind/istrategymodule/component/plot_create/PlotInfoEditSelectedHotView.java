/*
 * Lays out a set of named check boxes in rows of colCount columns inside a vertical LinearLayout
 * and caps how many can be checked at once. initSelectedView builds the rows and records each box
 * in itemViews. setItemsSelected then checks the boxes whose text matches given names, and
 * getSelectedNames reads back the checked labels. Every check change sends a CBAS event, and if
 * the checked count then exceeds maxSelectedNum, the box just changed is unchecked. colCount takes
 * effect only in initSelectedView, so setColCount must come before it.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.cbas.CbasModel;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 策略编辑中选择属性热点view
 */
public class PlotInfoEditSelectedHotView extends LinearLayout implements CompoundButton.OnCheckedChangeListener{
    private final String logTag = "PlotInfoEditSelectedHotView";
    private final boolean enabled = true;
    /**
     * Cap on checked boxes, enforced both by rejecting oversize lists in setItemsSelected and by
     * undoing extra checks in onCheckedChanged.
     */
    private int maxSelectedNum = 3;
    /**
     * Used as a modulo divisor in initSelectedView, so it must be positive; 0 would throw
     * ArithmeticException there.
     */
    private int colCount = 2;
    private List<View> itemViews;
    /**
     * Carries a label and an initial checked state into createItemView; only the label constructor
     * is used here, so checked starts false.
     */
    public class ItemData{
        public ItemData(){}
        public ItemData(String str){text = str;}
        String text = "";
        boolean checked = false;
    }
    //region lifecycle

    public PlotInfoEditSelectedHotView(Context context) {
        this(context, null);
    }

    public PlotInfoEditSelectedHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }
    //endregion

    //region Init
    private void initLayout(){
        setOrientation(LinearLayout.VERTICAL);
        itemViews = new ArrayList<>();
    }

    private View createItemView(ItemData itemData){
        CheckBox checkBox = new CheckBox(getContext());
        // Width 0 with weight 1 shares each row equally among its boxes; with 5 names and 2
        // columns the rows hold 2, 2 and 1, and the last box fills its row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        checkBox.setLayoutParams(layoutParams);
        checkBox.setText(itemData.text);
        checkBox.setTextColor(SkinManager.getInstance().getColor(R.color.strategy_create_text_color));
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.istrategy_create_info_title_textsize));
        // The initial state is applied before the listener is attached, so building a box fires no
        // onCheckedChanged and sends no event.
        checkBox.setChecked(itemData.checked);
        checkBox.setOnCheckedChangeListener(this);
        checkBox.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    //统计热点
                    PublicInterface.reportBehavior("af_cj_xx_rd");
                }
                // Returning false lets the touch continue to the check box, so reporting the touch
                // never blocks the toggle.
                return false;
            }
        });
        return checkBox;
    }
    //endregion

    //region Utils
    private void log(String msg){
        Log.i(logTag, msg);
    }
    //endregion

    //region Interface
    public void setColCount(int count){
        colCount = count;
    }
    /**
     * 初始化可供选择的view
     * @param strs name
     */
    public void initSelectedView(String[] strs){
        if(strs == null){
            log("names is null");
            return;
        }
        // Clearing the child views and itemViews together keeps them in step, so a repeat call
        // replaces the boxes instead of appending to them.
        this.removeAllViews();
        itemViews.clear();
        LinearLayout linearLayout = null;
        for (int i = 0; i < strs.length; i++) {
            // A new row starts at each multiple of colCount; i = 0 always starts one, so
            // linearLayout is non-null before the first addView. With colCount 2 and 3 names, rows
            // start at i = 0 and i = 2.
            if(i%colCount == 0) {
                linearLayout = new LinearLayout(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(layoutParams);
                this.addView(linearLayout);
            }
            View itemView = createItemView(new ItemData(strs[i]));
            itemViews.add(itemView);
            linearLayout.addView(itemView);
        }
    }

    public void setItemsSelected(String[] selectedNames){
        if(selectedNames == null){
            log("selectedNames is null");
            return;
        }
        if(itemViews == null){
            log("itemViews is null");
            return;
        }
        // A list longer than the cap is rejected whole, not truncated, and no box is checked.
        if(selectedNames.length > maxSelectedNum){
            log("selectedNames.length > maxSelectedNum");
            return;
        }
        // Matches are only ever checked, never unchecked, so boxes checked earlier stay checked.
        // Each box that changes fires onCheckedChanged, which sends an event and undoes any check
        // that pushes the total past the cap.
        for(int i = 0; i < itemViews.size(); i++){
            for (int j = 0; j < selectedNames.length; j++) {
                if(itemViews.get(i) instanceof CheckBox){
                    CheckBox checkBox = (CheckBox) itemViews.get(i);
                    if(checkBox.getText().equals(selectedNames[j])){
                        checkBox.setChecked(true);
                    }
                }
            }
        }
    }
    public void setMaxSelectedNum(int max){
        this.maxSelectedNum = max;
    }
    /**
     * Walks itemViews rather than the child views, because the children are row layouts, not check
     * boxes.
     */
    private int getSelectedCount(){
        int count = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            View childView = itemViews.get(i);
            if(childView instanceof CheckBox){
                if(((CheckBox)childView).isChecked()){
                    count++;
                }
            }
        }
        return count;
    }
    /**
     * Names come out in the order the labels were passed to initSelectedView, not in the order
     * they were checked.
     */
    public List<String> getSelectedNames(){
        List<String> names = new ArrayList<>();
        for (int i = 0; i < itemViews.size(); i++) {
            View childView = itemViews.get(i);
            if(childView instanceof CheckBox){
                if(((CheckBox)childView).isChecked()){
                    names.add(((CheckBox)childView).getText().toString());
                }
            }
        }
        return names;
    }
    //endregion

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Sent for every state change, including changes made by setItemsSelected and the
        // automatic uncheck below.
        CbasModel model = new CbasModel("chuangjiancelue_suoshuredian");
        model.isAppendPageCbas = false;
        CBASUtil.sendCbasModel(model);
        // The check runs after the state has already changed. With a cap of 3, checking a fourth
        // box gives a count of 4, so that box is set back to false; this re-enters the method with
        // a count of 3 and goes no further.
        if(getSelectedCount() > maxSelectedNum){
            log("最多只能选择" + maxSelectedNum + "个");
            buttonView.setChecked(false);
        }
    }
}
