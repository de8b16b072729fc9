/*
 * A settings row with a name, a description line, an on/off switch and a bottom divider, filled
 * from a DxjlSettingModel. initViews caches and colours the children after inflation, and initData
 * then sets the name, the switch state and the divider's visibility. No listener is attached to
 * the switch, so toggles are not reported; callers read the current state through isOpened.
 * initTheme re-applies skin colours after a theme change.
 */
package com.evtanix.ifind.market.detail.handicap.dxjl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.handicap.dxjl.model.DxjlSettingModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DxjlItemViewWithText extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Coloured in initViews, but nothing in this class sets its text, and initTheme does not
     * recolour it.
     */
    private TextView desText;
    private View dividerLine;
    private TextView nameText;
    private DxjlSettingModel settingModel;
    /**
     * No change listener is attached to this switch in this class.
     */
    private HXSwitchButtonNew switchButton;

    public DxjlItemViewWithText(Context context) {
        super(context);
    }

    public DxjlItemViewWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlItemViewWithText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
        this.nameText = (TextView) findViewById(R.id.text_itemname);
        this.nameText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
        this.desText = (TextView) findViewById(R.id.text_des);
        this.desText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_assist_text_color));
        this.switchButton = (HXSwitchButtonNew) findViewById(R.id.item_switch);
        this.dividerLine = findViewById(R.id.line);
        this.dividerLine.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_dividing_line_color));
    }

    public DxjlSettingModel getDxjlSettingModel() {
        return this.settingModel;
    }

    /**
     * Stores the model even when it is null; with null, the views keep their previous content.
     * Visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public void initData(DxjlSettingModel settingModel) {
        if (PatchProxy.proxy(new Object[]{settingModel}, this, changeQuickRedirect, false, 73760, new Class[]{DxjlSettingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.settingModel = settingModel;
        if (this.settingModel != null) {
            this.nameText.setText(this.settingModel.getShowName());
            this.switchButton.setChecked(this.settingModel.isOpened());
            this.dividerLine.setVisibility(this.settingModel.isShowBottomLine() ? 0 : 8);
        }
    }

    /**
     * Re-applies colours for the background, divider and name only, which are three of the four
     * colours set in initViews.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
        this.dividerLine.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_dividing_line_color));
        this.nameText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
    }

    /**
     * Reads the switch rather than settingModel.isOpened(), so the result reflects any toggle made
     * since initData.
     */
    public boolean isOpened() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73761, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return this.switchButton.isChecked();
    }

    /**
     * The framework calls this after the row's XML children are inflated. The child views are
     * cached only from this point, so initData and initTheme need it to have run first.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73758, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }
}
