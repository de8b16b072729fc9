/*
 * Contract for showing broker logos in ImageViews and tying a broker info view's lifecycle to
 * config updates.
 */
package com.evtanix.ifind.weituo.hkustrade.presenter;

import android.widget.ImageView;

import com.evtanix.ifind.weituo.hkustrade.viewinterface.IHkUsBrokerInfoView;

/**
 * 港股美股券商图片，显示控件调用类（接口）
 */
public interface IHkUsBrokerInfoPresenter {

    void bindBrokerLogo(String brokerCode, ImageView imageView);

    void setView(IHkUsBrokerInfoView view);

    void onRemove();
}
