/*
 * Linear layout that tints its divider child with the theme's red system-setting divider colour
 * once inflation finishes.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.fennevex.R;

public class ViewSettingRedLine extends LinearLayout {

    private View settingLine;

    public ViewSettingRedLine(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain a child with this id, or the lookup returns null and
        // the next line throws.
        settingLine = findViewById(com.evtanix.form.R.id.setting_line_cu);

        settingLine.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.systemsetting_dividercolor_red));
    }

}
