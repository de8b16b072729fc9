/*
 * A slidable list item whose child views are recoloured from the current skin once its layout is
 * inflated: a rank icon, title and end-time texts, two dividers, and a delete label on a red back
 * view.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WeituoMoniGameItem extends HXMoniSlideView {
    /**
     * Robust hot-patch hook: when a patch is installed, each PatchProxy.proxy guard reports
     * isSupported and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public WeituoMoniGameItem(Context context) {
        super(context);
    }

    @Override
    public void onFinishInflate() {
        // With a patch installed, neither super.onFinishInflate nor initView runs here.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95739, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initView();
    }

    public WeituoMoniGameItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Only valid after inflation, because findViewById finds children only once they are attached;
     * a missing id returns null and the chained setter then throws.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ((ImageView) findViewById(R.id.iv_rank_icon)).setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_competition));
        ((TextView) findViewById(R.id.tv_game_title)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_first_change_account));
        ((TextView) findViewById(R.id.tv_game_end_time)).setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.moni_history_game_enddate));
        findViewById(R.id.v_split).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));
        findViewById(R.id.split2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.list_divide_color_new));
        ((TextView) findViewById(R.id.txt_delete)).setTextColor(getResources().getColor(R.color.white));
        ((LinearLayout) findViewById(R.id.backview)).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.wd_red));
    }
}
