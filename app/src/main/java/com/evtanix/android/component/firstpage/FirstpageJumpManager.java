/*
 * Routes a first-page jump to a handler chosen by its jump type string. dispatchJump first checks
 * the network through MiddlewareProxy and returns silently when it is unavailable. It then asks
 * getJumpInterface for a handler and, if one matches, calls its jump with the current frame
 * context from UIFrameUtils. getJumpInterface maps each JUMP_TYPE_ constant to a singleton handler
 * by exact, case-sensitive string comparison. Unknown types yield null, and nothing happens.
 */
package com.evtanix.android.component.firstpage;

import com.evtanix.android.ui.UIFrameUtils;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class FirstpageJumpManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 需要登录，带授权
    public static final String JUMP_TYPE_AUTH = "auth";
    // 跳转普通页面
    public static final String JUMP_TYPE_NORMAL = "normal";
    // 需要在网络正常下
    public static final String JUMP_TYPE_NETWORK = "network";
    // 查询持仓
    public static final String JUMP_TYPE_CHICANG = "chicang";

    // ---------------istrategy----------策略池应用--------
    // 策略ID需要登陆
    public static final String JUMP_TYPE_ISTRATEGY = "istrategy";
    // 策略ID无需登陆
    public static final String JUMP_TYPE_ISTRATEGY_WITHOUT_LOGIN_IFINDID = "istrategy_without_login_ifindid";
    // 策略用户ID
    public static final String JUMP_TYPE_ISTRATEGY_PERSONAL_CENTER = "istrategy_personal_center";

    public static final String FIRSTPAGE_JUMP_LISTENER = "firstpage_jump_listener";

    /**
     * jumpId must be non-null, since it is the receiver of each equals call; e.g. "normal" returns
     * the normal handler, and "Normal" returns null.
     */
    public static FirstpageJumpInterface getJumpInterface(String jumpId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpId}, null, changeQuickRedirect, true, 22444, new Class[]{String.class}, FirstpageJumpInterface.class);
        if (result.isSupported) {
            return (FirstpageJumpInterface) result.result;
        }

        FirstpageJumpInterface jumpInterface = null;
        if (jumpId.equals(JUMP_TYPE_ISTRATEGY)) {
            jumpInterface = FirstpageJumpIStrategyImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_ISTRATEGY_WITHOUT_LOGIN_IFINDID)) {
            jumpInterface = FirstpageJumpIStrategyWithoutLoginAndIfindidImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_ISTRATEGY_PERSONAL_CENTER)) {
            jumpInterface = FirstpageJumpIStrategyPersonalCenterImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_AUTH)) {
            jumpInterface = FirstpageJumpAuthImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_NORMAL)) {
            jumpInterface = FirstpageJumpNormalImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_NETWORK)) {
            jumpInterface = FirstpageJumpNetworkImp.getInstance();
        } else if (jumpId.equals(JUMP_TYPE_CHICANG)) {
            jumpInterface = FirstpageJumpChiCangImp.getInstance();
        }

        return jumpInterface;
    }

    public static void dispatchJump(EQAction action, String jumpId, String id, HashMap<String, Object> paramMap) {
        if (PatchProxy.proxy(new Object[]{action, jumpId, id, paramMap}, null, changeQuickRedirect, true, 22443, new Class[]{EQAction.class, String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }

        // The network check comes before the handler lookup, so even the "normal" type, whose
        // handler checks nothing, is dropped while offline.
        boolean available = MiddlewareProxy.checkNetworkAvailable(MiddlewareProxy.getCurrentActivity2());
        if(!available){
            return;
        }

        FirstpageJumpInterface jumpInterface = getJumpInterface(jumpId);

        if (jumpInterface != null) {
            // The handler gets the current frame context rather than a caller-supplied one, so
            // handlers resolve their Activity from it.
            jumpInterface.jump(UIFrameUtils.getCurrentHexin(), action, id, paramMap);
        }
    }


    /**
     * Callback with a single success notification; nothing shown here calls it.
     */
    public interface FirstpageJumpListener {
        void jumpSuccess();
    }

}
