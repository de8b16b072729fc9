/*
 * Decides whether a create-strategy entry is shown and where tapping it leads. createJumpView
 * builds the entry icon and sets it visible or gone from the "type" value in an "ifindid" auth
 * lookup. checkSettleQualification asks, when the network is up, for an "isSettle" auth result. A
 * true result runs jumpToPlotCreate, which saves the frame count in cachedStatus and opens page
 * 10005. A false result shows a one-button dialog instead. Every method first asks PatchProxy
 * whether a patch replaces it.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.android.util.EQConstants;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 剧本创建策略跳转管理
 */

public class PlotCreateStrategyJumpManager {

    /**
     * Matches the only case in createJumpView's switch, so only this type yields a view;
     * LABEL_VIEW_TYPE falls through to a null return.
     */
    public static final int ICON_VIEW_TYPE = 1;
    public static final int LABEL_VIEW_TYPE = 2;
    /**
     * Starts at -1, and resetSelectedIndex restores that same value.
     */
    private static int selectedIndex = -1;
    /**
     * Public and static, so the frame count saved by loadSettleStatus stays readable from any
     * caller after page 10005 opens.
     */
    public static int cachedStatus;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private; reached from the "isSettle" callback only when settlement is confirmed.
     */
    static void jumpToPlotCreate() {
        loadSettleStatus();
    }

    public static View createJumpView(Context context, int i) {
        // When a patch is registered for this method, its returned View is used and none of the
        // code below runs.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(i)}, null, changeQuickRedirect, true, 68436,
                new Class[]{Context.class, int.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        ImageView imageView = null;
        // Any value other than 1 leaves imageView null, so the method returns null.
        switch (i) {
            case 1:
                imageView = new ImageView(context);
                // ViewGroup.LayoutParams sizes are in pixels, so the icon is 30 by 30 pixels
                // regardless of screen density.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(30, 30));
                imageView.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.istrategy_create_icon_in));
                imageView.setVisibility(View.GONE);
                break;
        }

        // Stays true unless the auth map's "type" is OPTION_FIVE or OPTION_SIX. For example, a
        // null map or any other type leaves it true, and the icon ends up VISIBLE.
        boolean needGoneCreate = true;
        // The returned map is read at once, with no listener. A null map keeps the default.
        Map<String, Object> map = PublicInterface.requestAuth("ifindid", null);
        if (null != map) {
            String typeObj = (String) map.get("type");
            if (null != typeObj && (typeObj.equals(EQConstants.OPTION_FIVE) || typeObj.equals(EQConstants.OPTION_SIX))) {
                needGoneCreate = false;
            }
        }

        // Guards the non-icon types, for which no view was built.
        if (null != imageView) {
            if (needGoneCreate) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        return imageView;
    }

    private static void loadSettleStatus() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 68438, new Class[0], void.class).isSupported) {
            return;
        }
        // remember the current page before opening page 10005
        cachedStatus = PublicInterface.getFrameCount();
        PublicInterface.openPageIfOnline(10005);
    }

    public static void checkSettleQualification() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 68437, new Class[0], void.class).isSupported) {
            return;
        }
        // With no network, nothing is requested and no dialog appears.
        if (PublicInterface.isNetworkAvailable(PublicInterface.getContext())) {
            PublicInterface.requestAuth("isSettle", new AuthListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void authRet(boolean z, Map<String, Object> map) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), map}, this,
                            changeQuickRedirect, false, 68439, new Class[]{boolean.class, Map.class}, void.class).isSupported) {
                        return;
                    }
                    // All three checks must pass: success flag, non-null map, key present.
                    // Otherwise the callback does nothing.
                    if (z && null != map && map.containsKey("isSettle")) {
                        if (((Boolean) map.get("isSettle")).booleanValue()) {
                            PlotCreateStrategyJumpManager.jumpToPlotCreate();
                        } else {
                            // Uses the current theme style code, and offers only a neutral button.
                            new CustomDialog.Builder(PublicInterface.getContext(), HxThemeManager.getThemeStyleCode()).setMessage("\u60a8\u8fd8\u4e0d\u662f\u6295\u7814BBC\u7684\u5165\u9a7b\u7406\u8d22\u5e08\uff0c\n\u8d76\u5feb\u524d\u5f80iFinD PC \u7248 \u7533\u8bf7\u5165\u9a7b\u5427\uff01").setNeutralButton("\u77e5\u9053\u4e86", new DialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    if (PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i)}, this,
                                            changeQuickRedirect, false, 68440,
                                            new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                                        return;
                                    }
                                    // Tapping the button only sends this jump event. The dialog
                                    // has no other action.
                                    PublicInterface.sendCbasJump("af_cj_zdl", -1);
                                }
                            }).createAndShow();
                        }
                    }
                }
            });
        }
    }

    public static void resetSelectedIndex() {
        // Restores the same -1 value the field starts with.
        selectedIndex = -1;
    }
}
