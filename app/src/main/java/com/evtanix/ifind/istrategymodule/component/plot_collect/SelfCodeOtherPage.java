/*
 * Takes part in the Component page lifecycle and in ZjlxTitleTypeChangeListener title-type
 * changes, but every override and public method here has an empty body, so inflating, showing,
 * removing or refreshing the page changes no state.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;

import java.text.SimpleDateFormat;

public class SelfCodeOtherPage extends LinearLayout implements Component ,ZjlxTitleTypeChangeListener {
    /**
     * Formats times as month-day hour:minute in the default locale and time zone. SimpleDateFormat
     * keeps internal state, so one instance is not meant to be shared across threads.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private long lastUpdateTime = 0;
    private long[] timestamps = new long[4];
    private int refreshType = 0;
    public SelfCodeOtherPage(Context context) {
        super(context);
    }

    public SelfCodeOtherPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }


    @Override
    public void onBackground() {

    }


    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqparam) {

    }

    public void refreshView(int dataType) {
    }


    @Override
    public void requestClassic(int type, String titleStr) {

    }

    public void clearAllData() {

    }

    public void refreshListView() {
    }

}
