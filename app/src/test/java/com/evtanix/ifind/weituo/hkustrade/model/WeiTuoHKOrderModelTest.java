package com.evtanix.ifind.weituo.hkustrade.model;

import com.evtanix.ifind.weituo.hkustrade.presenter.WeiTuoHKOrderPresenter;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import org.junit.Test;

/**
 * An HK order page that is left while its order query is still on the way: the late reply is
 * dropped instead of reaching the released presenter.
 */
public class WeiTuoHKOrderModelTest {

    @Test
    public void replyAfterPageLeftIsDropped() {
        WeiTuoHKOrderModel model = new WeiTuoHKOrderModel();
        WeiTuoHKOrderPresenter presenter = new WeiTuoHKOrderPresenter(null, null, model);
        model.setPresenter(presenter);
        model.setRequestParams(3713, 22038, new int[]{2102}, "");

        presenter.release();
        model.receive(new StuffTableStruct(false));
    }
}
