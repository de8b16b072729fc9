/*
 * Picture-in-picture helpers with static checks for the overlay permission, device support,
 * blocked markets and chart rids, plus a dialog shown when the permission is missing. The
 * singleton also keeps a list of instance ids with no duplicates, guarded by one lock; callers add
 * and remove ids by value and read them back as a copied int array.
 */
package com.evtanix.android.biz_quote.charts.pip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.ifind.android.R;
import com.evtanix.util.business.ClientHtmlJump;
import com.landevex.utils.CommonUtils;
import com.landevex.utils.UnifyUrlManager;

import java.util.ArrayList;

public class PIPMananger {

    /**
     * A zero-length array that serves only as the monitor for instanceIds; every change to the
     * list and every copy of it happens while holding this lock.
     */
    private static final byte[] LOCK = new byte[0];
    /**
     * Created on the first addInstance call; until then getInstances returns null rather than an
     * empty array.
     */
    private ArrayList<Integer> instanceIds;
    /**
     * 画中画不支持的市场
     */
    private static final String[] UNSUPPORTED_MARKET_IDS = {"179", "177", "178", "180", "181", "182", "176"};
    /**
     * App-op code passed to CommonUtils.checkOpPermission by isPermitted.
     */
    private static final int CHECK_CODE = 24;

    private PIPMananger() {
    }

    private static PIPMananger instance;

    public static boolean isPermitted(Context context) {
        return CommonUtils.checkOpPermission(context, CHECK_CODE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized PIPMananger getInstance() {
        if (instance == null) {
            instance = new PIPMananger();
        }
        return instance;
    }

    public static boolean isSupportedDevice() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        }
        return false;
    }

    /**
     * Exact, case-sensitive match against the blocked list; a null marketId matches nothing and is
     * allowed.
     */
    public static boolean isMarketAllowed(String marketId) {
        for (int i = 0; i < UNSUPPORTED_MARKET_IDS.length; i++) {
            if (UNSUPPORTED_MARKET_IDS[i].equals(marketId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Description:未授权系统浮窗权限提醒弹出框
     */
    public static void showNoPermissionDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        final Dialog dialog = DialogFactory.createPictureDialog(activity,
                R.drawable.pip_dialog_topimage,
                activity.getString(com.fennevex.R.string.pip_no_per_title),
                activity.getString(com.fennevex.R.string.pip_no_per_content),
                activity.getString(com.fennevex.R.string.pip_no_per_btn));

        // The button dismisses the dialog if it is still showing, then opens the help page through
        // ClientHtmlJump.
        View button = dialog.findViewById(com.evtanix.ifind.weituo.R.id.content_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ClientHtmlJump.openBrowserPage(UnifyUrlManager.getInstance().getUrl(R.string.pip_no_per_help_url),
                        HexinApplication.getApplication().getString(com.fennevex.R.string.feebback_help),
                        2741);
            }
        });
        dialog.show();
    }

    /**
     * Description:添加实例id
     */
    public void addInstance(int instanceId) {
        synchronized (LOCK) {
            if (instanceIds == null) {
                instanceIds = new ArrayList<>();
            }
            // Repeated ids are ignored, so each id appears at most once.
            if (!instanceIds.contains(instanceId)) {
                instanceIds.add(instanceId);
            }
        }
    }

    /**
     * Description:清空实例id
     */
    public void clearInstances() {
        synchronized (LOCK) {
            if (instanceIds != null && instanceIds.size() > 0) {
                instanceIds.clear();
            }
        }
    }

    /**
     * Description:获取实例id
     */
    public int[] getInstances() {
        if (instanceIds == null) {
            return null;
        }
        // The copy is taken while holding LOCK so the size and the elements read stay consistent
        // with each other.
        synchronized (LOCK) {
            int[] instancesTemp = new int[instanceIds.size()];
            for (int i = 0; i < instanceIds.size(); i++) {
                if (instanceIds.get(i) != null) {
                    instancesTemp[i] = instanceIds.get(i);
                }
            }
            return instancesTemp;
        }
    }

    /**
     * Description:移除实例id
     */
    public void removeInstance(int instanceId) {
        if (instanceIds == null) {
            return;
        }
        synchronized (LOCK) {
            for (int i = 0; i < instanceIds.size(); i++) {
                // The Integer is unboxed before comparing, so values are compared rather than
                // references; only the first match is removed, by index.
                if (instanceIds.get(i) != null && instanceIds.get(i) == instanceId) {
                    instanceIds.remove(i);
                    break;
                }
            }
        }
    }

    /**
     * True only for rids 38, 37 and 39, the three PIPConstants picture-in-picture rids.
     */
    public static boolean isPipRid(int rid) {
        if (rid == PIPConstants.PIP_RID_FIRST
                || rid == PIPConstants.PIP_RID_SECOND
                || rid == PIPConstants.PIP_RID_THIRD
                ) {
            return true;
        }
        return false;
    }
}
