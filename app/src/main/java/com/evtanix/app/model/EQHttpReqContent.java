/*
 * Request descriptor built on AbsHttpReqContent; its default alert time is whatever
 * ModuleManager.getPortByUrl returns for urlName.
 */
package com.evtanix.app.model;

import com.evtanix.interfacemoudle.proxy.callback.AbsHttpReqContent;
import com.evtanix.netmodule.util.ModuleManager;

public class EQHttpReqContent extends AbsHttpReqContent{

    public EQHttpReqContent(String url){
        // The given URL becomes the real URL under the fixed name no_define_url.
        super("no_define_url",url);
    }
    public EQHttpReqContent(String url,String realUrl){
        super(url,realUrl);
    }
    public EQHttpReqContent(int alertTime,String realUrl){
        super("",alertTime,realUrl);
    }

    @Override
    public int getDefaultAlertTime() {
        return ModuleManager.getPortByUrl(urlName);
    }

}
