/*
 * Contract for receiving a PersonalInfoBean holding a user's base information through setInfo.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome.core;

import com.evtanix.ifind.istrategymodule.component.personalHome.PersonalInfoBean;

public interface IDataDispatchService {


    /**
     * 设置用户基本信息
     * @param info
     */
    void setInfo(PersonalInfoBean info);


}
