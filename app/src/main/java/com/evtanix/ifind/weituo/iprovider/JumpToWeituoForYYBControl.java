/*
 * Routes a jump request into the trading module. jumpToWeituo first lets TradeProxy intercept the
 * jump. Failing that, when the latest account of type 119 has a valid uuid and a jump context
 * exists, it jumps to trade directly. Otherwise the entity's JumpId for the frame decides the
 * route. Frame 2608 goes to QS SDK login, which needs a qsid listed in the name map. Any other
 * frame looks up YYB info by qsid, uploads its nature, stores it as current and opens the frame
 * through TradeProxy.runOnMainThread.
 */
package com.evtanix.ifind.weituo.iprovider;

import android.text.TextUtils;

import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.WeituoQsSDKManager;
import com.evtanix.ifind.weituo.control.JumpId;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.UpdateYybNatureClient;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.YYBDetailClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpToWeituoForYYBControl {

    /**
     * Returns the single instance held by the SingleInstance holder class.
     */
    public static JumpToWeituoForYYBControl getInstance() {
        return SingleInstance.INSTANCE;
    }

    /**
     * Fills the qsid-to-name map that jumpToQsSdk depends on; a qsid missing from this map makes
     * the SDK jump do nothing.
     */
    private JumpToWeituoForYYBControl() {
        qsNames.put("700","光大证券");
        qsNames.put("108","中信至胜证券");
    }

    public void jumpToWeituo(WeituoJumpEntity entity,int frameId) {
        // A jump that TradeProxy handles ends here, so dispatchJump never runs for it.
        if (tryJumpFromTradeProxy()){
            return;
        }

        dispatchJump(entity,frameId);
    }

    private boolean tryJumpFromTradeProxy(){
        // Interception is checked first, so it wins over the direct trade jump even when a valid
        // account exists.
        if (TradeProxy.needInterceptJump()){
            TradeProxy.interceptJump();
            return true;
        }

        if (isTradeAccountValid() && TradeProxy.getJumpContext() != null){
            WeituoJumpUtil.jumpToTrade(TradeProxy.getJumpContext());
            return true;
        }

        return false;
    }

    private boolean isTradeAccountValid(){
        // Looks up the latest account of type 119; a null account gives a null uuid, which is then
        // passed to isValidUuid.
        BaseAccount tradeAccount = WeituoAccountUtils.getLatestAccount(119);
        String tradeUuid = null != tradeAccount ? tradeAccount.getUuid() : null;
        return WeiTuoUtil.isValidUuid(tradeUuid);
    }

    private void dispatchJump(WeituoJumpEntity entity, int frameId){
        JumpId jumpId = entity.getJumpId(frameId);
        // A frame with no JumpId mapping is dropped without any jump.
        if (null == jumpId){
            return;
        }
        // 2608 走券商SDK跳转
        if (jumpId.gotoFrameId == 2608) {
            jumpToQsSdk(entity);
        } else {
            queryYYBAndJump(entity,jumpId.gotoFrameId);
        }
    }

    /**
     * Filled only in the constructor and only read afterwards.
     */
    private Map<String, String> qsNames = new HashMap<>();
    private String getQsName(String qsid) {
        return qsNames.get(qsid);
    }


    private void queryYYBAndJump(WeituoJumpEntity entity, final int frameId) {
        String qsid = entity.getQsid();
        // Without a qsid no YYB lookup can be made, so the frame opens with a null YYB info
        // parameter.
        if (TextUtils.isEmpty(qsid)) {
            gotoTradeFrame(null, frameId);
            return;
        }

        // Declared final so that the listener can release this same client once the result
        // arrives.
        final YYBDetailClient client = new YYBDetailClient();
        client.setRequestListener(new YYBDetailClient.YYBDetailRequestListener() {
            @Override
            public void onResult(List<WeituoYYBInfo> result) {
                // An empty or failed result means no jump happens, but the module is still
                // initialised with the list and the client released.
                if (WeiTuoUtil.listSize(result) > 0) {
                    // Only the first entry of the result list is used for the jump.
                    uploadYybNatureAndJump(result.get(0), frameId);
                }

                WTModuleManager.getInstance().notifyInit(result);
                client.release();
            }
        });
        client.requestWithQsId(qsid);
    }

    private void uploadYybNatureAndJump(final WeituoYYBInfo yybInfo,
                                        final int frameId) {
        // Success and error both continue to jumpToAccount; a timeout ends the flow without any
        // jump, because onTimeOut is empty.
        WTModuleManager.getInstance().uploadYybNature(yybInfo, new UpdateYybNatureClient.UploadYybNatureListener() {
            @Override
            public void onDataReceived(Map<String, String> pairs) {
                jumpToAccount(yybInfo, frameId);
            }

            @Override
            public void onError() {
                jumpToAccount(yybInfo, frameId);
            }

            @Override
            public void onTimeOut() {

            }
        }, false);
    }

    private void jumpToAccount(WeituoYYBInfo account, int frameId) {
        // The chosen YYB info is set as current before the frame is opened.
        WTModuleManager.getInstance().setCurrentYybInfo(account);
        gotoTradeFrame(account, frameId);
    }


    private void gotoTradeFrame(WeituoYYBInfo result, int frameId) {
        // The param carries the YYB info under key 62; the info is null when the entity had no
        // qsid.
        EQGotoFrameAction action = new EQGotoFrameAction(0, frameId);
        action.setParam(new EQGotoParam(62, result));
        action.setRuningInUIThread(false);
        // The action is flagged as not running in the UI thread, and its dispatch goes through
        // TradeProxy.runOnMainThread.
        TradeProxy.runOnMainThread(action);
    }

    private void jumpToQsSdk(WeituoJumpEntity entity){
        String qsId = entity.getQsid();
        String name = getQsName(entity.getQsid());
        // Both a qsid and a mapped name are required; for example, qsid 700 passes, while an
        // unlisted qsid returns without logging in.
        if (TextUtils.isEmpty(qsId) || TextUtils.isEmpty(name)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("qsId", entity.getQsid());
        params.put("qsName", getQsName(entity.getQsid()));
        // Login starts with a null callback, so its outcome is not observed here.
        WeituoQsSDKManager.getInstance().loginSdk(params, null);
    }

    //单例持有类
    public static class SingleInstance{
        /**
         * Created when the JVM initialises SingleInstance, which it does once, on the first
         * getInstance call.
         */
        private static final JumpToWeituoForYYBControl INSTANCE=new JumpToWeituoForYYBControl();

        private SingleInstance() {}
    }
}
