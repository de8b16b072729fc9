package com.evtanix.android.ui.listener;

/**
 * Maps a component name to the cbasId used to tag that component.
 */
public interface OnConponentCreateCbasId {
    /**
     * 根据传入的组件名称，返回一个组件的cbasId。
     * @param componentName 组件的名称。
     * @return componentName的cbasId
     */
    String onComponentCreateCbasId(String componentName);
}
