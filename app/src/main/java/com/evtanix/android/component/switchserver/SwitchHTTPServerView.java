/*
 * Panel for choosing the current domain from DomainManager on a wheel, and for two DomainManager
 * switches. onFinishInflate finds the controls and sets the toggles from DomainManager. It then
 * fills the wheel labels from getAllDomains() and preselects the row whose position equals the
 * stored server index. Toggle changes reach DomainManager at once, while the wheel choice takes
 * effect only when a caller invokes setCurrentDomain().
 */
package com.evtanix.android.component.switchserver;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.evtanix.app.domain.DomainManager;
import com.evtanix.app.domain.DomainModel;
import com.evtanix.form.R;
import com.evtanix.hexinuilib.widget.StringWheelAdapter;
import com.evtanix.hexinuilib.widget.WheelView;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SwitchHTTPServerView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    private ToggleButton domainToggle;
    private ToggleButton testDomainToggle;

    /**
     * domainNames is kept parallel to domainModels: wheel position i names domainModels element i,
     * and setCurrentDomain relies on that.
     */
    private ArrayList<String> domainNames = new ArrayList();
    private ArrayList<DomainModel> domainModels = new ArrayList();

    private WheelView domainWheel;

    public SwitchHTTPServerView(Context context) {
        super(context);
    }

    public SwitchHTTPServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchHTTPServerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void fillDomainNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The model list is replaced while names are appended, so the two lists stay aligned only
        // if this runs once per view, as onFinishInflate does.
        this.domainModels = DomainManager.Companion.getInstance().getAllDomains();
        for (DomainModel domainModel : this.domainModels) {
            // Example: primary p with secondary s gives the label p|s; an empty or null secondary
            // gives just p.
            if (!TextUtils.isEmpty(domainModel.getSecondaryHost())) {
                this.domainNames.add(domainModel.getPrimaryHost() + "|" + domainModel.getSecondaryHost());
            } else {
                this.domainNames.add(domainModel.getPrimaryHost());
            }
        }
    }

    public void initWheel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The same key SwitchAllServerView reads, used here directly as a wheel position; for
        // example, a stored 2 preselects the third domain.
        int allIndexType = SPConfig.readInt(getContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
        float textSize = getContext().getResources().getDimension(R.dimen.weituo_font_size_large);

        // Needs domainWheel from onFinishInflate and domainNames from fillDomainNames, so it must
        // run after both.
        this.domainWheel.setAdapter(new StringWheelAdapter(this.domainNames));
        this.domainWheel.setTextSize(textSize);
        this.domainWheel.setCurrentItem(allIndexType);
        this.domainWheel.setInterpolator(new AnticipateOvershootInterpolator());
        this.domainWheel.invalidate();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.domainWheel = (WheelView) findViewById(R.id.list);
        this.domainToggle = (ToggleButton) findViewById(com.evtanix.ifind.android.R.id.domain_setting);
        // The toggle is set from DomainManager before its listener is attached, so this initial
        // state is not written back.
        this.domainToggle.setChecked(DomainManager.Companion.getInstance().getDomainSwitchOn());
        this.domainToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36488, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Applied immediately, unlike the wheel choice, which waits for setCurrentDomain.
                DomainManager.Companion.getInstance().setDomainSwitchOn(isChecked);
            }
        });

        this.testDomainToggle = (ToggleButton) findViewById(com.evtanix.ifind.android.R.id.test_domain_setting);
        this.testDomainToggle.setChecked(DomainManager.Companion.getInstance().isTestDomainSwitchOn());
        this.testDomainToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36489, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                DomainManager.Companion.getInstance().setTestDomainSwitch(isChecked);
            }
        });

        // Order matters: the names must be filled before initWheel builds the adapter from them.
        this.fillDomainNames();
        this.initWheel();
    }

    public void setCurrentDomain() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int curIndex = this.domainWheel.getCurrentItem();
        // Bounds check: with three domains, a current item of 3 or more changes nothing and the
        // previous current domain stays.
        if (this.domainModels.size() > curIndex) {
            DomainManager.Companion.getInstance().setCurrentDomain(this.domainModels.get(curIndex));
        }
    }
}
