/*
 * Keeps a static flag and a static whitelist that are updated independently, in either order.
 * isNightMarketQs and isNightMarketOpen return true only when the flag is on and the id is in the
 * list.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.Arrays;
import java.util.List;

/**
 * 类描述:夜市证券公司白名单开关回调
 */
public class WTNightMarketSwitchHandler implements UserControlSwitchHandler{


    private static boolean nightMarketEnabled =false;


    private static List<String> qsList;
    /**
     * 查询证券公司是否在夜市白名单中
     */
    public static boolean isNightMarketQs(String qsid){
        if(nightMarketEnabled){
            // Before any data arrives the list is null, so the answer is false.
            return qsList!=null&&qsList.contains(qsid);
        }

        return false;
    }

    /**
     * 账户所属证券公司是否开通夜市；没有账户时为否
     */
    public static boolean isNightMarketOpen(BaseAccount account) {
        return account != null && isNightMarketQs(account.getQsId());
    }

    @Override
    public void onReceiveSwitch(int state) {
        // Every state except 0 and 2 enables.
        nightMarketEnabled=(0!=state&&2!=state);
    }

    @Override
    public void onReceiveData(Object data) {

        if(data instanceof String[]){
            // Replaces the previous list with a fixed-size view over the array; data of any other
            // type leaves the old list in place.
            qsList= Arrays.asList((String[])data);
        }
    }
}
