/*
 * A FrameLayout that wraps the price collect button and shows or collapses itself according to the
 * HGT permission check. The constructors resolve the expanded width from resources, and
 * onFinishInflate finds the collect view child. On each attach, onAttachedToWindow runs the
 * permission check, passes the result to the collect view, and sets the layout width to the
 * expanded value or to zero.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceHGTRightWrapMultipleTech extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private PriceRightCollectView collectView;

    private int wrapWidth;

    public PriceHGTRightWrapMultipleTech(Context context) {
        super(context);

        // Resolved once at construction; onAttachedToWindow reuses it whenever the permission
        // check passes.
        wrapWidth = getResources().getDimensionPixelSize(HexinUtils.isModuleEnabled() ? R.dimen.land_stock_wd_mx_tj_width : com.fennevex.R.dimen.dp_108);
    }

    public PriceHGTRightWrapMultipleTech(Context context, AttributeSet attrs) {
        super(context, attrs);

        wrapWidth = getResources().getDimensionPixelSize(HexinUtils.isModuleEnabled() ? R.dimen.land_stock_wd_mx_tj_width : com.fennevex.R.dimen.dp_108);
    }

    private boolean hasHgtPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15918, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        UserInfoProvider userInfoProvider = UserInfoProvider.INSTANCE;
        // True only for non-members whose app user id passes isSidSupported with 22; members
        // always get false, which collapses the wrapper.
        return !userInfoProvider.isMember() && HexinUtils.isSidSupported(userInfoProvider.getAppUserId(), 22);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();

        // collectView is set only in onFinishInflate, so a wrapper built in code without inflation
        // keeps its layout width untouched here.
        if (collectView != null) {
            boolean hasHgtPermission = hasHgtPermission();
            collectView.setHasSDMMPermission(hasHgtPermission);
            // Width 0 hides the wrapper while leaving it in the layout. The check repeats on each
            // attach, so a change in membership takes effect after the view is attached again.
            if (hasHgtPermission) {
                getLayoutParams().width = wrapWidth;
            } else {
                getLayoutParams().width = 0;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();

        // Must run before onAttachedToWindow for the width logic to apply; Android inflation calls
        // this once the children have been added.
        collectView = findViewById(R.id.page_gg_price_button_level2);
    }
}
