package com.evtanix.hxhqdataparse.inter;

import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * 功能： 网络包解析的代理接口
 */
public interface NetParseModuleProxyInterface {
    /**
     * @param struct 资源数据
     * @throws JSONException
     * @throws UnsupportedEncodingException
     */
    void parseStuffResource(StuffResourceStruct struct) throws JSONException, UnsupportedEncodingException;
}
