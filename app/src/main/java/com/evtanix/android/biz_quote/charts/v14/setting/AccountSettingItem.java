/*
 * Settings row with a single title whose colour mode, read from XML attributes, picks either a
 * fixed colour or the themed text colour. The constructor inflates the row content and applies
 * colours once; refresh reapplies them when the container asks.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountSettingItem extends AbsSettingItem {

    /**
     * Values compared against the colour mode attribute; RED_COLOR switches the title to a fixed
     * resource colour.
     */
    public static int NORMAL_COLOR = 0;
    public static int RED_COLOR = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;
    private View dividerView;
    private RelativeLayout itemLayout;

    private int colorMode = NORMAL_COLOR;

    public AccountSettingItem(Context context, AttributeSet attrs) {
        // initAttrs must come first, because refreshBackground dereferences the views it assigns.
        super(context, attrs);
        initAttrs(context, attrs);
        refreshBackground();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 10435, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // Index 2 of the SettingItem attributes is the title text and index 0 the colour mode,
        // which defaults to NORMAL_COLOR when absent.
        String titleName = ta.getString(2);

        colorMode = ta.getInteger(0, NORMAL_COLOR);

        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added as this view's only child.
        View ll = inflater.inflate(R.layout.center_setting_item, null);

        titleView = (TextView) ll.findViewById(com.evtanix.form.R.id.textView);
        titleView.setText(titleName);

        itemLayout = (RelativeLayout) ll.findViewById(com.evtanix.ifind.weituo.R.id.item);

        addView(ll);
        ta.recycle();

        // Looked up after addView so the search covers the inflated content.
        dividerView = findViewById(com.fennevex.R.id.divide);
    }

    @Override
    void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10436, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshBackground();
    }

    public void refreshBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemLayout.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.setting_item_bg));
        dividerView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.systemsetting_divider));
        // Red mode uses getColor on a fixed resource, so unlike the other branch it does not
        // follow the theme.
        if (colorMode == RED_COLOR) {
            titleView.setTextColor(getContext().getResources().getColor(R.color.personal_normal_bg));
        } else {
            titleView.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.systemsetting_text));
        }
    }
}
