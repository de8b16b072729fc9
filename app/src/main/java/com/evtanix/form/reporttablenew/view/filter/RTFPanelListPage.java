/*
 * A selection page for one filter item. parseRuntimeParam reads a HashMap from the EQParam and
 * stores its data, title, ListType, listener, object name and flags; setupListView then puts a
 * CheckBoxListView or RadioListView into selectContainer and hides the scroll view. The title
 * bar's finish text and the back action both go ahead only when isCheckBoxAndSelectNone returns
 * false. Finish also reports objName, the list's type and its result through onDataChangeConfirmed
 * before running the back action. The view references come from onFinishInflate, so inflation must
 * finish before parameters are parsed.
 */
package com.evtanix.form.reporttablenew.view.filter;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.form.R;
import com.evtanix.form.reporttablenew.view.filter.component.AbsMultiLevelListView;
import com.evtanix.form.reporttablenew.view.filter.component.CheckBoxListView;
import com.evtanix.form.reporttablenew.view.filter.component.RadioListView;
import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.hexinuilib.widget.title.TitleBar;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;

import java.util.HashMap;

public class RTFPanelListPage extends LinearLayout implements ComponentContainer, Component, onBackActionOnTopListener {
    /**
     * Keys of the runtime parameter map; a value of the wrong type is ignored and the field keeps
     * its default.
     */
    public static final String PANEL_TYPE = "type";
    public static final String PANEL_DATA="data";
    public static final String PANEL_TITLE = "title";
    public static final String PANEL_IS_MULTI = "isMulti";
    public static final String PANEL_OBJ_NAME = "objName";
    public static final String PANEL_LISTENER = "listener";
    public static final String PANEL_ROOT_CAN_CHOOSE = "allowselrootvalue";

    private LinearLayout selectContainer;
    private LinearLayout singleLayout;
    private HXScrollView scrollView;
    private TitleBar titleBar;
    /**
     * Stays null until a ListType value arrives, and while it is null setupListView builds
     * nothing.
     */
    private ListType listType;
    private IRTFPanelStateChangedListener stateChangedListener;

    /**
     * Created by setupListView from listType; remains null when no type was given.
     */
    private AbsMultiLevelListView listView;
    private Object data;
    private boolean multi;
    private String title = "筛选";
    private String objName;
    /**
     * Defaults to true and is handed to the list through setAllowselrootvalue.
     */
    private boolean allowSelectRootValue = true;

    /**
     * 是否允许在无选择的情况下点击“完成”
     */
    private boolean allowVoidChoice = false;

    /**
     * 空选择提示文本
     */
    private String voidChoiceNoticeStr;

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        selectContainer = findViewById(R.id.selectContainer);
        singleLayout  = findViewById(R.id.rtf_panel_list_single_layout);
        scrollView = findViewById(R.id.rtf_panel_list_scrollview);
        // The notice text is loaded here, so a setVoidChoiceNoticeStr call made before inflation
        // finishes is overwritten.
        voidChoiceNoticeStr = ResFinder.getStringResource(getContext(), R.string.statistical_form_check_box_notice);
    }

    public RTFPanelListPage(Context context) {
        super(context);
    }

    public RTFPanelListPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RTFPanelListPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public int OnNotifyProcess(String data) {
        return 0;
    }

    private void setupListView() {
        if (listType != null) {
            switch (listType) {
                case SINGLE_CHECK_BOX:
                case MULTI_CHECK_BOX://多选
                    listView = new CheckBoxListView(getContext());
                    break;
                case SINGLE_COM_BOX:
                case MULTI_COM_BOX://单选
                    listView = new RadioListView(getContext());
                    break;
                default: break;
            }
            if (listView != null) {
                // removeAllViews drops any list from an earlier parse, so repeated calls replace
                // the list instead of stacking them.
                selectContainer.removeAllViews();
                listView.setAllowselrootvalue(allowSelectRootValue);
                // Passes the enum's type string; for example, SINGLE_CHECK_BOX gives
                // "CCheckComboBox", and both MULTI_ constants give "CRptButton".
                listView.setListType(listType.toString());
                // The list takes the scroll view's place: scrollView is hidden and selectContainer
                // is shown.
                scrollView.setVisibility(GONE);
                selectContainer.setVisibility(VISIBLE);
                selectContainer.addView(listView);
                listView.setMulti(multi);
                listView.setData(data);
            }
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // A new struct and finish view are built on every call, and the finish view gets right
        // padding only.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle(title);
        TextView finish = new TextView(getContext());
        finish.setText(ResFinder.getStringResource(getContext(), R.string.report_finish));
        finish.setTextColor(SkinManager.getInstance().getColor(R.color.report_table_new_filter_list_finish_str_color));
        finish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check returns true nothing happens and the page stays open.
                if(!isCheckBoxAndSelectNone()) {
                    // The listener is optional; without one the page still closes.
                    if(stateChangedListener != null){
                        stateChangedListener.onDataChangeConfirmed(objName, listView.getType(), listView.getResult());
                    }
                    ModuleProxy.executeBackAction(getContext());
                }
            }

        });
        finish.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.report_global_16), 0);
        titleBarStruct.setRightView(finish);
        return titleBarStruct;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // A null param, or a value that is not a HashMap, returns before any field changes, so no
        // list is built.
        if(eqParam == null) return;
        Object obj = eqParam.getValue();
        if(obj == null || !(obj instanceof HashMap)){
            return;
        }
        HashMap<String, Object> paramsMap = (HashMap<String, Object>) obj;
        Object dataObj = paramsMap.get(PANEL_DATA);
        Object title1 = paramsMap.get(PANEL_TITLE);
        Object type1 = paramsMap.get(PANEL_TYPE);
        Object lisObj = paramsMap.get(PANEL_LISTENER);
        Object nameObj = paramsMap.get(PANEL_OBJ_NAME);
        Object allowSelectRoot = paramsMap.get(PANEL_ROOT_CAN_CHOOSE);
        Object multiObj = paramsMap.get(PANEL_IS_MULTI);
        // Data is stored without any type check; the list view's setData interprets it.
        this.data = dataObj;
        if(title1 != null && title1 instanceof String){
            this.title = (String) title1;
        }
        // The type must be a ListType instance; a plain string such as "CComboBox" is ignored.
        if(type1 != null && type1 instanceof ListType){
            this.listType = (ListType) type1;
        }
        if(lisObj != null && lisObj instanceof IRTFPanelStateChangedListener){
            this.stateChangedListener = (IRTFPanelStateChangedListener)lisObj;
        }
        if(nameObj != null && nameObj instanceof String){
            this.objName = (String)nameObj;
        }
        if(allowSelectRoot != null && allowSelectRoot instanceof Boolean){
            this.allowSelectRootValue = (Boolean)allowSelectRoot;
        }
        if(multiObj != null && multiObj instanceof Boolean){
            this.multi = (Boolean)multiObj;
        }
        // Keys missing from the map keep the previous field values, which setupListView then uses.
        setupListView();

    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // Registers this page as the title bar's back-on-top listener; the background callback
        // removes it again.
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());

        if (titleBar != null){
            titleBar.setOnBackActionOnTopListener(this);
        }
    }

    @Override
    public void onComponentContainerBackground() {
        TitleBar titleBar = (TitleBar) AppProvider.instance.getTitleBar(getContext());
        if (titleBar != null){
            titleBar.removeOnBackActionOnTopListener();
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * 按返回按钮的操作
     */
    @Override
    public void onBackAction() {
        // Same gate as the finish button, but leaving this way skips onDataChangeConfirmed, so the
        // selection is not reported.
        if(!isCheckBoxAndSelectNone()){

            ModuleProxy.executeBackAction(getContext());
        }
    }

    @Override
    public boolean onInnerBack() {
        // Gives the back handling the same answer as isCheckBoxAndSelectNone.
        return isCheckBoxAndSelectNone();
    }


    /**
     * 当多选列表（多选框、多选按钮）以无选择时返回, 并给出提示
     * @return 当前多选列表是否无选择
     */
    public boolean isCheckBoxAndSelectNone(){
        // When allowVoidChoice is true the check always passes, so finish and back never stop.
        if(allowVoidChoice){
            return false;
        }
        // Only a CheckBoxListView is checked; a RadioListView or a missing list returns false.
        if(listView != null && listView instanceof CheckBoxListView){
            CheckBoxListView checkBoxListView = (CheckBoxListView) listView;
            // This one value decides both whether the toast is shown and what is returned.
            boolean haveSelectedItem = checkBoxListView.isHaveSelectedItem();
            if(haveSelectedItem){
                ToastUtil.showTextToastOnMain(getContext(), voidChoiceNoticeStr, 2000);
            }
            return haveSelectedItem;
        }else {
            return false;
        }
    }

    public boolean isAllowVoidChoice() {
        return allowVoidChoice;
    }

    public void setAllowVoidChoice(boolean allowVoidChoice) {
        this.allowVoidChoice = allowVoidChoice;
    }

    public String getVoidChoiceNoticeStr() {
        return voidChoiceNoticeStr;
    }

    public void setVoidChoiceNoticeStr(String voidChoiceNoticeStr) {
        this.voidChoiceNoticeStr = voidChoiceNoticeStr;
    }

    public enum ListType{
        /**
         * Both MULTI_ constants share "CRptButton", so toString cannot tell them apart;
         * setupListView switches on the constant itself.
         */
        SINGLE_COM_BOX("CComboBox"),SINGLE_CHECK_BOX("CCheckComboBox"),MULTI_COM_BOX("CRptButton"),MULTI_CHECK_BOX("CRptButton");
        private String type;

        ListType(String type){
            this.type = type;
        }

        @Override
        public String toString() {
            return this.type;
        }
    }
}
