/*
 * Runs the server-selection dialog. It converts between dialog positions 0 to 4 and the server
 * codes used by the middleware. loadCurrentServer turns the stored server code into a dialog
 * position. show builds the dialog with that position marked. On confirm, the chosen server is
 * applied, or the user is sent to a paid-service page, or the user is sent to login, depending on
 * membership and VIP rights. lastPosition is shared between loading, showing and confirming.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.weituo.component.DialogFactory;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.fennevex.R;

public class Server {

    private Context context;

    /**
     * Holds the dialog position (0 to 4) of the applied server. It starts at 0 until
     * loadCurrentServer or a confirmed choice sets it.
     */
    private int lastPosition;

    /**
     * Assigned in show() before styleDialog and the button listeners run, since both read this
     * field.
     */
    private Dialog dialog;

    public static final int INDEX_YD = 0;
    public static final int INDEX_LT = 1;
    public static final int INDEX_DX = 2;
    public static final int INDEX_ZHUAN = 3;
    public static final int INDEX_AUTO = 4;

    public static final int TYPE_TO_SERVER = 1;
    public static final int TYPE_FROM_SERVER = 2;

    private static final int STATE_ONE = 0x01;
    private static final int STATE_TWO = 0x02;
    private static final int STATE_THREE = 0x03;

    public Server(Context mContext) {
        context = mContext;
    }

    /**
     * Converts in both directions. With TYPE_TO_SERVER, positions 0 to 3 map to codes 1, 2, 3 and
     * 6, and any other position, such as auto (4), maps to 100. With TYPE_FROM_SERVER, codes 1, 2
     * and 3 map back to 0, 1 and 2, both 6 and 7 map to 3, and any other code maps to auto (4).
     * Any other type returns 0.
     */
    private int mapServerIndex(int type, int serverPosition) {
        if (type == TYPE_TO_SERVER) {
            switch (serverPosition) {
                case INDEX_YD:
                    return STATE_ONE;
                case INDEX_LT:
                    return STATE_TWO;
                case INDEX_DX:
                    return STATE_THREE;
                case INDEX_ZHUAN:
                    return 6;
                default:
                    return 100;
            }
        } else if (type == TYPE_FROM_SERVER) {
            switch (serverPosition) {
                case STATE_ONE:
                    return INDEX_YD;
                case STATE_TWO:
                    return INDEX_LT;
                case STATE_THREE:
                    return INDEX_DX;
                case 6:
                case 7:
                    return INDEX_ZHUAN;
                default:
                    return INDEX_AUTO;
            }
        }
        return 0;
    }

    /**
     * Gives the suffix for the "server.xxx" analytics key. Any position outside 0 to 3 yields
     * "auto".
     */
    private String getServerCode(int index) {
        switch (index) {
            case INDEX_YD:
                return "yd";
            case INDEX_LT:
                return "lt";
            case INDEX_DX:
                return "dx";
            case INDEX_ZHUAN:
                return "zhuan";
            default:
                return "auto";
        }
    }

    public void loadCurrentServer() {
        String[] serverNames = context.getResources().getStringArray(R.array.select_server);
        // A stored value of -1 means nothing was chosen. A user without VIP rights then falls back
        // to code 100 (position 4), and a VIP user falls back to code 6 (position 3).
        lastPosition = mapServerIndex(TYPE_FROM_SERVER, MiddlewareProxy.getSelectedServer() != -1 ? MiddlewareProxy.getSelectedServer() : !HexinUtils.hasVipPermission(MiddlewareProxy.getUserAuthInfo()) ? 100 : 6);
    }

    private void styleDialog(Dialog dialog) {
        // Stops when there is no dialog or window to style.
        if (null == dialog || null == dialog.getWindow()) {
            return;
        }
        final ScrollView contentScroll = this.dialog.getWindow().getDecorView().findViewById(R.id.content_scroll);
        // Returning true consumes every touch on the content scroll view, so the list cannot be
        // scrolled by touch.
        contentScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.dialog.getWindow().getDecorView().findViewById(R.id.top_line).setVisibility(View.GONE);
        this.dialog.getWindow().getDecorView().findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(context, com.fennevex.R.color.dialog_divide));
        dialog.getWindow().getDecorView().findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(context, com.fennevex.R.color.dialog_divide));
    }

    public void show() {
        final SystemSettingServerSelect serverSelect = (SystemSettingServerSelect) LayoutInflater.from(context).inflate(com.evtanix.ifind.android.R.layout.component_server_select, null);
        // Marks the position last loaded or confirmed, so loadCurrentServer should run before the
        // first show.
        serverSelect.changeImageState(lastPosition);
        dialog = DialogFactory.createDialog(context, "选择服务器", serverSelect, "取消", "确定", true);
        styleDialog(dialog);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean yzjz;
                // For example, position 1 maps to code 2, applies that server and logs
                // "server.lt".
                int currentState = serverSelect.getCurrentPisiont();
                int position = mapServerIndex(TYPE_TO_SERVER, currentState);
                // targetIndex chooses the outcome. Value 1 (reusing TYPE_TO_SERVER) applies the
                // server, 2 redirects to the paid-service frame, and 3 sends the user to login.
                // Positions other than 3 always apply.
                int targetIndex = TYPE_TO_SERVER;
                // For position 3: a member goes to login, a non-member without VIP rights is
                // redirected, and a non-member with VIP rights has the server applied.
                if (currentState == INDEX_ZHUAN) {
                    if (UserInfoProvider.instance.isMember()) {
                        targetIndex = 3;
                    } else {
                        yzjz = HexinUtils.hasVipPermission(MiddlewareProxy.getUserAuthInfo());
                        if (!yzjz) {
                            targetIndex = 2;
                        } else {
                            targetIndex = TYPE_TO_SERVER;
                        }
                    }
                }
                if (targetIndex == TYPE_TO_SERVER) {
                    // lastPosition changes only when a server is applied, so the redirect and
                    // login paths keep the earlier selection for the next show.
                    lastPosition = currentState;
                    Log.debug("sendlog", "SystemConfig 4.0 lastPosition=" + lastPosition);
                    // The server is switched and also stored, so loadCurrentServer returns this
                    // choice later.
                    MiddlewareProxy.changeServer(position);
                    MiddlewareProxy.setSelectedServer(position);
                    HexinCBASUtil.sendClickCbas(TYPE_TO_SERVER, "server." + getServerCode(lastPosition), null);
                } else if (targetIndex == TYPE_FROM_SERVER) {
                    CbasJumpPageModel model = new CbasJumpPageModel();
                    model.setmFrameId(String.valueOf(2804));
                    model.setmWebResourceId("mar_all_157");
                    HexinCBASUtil.sendClickCbasWithJump(1, "vipnull", model, true);
                    EQGotoFrameAction gotoAction = new EQGotoFrameAction(0, 2800);
                    MiddlewareProxy.gotoFrame(ActivityUtil.getActivity(context), gotoAction);

                } else if (targetIndex == 3) {
                    HexinCBASUtil.sendClickCbas(TYPE_TO_SERVER, "zhuanlogin", null);
                    MiddlewareProxy.gotoLogin(context);
                }
                // The dialog closes after every outcome.
                dialog.dismiss();
            }
        });
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is shown only while the current activity is not finished.
        if (!CommonUtils.isActivityFinished(MiddlewareProxy.getCurrentActivity())) {
            dialog.show();
        }
    }
}
