/*
 * Logs into the simulated gold trading account and handles the server's reply, as a
 * WeituoLoginClient subclass. sendLogin first records the login type, account nature and
 * TransLoginInfo on the client. It then serialises the credentials with buildLoginPacket and sends
 * them as a background request. The reply arrives at receive, which clears the shared login
 * progress state in WeituoLoginManager and routes to handleLoginSuccess or handleLoginFailed. Both
 * handlers read the info and nature stored by sendLogin, so sendLogin must run before a reply is
 * handled.
 */
package com.evtanix.ifind.weituo.moni.gold;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.WeituoLoginClient;
import com.evtanix.ifind.weituo.yyb.WeituoLoginManager;
import com.evtanix.ifind.weituo.yyb.WeituoSwitchAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.data.mobile.StuffTextStruct;
import com.evtanix.util.data.HXDataOutputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MoniGoldWeituoLoginClient extends WeituoLoginClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String logTag = "MoniGoldWeituoLoginClient ";

    /**
     * If a Robust patch redirect reports this call as supported, the method returns at once
     * without storing state or sending anything.
     */
    public void sendLogin(TransLoginInfo transLoginInfo, int type, int nature, WeituoYYBInfo weituoYYB) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{transLoginInfo,type,
                    nature,weituoYYB},this,changeQuickRedirect,false,96110,
                    new Class[]{TransLoginInfo.class,int.class,int.class,WeituoYYBInfo.class},
                    void.class);
            if (proxyResult.isSupported){
                return;
            }
        }
        // The type, info and nature are stored before sending, because receive and the success
        // handler read transLoginInfo and accountNature later.
        loginType = type;
        this.transLoginInfo = transLoginInfo;
        accountNatureType = nature;
        transLoginInfo.loginType = type;
        transLoginInfo.accountNatureType = nature;

        // This client's QueueManagement instance id is converted to text and sent as one of the
        // packet fields.
        byte[] buff = buildLoginPacket(
                transLoginInfo.account,transLoginInfo.pwdJY, transLoginInfo.pwdTX,
                transLoginInfo.yyb, transLoginInfo.accountType,transLoginInfo.dynamicToken,
                transLoginInfo.yybInfo, QueueManagement.getInstanceId(this)+"", transLoginInfo.announcement) ;

        // The request goes out through the legacy builder with fixed frame, page and request-type
        // ids and the packet as its buffer, which is null if buildLoginPacket hit an exception.
        TradeRequestBuilder.createLegacy(false)
                .setFrameId(11601)
                .setPageId(22300)
                .setRequestType(70024)
                .setBuffer(buff)
                .sendInBackground();
    }

    public  byte[] buildLoginPacket(String strAccount, String strPwdJY, String strPwdTX, String strYyb,
                                   String strAccountType,String strDynamicToken, String yybinfo,
                                   String instanceid,String gonggao) {
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{strAccount,strPwdJY,strPwdTX,
                    strYyb,strAccountType,strDynamicToken,yybinfo,instanceid,gonggao},this,
                    changeQuickRedirect,false,96111,
                    new Class[]{String.class,String.class,String.class,String.class,String.class,String.class,
                            String.class,String.class,String.class},byte[].class);
            if (proxyResult.isSupported){
                return (byte[]) proxyResult.result;
            }
        }
        // retValue stays null unless every write succeeds, so any exception while building makes
        // the method return null.
        byte[] retValue=null;
        String strHdInfo = TradeProxy.getHdInfo(true);
        // The first byte states how many tagged fields follow. Tags 0 to 8 are always written, and
        // tag 9 is added only when TradeProxy supplies a non-empty HdInfo string, giving 10 fields
        // or 9.
        int progressCount = 10;
        // An empty HdInfo string is treated like null: the count drops to 9 and tag 9 is left out.
        if (strHdInfo == null || (strHdInfo != null && strHdInfo.length() == 0)) {
            progressCount = 9;
            strHdInfo = null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        HXDataOutputStream dos = new HXDataOutputStream(baos);
        try {
            dos.writeByte(progressCount); // 字段数
            dos.writeByte(2);
            dos.writeByte(0); // 营业部
            // Each field is a one-byte tag followed by its value, written through the inherited
            // writeLengthPrefixedString; the tags run from 0 to 8 in order.
            writeLengthPrefixedString(dos,strYyb);
            dos.writeByte(1); // 账号类型
            writeLengthPrefixedString(dos,strAccountType);
            dos.writeByte(2); // 用户帐号
            writeLengthPrefixedString(dos,strAccount);
            dos.writeByte(3); // 交易码
            writeLengthPrefixedString(dos,strPwdJY);
            dos.writeByte(4); // 通讯密码
            writeLengthPrefixedString(dos,strPwdTX);
            dos.write(5); // 动态口令
            writeLengthPrefixedString(dos,strDynamicToken);
            dos.write(6); // 营业部信息
            writeLengthPrefixedString(dos,yybinfo);
            dos.write(7);
            writeLengthPrefixedString(dos,instanceid);

            // The announcement field is written by hand: a tag, a two-byte length from writeShort
            // of the default-charset byte count, then the bytes. A null gonggao throws at
            // getBytes, so the method returns null.
            dos.write(8);
            byte[] gonggaoBytes = gonggao.getBytes();
            dos.writeShort(gonggaoBytes.length);
            dos.write(gonggaoBytes);

            // With HdInfo "abc" the header byte is 10 and tag 9 carries that value; with an empty
            // HdInfo the header is 9 and the packet ends after tag 8.
            if (progressCount == 10) {
                dos.write(9);
                writeLengthPrefixedString(dos,strHdInfo);
            }
            retValue = baos.toByteArray();
        } catch (Exception e) {
            Log.printStackTrace(e);
        } finally {
            // The stream is closed whether or not building succeeded; a close failure is only
            // logged and leaves the already assigned result unchanged.
            try {
                dos.close();
            } catch (IOException e) {
                Log.printStackTrace(e);
            }
        }
        return retValue;
    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        if (changeQuickRedirect!=null){
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct},this,changeQuickRedirect,false,96107,
                    new Class[]{StuffBaseStruct.class},void.class).isSupported){
                return;
            }
        }
        Log.i("wt_login_", logTag + "monigold receive()");
        // Whatever arrives, the logging flag, login tip and timer in WeituoLoginManager are
        // cleared first, so the login UI stops waiting before the outcome is decided.
        WeituoLoginManager.getInstance().setWeituoLogining(false);
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();
        // A resource struct of type 1 whose buffer is non-null and passes isAllOnesBuffer counts
        // as success, and failure follows if handleLoginSuccess returns false. A text struct with
        // id 3135 also counts as success, and its return value is ignored. Every other reply,
        // including resource structs of other types, falls through to failure.
        if (stuffBaseStruct instanceof StuffResourceStruct) {
            StuffResourceStruct obj = (StuffResourceStruct) stuffBaseStruct;
            if (1 == obj.getType()) {
                byte[] qsid = obj.getBuffer();
                if (qsid == null || !isAllOnesBuffer(obj)) {
                    handleLoginFailed(stuffBaseStruct);
                } else if (!handleLoginSuccess(stuffBaseStruct)) {
                    handleLoginFailed(stuffBaseStruct);
                }
                return;
            }
        } else if (stuffBaseStruct instanceof StuffTextStruct) {
            StuffTextStruct obj2 = (StuffTextStruct) stuffBaseStruct;
            if (obj2.getId() == 3135) {
                handleLoginSuccess(stuffBaseStruct);
                return;
            }
        }
        handleLoginFailed(stuffBaseStruct);
    }


    @Override
    public void handleLoginFailed(StuffBaseStruct stuffBaseStruct) {
        if(changeQuickRedirect!=null){
            if (PatchProxy.proxy(new Object[]{stuffBaseStruct},this,changeQuickRedirect,false,96109,
                    new Class[]{StuffBaseStruct.class},void.class).isSupported){
                return;
            }
        }
        // The tip and timer are cleared again here, so every caller of this handler gets the same
        // cleanup whether or not receive already did it.
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();
        Log.i("wt_login_", logTag + "monigold loginFailed()");
        // Message 4 goes to the switch-account handler before the failure is reported to
        // WeituoLoginManager with the TransLoginInfo stored by sendLogin.
        WeituoSwitchAccountManager.getInstance().handler.sendEmptyMessage(4);
        WeituoLoginManager.getInstance().weituoLoginFail(stuffBaseStruct, "", "", this.transLoginInfo);
    }

    @Override
    public boolean handleLoginSuccess(StuffBaseStruct stuffBaseStruct) {
        // A patched result may be false, which receive treats as a failure on the resource path.
        if (changeQuickRedirect!=null){
            PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{stuffBaseStruct},this,
                    changeQuickRedirect,false,96108,new Class[]{StuffBaseStruct.class},boolean.class);
            if (proxyResult.isSupported){
                return (Boolean) proxyResult.result;
            }
        }
        Log.i("wt_login_", logTag + "monigold loginSuccess()");
        WeituoLoginManager.getInstance().dismissLoginTips();
        WeituoLoginManager.getInstance().releaseTimer();
        if (WeiTuoUtil.forceLoginFrame) {
            WeiTuoUtil.forceLoginFrame = false;
        }
        WeituoLoginManager instance = WeituoLoginManager.getInstance();
        // Success is dispatched to WeituoLoginManager only when sendLogin was given nature 11; for
        // any other nature the dispatch is skipped, yet the switch-account message is still sent
        // and true is returned.
        if (accountNatureType == 11) {
            instance.dispatchLoginSuccess(stuffBaseStruct, "", "", this.transLoginInfo);
        }
        sendSwitchAccountMessage();
        return true;
    }
}
