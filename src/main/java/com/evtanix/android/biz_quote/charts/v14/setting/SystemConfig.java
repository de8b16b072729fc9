/*
 * A settings page container that implements the Component lifecycle and passes work on to its
 * child sections: switches, two function sections, properties and account. After inflation it
 * looks these sections up by id. changeBackground reaches all five, onForeground refreshes push,
 * colour-blindness and tab bar state in the function sections, and parseRuntimeParam records in
 * fromWhere the page that opened it.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemConfig extends LinearLayout implements Component {
    public static final String FROM_UNKNOWN = "-1";
    public static final String USER_CENTER = "0";
    public static ChangeQuickRedirect changeQuickRedirect;
    private FunctionSetting functionSetting, functionSetting1;
    private SwitchSetting switchSetting;
    private ProperitySetting properitySetting;
    private AccountSetting accountSetting;
    /**
     * Stays "-1" unless a runtime parameter supplies a non-empty value.
     */
    private String fromWhere = FROM_UNKNOWN;

    public SystemConfig(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10532, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10533, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These fields stay null until inflation finishes, so changeBackground and onForeground
        // must not run earlier.
        switchSetting = findViewById(R.id.switchsetting);
        functionSetting = findViewById(R.id.functionSetting);
        functionSetting1 = findViewById(R.id.functionSetting1);
        properitySetting = findViewById(R.id.properitySetting);
        accountSetting = findViewById(R.id.accountSetting);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * change the background
     */
    public void changeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10534, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        switchSetting.changeBackground();
        functionSetting.changeBackground();
        functionSetting1.changeBackground();
        properitySetting.changeBackground();
        accountSetting.changeBackground();
    }

    @Override
    public void onBackground() {

    }

    /**
     * Re-reads state that may have changed while the page was hidden: functionSetting updates the
     * push status, and functionSetting1 updates colour blindness and the tab bar.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10535, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        functionSetting.updatePushStatus();
        functionSetting1.updateColorBlindnessStatus();
        functionSetting1.updateTabbarSetting();
    }

    @Override
    public void onActivity() {

    }

    /**
     * Always returns 0; no URL is handled here.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 10536, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null param leaves fromWhere unchanged.
        if (param == null) {
            return;
        }
        // Only params whose value type is 63 are read, and they are cast to EQGotoParam. An empty
        // or null string keeps the previous origin; for example, a value of "0" replaces the
        // default "-1".
        if (param.getValueType() == 63) {
            String value = (String) ((EQGotoParam) param).getValue();
            if (!TextUtils.isEmpty(value)) {
                fromWhere = value;
            }
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    /**
     * Returns the origin recorded by parseRuntimeParam, or "-1" if none was received.
     */
    public String getmFromwhere() {
        return fromWhere;
    }
}
