/*
 * Applies a skin colour to a CalendarView. When the attribute's value type is "color", attrName
 * picks which of four calendar colours to set, and the colour value comes from SkinManager looked
 * up by attrValueRefName. The attribute fields come from the SkinAttr superclass and must be
 * filled before apply is called. Other value types, other view classes and unrecognised names
 * leave the view untouched.
 */
package com.evtanix.middleware.imp.skinattr;

import android.view.View;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.theme.attrmodel.SkinAttr;
import com.evtanix.hexinuilib.component.calendar.CalendarView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CalendarViewSkinAttr extends SkinAttr {
    public CalendarViewSkinAttr() {
    }

    /**
     * These keys are compared against attrName in apply's switch, and each one selects exactly one
     * CalendarView setter.
     */
    public static final String currentMonthTextColorKey = "current_month_text_color";
    public static final String otherMonthTextColorKey = "other_month_text_color";
    public static final String monthBackgroundTextColorKey = "month_background_text_color";
    public static final String selectedThemeColorKey = "selected_theme_color";

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void apply(View view) {
        // A supported patch replaces the whole method body, so no colour is set here.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 106163, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("color".equals(attrValueTypeName) && (view instanceof CalendarView)) {
            // A switch on a String throws NullPointerException when attrName is null, so attrName
            // must be set whenever the value type is color and the view is a CalendarView.
            switch (attrName) {
                 case currentMonthTextColorKey:
                     ((CalendarView) view).setCurrentMonthTextColor(SkinManager.getInstance().getColor(attrValueRefName));
                     break;
                 case otherMonthTextColorKey:
                     ((CalendarView) view).setOtherMonthTextColor(SkinManager.getInstance().getColor(attrValueRefName));
                     break;
                 case monthBackgroundTextColorKey:
                     ((CalendarView) view).setMonthBackgroundTextColor(SkinManager.getInstance().getColor(attrValueRefName));
                     break;
                case selectedThemeColorKey:
                     ((CalendarView) view).setSelectedThemeColor(SkinManager.getInstance().getColor(attrValueRefName));
                     break;
            }
        }
    }
}
