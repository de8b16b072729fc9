/*
 * Declares a model that starts its own requests and the callback that receives loaded data.
 */
package com.evtanix.android.ui.frameworkjson.model;

public interface IModel {
    void request(Object... params);
    interface OnUpdateDataListener {
        /**
         * 数据发生改变时的回调
         * 不管是从网络加载还是本地加载都会回调
         * @param data
         */
        void onUpdateUI(String id, BaseDataModel data);
    }
}
