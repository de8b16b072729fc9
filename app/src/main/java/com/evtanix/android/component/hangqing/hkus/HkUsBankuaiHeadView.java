/*
 * Provides a LinearLayout that meets the Component and NetWorkClinet contracts with no behaviour:
 * every lifecycle, request and receive callback is empty, OnNotifyProcess returns 0, both market
 * checks report false and the listener passed to the setter is not kept.
 */
package com.evtanix.android.component.hangqing.hkus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiZhangDieChangeListener;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.middleware.data.StuffBaseStruct;

public class HkUsBankuaiHeadView extends LinearLayout implements Component, NetWorkClinet {

    public HkUsBankuaiHeadView(Context context) {
        super(context);
    }

    public HkUsBankuaiHeadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HkUsBankuaiHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for every url without reading it.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void receive(StuffBaseStruct struct) {

    }

    @Override
    public void request() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onBackground() {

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
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Returns false for every instance; the view stores no state that could change the answer.
     */
    public boolean isHkBankuai() {
        return false;
    }

    /**
     * Likewise false; no market information is held by this view.
     */
    public boolean isUKBanKuai() {
        return false;
    }

    /**
     * The listener is discarded, so nothing is ever reported to it.
     */
    public void setOnFenShiZhangDieChangeListener(OnFenShiZhangDieChangeListener titleChangeListener) {

    }

}
