/*
 * Screen view where the user types an investment idea for a portfolio being created.
 * onPageFinishInflate wires a live character counter, parseRuntimeParam stores the page parameter,
 * and getTitleStruct builds a title bar whose right button saves the text into the shared
 * PlotMiddle cache. The parameter must be parsed before the title is built, because its value type
 * (0x3f) switches both the title wording and what the save button does. With no parameter the
 * create flow continues to page 10006. Most framework callbacks are empty or return defaults.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.app.ActionBar;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.util.HxViewUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;

public class PlotInvestmentIdea extends LinearLayout implements Component, ComponentContainer {


    private EditText editIdea;
    private TextView countText;
    /**
     * Null until parseRuntimeParam runs; every null check below then falls back to the create-flow
     * wording and behaviour.
     */
    private EQParam runtimeParam = null;

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        String tvMiddle = "创建组合";
        String tvRight = "下一步";
        // The labels are chosen on each call, so they reflect whatever parameter was stored before
        // the framework asked for the title.
        if(null != runtimeParam && runtimeParam.getValueType() == 0x3f ){//单步修改
            tvMiddle = "投资理念";
            tvRight = "完成";
        }
        titleBarStruct.setMiddleView(HxViewUtil.createTitleText(this.getContext(), tvMiddle));
        View tvRightText = HxViewUtil.createFitTitleView(this.getContext(), tvRight,new OnClickListener(){
            @Override
            public void onClick(View view) {
                if(view.getId() == R.id.title_bar_middle){
                    String idea = editIdea.getText().toString();
                    // Writes the text into the cache that PlotTypeSelect creates when a type is
                    // picked, so later pages read it from PlotMiddle rather than from this view.
                    PlotMiddle.getCacheData().setInvestmentIdea(idea);
                    if (null != runtimeParam && runtimeParam.getValueType() == 0x3f) {//单步修改
                        // In this case the cache is wrapped in a new PlotCompleteData and
                        // published as the complete data instead of moving on to another page.
                        PlotCompleteData completeData = new PlotCompleteData(PlotMiddle.getCacheData());
                        PlotMiddle.setCompleteData(completeData);
                    }else{
                        // Otherwise the flow opens page 10006, the same page id that
                        // PlotTypeSelect opens after saving a type.
                        PublicInterface.openPageIfOnline(10006);
                    }
                }
            }
        });
        // Right padding comes from the global_10 dimension, truncated from float to int.
        tvRightText.setPadding(0, 0, (int) this.getContext().getResources().getDimension(R.dimen.global_10), 0);
        titleBarStruct.setRightView(tvRightText);
        return titleBarStruct;
    }

    /**
     * 初始化时会调用这个方法
     */
    @Override
    public void onPageFinishInflate() {
        editIdea = findViewById(R.id.edit_idea);
        countText = findViewById(R.id.text_count);
        editIdea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Shows the current length against 120, so 35 characters gives "35/120"; the limit
                // is only displayed here, not enforced.
                countText.setText(length + "/" + 120);
            }
        });
    }
    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only stores the parameter and redraws nothing, so getTitleStruct sees it on its next
        // call.
        runtimeParam = param;
    }
    /**
     * 回调通知
     */
    @Override
    public int OnNotifyProcess(String str) {
        return 0;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    /**
     * 当前框架是否显示
     */
    @Override
    public boolean getBottomVisiable() {
        return false;
    }


    /**
     * 组件是否可见
     */
    @Override
    public void onForeground() {

    }

    /**
     * 组件是否不可见
     */
    @Override
    public void onBackground() {

    }

    /**
     * 组件移除时,运行该方法
     */
    @Override
    public void onRemove() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onActivity() {

    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    public PlotInvestmentIdea(Context context) {
        super(context);
    }

    public PlotInvestmentIdea(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public PlotInvestmentIdea(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }
}
