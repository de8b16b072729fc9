/*
 * A setting row that pairs a title, an optional subtitle and a switch, built in code from the
 * item_switch layout and the SettingItem styleable attributes. SwitchSetting drives it through
 * setChecked, getStatus and setOnChangedListener, which all forward to the inner switch. It also
 * calls refresh, which reapplies the theme colours.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_ui.HXSwitchButtonNew;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SwitchSettingItem extends AbsSettingItem {
    /**
     * Robust patch hook: when PatchProxy reports a call as supported, the method returns the
     * patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    
    private TextView subTextView;

    private HXSwitchButtonNew switchButton;

    private View divideView;

    private RelativeLayout itemLayer;

    public SwitchSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // Title and subtitle are read by raw indices 2 and 3 of the SettingItem styleable, so they
        // depend on the attribute order declared there.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);

        String title = a.getString(2);
        String subTitle = a.getString(3);
        
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, then added as the only child of this vertical layout.
        View root = inflater.inflate(R.layout.item_switch, null);
        this.addView(root);
        
        titleView = root.findViewById(com.evtanix.form.R.id.textView);
        subTextView = root.findViewById(R.id.sub_text);
        // The subtitle is shown only when the attribute is non-empty; otherwise the sub text keeps
        // its visibility from the layout.
        if (!TextUtils.isEmpty(subTitle)) {
            subTextView.setVisibility(VISIBLE);
            subTextView.setText(subTitle);
        }
        switchButton = root.findViewById(R.id.switch_button);

        titleView.setText(title);

        // Looked up on this view after the root was added, so ids inside item_switch can be found.
        divideView = findViewById(com.fennevex.R.id.divide);

        itemLayer = findViewById(R.id.item_layer);
        // The attributes are recycled only after every value is read. The theme is applied last
        // because refreshBackground uses all the views found above.
        a.recycle();
        refreshBackground();
    }

    @Override
    void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshBackground();
    }

    /**
     * Returns false when no switch button was found, so a missing switch reads as off.
     */
    public boolean getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10529, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if(switchButton != null) {
            return switchButton.isChecked();
        } else {
            return false;
        }
    }

    /**
     * Repaints the row background, text and divider from the current theme and redraws the switch.
     * Unlike the setters below, it has no null checks, so every view must have been found.
     */
    public void refreshBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10530, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemLayer.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.setting_item_bg));
        titleView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_text));
        subTextView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_999999));
        divideView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.systemsetting_divider));
        switchButton.invalidate();
    }

    /**
     * Does nothing if the switch is missing; the same holds for setOnChangedListener.
     */
    public void setChecked(boolean checked){
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10531, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (switchButton!=null){
            switchButton.setChecked(checked);
        }
    }

    public void setOnChangedListener(HXSwitchButtonNew.OnChangedListener onChangedListener){
        if (PatchProxy.proxy(new Object[]{onChangedListener}, this, changeQuickRedirect, false, 10528, new Class[]{HXSwitchButtonNew.OnChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if(switchButton!=null){
            switchButton.setOnChangedListener(onChangedListener);
        }
    }
}
