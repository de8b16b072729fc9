/*
 * Frame layout that lays a table header strip over its scroll child. After inflation it checks
 * that the scroll child exists, inflates the header, gives its five column labels the current
 * skin's dark text colour, and adds it pinned to the top at a fixed height but invisible.
 * showTopView then shows or hides the header, so that call only has an effect once inflation has
 * finished.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

/**
 * 持仓套餐页
 */

public class ChicangSetFrameLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Header strip created in onFinishInflate; null until then.
     */
    private View topView;

    public ChicangSetFrameLayout(Context context) {
        super(context);
    }

    public ChicangSetFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChicangSetFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96295, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        ChicangSetOutScrollView childScroll = findViewById(R.id.chicangSetScroll);
        // Throws NullPointerException with this message when no view with id chicangSetScroll was
        // inflated into this layout.
        Objects.requireNonNull(childScroll, "ChicangSetFrameLayout Must contain one ChicangSetOutScrollView");
        // Inflated without a parent, so any layout params in the header XML are dropped; the
        // params built below decide its size.
        topView = LayoutInflater.from(getContext()).inflate(R.layout.view_chicang_set_tablehead, null);
        Objects.requireNonNull(topView, "mTopView is null");

        TextView navi_title = (TextView) topView.findViewById(R.id.chicang_set_navi_title);
        TextView chicang_count = (TextView) topView.findViewById(R.id.chicnag_count);
        TextView original_price = (TextView) topView.findViewById(R.id.original_price);
        TextView order_list = (TextView) topView.findViewById(R.id.order_list);
        TextView delete_item = (TextView) topView.findViewById(R.id.delete_item);
        int theight = getResources().getDimensionPixelSize(R.dimen.mytrade_syzj_height);

        int textColor = HxThemeManager.getSkinColor(getContext(), R.color.ifind_text_dark_color);
        navi_title.setTextColor(textColor);
        chicang_count.setTextColor(textColor);
        original_price.setTextColor(textColor);
        order_list.setTextColor(textColor);
        delete_item.setTextColor(textColor);

        topView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.mytrade_fenleizj_bg));
        topView.bringToFront();
        // Starts hidden; only showTopView(true) makes it visible.
        topView.setVisibility(INVISIBLE);

        // Full width, height from mytrade_syzj_height, gravity TOP; added after the inflated
        // children, so it is drawn above them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, theight,
                Gravity.TOP);
        addView(topView, layoutParams);
    }

    public void showTopView(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 96296, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int visibility = success ? VISIBLE : INVISIBLE;
        // Guards calls made before onFinishInflate has created the header.
        if (topView != null) {
            topView.setVisibility(visibility);
        }
    }
}
