/*
 * A RelativeLayout that takes part in the component lifecycle and tab network interfaces without
 * adding behaviour of its own: every callback body is empty, so lifecycle, request and receive
 * calls change nothing beyond the base view.
 */
package com.evtanix.android.component.fenshitab.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.interfaces.TabNetWorkClient;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;

public class PanKouIndustryComponent extends RelativeLayout implements Component, TabNetWorkClient{
    /**
     * Robust hot-patch hook; nothing in this class assigns it, so it starts as null.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PanKouIndustryComponent(Context context) {
        super(context);
    }

    public PanKouIndustryComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanKouIndustryComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRequestRemove() {

    }

    /**
     * Returns 0 for any notification string, including null, since the argument is never read.
     */
    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {

    }

    @Override
    public void request() {

    }

    /**
     * Accepts a tab prefix string but neither stores nor uses it.
     */
    public void customCbasPre(String tabCbasPre) {

    }

    /**
     * Leaves the given TextView untouched.
     */
    public void setTvDefault(TextView tv) {

    }
}
