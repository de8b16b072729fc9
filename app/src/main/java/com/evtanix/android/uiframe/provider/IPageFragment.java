package com.evtanix.android.uiframe.provider;

import com.evtanix.android.uiframe.event.param.EQParam;

/**
 * 页面提供的相关服务，如获取组件容器，dispatchEvent或当前页面需要的基础数据等
 */
public interface IPageFragment {
    /**
     * 获得pageid
     */
    public int getPageId();

    /**
     * 传递事件
     */
    public void dispatchEvent(int event);

    /**
     * 返回页面自己的EQParam
     */
    public EQParam getEQParam();

    /**
     * 返回组件容器
     */
    public Object getComponentContainer();

    /**
     * 返回组件
     */
    public Object getComponents();

    /**
     * 是否正在后台请求数据
     */
    public boolean isRequestInBackground();

    /**
     * 设置是否正在后台请求数据
     */
    public void setRequestInBackground(boolean isRequestInBackground);
}
