/*
 * Implements a settings screen, built on ScrollView, with two groups of options: the cfxf group
 * (qsx, jcmm or off) and the maimai group (sxjc, zyzs or off), each switched by its own toggle.
 * After inflation it binds the child views and colors them from the theme. It then reads both
 * stored type values through CFXFSettingUtil to set the switches, the check icons and which rows
 * show, and finally hides the rows and groups the user lacks permission for. A row tap or a switch
 * turned off redraws the group from the chosen type and then stores that type; a switch turned on
 * stores a default type and redraws from storage. The gear icons leave this page and open another
 * frame through MiddlewareProxy.
 */
package com.evtanix.android.biz_hangqing.subbiz.cfxf;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_ui.HXSwitchButtonNew;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.uiframe.ComponentContainer;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CFXFSettingNewPage extends ScrollView implements ComponentContainer {
    /**
     * Robust patch hook read by every PatchProxy.proxy call below; when a patch reports a call as
     * supported, that method returns at once without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Switch for the cfxf group: it is checked for stored tech type 0 or 1 and unchecked for 2.
     */
    private HXSwitchButtonNew cfxfSwitch;
    /**
     * Switch for the maimai group: it is checked for stored type 3 or 4 and unchecked for 2.
     */
    private HXSwitchButtonNew maimaiSwitch;
    /**
     * Check-mark icons for the four option rows; within each group the update method gives one
     * icon the checked drawable and the other the unchecked one.
     */
    private ImageView qsxIcon;
    private ImageView jcmmIcon;
    private ImageView sxjcIcon;
    private ImageView zyzsIcon;
    /**
     * Option rows: tapping one picks that option, and both the selection state and the permission
     * checks decide whether it shows.
     */
    private RelativeLayout qsxLayout;
    private RelativeLayout jcmmLayout;
    private RelativeLayout sxjcLayout;
    private RelativeLayout zyzsLayout;
    /**
     * Separator under the cfxf switch; every branch of updateTechSelection sets it visible.
     */
    private View dividerWidth;
    /**
     * Whole group containers, hidden as a unit when neither option in the group is permitted.
     */
    private View maimaiLayout;
    private View trendLayout;

    /**
     * The container lifecycle callbacks do nothing here.
     */
    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    /**
     * Returning false leaves back handling to the container.
     */
    @Override
    public boolean onInnerBack() {
        return false;
    }

    /**
     * Returns null, so this page supplies no title bar struct of its own.
     */
    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * The constructors only pass through to ScrollView, and all setup waits for onFinishInflate,
     * so the page only works when inflated from a layout holding every child id used below; a
     * missing id leaves a null field and a later call throws.
     */
    public CFXFSettingNewPage(Context context) {
        super(context);
    }

    public CFXFSettingNewPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CFXFSettingNewPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The order matters: bindViews fills the fields that every later step reads, so it must come
     * first. Passing -1 with usingSetting true makes both update methods drop the argument and
     * load the stored type. The two permission passes then hide the rows and whole groups the user
     * may not use.
     */
    @Override
    public void onFinishInflate() {
        // Robust guard: if a patch handles this call, the body is skipped. The same guard opens
        // every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4770, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        bindViews();
        applyTheme();
        updateTechSelection(-1, true);
        updateMaimaiSelection(-1, true);
        refreshTechVisibility();
        refreshItemVisibility();
        super.onFinishInflate();
    }

    /**
     * Hides the sxjc and zyzs rows that lack permission, and the whole maimai group when neither
     * is permitted. It only ever sets GONE, never VISIBLE, so running it again after a permission
     * is granted does not bring a row back.
     */
    private void refreshItemVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4771, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CFXFSettingUtil.isSxjcPermitted()) {
            this.sxjcLayout.setVisibility(View.GONE);
        }
        if (!CFXFSettingUtil.isZyzsPermitted()) {
            this.zyzsLayout.setVisibility(View.GONE);
        }
        if (!CFXFSettingUtil.isSxjcOrZyzsPermitted()) {
            this.maimaiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as refreshItemVisibility, applied to the qsx and jcmm rows and the trend group.
     */
    private void refreshTechVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!CFXFSettingUtil.isQsxPermitted()) {
            this.qsxLayout.setVisibility(View.GONE);
        }
        if (!CFXFSettingUtil.isJcmmPermitted()) {
            this.jcmmLayout.setVisibility(View.GONE);
        }
        if (!CFXFSettingUtil.isQsxOrJcmmPermitted()) {
            this.trendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the cfxf group in line with a type: 0 selects qsx, 1 selects jcmm and 2 turns the
     * group off; any other value changes nothing. With usingSetting true the argument is replaced
     * by the stored value, so callers pass -1. Example: a stored 1 checks the switch if it was not
     * checked, shows both permitted rows, gives jcmm the checked icon and gives qsx the unchecked
     * one.
     */
    private void updateTechSelection(int type, boolean usingSetting) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(usingSetting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4773, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (usingSetting) {
            type = CFXFSettingUtil.getTechType();
        }
        if (type == 0) {
            // The switch is only flipped when its state differs from the wanted one, so an already
            // checked switch gets no extra setCheckStatus call.
            if (!this.cfxfSwitch.isChecked()) {
                this.cfxfSwitch.setCheckStatus(true);
            }
            // 0 is View.VISIBLE; each row still passes the permission check inside
            // setQsxJcmmVisibility.
            setQsxJcmmVisibility(0, 0);
            this.dividerWidth.setVisibility(View.VISIBLE);
            this.qsxIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
            this.jcmmIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
        } else if (type == 1) {
            if (!this.cfxfSwitch.isChecked()) {
                this.cfxfSwitch.setCheckStatus(true);
            }
            setQsxJcmmVisibility(0, 0);
            this.dividerWidth.setVisibility(View.VISIBLE);
            this.jcmmIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
            this.qsxIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
        } else if (type == 2) {
            if (this.cfxfSwitch.isChecked()) {
                this.cfxfSwitch.setCheckStatus(false);
            }
            // 8 is View.GONE. When the group is off both option rows disappear, and the icons keep
            // the drawable they last had.
            setQsxJcmmVisibility(8, 8);
            this.dividerWidth.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the visibilities only to permitted rows, so a selection change never shows an
     * unpermitted row that refreshTechVisibility hid.
     */
    private void setQsxJcmmVisibility(int visibilityQSX, int visibilityJCMM) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibilityQSX), new Integer(visibilityJCMM)}, this, changeQuickRedirect, false, 4778, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (CFXFSettingUtil.isQsxPermitted()) {
            this.qsxLayout.setVisibility(visibilityQSX);
        }
        if (CFXFSettingUtil.isJcmmPermitted()) {
            this.jcmmLayout.setVisibility(visibilityJCMM);
        }
    }

    /**
     * Maimai counterpart of updateTechSelection, with its own codes: 2 is off, 3 selects sxjc and
     * 4 selects zyzs; other values do nothing. Example: the stored default 2 unchecks the switch
     * and sets both rows GONE. The off code 2 matches the cfxf group's, but it is stored under a
     * separate key.
     */
    private void updateMaimaiSelection(int type, boolean usingSetting) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Byte(usingSetting ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4774, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (usingSetting) {
            type = CFXFSettingUtil.getMaimaiTechType();
        }
        if (type == 2) {
            if (this.maimaiSwitch.isChecked()) {
                this.maimaiSwitch.setCheckStatus(false);
            }
            setSxjcZyzsVisibility(8, 8);
        } else if (type == 3) {
            if (!this.maimaiSwitch.isChecked()) {
                this.maimaiSwitch.setCheckStatus(true);
            }
            setSxjcZyzsVisibility(0, 0);
            this.sxjcIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
            this.zyzsIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
        } else if (type == 4) {
            if (!this.maimaiSwitch.isChecked()) {
                this.maimaiSwitch.setCheckStatus(true);
            }
            setSxjcZyzsVisibility(0, 0);
            this.sxjcIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.unchecked_mark_circle));
            this.zyzsIcon.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.checked_mark_circle));
        }
    }

    /**
     * Same permission filter as setQsxJcmmVisibility, applied to the sxjc and zyzs rows.
     */
    private void setSxjcZyzsVisibility(int sxjcVisibility, int zyzsVisibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(sxjcVisibility), new Integer(zyzsVisibility)}, this, changeQuickRedirect, false, 4777, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (CFXFSettingUtil.isSxjcPermitted()) {
            this.sxjcLayout.setVisibility(sxjcVisibility);
        }
        if (CFXFSettingUtil.isZyzsPermitted()) {
            this.zyzsLayout.setVisibility(zyzsVisibility);
        }
    }

    /**
     * Colors the page from CommonThemeManager, drawing on resources from both the app R and
     * com.fennevex.R. It reads dividerWidth and the four row fields, so it must run after
     * bindViews.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4780, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.all_dg_background));
        int moduleBackground = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.module_background_white);
        int dividerColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_EEEEEE);
        findViewById(R.id.divider1).setBackgroundColor(dividerColor);
        findViewById(R.id.divider2).setBackgroundColor(dividerColor);
        findViewById(R.id.divider3).setBackgroundColor(dividerColor);
        findViewById(R.id.divider4).setBackgroundColor(dividerColor);
        findViewById(R.id.divider5).setBackgroundColor(dividerColor);
        findViewById(R.id.rl_tech_trend).setBackgroundColor(moduleBackground);
        findViewById(R.id.rl_tech_maimai).setBackgroundColor(moduleBackground);
        this.dividerWidth.setBackgroundColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.cfxf_divide_bg));
        this.qsxLayout.setBackgroundColor(moduleBackground);
        this.jcmmLayout.setBackgroundColor(moduleBackground);
        this.sxjcLayout.setBackgroundColor(moduleBackground);
        this.zyzsLayout.setBackgroundColor(moduleBackground);
        int textColor = CommonThemeManager.getColor(getContext(), com.fennevex.R.color.gray_323232);
        // These text views are looked up here only and not kept in fields; if an id were missing,
        // the setTextColor calls below would throw.
        TextView cfxfTitle = (TextView) findViewById(R.id.tv_tech_cfxf);
        TextView dkText = (TextView) findViewById(R.id.tv_dk);
        TextView xfjcText = (TextView) findViewById(R.id.tv_xfjc);
        TextView sxjcText = (TextView) findViewById(R.id.tv_sxjc);
        TextView maimaiTitle = (TextView) findViewById(R.id.tv_tech_maimai);
        TextView zyzsText = (TextView) findViewById(R.id.tv_zyzs);
        cfxfTitle.setTextColor(textColor);
        maimaiTitle.setTextColor(textColor);
        sxjcText.setTextColor(textColor);
        dkText.setTextColor(textColor);
        xfjcText.setTextColor(textColor);
        zyzsText.setTextColor(textColor);
    }

    /**
     * Stores the child views in fields and wires the listeners: row taps pick an option, switch
     * changes toggle a group, and gear icons open a tech frame. The casts assume the layout
     * declares these ids with matching view types.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cfxfSwitch = (HXSwitchButtonNew) findViewById(R.id.tech_cfxf_switch);
        this.maimaiSwitch = (HXSwitchButtonNew) findViewById(R.id.tech_cfxf_maimai);
        this.qsxIcon = (ImageView) findViewById(R.id.iv_qsx);
        this.jcmmIcon = (ImageView) findViewById(R.id.iv_jcmm);
        this.sxjcIcon = (ImageView) findViewById(R.id.iv_sxjc);
        this.zyzsIcon = (ImageView) findViewById(R.id.iv_zyzs);
        this.dividerWidth = findViewById(R.id.divider_width);
        this.qsxLayout = (RelativeLayout) findViewById(R.id.rl_qsx);
        this.jcmmLayout = (RelativeLayout) findViewById(R.id.rl_jcmm);
        this.sxjcLayout = (RelativeLayout) findViewById(R.id.rl_sxjc);
        this.maimaiLayout = findViewById(R.id.rl_tech_maimai);
        this.trendLayout = findViewById(R.id.rl_tech_trend);
        this.zyzsLayout = (RelativeLayout) findViewById(R.id.rl_zyzs);
        // The gear icons are only needed for their click listeners, so they stay local.
        ImageView zyzsSettingIcon = (ImageView) findViewById(R.id.image_setting_zyzs);
        ImageView sxjcSettingIcon = (ImageView) findViewById(R.id.image_setting_sxjc);
        ImageView qsxSettingIcon = (ImageView) findViewById(R.id.image_setting_qsx);
        ImageView jcmmSettingIcon = (ImageView) findViewById(R.id.image_setting_jcmm);
        this.qsxLayout.setOnClickListener(view -> onQsxLayoutClick(view));
        this.jcmmLayout.setOnClickListener(view2 -> onJcmmLayoutClick(view2));
        this.sxjcLayout.setOnClickListener(view3 -> onSxjcLayoutClick(view3));
        this.zyzsLayout.setOnClickListener(view4 -> onZyzsLayoutClick(view4));
        this.cfxfSwitch.setOnChangedListener((hxsbn, isChecked) -> onTechSwitchChanged(hxsbn, isChecked));
        this.maimaiSwitch.setOnChangedListener((hxsbn, isChecked) -> onMaimaiSwitchChanged(hxsbn, isChecked));
        zyzsSettingIcon.setOnClickListener(view8 -> onZyzsSettingClick(view8));
        sxjcSettingIcon.setOnClickListener(view9 -> onSxjcSettingClick(view9));
        jcmmSettingIcon.setOnClickListener(view10 -> onJcmmSettingClick(view10));
        qsxSettingIcon.setOnClickListener(view11 -> onQsxSettingClick(view11));
    }

    /**
     * Each gear handler passes its own fixed id to gotoTechFrame, and nothing here reads or
     * changes the stored types.
     */
    private void onQsxSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4782, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoTechFrame(2001);
    }

    /**
     * Builds a goto-frame action with fixed arguments, puts techId in an EQGotoParam and runs the
     * action through MiddlewareProxy on the Activity behind this view's context.
     */
    private void gotoTechFrame(int techId) {
        if (PatchProxy.proxy(new Object[]{new Integer(techId)}, this, changeQuickRedirect, false, 4781, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQAction action = new EQGotoFrameAction(1, 20005);
        action.setParam(new EQGotoParam(0, techId));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }

    /**
     * Does nothing when qsx is not permitted. Otherwise it redraws from the explicit type
     * (usingSetting false) and then stores it, so a tap needs no read from storage.
     */
    private void onQsxLayoutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4791, new Class[]{View.class}, Void.TYPE).isSupported || !CFXFSettingUtil.isQsxPermitted()) {
            return;
        }
        updateTechSelection(0, false);
        saveTechType(0);
    }

    /**
     * Same as onQsxLayoutClick, with type 1 and the jcmm permission.
     */
    private void onJcmmLayoutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4790, new Class[]{View.class}, Void.TYPE).isSupported || !CFXFSettingUtil.isJcmmPermitted()) {
            return;
        }
        updateTechSelection(1, false);
        saveTechType(1);
    }

    /**
     * The maimai rows follow the same pattern, with type 3 for sxjc and type 4 for zyzs.
     */
    private void onSxjcLayoutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4789, new Class[]{View.class}, Void.TYPE).isSupported || !CFXFSettingUtil.isSxjcPermitted()) {
            return;
        }
        updateMaimaiSelection(3, false);
        saveMaimaiType(3);
    }

    private void onZyzsLayoutClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4788, new Class[]{View.class}, Void.TYPE).isSupported || !CFXFSettingUtil.isZyzsPermitted()) {
            return;
        }
        updateMaimaiSelection(4, false);
        saveMaimaiType(4);
    }

    /**
     * Copies the new state onto cfxfSwitch. Off: shows type 2 and stores it. On: stores 0 and then
     * redraws from storage, which reads that 0 back, so turning the switch on lands on qsx
     * whatever was chosen before.
     */
    private void onTechSwitchChanged(HXSwitchButtonNew hxsbn, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{hxsbn, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4787, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.cfxfSwitch.setCheckStatus(isChecked);
        if (!isChecked) {
            updateTechSelection(2, false);
            saveTechType(2);
            return;
        }
        saveTechType(0);
        updateTechSelection(-1, true);
    }

    /**
     * Same flow for maimai: off stores 2; on stores 3 so sxjc is chosen, redraws from storage and
     * then runs the maimai permission pass again.
     */
    private void onMaimaiSwitchChanged(HXSwitchButtonNew hxsbn, boolean isChecked) {
        if (PatchProxy.proxy(new Object[]{hxsbn, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4786, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.maimaiSwitch.setCheckStatus(isChecked);
        if (!isChecked) {
            updateMaimaiSelection(2, false);
            saveMaimaiType(2);
            return;
        }
        saveMaimaiType(3);
        updateMaimaiSelection(-1, true);
        refreshItemVisibility();
    }

    private void onZyzsSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4785, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoTechFrame(2006);
    }

    private void onSxjcSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4784, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoTechFrame(2007);
    }

    private void onJcmmSettingClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4783, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        gotoTechFrame(1000);
    }

    /**
     * Writes go straight to CFXFSettingUtil and nothing is cached on the page, so the next
     * getTechType call sees the new value.
     */
    private void saveTechType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4775, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CFXFSettingUtil.saveTechType(type);
    }

    private void saveMaimaiType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 4776, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CFXFSettingUtil.saveMaimaiTechType(type);
    }
}
