/*
 * Reopens the login component for a newly bound account when WeituoBindPhoneManager reports
 * success. registerBindPhoneCallBack adds this instance, and unregisterBindPhoneCallBack clears
 * every callback held by the manager.
 */
package com.evtanix.ifind.weituo.logincomponent;

import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

public class WTBindPhone implements WeituoBindPhoneManager.BindPhoneCallBack {
    /*
     * 反注册绑定手机监听
     */
    public void unregisterBindPhoneCallBack() {
        WeituoBindPhoneManager.getInstance().clearCallBacks();
    }

    /*
     * 注册绑定手机监听
     */
    public void registerBindPhoneCallBack() {
        WeituoBindPhoneManager.getInstance().addCallBack(this);
    }

    @Override
    public void onBindSuccess(BaseAccount baseAccount) {
        // When no activity is current, the success is ignored and nothing is shown.
        if(TradeProxy.getCurrentActivity()!=null){
            WeituoLoginComponentParam param = WeituoLoginComponentParam.Builder.createWithAccount(TradeProxy.getCurrentActivity(), baseAccount);
            WeituoLoginComponentManager.getInstance().showLoginComponent(param);
        }
        
    }
}
