/*
 * A settings row showing an item's name, an optional Level2 badge, an on/off switch and a bottom
 * divider. After inflation, initViews caches the child views and registers this row as the
 * switch's listener, and initData then fills them from a DxjlSettingModel. Each switch change
 * arrives in onChanged, which can refuse to turn on an item that needs Level2 mode before passing
 * the change to the host's OnButtonChangeListener. initTheme re-applies skin colours after a theme
 * change.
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
import com.evtanix.ifind.market.detail.handicap.util.DxjlSettingUtil;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DxjlItemView extends RelativeLayout implements HXSwitchButtonNew.OnChangedListener {
    /**
     * Public constant holding the badge text; initData writes the same literal.
     */
    public static final String LEVEL2 = "Level2";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds at most one listener; when null, switch changes are not forwarded.
     */
    private OnButtonChangeListener buttonChangeListener;
    private View dividerLine;
    private TextView level2Icon;
    private TextView nameText;
    private DxjlSettingModel settingModel;
    private HXSwitchButtonNew switchButton;

    /**
     * Receives the isChecked value passed to onChanged, boxed as a Boolean.
     */
    public interface OnButtonChangeListener {
        void onStateChanged(Boolean bool);
    }

    public DxjlItemView(Context context) {
        super(context);
    }

    public DxjlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DxjlItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
        this.nameText = (TextView) findViewById(R.id.text_itemname);
        this.nameText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
        this.switchButton = (HXSwitchButtonNew) findViewById(R.id.item_switch);
        // This registration routes every toggle through onChanged; without it neither the Level2
        // check nor the listener callback happens.
        this.switchButton.setOnChangedListener(this);
        this.level2Icon = (TextView) findViewById(R.id.text_level2_icon);
        this.dividerLine = findViewById(R.id.line);
        this.dividerLine.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_dividing_line_color));
    }

    public DxjlSettingModel getDxjlSettingModel() {
        return this.settingModel;
    }

    /**
     * Binds the model and sets the views from it. A null model is stored but leaves the views
     * showing the previous data. Visibility 0 is View.VISIBLE and 8 is View.GONE, so a hidden
     * badge or divider takes no space.
     */
    public void initData(DxjlSettingModel settingModel) {
        if (PatchProxy.proxy(new Object[]{settingModel}, this, changeQuickRedirect, false, 73754, new Class[]{DxjlSettingModel.class}, Void.TYPE).isSupported) {
            return;
        }
        this.settingModel = settingModel;
        if (this.settingModel != null) {
            this.nameText.setText(this.settingModel.getShowName());
            this.level2Icon.setBackgroundResource(ThemeManager.resolveDayColor(getContext(), R.drawable.ifind_software_update));
            this.level2Icon.setText("Level2");
            this.level2Icon.setVisibility(this.settingModel.isLevel2Show() ? 0 : 8);
            // The switch starts from the model's saved state; isOpened later reads the switch, not
            // the model.
            this.switchButton.setChecked(this.settingModel.isOpened());
            this.dividerLine.setVisibility(this.settingModel.isShowBottomLine() ? 0 : 8);
            // -1 is 0xFFFFFFFF, which gives opaque white text on the badge.
            this.level2Icon.setTextColor(-1);
        }
    }

    /**
     * Re-applies the background, divider and name colours from the current skin; the Level2 badge
     * is not touched.
     */
    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_content_bg));
        this.dividerLine.setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.common_dividing_line_color));
        this.nameText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.common_main_text_color));
    }

    /**
     * Returns the switch's live state, which can differ from settingModel.isOpened() once the user
     * has toggled it.
     */
    public boolean isOpened() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73755, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        return this.switchButton.isChecked();
    }

    @Override // com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew.OnChangedListener
    public void onChanged(HXSwitchButtonNew btn, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{btn, new Byte(isChecked ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 73757, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isChecked) {
            // -1 is passed on when no model is bound.
            int id = this.settingModel != null ? this.settingModel.getCustomDataId() : -1;
            // Example: turning on an item whose id isSupportedCustomId accepts, while not in
            // Level2 mode, sets the switch back to off. It then marks that id as clicked, sends
            // the id's CBAS tag and shows the Level2 dialog, titled with dxjl_level2_title and the
            // id's label.
            if (DxjlSettingUtil.isSupportedCustomId(id) && !DxjlSettingUtil.isLevel2Mode()) {
                this.switchButton.setChecked(false);
                String cbasPageId = DxjlSettingUtil.getCbasTag(id);
                DxjlSettingUtil.markLevel2Clicked(id);
                CBASUtil.sendCbas(cbasPageId);
                String showName = DxjlSettingUtil.getLabel(id);
                String title = getResources().getString(R.string.dxjl_level2_title);
                DxjlSettingUtil.showLevel2Dialog(getContext(), showName, title);
            }
        }
        // Runs whether or not the check above reset the switch, so the listener can receive true
        // for a switch that is now off.
        OnButtonChangeListener onButtonChangeListener = this.buttonChangeListener;
        if (onButtonChangeListener != null) {
            onButtonChangeListener.onStateChanged(Boolean.valueOf(isChecked));
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73752, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    public void setOnButtonChangeListener(OnButtonChangeListener buttonChangeListener) {
        this.buttonChangeListener = buttonChangeListener;
    }
}
