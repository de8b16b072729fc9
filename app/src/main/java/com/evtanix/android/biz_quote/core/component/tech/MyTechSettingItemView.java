/*
 * Renders one row of the indicator settings list. onFinishInflate looks up and themes the delete,
 * settings, drag and label views once, and setData then fills them for a given Tech and list size.
 * The row's label, delete icon, settings icon and sub-introduction all follow from testing the
 * tech id against MyTechDataConstant lists, and the tech name can override the label. Views are
 * found by id, so the inflated layout must contain every id used here.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_quote.charts.curve.tech.system.TechConfig;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyTechSettingItemView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除ICON
     */
    private ImageView deleteIcon;

    /**
     * 设置或说明图标
     */
    private ImageView settingIcon;

    /**
     * 指标标签显示
     */
    private TextView levelText;

    public MyTechSettingItemView(Context context) {
        super(context);
    }

    public MyTechSettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSettingItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12921, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // The delete and drag-handle ids come from the form library's resources, not this module's
        // R.
        deleteIcon = (ImageView) findViewById(com.evtanix.form.R.id.view_touchinterceptor_removeflag);
        deleteIcon.setBackgroundResource(R.drawable.delete_tech);
        settingIcon = (ImageView) findViewById(R.id.image_setting);
        settingIcon.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.icon_list_settings));
        ImageView reorder = (ImageView) findViewById(com.evtanix.form.R.id.view_touchinterceptor_dragger);
        reorder.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.setting_icon_reorder));
        levelText = (TextView) findViewById(R.id.img_level2);
        // Text size is given in pixels from the dimension helper, not in sp.
        levelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.update_textsize));
        levelText.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.software_update));
    }

    /**
     * A null item leaves the row as it was. size is compared against 2 to decide whether the
     * delete icon shows.
     */
    public void setData(Tech item, int size) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(size)}, this, changeQuickRedirect, false, 12922, new Class[]{Tech.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (null == item) {
            return;
        }
        // These two views are looked up on every call rather than cached in fields.
        TextView name = (TextView) findViewById(R.id.view_touchinterceptor_techname);
        name.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensHelper.Companion.getDimension(R.dimen.setting_item_text_size));
        TextView subIntroduction = (TextView) findViewById(R.id.sub_introduction);

        name.setText(TechConfig.INSTANCE.getShortName(item.getTechId(), item.getTechName()));
        subIntroduction.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_status_text));
        name.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_text));
        levelText.setTextColor(Color.WHITE);
        int techId = item.getTechId();
        // Branches are tried in order and the first match wins. For example, 7141 is labelled
        // Level2 although it is also in infoIconTechs, and 7134 gets the electric-wave label. Ids
        // that match no branch hide the label but keep its space.
        if (MyTechDataConstant.level2Techs.contains(techId)) {
            levelText.setText("Level2");
            levelText.setVisibility(View.VISIBLE);
        }else if (MyTechDataConstant.electricWaveTechs.contains(techId)) {
            levelText.setText("电波");
            levelText.setVisibility(View.VISIBLE);
        }else if (MyTechDataConstant.cloudParamTechs.contains(techId)) {
            levelText.setText("云参数");
            levelText.setVisibility(View.VISIBLE);
        } else if (techId == 7140) {
            //短线宝
            levelText.setText("短线宝");
            levelText.setVisibility(View.VISIBLE);
        } else if (techId == 7144) {
            //主力密码
            levelText.setText("主力密码");
            levelText.setVisibility(View.VISIBLE);
        } else if (MyTechDataConstant.premiumTechs.contains(techId)) {
            levelText.setText("高端付费专享");
            levelText.setVisibility(View.VISIBLE);
        } else if (techId == 7145) {
            levelText.setText("AI指标");
            levelText.setVisibility(View.VISIBLE);
        } else {
            levelText.setVisibility(View.INVISIBLE);
        }
        String techName = item.getTechName();
        // This runs after the id checks, so a tech whose name is in cloudTechGroupNames shows the
        // paid-exclusive label even if its id hid the label or gave it another text.
        if (MyTechDataConstant.cloudTechGroupNames.contains(techName)) {
            levelText.setText("高端付费专享");
            levelText.setVisibility(View.VISIBLE);
        }
        // Delete is offered only when the id is deletable and size exceeds 2. For example, 7102
        // never shows it, and any other id shows it only from size 3 upward.
        if (!MyTechDataConstant.undeletableTechs.contains(techId) && size > 2) {
            deleteIcon.setVisibility(View.VISIBLE);
            HexinUtils.setTechContentDescription(getContext().getString(com.fennevex.R.string.delete_tech), item.getTechName(),
                    deleteIcon);
        } else {
            deleteIcon.setVisibility(View.INVISIBLE);
        }
        TechConfig techConfig = TechConfig.INSTANCE;
        // Large tech ids get the info icon first, without the content description that the next
        // branch sets. Every branch leaves the settings icon visible.
        if (techConfig.isLargeTechId(techId)) {
            settingIcon.setVisibility(View.VISIBLE);
            settingIcon.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.setting_icon_info));
        } else if (MyTechDataConstant.infoIconTechs.contains(techId)) {
            //需要显示帮助图标的指标
            settingIcon.setVisibility(View.VISIBLE);
            settingIcon.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.setting_icon_info));
            settingIcon.setContentDescription(item.getTechName() + getContext().getString(com.fennevex.R.string.tech_caption));
        } else {
            // Any id outside both checks gets the settings icon, described for accessibility with
            // the setting prefix.
            settingIcon.setVisibility(View.VISIBLE);
            settingIcon.setBackgroundResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.setting_icon_setting));
            //设置icon无障碍描述
            HexinUtils.setTechContentDescription(getContext().getString(com.fennevex.R.string.setting_set), item.getTechName(),
                    settingIcon);
        }
        //设置name无障碍描述
        HexinUtils.setTechContentDescription("", item.getTechName(), name);
        // Only tech 7133 shows the sub-introduction; GONE removes it from the layout for every
        // other id.
        if (7133 == techId) {
            subIntroduction.setVisibility(View.VISIBLE);
            subIntroduction.setText(com.fennevex.R.string.zlmm_introduction);
        } else {
            subIntroduction.setVisibility(View.GONE);
        }
    }
}
