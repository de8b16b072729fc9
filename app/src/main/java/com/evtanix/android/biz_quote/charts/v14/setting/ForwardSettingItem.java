/*
 * Settings row with a title and an optional trailing arrow, plus two views created on demand: a
 * NEW badge placed right of the title and a status text placed left of the arrow. Colours come
 * from the theme in refreshBackground, which the constructor calls once and refresh calls again.
 * The status text is themed there when it exists; the badge is not.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ForwardSettingItem extends AbsSettingItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView statusView;
    private TextView newTagView;
    private ImageView arrowView;
    private TextView nameView;
    private View dividerView;
    private RelativeLayout itemLayout;

    public ForwardSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 2 of the SettingItem attributes is the title, and index 1 says whether the arrow
        // shows, true when absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItem);
        String titleName = ta.getString(2);
        boolean isShowForwardImage = ta.getBoolean(1, true);

        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, then added as this view's only child; the badge and status
        // views are later added to its item layout.
        View ll = inflater.inflate(R.layout.forward_setting_item, null);

        arrowView = (ImageView) ll.findViewById(R.id.forwardImg);
        if (!isShowForwardImage) {
            arrowView.setVisibility(GONE);
        }

        nameView = (TextView) ll.findViewById(com.evtanix.form.R.id.textView);
        nameView.setText(titleName);

        itemLayout = (RelativeLayout) ll.findViewById(com.evtanix.ifind.weituo.R.id.item);

        addView(ll);
        ta.recycle();

        // Looked up only after addView, so it finds the divider inside the inflated content.
        dividerView = findViewById(com.fennevex.R.id.divide);

        // Needs every view field above except statusView to be assigned, as refreshBackground
        // dereferences them without checks.
        refreshBackground();
    }

    @Override
    void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10466, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshBackground();
    }

    public void red() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10465, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The badge is created once and kept; later calls reuse it and only reapply text, style
        // and visibility.
        if (newTagView == null) {
            newTagView = new TextView(getContext());
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.RIGHT_OF, com.evtanix.form.R.id.textView);
            layoutParam.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParam.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.update_left_margin);
            itemLayout.addView(newTagView, layoutParam);
        }
        newTagView.setGravity(Gravity.CENTER);
        // setTextAppearance runs before setTextColor, so the white set next overrides any colour
        // in the style.
        newTagView.setTextAppearance(getContext(), R.style.Update_Text);
        newTagView.setText("NEW");
        newTagView.setTextColor(Color.WHITE);
        newTagView.setBackgroundResource(R.drawable.software_update);
        newTagView.setVisibility(VISIBLE);
    }

    public void unred() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the first red call there is no badge, so this does nothing; afterwards the badge
        // is hidden, not removed.
        if (newTagView != null) {
            newTagView.setVisibility(GONE);
        }
    }

    //为ForwardSettingItem设置状态

    public void setStatusName(String statusName) {
        if (PatchProxy.proxy(new Object[]{statusName}, this, changeQuickRedirect, false, 10463, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first call creates the status view and adds it to the item layout; later calls only
        // change its text.
        if (statusView == null) {
            statusView = new TextView(getContext());
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.firstpage_node_entrylist_text_size));
            statusView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_status_text));
            // 监听换肤时重新计算statusView颜色
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParam.addRule(RelativeLayout.LEFT_OF, R.id.forwardImg);
            layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParam.rightMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.setting_forward_margin);
            statusView.setGravity(Gravity.CENTER);
            itemLayout.addView(statusView, layoutParam);
            // Reapplies all theme colours now that statusView exists, so it is included in the
            // status colour branch.
            refresh();
        }
        statusView.setText(statusName);
    }

    public void refreshBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10467, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemLayout.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.setting_item_bg));
        dividerView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.systemsetting_divider));
        nameView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_text));
        // statusView is null until setStatusName first runs.
        if (statusView != null) {
            statusView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.systemsetting_status_text));
        }
        // The arrow drawable is reapplied even when the arrow was hidden at construction.
        arrowView.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.param_list_arrow));
    }
}
