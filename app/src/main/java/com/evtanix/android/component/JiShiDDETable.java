/*
 * A SimpleTable that takes on the Component, NetWorkClinet, item-click and
 * JiShiDDENavigationBar.ItemClick callbacks but gives each of them an empty body or a constant
 * result. Any drawing or data handling it shows comes from SimpleTable; nothing here sends a
 * request or uses received data.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.android.view.SimpleTable;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

public class JiShiDDETable extends SimpleTable implements Component, NetWorkClinet,
        AdapterView.OnItemClickListener, JiShiDDENavigationBar.ItemClick {
    public static ChangeQuickRedirect changeQuickRedirect;

    public JiShiDDETable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JiShiDDETable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JiShiDDETable(Context context) {
        super(context);
    }

    @Override
    public void request() {

    }

    @Override
    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void receive(StuffBaseStruct data) {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }


    @Override
    public void changePrice() {

    }

    @Override
    public boolean isShowPrice() {
        return false;
    }
}
