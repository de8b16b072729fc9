package com.evtanix.ifind.weituo.yyb;

/**
 * 账号列表的监听接口
 */
public interface IWeituoAccountListener {

    /**
     * 账号列表变化通知。
     */
    void onWeituoAccountListChange();

    /**
     * 返回账号列表数据到达通知。
     * @param tryLogin  是否尝试登录
     */
    void onWeituoAccountListArrive(boolean tryLogin);
}
