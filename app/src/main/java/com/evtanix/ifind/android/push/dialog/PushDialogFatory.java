/*
 * Builds and shows push prompts in two forms: a centered CustomDialog that createDialog returns to
 * its caller, and a top banner that showTopDialog shows itself and dismisses after four seconds.
 * In both forms, a dialogJumpType of "1" routes the tap through TabForwardUtil. Other values go
 * through jumpToTarget, which picks a page by message type or jumpPageId. The config string is the
 * whole push payload and is passed on untouched, while msg is only displayed.
 */
package com.evtanix.ifind.android.push.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.PushJumpProxy;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.android.push.PushConfigModel;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnClickListener;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.TabForwardUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDialogFatory {
    /**
     * Patch redirect shared by the static methods here; each one returns the patch's result
     * instead of running its body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Centered dialog: the negative button has a null listener and only closes it. The positive
     * button records the message type with CBASUtil and then calls jumpToTarget.
     */
    private static Dialog buildDialog(final Context context, final PushConfigModel pushConfigModel, String msg, final String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pushConfigModel, msg, config}, null, changeQuickRedirect, true, 61300, new Class[]{Context.class, PushConfigModel.class, String.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return new CustomDialog.Builder(context).setTitle(pushConfigModel.title).setMessage(msg).setNegativeButton(pushConfigModel.leftBtnText, null).setPositiveButton(pushConfigModel.rightBtnText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61306, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The CBAS event is sent before navigating, so it is recorded even when
                // jumpToTarget returns early because jumpPageId is 0.
                CBASUtil.sendCbas(pushConfigModel.msgType);
                jumpToTarget(context, pushConfigModel, config);
            }
        }).create();
    }

    /**
     * Tab variant of buildDialog: the positive button also sends the CBAS event, but navigates
     * through TabForwardUtil instead of jumpToTarget.
     */
    private static Dialog buildTabDialog(Context context, final PushConfigModel pushConfigModel, String msg, final String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pushConfigModel, msg, config}, null, changeQuickRedirect, true, 61299, new Class[]{Context.class, PushConfigModel.class, String.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        return new CustomDialog.Builder(context).setTitle(pushConfigModel.title).setMessage(msg).setNegativeButton(pushConfigModel.leftBtnText, null).setPositiveButton(pushConfigModel.rightBtnText, new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 61305, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                CBASUtil.sendCbas(pushConfigModel.msgType);
                // isNeedTotalJson chooses between two calls. When set, TabForwardUtil gets the
                // whole config and dispatches by jump type. Otherwise it gets only the jumpType,
                // jumpUrl, titleName and extData fields, with a login check.
                if (pushConfigModel.isNeedTotalJson) {
                    TabForwardUtil.dispatchByJumpType(pushConfigModel, config);
                } else {
                    TabForwardUtil.jumpWithLoginCheck(pushConfigModel.jumpType, pushConfigModel.jumpUrl, pushConfigModel.titleName, pushConfigModel.extData, true, true);
                }
            }
        }).create();
    }

    /**
     * Returns null, so nothing is shown, when context, model or msg is null, or when showMode
     * holds anything but "0". A dialogJumpType of "1" picks the tab dialog; other values pick the
     * page dialog.
     */
    public static Dialog createDialog(Context context, PushConfigModel pushConfigModel, String msg, String config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, pushConfigModel, msg, config}, null, changeQuickRedirect, true, 61298, new Class[]{Context.class, PushConfigModel.class, String.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        if (context == null || pushConfigModel == null || msg == null) {
            return null;
        }
        String mIsAllowFrontShowDialog = pushConfigModel.showMode;
        String messageAcceptType = pushConfigModel.dialogJumpType;
        // A null or empty showMode counts as allowed. For example, "0" or "" continues to build a
        // dialog, while "1" returns null.
        if (!TextUtils.isEmpty(mIsAllowFrontShowDialog) && !mIsAllowFrontShowDialog.equals("0")) {
            return null;
        }
        //默认形式是dialog
        return messageAcceptType.equals("1") ? buildTabDialog(context, pushConfigModel, msg, config) : buildDialog(context, pushConfigModel, msg, config);
    }

    /**
     * Fills the banner layout with the title and msg. A non-empty jumpButtonTitle shows a rounded
     * jump button and the changes icon. Otherwise the button is hidden and the subscribe icon is
     * used.
     */
    private static void bindTopView(View topView, final PushConfigModel pushConfigModel, String msg, final String config, final DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{topView, pushConfigModel, msg, config, dialog}, null, changeQuickRedirect, true, 61303, new Class[]{View.class, PushConfigModel.class, String.class, String.class, DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a null view or model the layout stays as inflated and no button listener is set.
        if (topView == null || pushConfigModel == null) {
            return;
        }
        Button button = (Button) topView.findViewById(R.id.id_jump_button);
        TextView tvTitle = (TextView) topView.findViewById(R.id.id_push_title);
        TextView tvMsg = (TextView) topView.findViewById(R.id.id_push_msg);
        ImageView ivIcon = (ImageView) topView.findViewById(R.id.id_push_icon);
        tvTitle.setText(pushConfigModel.title);
        tvMsg.setText(msg);

        Log.debug("push", "pushConfigModel.jumpButtonTitle == " + pushConfigModel.jumpButtonTitle + ", pushConfigModel.title == " + pushConfigModel.title + "totalMsg == " + config);
        if (!TextUtils.isEmpty(pushConfigModel.jumpButtonTitle)) {
            // The message is kept to one line while the button is visible; the no-button branch
            // allows two.
            tvMsg.setMaxLines(1);
            ivIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_push_changes));
            button.setVisibility(View.VISIBLE);
            // The background is built at bind time from the skin manager's main colour, with a
            // corner radius of DP_15.
            button.setBackground(HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(R.color.common_main)).cornerRadius(topView.getResources().getDimension(R.dimen.DP_15)).build());
            button.setText(pushConfigModel.jumpButtonTitle);
            button.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 61309, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Uses the button's own context and passes the banner itself, so the click can
                    // close the banner before navigating.
                    handleTopClick(v.getContext(), pushConfigModel, config, dialog);
                }
            });
        } else {
            tvMsg.setMaxLines(2);
            ivIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.icon_push_subscribe));
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the destination by msgType, checked in order. Type 40 with a URL object in config
     * opens that URL. Type 24 resets auth and opens frame 7331 with param 221. Type 25 opens frame
     * 7331 with param 220. Anything else opens jumpPageId.
     */
    private static void jumpToTarget(final Context context, final PushConfigModel pushConfigModel, final String config) {
        if (PatchProxy.proxy(new Object[]{context, pushConfigModel, config}, null, changeQuickRedirect, true, 61301, new Class[]{Context.class, PushConfigModel.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A jumpPageId of 0 stops every branch, including the 40, 24 and 25 branches, which never
        // read the page id.
        if (pushConfigModel == null || pushConfigModel.jumpPageId == 0) {
            return;
        }
        // 消息中带URL时直接按URL跳转
        if (String.valueOf(40).equals(pushConfigModel.msgType)) {
            // For type 40, config must be JSON holding a "URL" object. For example, {"URL":{...}}
            // passes that object's text to PushJumpProxy.gotoPage and returns.
            try {
                JSONObject jsonObject = new JSONObject(config).optJSONObject("URL");
                if (jsonObject != null) {
                    PushJumpProxy.gotoPage(40, jsonObject.toString(), null);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        if (String.valueOf(24).equals(pushConfigModel.msgType)) {
            // Only type 24 resets authorization before opening the page; type 25 opens the same
            // frame without resetting it.
            MiddlewareProxy.resetAuth();
            EQGotoFrameAction localAction = new EQGotoFrameAction(1, 7331);
            localAction.setParam(new EQParam(221, null));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), localAction);
            return;
        }
        if (String.valueOf(25).equals(pushConfigModel.msgType)) {
            EQGotoFrameAction localAction = new EQGotoFrameAction(1, 7331);
            localAction.setParam(new EQParam(220, null));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), localAction);
            return;
        }
        // Generic case: the page named by jumpPageId receives the full config string under param
        // key 177.
        int pageId = pushConfigModel.jumpPageId;
        EQGotoFrameAction action = new EQGotoFrameAction(1, pageId);
        EQParam param = new EQParam(177, null);
        param.setValue(177, config);
        action.setParam(param);
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(context), action);
    }

    /**
     * Closes the banner without animation only while it is still showing and attached, then
     * navigates. A click that comes after the banner has closed therefore leaves the dialog
     * untouched.
     */
    private static void handleTopClick(Context context, PushConfigModel pushConfigModel, String config, DialogPlus dialog) {
        if (PatchProxy.proxy(new Object[]{context, pushConfigModel, config, dialog}, null, changeQuickRedirect, true, 61304, new Class[]{Context.class, PushConfigModel.class, String.class, DialogPlus.class}, Void.TYPE).isSupported) {
            return;
        }
        if (pushConfigModel == null) {
            return;
        }
        if (dialog != null && dialog.isShowing() && dialog.isAttached()) {
            dialog.dismissWithoutAnimation();
        }
        // Tab jumps here skip the CBAS event that the page branch below sends, whereas
        // buildTabDialog sends it before its tab jump.
        if ("1".equals(pushConfigModel.dialogJumpType)) {
            if (pushConfigModel.isNeedTotalJson) {
                TabForwardUtil.dispatchByJumpType(pushConfigModel, config);
            } else {
                TabForwardUtil.jumpWithLoginCheck(pushConfigModel.jumpType, pushConfigModel.jumpUrl, pushConfigModel.titleName, pushConfigModel.extData, true, true);
            }
            return;
        }
        CBASUtil.sendCbas(pushConfigModel.msgType);
        jumpToTarget(context, pushConfigModel, config);
    }

    /**
     * Shows a top banner that cannot be cancelled, takes no focus and has no dim or background. It
     * is never stored in PushDialogManager.currentDialog, so dismissDialog does not close it.
     */
    public static void showTopDialog(final Context context, final PushConfigModel pushConfigModel, String msg, final String config) {
        if (PatchProxy.proxy(new Object[]{context, pushConfigModel, msg, config}, null, changeQuickRedirect, true, 61302, new Class[]{Context.class, PushConfigModel.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click on the banner content runs the same handleTopClick as the jump button.
        OnClickListener clickListener = new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogPlus dialog, View view) {
                if (PatchProxy.proxy(new Object[]{dialog, view}, this, changeQuickRedirect, false, 61307, new Class[]{DialogPlus.class, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleTopClick(context, pushConfigModel, config, dialog);
            }
        };

        DefaultHolder holder = new DefaultHolder(R.layout.layout_top_push_view);
        final DialogPlus plus = DialogPlus.newBuilder(context)
                .setGravity(Gravity.TOP)
                .setCancelable(false)
                .setExpanded(false)
                .setDimBackground(false)
                .setContentWrap(true)
                .setContentHolder(holder)
                .setOutsideTouchable(true)
                .setContentBackgroundResource(R.color.transparent)
                .setOverlayBackgroundResource(R.color.transparent)
                .setOnClickListener(clickListener)
                .setFocusable(false)
                .create();
        // The content is bound after create() and before show(), so the banner appears already
        // filled. The same DialogPlus is passed in so that clicks can dismiss it.
        bindTopView(holder.getInflatedView(), pushConfigModel, msg, config, plus);
        plus.show();
        // 4秒后自动关闭
        GlobalHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 61308, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // After 4000 ms the banner is dismissed only if it is still showing and attached,
                // so a banner already closed by a click is left alone.
                if (plus.isShowing() && plus.isAttached()) {
                    plus.dismiss();
                }
            }
        }, 4000L);
    }
}
